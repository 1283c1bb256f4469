package com.sap.engine.services.dc.cm.deploy;

/**
 * A sync item of a software component archive.
 */
public interface CompositeSyncItem extends SyncItem {
}
