package com.sap.engine.services.dc.cm.undeploy;

/**
 * The identity of an item that undeploys a software component archive.
 */
public interface ScaUndeployItemId extends UndeployItemId {
}
