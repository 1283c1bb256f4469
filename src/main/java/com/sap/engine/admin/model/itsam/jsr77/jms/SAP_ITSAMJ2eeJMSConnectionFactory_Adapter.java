/*
 * Fills in fixed values over the base connection factory: the name serves as instance ID, element
 * name and internal name, the description repeats the caption, the factory is shareable with
 * implementation info 3, and all capability flags are false.
 */
package com.sap.engine.admin.model.itsam.jsr77.jms;

import com.sap.engine.admin.model.ManagedObject;

/**
 * Represents a JMS connection factory.
 */
public class SAP_ITSAMJ2eeJMSConnectionFactory_Adapter extends
		SAP_ITSAMJ2eeJMSConnectionFactory_Impl implements ManagedObject {

	public String getInstanceID() {
		return getName();
	}

	public boolean getShareable() {
		return true;
	}

	public short getImplementationInfo() {
		return 3;
	}
	
	public String getDescription() {
		return getCaption();
	}
	
	public String getElementName() {
		return getInstanceID();
	}

	public String getInternalName() {
		return getName();
	}

	public boolean isstateManageable() {
		return false;
	}

	public boolean isstatisticsProvider() {
		return false;
	}

	public boolean iseventProvider() {
		return false;
	}	
}
