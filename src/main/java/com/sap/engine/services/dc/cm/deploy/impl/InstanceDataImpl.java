package com.sap.engine.services.dc.cm.deploy.impl;

import com.sap.engine.services.dc.cm.deploy.InstanceData;
import com.sap.engine.services.dc.cm.deploy.SyncRequest;

final class InstanceDataImpl implements InstanceData {

	private static final long serialVersionUID = 1L;

	private final int instanceId;
	private final SyncRequest syncRequest;
	private final boolean processed;

	InstanceDataImpl(int instanceId, SyncRequest syncRequest, boolean processed) {
		this.instanceId = instanceId;
		this.syncRequest = syncRequest;
		this.processed = processed;
	}

	public int getInstanceId() {
		return instanceId;
	}

	public SyncRequest getSyncRequest() {
		return syncRequest;
	}

	public boolean isProcessed() {
		return processed;
	}

	public boolean equals(Object o) {
		return o instanceof InstanceData && ((InstanceData) o).getInstanceId() == instanceId;
	}

	public int hashCode() {
		return instanceId;
	}

	public String toString() {
		return "instance [" + instanceId + "], processed [" + processed + "]";
	}
}
