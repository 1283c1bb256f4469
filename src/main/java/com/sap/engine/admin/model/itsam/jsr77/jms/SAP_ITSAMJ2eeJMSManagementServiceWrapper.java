package com.sap.engine.admin.model.itsam.jsr77.jms;

import com.sap.engine.admin.model.itsam.ITSAMDynamicWrapper;

/**
 * Dynamic MBean wrapper for the MBean {@link com.sap.engine.admin.model.itsam.jsr77.jms.SAP_ITSAMJ2eeJMSManagementService}: its getters are the
 * attributes, its other methods the operations; settings pass as composite data.
 */
public class SAP_ITSAMJ2eeJMSManagementServiceWrapper extends ITSAMDynamicWrapper {

	public SAP_ITSAMJ2eeJMSManagementServiceWrapper(SAP_ITSAMJ2eeJMSManagementService sourceMBean) {
		super(sourceMBean, SAP_ITSAMJ2eeJMSManagementService.class);
	}

	public SAP_ITSAMJ2eeJMSManagementService getManagedObject() {
		return (SAP_ITSAMJ2eeJMSManagementService) super.getManagedObject();
	}
}
