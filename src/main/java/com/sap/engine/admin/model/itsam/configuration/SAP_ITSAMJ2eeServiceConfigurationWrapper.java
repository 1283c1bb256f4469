package com.sap.engine.admin.model.itsam.configuration;

import com.sap.engine.admin.model.itsam.ITSAMDynamicWrapper;

/**
 * Dynamic MBean wrapper for the MBean {@link com.sap.engine.admin.model.itsam.configuration.SAP_ITSAMJ2eeServiceConfiguration}: its getters are the
 * attributes, its other methods the operations; settings pass as composite data.
 */
public class SAP_ITSAMJ2eeServiceConfigurationWrapper extends ITSAMDynamicWrapper {

	public SAP_ITSAMJ2eeServiceConfigurationWrapper(SAP_ITSAMJ2eeServiceConfiguration sourceMBean) {
		super(sourceMBean, SAP_ITSAMJ2eeServiceConfiguration.class);
	}

	public SAP_ITSAMJ2eeServiceConfiguration getManagedObject() {
		return (SAP_ITSAMJ2eeServiceConfiguration) super.getManagedObject();
	}
}
