package com.sap.engine.admin.model.itsam.system;

import com.sap.engine.admin.model.itsam.ITSAMDynamicWrapper;

/**
 * Dynamic MBean wrapper for the MBean {@link com.sap.engine.admin.model.itsam.system.SAP_ITSAMJ2eeService}: its getters are the
 * attributes, its other methods the operations; settings pass as composite data.
 */
public class SAP_ITSAMJ2eeServiceWrapper extends ITSAMDynamicWrapper {

	public SAP_ITSAMJ2eeServiceWrapper(SAP_ITSAMJ2eeService sourceMBean) {
		super(sourceMBean, SAP_ITSAMJ2eeService.class);
	}

	public SAP_ITSAMJ2eeService getManagedObject() {
		return (SAP_ITSAMJ2eeService) super.getManagedObject();
	}
}
