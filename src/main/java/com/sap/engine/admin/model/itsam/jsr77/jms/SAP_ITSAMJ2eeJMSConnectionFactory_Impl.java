/*
 * Default implementation of the connection factory interface that returns null, false or zero for
 * each member except getGlobal, which returns true; ApplyChanges does nothing and returns a null
 * status, and the adapter subclass overrides some of these values.
 */
package com.sap.engine.admin.model.itsam.jsr77.jms;

import javax.management.ObjectName;

public class SAP_ITSAMJ2eeJMSConnectionFactory_Impl implements SAP_ITSAMJ2eeJMSConnectionFactory {
    public SAP_ITSAMJ2eeJMSConnectionFactorySettings getSettings() {
		return null;
	}

	public String getInstanceID() {
		return null;
	}

	public String getName() {
		return null;
	}

	public boolean getShareable() {
		return false;
	}

	public short getImplementationInfo() {
		return 0;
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

	public boolean getGlobal() {
		return true;
	}

	public ObjectName[] getDefiningComponents() {
		return null;
	}

	public SAP_ITSAMJ2eeActionStatus ApplyChanges(
			SAP_ITSAMJ2eeJMSConnectionFactorySettings Settings) {
		return null;
	}

}
