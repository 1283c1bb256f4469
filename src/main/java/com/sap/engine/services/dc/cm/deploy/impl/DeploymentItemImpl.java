package com.sap.engine.services.dc.cm.deploy.impl;

import com.sap.engine.services.dc.cm.deploy.BatchItemId;
import com.sap.engine.services.dc.cm.deploy.DeploymentBatchItemVisitor;
import com.sap.engine.services.dc.cm.deploy.DeploymentItem;
import com.sap.engine.services.dc.repo.Sda;
import com.sap.engine.services.dc.repo.Sdu;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * An item that deploys an SDA (null when its file could not be read), with the id of the SCA item
 * it belongs to, if any, and the items that depend on it.
 */
final class DeploymentItemImpl extends AbstractDeploymentBatchItem implements DeploymentItem {

	private static final long serialVersionUID = 1L;

	private final Sda sda;
	private final BatchItemId parentItemId;
	private final Set depending = new LinkedHashSet();

	DeploymentItemImpl(BatchItemId batchItemId, Sda sda, String sduFilePath, BatchItemId parentItemId,
			boolean timeStatEnabled) {
		super(batchItemId, sduFilePath, timeStatEnabled);
		this.sda = sda;
		this.parentItemId = parentItemId;
	}

	public Sda getSda() {
		return sda;
	}

	public Sdu getSdu() {
		return sda;
	}

	public Sda getOldSda() {
		return getOldSdu() instanceof Sda ? (Sda) getOldSdu() : null;
	}

	/**
	 * The id of the item of the SCA this SDA came in, or null.
	 */
	BatchItemId getParentItemId() {
		return parentItemId;
	}

	public Set getDepending() {
		return depending;
	}

	public void addDepending(DeploymentItem item) {
		depending.add(item);
	}

	public void accept(DeploymentBatchItemVisitor visitor) {
		visitor.visit(this);
	}
}
