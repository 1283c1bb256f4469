package com.sap.engine.admin.model.itsam.jsr77.jms;

/**
 * Default implementation of the MBean interface {@link SAP_ITSAMJ2eeJMSManagementService}: every attribute is empty (null, 0
 * or false) and every operation returns null; the adapters override what they know.
 */
public class SAP_ITSAMJ2eeJMSManagementService_Impl implements SAP_ITSAMJ2eeJMSManagementService {

	public String getName() {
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

	public SAP_ITSAMJ2eeActionStatus CreateVirtualProvider(String arg0) {
		return null;
	}

	public SAP_ITSAMJ2eeActionStatus RemoveVirtualProvider(String arg0) {
		return null;
	}
}
