/*
 * Stand-in for the type services of the web UI framework host (not rebuilt): the value services
 * of a simple type, with only what the components call.
 */
package com.sap.typeservices;

/** The values a simple type offers (for a drop-down of its attribute, for one). */
public interface ISimpleValueServices {

	/** The type's set of values, which the caller may change. */
	IModifiableSimpleValueSet getModifiableSimpleValueSet();
}
