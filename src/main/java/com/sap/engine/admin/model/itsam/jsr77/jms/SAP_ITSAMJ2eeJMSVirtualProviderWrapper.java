package com.sap.engine.admin.model.itsam.jsr77.jms;

import com.sap.engine.admin.model.itsam.ITSAMDynamicWrapper;

/**
 * Dynamic MBean wrapper for the MBean {@link com.sap.engine.admin.model.itsam.jsr77.jms.SAP_ITSAMJ2eeJMSVirtualProvider}: its getters are the
 * attributes, its other methods the operations; settings pass as composite data.
 */
public class SAP_ITSAMJ2eeJMSVirtualProviderWrapper extends ITSAMDynamicWrapper {

	public SAP_ITSAMJ2eeJMSVirtualProviderWrapper(SAP_ITSAMJ2eeJMSVirtualProvider sourceMBean) {
		super(sourceMBean, SAP_ITSAMJ2eeJMSVirtualProvider.class);
	}

	public SAP_ITSAMJ2eeJMSVirtualProvider getManagedObject() {
		return (SAP_ITSAMJ2eeJMSVirtualProvider) super.getManagedObject();
	}
}
