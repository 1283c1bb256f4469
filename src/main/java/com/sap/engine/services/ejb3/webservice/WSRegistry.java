/*
 * Marker interface with no members, implemented by DefaultWSRegistry.
 */
package com.sap.engine.services.ejb3.webservice;

public interface WSRegistry {
	
}
