package com.sap.engine.admin.model.itsam.jsr77.jca;

import com.sap.engine.admin.model.itsam.ITSAMDynamicWrapper;

/**
 * Dynamic MBean wrapper for the MBean {@link com.sap.engine.admin.model.itsam.jsr77.jca.SAP_ITSAMJ2eeResourceAdapter}: its getters are the
 * attributes, its other methods the operations; settings pass as composite data.
 */
public class SAP_ITSAMJ2eeResourceAdapterWrapper extends ITSAMDynamicWrapper {

	public SAP_ITSAMJ2eeResourceAdapterWrapper(SAP_ITSAMJ2eeResourceAdapter sourceMBean) {
		super(sourceMBean, SAP_ITSAMJ2eeResourceAdapter.class);
	}

	public SAP_ITSAMJ2eeResourceAdapter getManagedObject() {
		return (SAP_ITSAMJ2eeResourceAdapter) super.getManagedObject();
	}
}
