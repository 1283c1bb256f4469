package com.sap.engine.admin.model.itsam.jsr77.jca;

import com.sap.engine.admin.model.itsam.ITSAMDynamicWrapper;

/**
 * Dynamic MBean wrapper for the MBean {@link com.sap.engine.admin.model.itsam.jsr77.jca.SAP_ITSAMJ2eeJCAResource}: its getters are the
 * attributes, its other methods the operations; settings pass as composite data.
 */
public class SAP_ITSAMJ2eeJCAResourceWrapper extends ITSAMDynamicWrapper {

	public SAP_ITSAMJ2eeJCAResourceWrapper(SAP_ITSAMJ2eeJCAResource sourceMBean) {
		super(sourceMBean, SAP_ITSAMJ2eeJCAResource.class);
	}

	public SAP_ITSAMJ2eeJCAResource getManagedObject() {
		return (SAP_ITSAMJ2eeJCAResource) super.getManagedObject();
	}
}
