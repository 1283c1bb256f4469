package com.sap.engine.admin.model.itsam.jsr77.jca;

import com.sap.engine.admin.model.itsam.ITSAMDynamicWrapper;

/**
 * Dynamic MBean wrapper for the MBean {@link com.sap.engine.admin.model.itsam.jsr77.jca.SAP_ITSAMJ2eeResourceAdapterModule}: its getters are the
 * attributes, its other methods the operations; settings pass as composite data.
 */
public class SAP_ITSAMJ2eeResourceAdapterModuleWrapper extends ITSAMDynamicWrapper {

	public SAP_ITSAMJ2eeResourceAdapterModuleWrapper(SAP_ITSAMJ2eeResourceAdapterModule sourceMBean) {
		super(sourceMBean, SAP_ITSAMJ2eeResourceAdapterModule.class);
	}

	public SAP_ITSAMJ2eeResourceAdapterModule getManagedObject() {
		return (SAP_ITSAMJ2eeResourceAdapterModule) super.getManagedObject();
	}
}
