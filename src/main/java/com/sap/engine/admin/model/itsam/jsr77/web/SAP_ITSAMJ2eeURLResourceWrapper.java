package com.sap.engine.admin.model.itsam.jsr77.web;

import com.sap.engine.admin.model.itsam.ITSAMDynamicWrapper;

/**
 * Dynamic MBean wrapper for the MBean {@link com.sap.engine.admin.model.itsam.jsr77.web.SAP_ITSAMJ2eeURLResource}: its getters are the
 * attributes, its other methods the operations; settings pass as composite data.
 */
public class SAP_ITSAMJ2eeURLResourceWrapper extends ITSAMDynamicWrapper {

	public SAP_ITSAMJ2eeURLResourceWrapper(SAP_ITSAMJ2eeURLResource sourceMBean) {
		super(sourceMBean, SAP_ITSAMJ2eeURLResource.class);
	}

	public SAP_ITSAMJ2eeURLResource getManagedObject() {
		return (SAP_ITSAMJ2eeURLResource) super.getManagedObject();
	}
}
