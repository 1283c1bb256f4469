package com.sap.engine.admin.model.itsam.jsr77.web;

import com.sap.engine.admin.model.itsam.ITSAMDynamicWrapper;

/**
 * Dynamic MBean wrapper for the MBean {@link com.sap.engine.admin.model.itsam.jsr77.web.SAP_ITSAMJ2eeServlet}: its getters are the
 * attributes, its other methods the operations; settings pass as composite data.
 */
public class SAP_ITSAMJ2eeServletWrapper extends ITSAMDynamicWrapper {

	public SAP_ITSAMJ2eeServletWrapper(SAP_ITSAMJ2eeServlet sourceMBean) {
		super(sourceMBean, SAP_ITSAMJ2eeServlet.class);
	}

	public SAP_ITSAMJ2eeServlet getManagedObject() {
		return (SAP_ITSAMJ2eeServlet) super.getManagedObject();
	}
}
