package com.sap.engine.admin.model.itsam.jsr77.jca;

/**
 * Default implementation of the MBean interface {@link SAP_ITSAMJ2eeJCAConnectionFactory}: every attribute is empty (null, 0
 * or false) and every operation returns null; the adapters override what they know.
 */
public class SAP_ITSAMJ2eeJCAConnectionFactory_Impl implements SAP_ITSAMJ2eeJCAConnectionFactory {

	public SAP_ITSAMJ2eeJCAConnectionFactorySettings getSettings() {
		return null;
	}

	public SAP_ITSAMJ2eeActionStatus ApplyChanges(SAP_ITSAMJ2eeJCAConnectionFactorySettings arg0) {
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
