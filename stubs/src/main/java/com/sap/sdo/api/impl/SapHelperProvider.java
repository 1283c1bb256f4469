/*
 * Stand-in for the SDO implementation's helper provider (the SDO implementation is not in the tree):
 * where the SCA runtime gets its helper contexts. The SDO implementation registered with commonj's
 * HelperProvider (none is in the tree) serves them: its default context stands for every context,
 * so a removed context stays in use by the others.
 */
package com.sap.sdo.api.impl;

import commonj.sdo.helper.HelperContext;
import commonj.sdo.impl.HelperProvider;

public final class SapHelperProvider {

	private SapHelperProvider() {
	}

	/** A context of its own, for the types of one deployment. */
	public static HelperContext getNewContext() {
		return HelperProvider.getDefaultContext();
	}

	/** The context of the types the class loader loads. */
	public static HelperContext getDefaultContext(ClassLoader classLoader) {
		return HelperProvider.getDefaultContext();
	}

	/** Forgets a context got from getNewContext. */
	public static void removeContext(HelperContext context) {
	}
}
