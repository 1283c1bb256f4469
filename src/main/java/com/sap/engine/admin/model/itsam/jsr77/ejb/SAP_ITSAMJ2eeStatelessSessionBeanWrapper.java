package com.sap.engine.admin.model.itsam.jsr77.ejb;

import com.sap.engine.admin.model.itsam.ITSAMDynamicWrapper;

/**
 * Dynamic MBean wrapper for the MBean {@link com.sap.engine.admin.model.itsam.jsr77.ejb.SAP_ITSAMJ2eeStatelessSessionBean}: its getters are the
 * attributes, its other methods the operations; settings pass as composite data.
 */
public class SAP_ITSAMJ2eeStatelessSessionBeanWrapper extends ITSAMDynamicWrapper {

	public SAP_ITSAMJ2eeStatelessSessionBeanWrapper(SAP_ITSAMJ2eeStatelessSessionBean sourceMBean) {
		super(sourceMBean, SAP_ITSAMJ2eeStatelessSessionBean.class);
	}

	public SAP_ITSAMJ2eeStatelessSessionBean getManagedObject() {
		return (SAP_ITSAMJ2eeStatelessSessionBean) super.getManagedObject();
	}
}
