package com.sap.engine.admin.model.itsam.jsr77.ejb;

import com.sap.engine.admin.model.itsam.ITSAMDynamicWrapper;

/**
 * Dynamic MBean wrapper for the MBean {@link com.sap.engine.admin.model.itsam.jsr77.ejb.SAP_ITSAMJ2eeCMPEntityBean}: its getters are the
 * attributes, its other methods the operations; settings pass as composite data.
 */
public class SAP_ITSAMJ2eeCMPEntityBeanWrapper extends ITSAMDynamicWrapper {

	public SAP_ITSAMJ2eeCMPEntityBeanWrapper(SAP_ITSAMJ2eeCMPEntityBean sourceMBean) {
		super(sourceMBean, SAP_ITSAMJ2eeCMPEntityBean.class);
	}

	public SAP_ITSAMJ2eeCMPEntityBean getManagedObject() {
		return (SAP_ITSAMJ2eeCMPEntityBean) super.getManagedObject();
	}
}
