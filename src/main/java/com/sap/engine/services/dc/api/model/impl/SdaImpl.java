package com.sap.engine.services.dc.api.model.impl;

import java.util.Set;

import com.sap.engine.services.dc.api.model.ScaId;
import com.sap.engine.services.dc.api.model.Sda;
import com.sap.engine.services.dc.api.model.SduVisitor;
import com.sap.engine.services.dc.api.model.SoftwareType;
import com.sap.engine.services.dc.api.model.Version;

final class SdaImpl extends SduImpl implements Sda {

	private final ScaId scaId;
	private final SoftwareType softwareType;
	private final Set dependencies;
	private final Set dependingFrom;

	SdaImpl(String name, String vendor, String location, Version version, String csnComponent, ScaId scaId,
			SoftwareType softwareType, Set dependencies, Set dependingFrom) {
		super(name, vendor, location, version, csnComponent);
		this.scaId = scaId;
		this.softwareType = softwareType;
		this.dependencies = dependencies;
		this.dependingFrom = dependingFrom;
	}

	public ScaId getScaId() {
		return this.scaId;
	}

	public SoftwareType getSoftwareType() {
		return this.softwareType;
	}

	public Set getDependencies() {
		return this.dependencies;
	}

	public Set getDependingFrom() {
		return this.dependingFrom;
	}

	public void accept(SduVisitor visitor) {
		visitor.visit(this);
	}
}
