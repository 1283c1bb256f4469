package com.sap.engine.services.dc.api.model.impl;

import com.sap.engine.services.dc.api.model.Version;

final class VersionImpl implements Version {

	private final String version;

	VersionImpl(String version) {
		this.version = version;
	}

	public String getVersionAsString() {
		return this.version;
	}

	public String toString() {
		return this.version;
	}
}
