package com.sap.engine.services.dc.api.model.impl;

import com.sap.engine.services.dc.api.model.ScaId;

final class ScaIdImpl extends NameVendor implements ScaId {

	ScaIdImpl(String name, String vendor) {
		super(name, vendor);
	}
}
