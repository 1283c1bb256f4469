package com.sap.engine.admin.model.itsam.jsr77.jca;

import com.sap.engine.admin.model.itsam.ITSAMDynamicWrapper;

/**
 * Dynamic MBean wrapper for the MBean {@link com.sap.engine.admin.model.itsam.jsr77.jca.SAP_ITSAMJ2eeJCAManagedConnectionFactory}: its getters are the
 * attributes, its other methods the operations; settings pass as composite data.
 */
public class SAP_ITSAMJ2eeJCAManagedConnectionFactoryWrapper extends ITSAMDynamicWrapper {

	public SAP_ITSAMJ2eeJCAManagedConnectionFactoryWrapper(SAP_ITSAMJ2eeJCAManagedConnectionFactory sourceMBean) {
		super(sourceMBean, SAP_ITSAMJ2eeJCAManagedConnectionFactory.class);
	}

	public SAP_ITSAMJ2eeJCAManagedConnectionFactory getManagedObject() {
		return (SAP_ITSAMJ2eeJCAManagedConnectionFactory) super.getManagedObject();
	}
}
