package com.sap.engine.admin.model.itsam.jsr77.jms;

import com.sap.engine.admin.model.itsam.ITSAMDynamicWrapper;

/**
 * Dynamic MBean wrapper for the MBean {@link com.sap.engine.admin.model.itsam.jsr77.jms.SAP_ITSAMJ2eeJMSQueue}: its getters are the
 * attributes, its other methods the operations; settings pass as composite data.
 */
public class SAP_ITSAMJ2eeJMSQueueWrapper extends ITSAMDynamicWrapper {

	public SAP_ITSAMJ2eeJMSQueueWrapper(SAP_ITSAMJ2eeJMSQueue sourceMBean) {
		super(sourceMBean, SAP_ITSAMJ2eeJMSQueue.class);
	}

	public SAP_ITSAMJ2eeJMSQueue getManagedObject() {
		return (SAP_ITSAMJ2eeJMSQueue) super.getManagedObject();
	}
}
