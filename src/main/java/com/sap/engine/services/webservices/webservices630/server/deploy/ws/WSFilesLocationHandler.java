package com.sap.engine.services.webservices.webservices630.server.deploy.ws;

/**
 * Where the files of a web service of a 6.30 deployment are found (deployment descriptor, virtual
 * interfaces, wsd, documentation, outside-in WSDL and mapping); the same as for the current
 * deployment.
 */
public interface WSFilesLocationHandler extends com.sap.engine.services.webservices.server.deploy.ws.WSFilesLocationHandler {
}
