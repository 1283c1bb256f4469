/*
 * Stand-in for the type services of the web UI framework host (not rebuilt): the changeable value
 * set of a simple type, with only what the components call.
 */
package com.sap.typeservices;

/** Values of a simple type, each with its display text, in the order they were put. */
public interface IModifiableSimpleValueSet {

	void clear();

	void put(Object value, String text);
}
