package com.sap.engine.services.webservices.espbase.query;

/**
 * A configured destination pointing at web service metadata.
 */
public interface WSLogicalDestination {

	/**
	 * Kinds of metadata a destination can serve, WSIL or single WSDL, with matching string forms
	 * below.
	 */
	int TYPE_WSIL = 0;

	int TYPE_WSDL = 1;

	String URL_TYPE_WSIL = "URL_TYPE_WSIL";

	String URL_TYPE_WSDL = "URL_TYPE_WSDL";

	/**
	 * Returns the logical name (name that the maintainer provides) of the destination
	 * @return The logical name (name that the maintainer provides) of the destination
	 */
	String getName();
   
	/**
	 * Return the name of the MetaData (WSIL and/or WSDLs) located on this destination.
	 * 
	 * @return The name (or base) of the MetaData destination.
	 */
	String getMetaDataDestName();

	/**
	 * Returns the technical system role of the underlying physical system behind this logical destination.
	 * 
	 * @return The technical system role of the underlying physical system behind this logical destination
	 */
	int getMappedPhysicalSystemType();
	
}
