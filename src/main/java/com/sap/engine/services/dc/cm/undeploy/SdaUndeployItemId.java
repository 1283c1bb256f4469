package com.sap.engine.services.dc.cm.undeploy;

/**
 * The identity of an item that undeploys a development component archive.
 */
public interface SdaUndeployItemId extends UndeployItemId {
}
