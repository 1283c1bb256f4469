package com.sap.engine.services.dc.cm.deploy;

/**
 * A sync item of a development component archive.
 */
public interface DeploymentSyncItem extends SyncItem {
}
