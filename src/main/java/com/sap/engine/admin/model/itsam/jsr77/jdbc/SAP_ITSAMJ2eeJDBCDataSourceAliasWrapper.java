package com.sap.engine.admin.model.itsam.jsr77.jdbc;

import com.sap.engine.admin.model.itsam.ITSAMDynamicWrapper;

/**
 * Dynamic MBean wrapper for the MBean {@link com.sap.engine.admin.model.itsam.jsr77.jdbc.SAP_ITSAMJ2eeJDBCDataSourceAlias}: its getters are the
 * attributes, its other methods the operations; settings pass as composite data.
 */
public class SAP_ITSAMJ2eeJDBCDataSourceAliasWrapper extends ITSAMDynamicWrapper {

	public SAP_ITSAMJ2eeJDBCDataSourceAliasWrapper(SAP_ITSAMJ2eeJDBCDataSourceAlias sourceMBean) {
		super(sourceMBean, SAP_ITSAMJ2eeJDBCDataSourceAlias.class);
	}

	public SAP_ITSAMJ2eeJDBCDataSourceAlias getManagedObject() {
		return (SAP_ITSAMJ2eeJDBCDataSourceAlias) super.getManagedObject();
	}
}
