package com.sap.engine.admin.model.itsam.configuration;

import com.sap.engine.admin.model.itsam.ITSAMDynamicWrapper;

/**
 * Dynamic MBean wrapper for the MBean {@link com.sap.engine.admin.model.itsam.configuration.SAP_ITSAMJ2eeApplicationConfiguration}: its getters are the
 * attributes, its other methods the operations; settings pass as composite data.
 */
public class SAP_ITSAMJ2eeApplicationConfigurationWrapper extends ITSAMDynamicWrapper {

	public SAP_ITSAMJ2eeApplicationConfigurationWrapper(SAP_ITSAMJ2eeApplicationConfiguration sourceMBean) {
		super(sourceMBean, SAP_ITSAMJ2eeApplicationConfiguration.class);
	}

	public SAP_ITSAMJ2eeApplicationConfiguration getManagedObject() {
		return (SAP_ITSAMJ2eeApplicationConfiguration) super.getManagedObject();
	}
}
