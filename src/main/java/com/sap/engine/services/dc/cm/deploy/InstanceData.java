package com.sap.engine.services.dc.cm.deploy;

import java.io.Serializable;

/**
 * What one instance of the cluster has to do for a deployment session, and
 * whether it has done it.
 */
public interface InstanceData extends Serializable {

	public int getInstanceId();

	public SyncRequest getSyncRequest();

	public boolean isProcessed();
}
