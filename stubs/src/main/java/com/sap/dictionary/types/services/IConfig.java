/*
 * Stand-in for the type services of the web UI framework host (not rebuilt): a configuration
 * handed to the dictionary runtime that maps the logical system of a dictionary to another one.
 */
package com.sap.dictionary.types.services;

/** Maps logical system names (of the back ends that dictionaries are read from). */
public interface IConfig {

	/** The logical system to use instead of the given one, or null to keep it. */
	String getMappedLogicalSystemName(String logicalSystemName);
}
