package com.sap.engine.services.dc.api.model.impl;

import com.sap.engine.services.dc.api.model.SoftwareType;

final class SoftwareTypeImpl implements SoftwareType {

	private final String name;

	SoftwareTypeImpl(String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

	public String toString() {
		return this.name;
	}
}
