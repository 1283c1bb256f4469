package com.sap.engine.services.dc.cm.deploy;

/**
 * Does the work that depends on the kind of a sync item.
 */
public interface SyncItemVisitor {

	public void visit(DeploymentSyncItem item);

	public void visit(CompositeSyncItem item);
}
