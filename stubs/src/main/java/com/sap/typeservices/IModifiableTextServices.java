/*
 * Stand-in for the type services of the web UI framework host (not rebuilt): text services whose
 * texts a caller may change. The dictionary runtime only names the type.
 */
package com.sap.typeservices;

/** Text services whose texts may be changed. */
public interface IModifiableTextServices extends ITextServices {
}
