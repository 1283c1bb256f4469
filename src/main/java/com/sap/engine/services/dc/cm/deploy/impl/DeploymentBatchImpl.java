package com.sap.engine.services.dc.cm.deploy.impl;

import com.sap.engine.services.dc.cm.deploy.DeploymentBatch;

import java.util.Collection;

final class DeploymentBatchImpl implements DeploymentBatch {

	private static final long serialVersionUID = 1L;

	private final Collection deploymentBatchItems;

	DeploymentBatchImpl(Collection deploymentBatchItems) {
		this.deploymentBatchItems = deploymentBatchItems;
	}

	public Collection getDeploymentBatchItems() {
		return deploymentBatchItems;
	}

	public String toString() {
		return "deployment batch: " + deploymentBatchItems;
	}
}
