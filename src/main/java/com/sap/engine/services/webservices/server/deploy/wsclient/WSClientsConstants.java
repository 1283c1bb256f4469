package com.sap.engine.services.webservices.server.deploy.wsclient;

import com.sap.engine.services.webservices.server.deploy.common.WSBaseConstants;

/**
 * Constants of the web service client deploy code; its implementors use the shared deploy
 * constants (META_INF, LINE_SEPARATOR) through it.
 */
public interface WSClientsConstants extends WSBaseConstants {

}
