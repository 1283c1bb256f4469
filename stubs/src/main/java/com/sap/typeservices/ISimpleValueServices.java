/*
 * Stand-in for the type services of the web UI framework host (not rebuilt): the value services
 * of a simple type, with only what the components and the dictionary runtime call.
 */
package com.sap.typeservices;

/** The values a simple type offers (for a drop-down of its attribute, for one). */
public interface ISimpleValueServices {

	/** The type's set of values, which the caller may change. */
	IModifiableSimpleValueSet getModifiableSimpleValueSet();

	/** Whether the value is one of the type's values; services without a value set accept all. */
	default boolean validate(Object value) {
		return true;
	}

	/** Whether the value, or its text form, is one of the type's values. */
	default boolean validate(String value) {
		return validate((Object) value);
	}
}
