package com.sap.engine.services.dc.api.undeploy;

/**
 * A development component to undeploy.
 */
public interface SdaUndeployItem extends UndeployItem {
}
