package com.sap.engine.admin.model.itsam.jsr77.jdbc;

import com.sap.engine.admin.model.itsam.ITSAMDynamicWrapper;

/**
 * Dynamic MBean wrapper for the MBean {@link com.sap.engine.admin.model.itsam.jsr77.jdbc.SAP_ITSAMJ2eeJDBCDriver}: its getters are the
 * attributes, its other methods the operations; settings pass as composite data.
 */
public class SAP_ITSAMJ2eeJDBCDriverWrapper extends ITSAMDynamicWrapper {

	public SAP_ITSAMJ2eeJDBCDriverWrapper(SAP_ITSAMJ2eeJDBCDriver sourceMBean) {
		super(sourceMBean, SAP_ITSAMJ2eeJDBCDriver.class);
	}

	public SAP_ITSAMJ2eeJDBCDriver getManagedObject() {
		return (SAP_ITSAMJ2eeJDBCDriver) super.getManagedObject();
	}
}
