/*
 * Stand-in for the type services of the web UI framework host (not rebuilt): the rule that
 * converts a dictionary type's values for a back end. The components only pass it on.
 */
package com.sap.dictionary.types.services;

/** How values of a data type are converted for the back end. */
public interface IBackendConversionRule {
}
