package com.sap.engine.admin.model.itsam.jsr77.jca;

/**
 * Default implementation of the MBean interface {@link SAP_ITSAMJ2eeJCAManagedConnectionFactory}: every attribute is empty (null, 0
 * or false) and every operation returns null; the adapters override what they know.
 */
public class SAP_ITSAMJ2eeJCAManagedConnectionFactory_Impl implements SAP_ITSAMJ2eeJCAManagedConnectionFactory {

	public SAP_ITSAMJ2eeJCAManagedConnectionFactorySettings getSettings() {
		return null;
	}

	public String getInstanceID() {
		return null;
	}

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
}
