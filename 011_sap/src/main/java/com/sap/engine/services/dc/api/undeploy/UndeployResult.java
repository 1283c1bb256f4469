package com.sap.engine.services.dc.api.undeploy;

/**
 * The outcome of an undeployment.
 */
public interface UndeployResult {
}
