package com.sap.engine.admin.model.itsam.jsr77.jdbc;

import com.sap.engine.admin.model.itsam.ITSAMDynamicWrapper;

/**
 * Dynamic MBean wrapper for the MBean {@link com.sap.engine.admin.model.itsam.jsr77.jdbc.SAP_ITSAMJ2eeJDBCSystemDataSource}: its getters are the
 * attributes, its other methods the operations; settings pass as composite data.
 */
public class SAP_ITSAMJ2eeJDBCSystemDataSourceWrapper extends ITSAMDynamicWrapper {

	public SAP_ITSAMJ2eeJDBCSystemDataSourceWrapper(SAP_ITSAMJ2eeJDBCSystemDataSource sourceMBean) {
		super(sourceMBean, SAP_ITSAMJ2eeJDBCSystemDataSource.class);
	}

	public SAP_ITSAMJ2eeJDBCSystemDataSource getManagedObject() {
		return (SAP_ITSAMJ2eeJDBCSystemDataSource) super.getManagedObject();
	}
}
