package com.sap.engine.admin.model.itsam.jsr77.jmsreference;

import com.sap.engine.admin.model.itsam.ITSAMDynamicWrapper;

/**
 * Dynamic MBean wrapper for the MBean {@link com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeJMSDestinationReference}: its getters are the
 * attributes, its other methods the operations; settings pass as composite data.
 */
public class SAP_ITSAMJ2eeJMSDestinationReferenceWrapper extends ITSAMDynamicWrapper {

	public SAP_ITSAMJ2eeJMSDestinationReferenceWrapper(SAP_ITSAMJ2eeJMSDestinationReference sourceMBean) {
		super(sourceMBean, SAP_ITSAMJ2eeJMSDestinationReference.class);
	}

	public SAP_ITSAMJ2eeJMSDestinationReference getManagedObject() {
		return (SAP_ITSAMJ2eeJMSDestinationReference) super.getManagedObject();
	}
}
