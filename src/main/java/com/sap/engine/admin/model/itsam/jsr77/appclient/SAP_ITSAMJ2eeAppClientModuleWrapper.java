package com.sap.engine.admin.model.itsam.jsr77.appclient;

import com.sap.engine.admin.model.itsam.ITSAMDynamicWrapper;

/**
 * Dynamic MBean wrapper for the MBean {@link com.sap.engine.admin.model.itsam.jsr77.appclient.SAP_ITSAMJ2eeAppClientModule}: its getters are the
 * attributes, its other methods the operations; settings pass as composite data.
 */
public class SAP_ITSAMJ2eeAppClientModuleWrapper extends ITSAMDynamicWrapper {

	public SAP_ITSAMJ2eeAppClientModuleWrapper(SAP_ITSAMJ2eeAppClientModule sourceMBean) {
		super(sourceMBean, SAP_ITSAMJ2eeAppClientModule.class);
	}

	public SAP_ITSAMJ2eeAppClientModule getManagedObject() {
		return (SAP_ITSAMJ2eeAppClientModule) super.getManagedObject();
	}
}
