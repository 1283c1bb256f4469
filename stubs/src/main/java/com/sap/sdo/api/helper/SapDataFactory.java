/*
 * Stand-in for the SDO implementation's data factory (the SDO implementation is not in the tree):
 * a data factory that also brings values into its helper context, as the SCA runtime calls it when
 * it hands values between components of different contexts.
 */
package com.sap.sdo.api.helper;

import commonj.sdo.DataObject;
import commonj.sdo.helper.DataFactory;

public interface SapDataFactory extends DataFactory {

	/** The value as a data object of this factory's context (a simple value wrapped). */
	Object cast(Object value);

	/** The data object seen as a data object of this factory's context, by type name. */
	DataObject project(DataObject dataObject);
}
