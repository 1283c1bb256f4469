/*
 * Gives the destination reference a managed-object view: the element name equals its name, and the
 * internal name prefixes it, so a null name yields "JMSDestinationReference=null".
 */
package com.sap.engine.admin.model.itsam.jsr77.jmsreference;

import com.sap.engine.admin.model.ManagedObject;

/**
 * DestinationReference_Adapter exposes DestinationReference_Impl as a managed object
 */ 
public class SAP_ITSAMJ2eeJMSDestinationReference_Adapter extends SAP_ITSAMJ2eeJMSDestinationReference_Impl implements ManagedObject {

	@Override
	public String getElementName() {
		return getName();
	}
	
	public String getInternalName() {
		return "JMSDestinationReference=" + this.getName(); 
	}

}
