/*
 * Stand-in for the web UI framework host (not rebuilt): declares only what the generated
 * components call, with a plain in-memory implementation. No rendering engine.
 */
package com.sap.tc.webdynpro.progmodel.api;

import com.sap.dictionary.runtime.ISimpleTypeModifiable;

/** The changeable type of one context attribute. */
public interface IWDModifiableSimpleType extends ISimpleTypeModifiable {
}
