package com.sap.engine.services.appadmin.logcontent;

/**
 * Read access to the state holders of DCs.
 */
public interface LogContentMapReader {
	DCState getDCState(String dcName);
}
