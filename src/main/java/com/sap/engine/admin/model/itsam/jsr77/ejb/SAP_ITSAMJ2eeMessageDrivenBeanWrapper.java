package com.sap.engine.admin.model.itsam.jsr77.ejb;

import com.sap.engine.admin.model.itsam.ITSAMDynamicWrapper;

/**
 * Dynamic MBean wrapper for the MBean {@link com.sap.engine.admin.model.itsam.jsr77.ejb.SAP_ITSAMJ2eeMessageDrivenBean}: its getters are the
 * attributes, its other methods the operations; settings pass as composite data.
 */
public class SAP_ITSAMJ2eeMessageDrivenBeanWrapper extends ITSAMDynamicWrapper {

	public SAP_ITSAMJ2eeMessageDrivenBeanWrapper(SAP_ITSAMJ2eeMessageDrivenBean sourceMBean) {
		super(sourceMBean, SAP_ITSAMJ2eeMessageDrivenBean.class);
	}

	public SAP_ITSAMJ2eeMessageDrivenBean getManagedObject() {
		return (SAP_ITSAMJ2eeMessageDrivenBean) super.getManagedObject();
	}
}
