package com.sap.engine.services.dc.cm.undeploy.impl;

import com.sap.engine.services.dc.cm.undeploy.AbstractUndeployFactory;
import com.sap.engine.services.dc.cm.undeploy.ScaUndeployItem;
import com.sap.engine.services.dc.cm.undeploy.UndeployItem;
import com.sap.engine.services.dc.cm.undeploy.Undeployer;

/**
 * Makes the Deploy Controller's undeployer and the items it undeploys. An item with a location and
 * version names the component the repository keeps under its name and vendor (the repository
 * keeps one version of a component).
 */
public final class UndeployFactoryImpl extends AbstractUndeployFactory {

	public Undeployer createUndeployer() {
		return new UndeployerImpl();
	}

	public UndeployItem createUndeployItem(String name, String vendor) {
		return new UndeployItemImpl(name, vendor);
	}

	public UndeployItem createUndeployItem(String name, String vendor, String location, String version) {
		return new UndeployItemImpl(name, vendor);
	}

	public ScaUndeployItem createScaUndeployItem(String name, String vendor) {
		return new ScaUndeployItemImpl(name, vendor);
	}

	public ScaUndeployItem createScaUndeployItem(String name, String vendor, String location, String version) {
		return new ScaUndeployItemImpl(name, vendor);
	}
}
