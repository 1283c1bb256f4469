package com.sap.engine.admin.model.itsam.configuration;

import com.sap.engine.admin.model.itsam.ITSAMDynamicWrapper;

/**
 * Dynamic MBean wrapper for the MBean {@link com.sap.engine.admin.model.itsam.configuration.SAP_ITSAMJ2eeKernelManagerConfiguration}: its getters are the
 * attributes, its other methods the operations; settings pass as composite data.
 */
public class SAP_ITSAMJ2eeKernelManagerConfigurationWrapper extends ITSAMDynamicWrapper {

	public SAP_ITSAMJ2eeKernelManagerConfigurationWrapper(SAP_ITSAMJ2eeKernelManagerConfiguration sourceMBean) {
		super(sourceMBean, SAP_ITSAMJ2eeKernelManagerConfiguration.class);
	}

	public SAP_ITSAMJ2eeKernelManagerConfiguration getManagedObject() {
		return (SAP_ITSAMJ2eeKernelManagerConfiguration) super.getManagedObject();
	}
}
