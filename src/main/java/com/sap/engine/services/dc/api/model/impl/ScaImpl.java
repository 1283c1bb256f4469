package com.sap.engine.services.dc.api.model.impl;

import java.util.Set;

import com.sap.engine.services.dc.api.model.Sca;
import com.sap.engine.services.dc.api.model.SduVisitor;
import com.sap.engine.services.dc.api.model.Version;

final class ScaImpl extends SduImpl implements Sca {

	private final Set sdaIds;

	ScaImpl(String name, String vendor, String location, Version version, String csnComponent, Set sdaIds) {
		super(name, vendor, location, version, csnComponent);
		this.sdaIds = sdaIds;
	}

	public Set getSdaIds() {
		return this.sdaIds;
	}

	public void accept(SduVisitor visitor) {
		visitor.visit(this);
	}
}
