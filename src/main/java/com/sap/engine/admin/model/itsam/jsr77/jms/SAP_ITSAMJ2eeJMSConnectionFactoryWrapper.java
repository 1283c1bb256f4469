package com.sap.engine.admin.model.itsam.jsr77.jms;

import com.sap.engine.admin.model.itsam.ITSAMDynamicWrapper;

/**
 * Dynamic MBean wrapper for the MBean {@link com.sap.engine.admin.model.itsam.jsr77.jms.SAP_ITSAMJ2eeJMSConnectionFactory}: its getters are the
 * attributes, its other methods the operations; settings pass as composite data.
 */
public class SAP_ITSAMJ2eeJMSConnectionFactoryWrapper extends ITSAMDynamicWrapper {

	public SAP_ITSAMJ2eeJMSConnectionFactoryWrapper(SAP_ITSAMJ2eeJMSConnectionFactory sourceMBean) {
		super(sourceMBean, SAP_ITSAMJ2eeJMSConnectionFactory.class);
	}

	public SAP_ITSAMJ2eeJMSConnectionFactory getManagedObject() {
		return (SAP_ITSAMJ2eeJMSConnectionFactory) super.getManagedObject();
	}
}
