package com.sap.engine.services.dc.cm.server.spi;

/**
 * The state of the engine the Deploy Controller runs in.
 */
public enum ServerState {
	ONLINE
}
