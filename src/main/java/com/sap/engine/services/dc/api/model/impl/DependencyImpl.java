package com.sap.engine.services.dc.api.model.impl;

import com.sap.engine.services.dc.api.model.Dependency;

final class DependencyImpl extends NameVendor implements Dependency {

	DependencyImpl(String name, String vendor) {
		super(name, vendor);
	}
}
