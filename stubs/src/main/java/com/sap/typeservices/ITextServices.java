/*
 * Stand-in for the type services of the web UI framework host (not rebuilt): the text services
 * of a simple type, with only what the dictionary runtime calls.
 */
package com.sap.typeservices;

/** Texts of a simple type (labels, tooltips), in the language the services were made for. */
public interface ITextServices {

	String getDescription();

	String getFieldLabel();

	String getColumnLabel();

	String getQuickInfo();
}
