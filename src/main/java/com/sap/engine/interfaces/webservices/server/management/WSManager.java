package com.sap.engine.interfaces.webservices.server.management;

import com.sap.engine.interfaces.webservices.server.management.exception.WSBaseException;

/**
 * The management interface of the web services container that other containers use.
 */
public interface WSManager {

  WSClientReferencedStructure[] getWSClientReferencedObjects(String applicationName) throws WSBaseException;
}
