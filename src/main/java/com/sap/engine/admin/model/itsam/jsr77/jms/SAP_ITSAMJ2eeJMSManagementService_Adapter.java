/*
 * Fixes the service name to JMSManagementService, reuses it as element name, prefixes it with
 * ManagementService= for the internal name, and repeats the caption as description.
 */
package com.sap.engine.admin.model.itsam.jsr77.jms;

import com.sap.engine.admin.model.ManagedObject;

public class SAP_ITSAMJ2eeJMSManagementService_Adapter extends
		SAP_ITSAMJ2eeJMSManagementService_Impl implements ManagedObject {

	public String getName() {
		return "JMSManagementService";
	}

	public String getDescription() {
		return getCaption();
	}
	
	public String getElementName() {
		return this.getName();
	}
	
	public String getInternalName() {
		return "ManagementService=" + getName();
	}

}
