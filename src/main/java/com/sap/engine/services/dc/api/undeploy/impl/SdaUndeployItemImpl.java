package com.sap.engine.services.dc.api.undeploy.impl;

import com.sap.engine.services.dc.api.undeploy.SdaUndeployItem;

final class SdaUndeployItemImpl extends AbstractUndeployItem implements SdaUndeployItem {

	SdaUndeployItemImpl(String name, String vendor) {
		this(name, vendor, null, null);
	}

	SdaUndeployItemImpl(String name, String vendor, String location, String version) {
		super(name, vendor, location, version);
	}
}
