package com.sap.engine.services.ejb3.runtime.impl;

import static org.junit.Assert.assertEquals;

import java.util.Map;

import org.junit.Test;

/**
 * The check of an ejb: scheme given as custom data for a reference: what it reports missing.
 */
public class JNDIejbSchemeRuntimeUtilsTest {

	/**
	 * A scheme without the jar name reports it missing, together with the interface name when that is
	 * missing too (once) or differs from the reference's.
	 */
	@Test
	public void missingElementsAndInterfaceNameReportedTogether() {
		assertEquals(" jarName=<jar_name> interfaceName=<interface_name>",
				JNDIejbSchemeRuntimeUtils.checkCustomChangedScheme("ejb:/appName=shop, beanName=Cart", "demo.Cart").get("missingElements"));
		assertEquals(" jarName=<jar_name> interfaceName=demo.Cart", JNDIejbSchemeRuntimeUtils.checkCustomChangedScheme(
				"ejb:/appName=shop, beanName=Cart, interfaceName=demo.Other", "demo.Cart").get("missingElements"));
		Map<String, String> none = JNDIejbSchemeRuntimeUtils.checkCustomChangedScheme(
				"ejb:/appName=shop, jarName=shop.jar, beanName=Cart, interfaceName=demo.Cart", "demo.Cart");
		assertEquals(0, none.size());
	}
}
