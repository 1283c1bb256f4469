package com.sap.engine.admin.model.itsam.jsr77.web;

import com.sap.engine.admin.model.itsam.ITSAMDynamicWrapper;

/**
 * Dynamic MBean wrapper for the MBean {@link com.sap.engine.admin.model.itsam.jsr77.web.SAP_ITSAMJ2eeJavaMailResource}: its getters are the
 * attributes, its other methods the operations; settings pass as composite data.
 */
public class SAP_ITSAMJ2eeJavaMailResourceWrapper extends ITSAMDynamicWrapper {

	public SAP_ITSAMJ2eeJavaMailResourceWrapper(SAP_ITSAMJ2eeJavaMailResource sourceMBean) {
		super(sourceMBean, SAP_ITSAMJ2eeJavaMailResource.class);
	}

	public SAP_ITSAMJ2eeJavaMailResource getManagedObject() {
		return (SAP_ITSAMJ2eeJavaMailResource) super.getManagedObject();
	}
}
