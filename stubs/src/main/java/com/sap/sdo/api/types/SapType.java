/*
 * Stand-in for the SDO implementation's types (the SDO implementation is not in the tree): a type
 * that knows the helper context it is defined in, as the SCA runtime reads it.
 */
package com.sap.sdo.api.types;

import commonj.sdo.Type;
import commonj.sdo.helper.HelperContext;

public interface SapType extends Type {

	/** The helper context the type is defined in. */
	HelperContext getHelperContext();
}
