package com.sap.engine.services.dc.cm.undeploy.impl;

import com.sap.engine.services.dc.cm.undeploy.ScaUndeployItem;
import com.sap.engine.services.dc.cm.undeploy.UndeployItemVisitor;
import com.sap.engine.services.dc.repo.Sca;
import com.sap.engine.services.dc.repo.Sdu;

/**
 * An item that undeploys a software component archive.
 */
final class ScaUndeployItemImpl extends AbstractUndeployItem implements ScaUndeployItem {

	private static final long serialVersionUID = -2252862591547716352L;

	private Sca sca;

	ScaUndeployItemImpl(String name, String vendor) {
		super(new ScaUndeployItemIdImpl(name, vendor));
	}

	public Sca getSca() {
		return sca;
	}

	public void setSca(Sca sca) {
		this.sca = sca;
	}

	public Sdu getSdu() {
		return sca;
	}

	public void accept(UndeployItemVisitor visitor) {
		visitor.visit(this);
	}
}
