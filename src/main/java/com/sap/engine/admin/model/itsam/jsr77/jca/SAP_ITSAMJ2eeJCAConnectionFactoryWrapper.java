package com.sap.engine.admin.model.itsam.jsr77.jca;

import com.sap.engine.admin.model.itsam.ITSAMDynamicWrapper;

/**
 * Dynamic MBean wrapper for the MBean {@link com.sap.engine.admin.model.itsam.jsr77.jca.SAP_ITSAMJ2eeJCAConnectionFactory}: its getters are the
 * attributes, its other methods the operations; settings pass as composite data.
 */
public class SAP_ITSAMJ2eeJCAConnectionFactoryWrapper extends ITSAMDynamicWrapper {

	public SAP_ITSAMJ2eeJCAConnectionFactoryWrapper(SAP_ITSAMJ2eeJCAConnectionFactory sourceMBean) {
		super(sourceMBean, SAP_ITSAMJ2eeJCAConnectionFactory.class);
	}

	public SAP_ITSAMJ2eeJCAConnectionFactory getManagedObject() {
		return (SAP_ITSAMJ2eeJCAConnectionFactory) super.getManagedObject();
	}
}
