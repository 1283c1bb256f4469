package com.sap.engine.services.dc.api.undeploy.impl;

import com.sap.engine.services.dc.api.undeploy.ScaUndeployItem;

final class ScaUndeployItemImpl extends AbstractUndeployItem implements ScaUndeployItem {

	ScaUndeployItemImpl(String name, String vendor) {
		this(name, vendor, null, null);
	}

	ScaUndeployItemImpl(String name, String vendor, String location, String version) {
		super(name, vendor, location, version);
	}
}
