/*
 * Stand-in for the type services of the web UI framework host (not rebuilt): the text services
 * of a simple type. The components only pass it on.
 */
package com.sap.typeservices;

/** Texts of a simple type (labels, tooltips). */
public interface ITextServices {
}
