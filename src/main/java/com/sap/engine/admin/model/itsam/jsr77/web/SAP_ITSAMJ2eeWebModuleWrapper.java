package com.sap.engine.admin.model.itsam.jsr77.web;

import com.sap.engine.admin.model.itsam.ITSAMDynamicWrapper;

/**
 * Dynamic MBean wrapper for the MBean {@link com.sap.engine.admin.model.itsam.jsr77.web.SAP_ITSAMJ2eeWebModule}: its getters are the
 * attributes, its other methods the operations; settings pass as composite data.
 */
public class SAP_ITSAMJ2eeWebModuleWrapper extends ITSAMDynamicWrapper {

	public SAP_ITSAMJ2eeWebModuleWrapper(SAP_ITSAMJ2eeWebModule sourceMBean) {
		super(sourceMBean, SAP_ITSAMJ2eeWebModule.class);
	}

	public SAP_ITSAMJ2eeWebModule getManagedObject() {
		return (SAP_ITSAMJ2eeWebModule) super.getManagedObject();
	}
}
