package com.sap.engine.admin.model.itsam.jsr77.jmsreference;

import com.sap.engine.admin.model.itsam.ITSAMDynamicWrapper;

/**
 * Dynamic MBean wrapper for the MBean {@link com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeJMSSafAgentReference}: its getters are the
 * attributes, its other methods the operations; settings pass as composite data.
 */
public class SAP_ITSAMJ2eeJMSSafAgentReferenceWrapper extends ITSAMDynamicWrapper {

	public SAP_ITSAMJ2eeJMSSafAgentReferenceWrapper(SAP_ITSAMJ2eeJMSSafAgentReference sourceMBean) {
		super(sourceMBean, SAP_ITSAMJ2eeJMSSafAgentReference.class);
	}

	public SAP_ITSAMJ2eeJMSSafAgentReference getManagedObject() {
		return (SAP_ITSAMJ2eeJMSSafAgentReference) super.getManagedObject();
	}
}
