package com.sap.engine.services.webservices.webservices630.server.deploy.ws;

/**
 * What the deployment of one web service of a 6.30 deployment collects; it is what the current
 * deployment collects (the runtime definition and the extracted files of the web service).
 */
public class WSDeploymentInfo extends com.sap.engine.services.webservices.server.deploy.ws.WSDeploymentInfo {
}
