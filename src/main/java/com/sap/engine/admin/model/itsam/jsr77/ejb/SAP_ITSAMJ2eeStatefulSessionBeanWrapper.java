package com.sap.engine.admin.model.itsam.jsr77.ejb;

import com.sap.engine.admin.model.itsam.ITSAMDynamicWrapper;

/**
 * Dynamic MBean wrapper for the MBean {@link com.sap.engine.admin.model.itsam.jsr77.ejb.SAP_ITSAMJ2eeStatefulSessionBean}: its getters are the
 * attributes, its other methods the operations; settings pass as composite data.
 */
public class SAP_ITSAMJ2eeStatefulSessionBeanWrapper extends ITSAMDynamicWrapper {

	public SAP_ITSAMJ2eeStatefulSessionBeanWrapper(SAP_ITSAMJ2eeStatefulSessionBean sourceMBean) {
		super(sourceMBean, SAP_ITSAMJ2eeStatefulSessionBean.class);
	}

	public SAP_ITSAMJ2eeStatefulSessionBean getManagedObject() {
		return (SAP_ITSAMJ2eeStatefulSessionBean) super.getManagedObject();
	}
}
