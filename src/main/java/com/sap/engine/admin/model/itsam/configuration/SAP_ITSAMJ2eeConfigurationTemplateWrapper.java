package com.sap.engine.admin.model.itsam.configuration;

import com.sap.engine.admin.model.itsam.ITSAMDynamicWrapper;

/**
 * Dynamic MBean wrapper for the MBean {@link com.sap.engine.admin.model.itsam.configuration.SAP_ITSAMJ2eeConfigurationTemplate}: its getters are the
 * attributes, its other methods the operations; settings pass as composite data.
 */
public class SAP_ITSAMJ2eeConfigurationTemplateWrapper extends ITSAMDynamicWrapper {

	public SAP_ITSAMJ2eeConfigurationTemplateWrapper(SAP_ITSAMJ2eeConfigurationTemplate sourceMBean) {
		super(sourceMBean, SAP_ITSAMJ2eeConfigurationTemplate.class);
	}

	public SAP_ITSAMJ2eeConfigurationTemplate getManagedObject() {
		return (SAP_ITSAMJ2eeConfigurationTemplate) super.getManagedObject();
	}
}
