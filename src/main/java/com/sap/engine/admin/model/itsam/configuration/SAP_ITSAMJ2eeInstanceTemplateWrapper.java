package com.sap.engine.admin.model.itsam.configuration;

import com.sap.engine.admin.model.itsam.ITSAMDynamicWrapper;

/**
 * Dynamic MBean wrapper for the MBean {@link com.sap.engine.admin.model.itsam.configuration.SAP_ITSAMJ2eeInstanceTemplate}: its getters are the
 * attributes, its other methods the operations; settings pass as composite data.
 */
public class SAP_ITSAMJ2eeInstanceTemplateWrapper extends ITSAMDynamicWrapper {

	public SAP_ITSAMJ2eeInstanceTemplateWrapper(SAP_ITSAMJ2eeInstanceTemplate sourceMBean) {
		super(sourceMBean, SAP_ITSAMJ2eeInstanceTemplate.class);
	}

	public SAP_ITSAMJ2eeInstanceTemplate getManagedObject() {
		return (SAP_ITSAMJ2eeInstanceTemplate) super.getManagedObject();
	}
}
