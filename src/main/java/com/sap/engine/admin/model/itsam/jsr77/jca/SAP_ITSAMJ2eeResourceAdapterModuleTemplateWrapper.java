package com.sap.engine.admin.model.itsam.jsr77.jca;

import com.sap.engine.admin.model.itsam.ITSAMDynamicWrapper;

/**
 * Dynamic MBean wrapper for the MBean {@link com.sap.engine.admin.model.itsam.jsr77.jca.SAP_ITSAMJ2eeResourceAdapterModuleTemplate}: its getters are the
 * attributes, its other methods the operations; settings pass as composite data.
 */
public class SAP_ITSAMJ2eeResourceAdapterModuleTemplateWrapper extends ITSAMDynamicWrapper {

	public SAP_ITSAMJ2eeResourceAdapterModuleTemplateWrapper(SAP_ITSAMJ2eeResourceAdapterModuleTemplate sourceMBean) {
		super(sourceMBean, SAP_ITSAMJ2eeResourceAdapterModuleTemplate.class);
	}

	public SAP_ITSAMJ2eeResourceAdapterModuleTemplate getManagedObject() {
		return (SAP_ITSAMJ2eeResourceAdapterModuleTemplate) super.getManagedObject();
	}
}
