package com.sap.engine.admin.model.itsam.jsr77.jmsreference;

import com.sap.engine.admin.model.itsam.ITSAMDynamicWrapper;

/**
 * Dynamic MBean wrapper for the MBean {@link com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeJMSResourceReferenceManagementService}: its getters are the
 * attributes, its other methods the operations; settings pass as composite data.
 */
public class SAP_ITSAMJ2eeJMSResourceReferenceManagementServiceWrapper extends ITSAMDynamicWrapper {

	public SAP_ITSAMJ2eeJMSResourceReferenceManagementServiceWrapper(SAP_ITSAMJ2eeJMSResourceReferenceManagementService sourceMBean) {
		super(sourceMBean, SAP_ITSAMJ2eeJMSResourceReferenceManagementService.class);
	}

	public SAP_ITSAMJ2eeJMSResourceReferenceManagementService getManagedObject() {
		return (SAP_ITSAMJ2eeJMSResourceReferenceManagementService) super.getManagedObject();
	}
}
