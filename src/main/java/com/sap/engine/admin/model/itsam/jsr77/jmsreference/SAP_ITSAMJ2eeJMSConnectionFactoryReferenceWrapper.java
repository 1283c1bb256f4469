package com.sap.engine.admin.model.itsam.jsr77.jmsreference;

import com.sap.engine.admin.model.itsam.ITSAMDynamicWrapper;

/**
 * Dynamic MBean wrapper for the MBean {@link com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeJMSConnectionFactoryReference}: its getters are the
 * attributes, its other methods the operations; settings pass as composite data.
 */
public class SAP_ITSAMJ2eeJMSConnectionFactoryReferenceWrapper extends ITSAMDynamicWrapper {

	public SAP_ITSAMJ2eeJMSConnectionFactoryReferenceWrapper(SAP_ITSAMJ2eeJMSConnectionFactoryReference sourceMBean) {
		super(sourceMBean, SAP_ITSAMJ2eeJMSConnectionFactoryReference.class);
	}

	public SAP_ITSAMJ2eeJMSConnectionFactoryReference getManagedObject() {
		return (SAP_ITSAMJ2eeJMSConnectionFactoryReference) super.getManagedObject();
	}
}
