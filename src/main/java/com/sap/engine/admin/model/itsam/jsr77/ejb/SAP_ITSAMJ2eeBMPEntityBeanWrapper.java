package com.sap.engine.admin.model.itsam.jsr77.ejb;

import com.sap.engine.admin.model.itsam.ITSAMDynamicWrapper;

/**
 * Dynamic MBean wrapper for the MBean {@link com.sap.engine.admin.model.itsam.jsr77.ejb.SAP_ITSAMJ2eeBMPEntityBean}: its getters are the
 * attributes, its other methods the operations; settings pass as composite data.
 */
public class SAP_ITSAMJ2eeBMPEntityBeanWrapper extends ITSAMDynamicWrapper {

	public SAP_ITSAMJ2eeBMPEntityBeanWrapper(SAP_ITSAMJ2eeBMPEntityBean sourceMBean) {
		super(sourceMBean, SAP_ITSAMJ2eeBMPEntityBean.class);
	}

	public SAP_ITSAMJ2eeBMPEntityBean getManagedObject() {
		return (SAP_ITSAMJ2eeBMPEntityBean) super.getManagedObject();
	}
}
