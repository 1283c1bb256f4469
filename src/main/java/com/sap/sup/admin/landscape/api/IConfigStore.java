package com.sap.sup.admin.landscape.api;

import com.sap.sup.admin.landscape.exception.InvalidPropertiesFileException;
import com.sap.sup.admin.landscape.exception.RetrieveException;

import java.util.Properties;

/** One configuration file as last reported: its name (path within its stores) and type. */
public interface IConfigStore {

	String getName();

	String getType();

	/** The file's entries as names and values; a file with nested entries has none. */
	Properties getProperties() throws RetrieveException, InvalidPropertiesFileException;

	/** The value of one property of the store, or null where it has none. */
	String getProperty(String name) throws RetrieveException, InvalidPropertiesFileException;

	/** The store of type xml as its elements. */
	IXMLDocument getXMLDocument() throws RetrieveException;
}
