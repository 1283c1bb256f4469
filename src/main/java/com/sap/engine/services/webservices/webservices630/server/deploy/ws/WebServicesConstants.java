package com.sap.engine.services.webservices.webservices630.server.deploy.ws;

import com.sap.engine.services.webservices.webservices630.server.deploy.common.WSBaseConstants;

/**
 * Constants of the 6.30 web service deploy code; its users take the shared ones (META_INF) through
 * it.
 */
public interface WebServicesConstants extends WSBaseConstants {

}
