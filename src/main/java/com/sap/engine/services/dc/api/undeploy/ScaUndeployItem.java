package com.sap.engine.services.dc.api.undeploy;

/**
 * A software component to undeploy, with the development components it holds.
 */
public interface ScaUndeployItem extends UndeployItem {
}
