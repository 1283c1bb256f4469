/*
 * Stand-in for the SDO implementation's helper context (the SDO implementation is not in the tree):
 * a helper context that knows the class loader its generated types are loaded from, as the SCA
 * runtime reads it.
 */
package com.sap.sdo.api.helper;

import commonj.sdo.helper.HelperContext;

public interface SapHelperContext extends HelperContext {

	/** The class loader of the context's types. */
	ClassLoader getClassLoader();
}
