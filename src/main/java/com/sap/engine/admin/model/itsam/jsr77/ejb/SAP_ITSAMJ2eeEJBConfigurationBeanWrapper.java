package com.sap.engine.admin.model.itsam.jsr77.ejb;

import com.sap.engine.admin.model.itsam.ITSAMDynamicWrapper;

/**
 * Dynamic MBean wrapper for the MBean {@link com.sap.engine.admin.model.itsam.jsr77.ejb.SAP_ITSAMJ2eeEJBConfigurationBean}: its getters are the
 * attributes, its other methods the operations; settings pass as composite data.
 */
public class SAP_ITSAMJ2eeEJBConfigurationBeanWrapper extends ITSAMDynamicWrapper {

	public SAP_ITSAMJ2eeEJBConfigurationBeanWrapper(SAP_ITSAMJ2eeEJBConfigurationBean sourceMBean) {
		super(sourceMBean, SAP_ITSAMJ2eeEJBConfigurationBean.class);
	}

	public SAP_ITSAMJ2eeEJBConfigurationBean getManagedObject() {
		return (SAP_ITSAMJ2eeEJBConfigurationBean) super.getManagedObject();
	}
}
