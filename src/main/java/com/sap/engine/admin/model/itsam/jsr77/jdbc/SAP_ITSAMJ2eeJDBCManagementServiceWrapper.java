package com.sap.engine.admin.model.itsam.jsr77.jdbc;

import com.sap.engine.admin.model.itsam.ITSAMDynamicWrapper;

/**
 * Dynamic MBean wrapper for the MBean {@link com.sap.engine.admin.model.itsam.jsr77.jdbc.SAP_ITSAMJ2eeJDBCManagementService}: its getters are the
 * attributes, its other methods the operations; settings pass as composite data.
 */
public class SAP_ITSAMJ2eeJDBCManagementServiceWrapper extends ITSAMDynamicWrapper {

	public SAP_ITSAMJ2eeJDBCManagementServiceWrapper(SAP_ITSAMJ2eeJDBCManagementService sourceMBean) {
		super(sourceMBean, SAP_ITSAMJ2eeJDBCManagementService.class);
	}

	public SAP_ITSAMJ2eeJDBCManagementService getManagedObject() {
		return (SAP_ITSAMJ2eeJDBCManagementService) super.getManagedObject();
	}
}
