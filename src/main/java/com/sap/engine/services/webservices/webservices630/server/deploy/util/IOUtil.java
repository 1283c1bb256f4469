package com.sap.engine.services.webservices.webservices630.server.deploy.util;

/**
 * The file and stream helpers of the deployment of 6.30 web services and clients; they are those
 * of the current deployment.
 */
public class IOUtil extends com.sap.engine.services.webservices.server.deploy.util.IOUtil {
}
