package com.sap.engine.admin.model.itsam.jsr77.jms;

import com.sap.engine.admin.model.itsam.ITSAMDynamicWrapper;

/**
 * Dynamic MBean wrapper for the MBean {@link com.sap.engine.admin.model.itsam.jsr77.jms.SAP_ITSAMJ2eeJMSTopic}: its getters are the
 * attributes, its other methods the operations; settings pass as composite data.
 */
public class SAP_ITSAMJ2eeJMSTopicWrapper extends ITSAMDynamicWrapper {

	public SAP_ITSAMJ2eeJMSTopicWrapper(SAP_ITSAMJ2eeJMSTopic sourceMBean) {
		super(sourceMBean, SAP_ITSAMJ2eeJMSTopic.class);
	}

	public SAP_ITSAMJ2eeJMSTopic getManagedObject() {
		return (SAP_ITSAMJ2eeJMSTopic) super.getManagedObject();
	}
}
