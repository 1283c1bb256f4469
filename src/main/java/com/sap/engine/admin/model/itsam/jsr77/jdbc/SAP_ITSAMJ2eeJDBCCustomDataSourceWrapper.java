package com.sap.engine.admin.model.itsam.jsr77.jdbc;

import com.sap.engine.admin.model.itsam.ITSAMDynamicWrapper;

/**
 * Dynamic MBean wrapper for the MBean {@link com.sap.engine.admin.model.itsam.jsr77.jdbc.SAP_ITSAMJ2eeJDBCCustomDataSource}: its getters are the
 * attributes, its other methods the operations; settings pass as composite data.
 */
public class SAP_ITSAMJ2eeJDBCCustomDataSourceWrapper extends ITSAMDynamicWrapper {

	public SAP_ITSAMJ2eeJDBCCustomDataSourceWrapper(SAP_ITSAMJ2eeJDBCCustomDataSource sourceMBean) {
		super(sourceMBean, SAP_ITSAMJ2eeJDBCCustomDataSource.class);
	}

	public SAP_ITSAMJ2eeJDBCCustomDataSource getManagedObject() {
		return (SAP_ITSAMJ2eeJDBCCustomDataSource) super.getManagedObject();
	}
}
