package com.sap.engine.services.dc.cm.server;

/**
 * This interface serves as a common base for all other 
 * service-related interfaces in this package.
 */
public interface ServerService {

}
