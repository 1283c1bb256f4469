package com.sap.engine.admin.model.itsam.jsr77.ejb;

import com.sap.engine.admin.model.itsam.ITSAMDynamicWrapper;

/**
 * Dynamic MBean wrapper for the MBean {@link com.sap.engine.admin.model.itsam.jsr77.ejb.SAP_ITSAMJ2eeEJBModule}: its getters are the
 * attributes, its other methods the operations; settings pass as composite data.
 */
public class SAP_ITSAMJ2eeEJBModuleWrapper extends ITSAMDynamicWrapper {

	public SAP_ITSAMJ2eeEJBModuleWrapper(SAP_ITSAMJ2eeEJBModule sourceMBean) {
		super(sourceMBean, SAP_ITSAMJ2eeEJBModule.class);
	}

	public SAP_ITSAMJ2eeEJBModule getManagedObject() {
		return (SAP_ITSAMJ2eeEJBModule) super.getManagedObject();
	}
}
