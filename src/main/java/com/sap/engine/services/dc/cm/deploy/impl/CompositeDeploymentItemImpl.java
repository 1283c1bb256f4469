package com.sap.engine.services.dc.cm.deploy.impl;

import com.sap.engine.services.dc.cm.deploy.BatchItemId;
import com.sap.engine.services.dc.cm.deploy.CompositeDeploymentItem;
import com.sap.engine.services.dc.cm.deploy.DeploymentBatchItemVisitor;
import com.sap.engine.services.dc.repo.Sca;
import com.sap.engine.services.dc.repo.Sdu;

import java.util.ArrayList;
import java.util.Collection;

/**
 * An item that deploys an SCA (null when its file could not be read) with the items of its SDAs.
 */
final class CompositeDeploymentItemImpl extends AbstractDeploymentBatchItem implements CompositeDeploymentItem {

	private static final long serialVersionUID = 1L;

	private final Sca sca;
	private final Collection deploymentItems;

	CompositeDeploymentItemImpl(BatchItemId batchItemId, Sca sca, String sduFilePath, Collection deploymentItems,
			boolean timeStatEnabled) {
		super(batchItemId, sduFilePath, timeStatEnabled);
		this.sca = sca;
		this.deploymentItems = deploymentItems == null ? new ArrayList() : deploymentItems;
	}

	public Sca getSca() {
		return sca;
	}

	public Sdu getSdu() {
		return sca;
	}

	public Collection getDeploymentItems() {
		return deploymentItems;
	}

	public void accept(DeploymentBatchItemVisitor visitor) {
		visitor.visit(this);
	}
}
