package com.sap.engine.services.ejb.deploy.xml;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Method parameter types named in a deployment descriptor are resolved to classes. */
public class ParseUtilsTest {

	@Test
	public void anArrayParameterTypeIsResolved() throws Exception {
		ClassLoader loader = ParseUtilsTest.class.getClassLoader();
		assertEquals(int[].class, ParseUtils.getClassFromString("int[]", loader));
		assertEquals(String[][].class, ParseUtils.getClassFromString("java.lang.String[][]", loader));
	}
}
