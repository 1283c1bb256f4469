package com.sap.engine.services.dc.api.model.impl;

import com.sap.engine.services.dc.api.model.SdaId;

final class SdaIdImpl extends NameVendor implements SdaId {

	SdaIdImpl(String name, String vendor) {
		super(name, vendor);
	}
}
