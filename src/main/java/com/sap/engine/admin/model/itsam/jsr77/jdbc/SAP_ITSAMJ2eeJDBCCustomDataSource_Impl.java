package com.sap.engine.admin.model.itsam.jsr77.jdbc;

import javax.management.ObjectName;

/**
 * Default implementation of the MBean interface {@link SAP_ITSAMJ2eeJDBCCustomDataSource}: every attribute is empty (null, 0
 * or false) and every operation returns null; the adapters override what they know.
 */
public class SAP_ITSAMJ2eeJDBCCustomDataSource_Impl implements SAP_ITSAMJ2eeJDBCCustomDataSource {

	public String getInstanceID() {
		return null;
	}

	public String getName() {
		return null;
	}

	public ObjectName getSAP_ITSAMJ2eeJDBCDataSourceDriverAntecedent() {
		return null;
	}

	public String getCaption() {
		return null;
	}

	public String getDescription() {
		return null;
	}

	public String getElementName() {
		return null;
	}

	public SAP_ITSAMJ2eeJDBCCustomDataSourceSettings getSettings() {
		return null;
	}

	public SAP_ITSAMJ2eeActionStatus ApplyChanges(SAP_ITSAMJ2eeJDBCCustomDataSourceSettings arg0) {
		return null;
	}
}
