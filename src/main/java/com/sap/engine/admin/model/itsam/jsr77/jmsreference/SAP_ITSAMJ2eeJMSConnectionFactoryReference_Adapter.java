/*
 * Gives the connection factory reference a managed-object view whose element name is its name and
 * whose internal name prefixes that name; a null name gives "JMSConnectionFactoryReference=null"
 * by string concatenation.
 */
package com.sap.engine.admin.model.itsam.jsr77.jmsreference;

import com.sap.engine.admin.model.ManagedObject;

/**
 * ConnectionFactoryReference_Adapter exposes ConnectionFactoryReference_Impl as a managed object
 */ 
public class SAP_ITSAMJ2eeJMSConnectionFactoryReference_Adapter extends SAP_ITSAMJ2eeJMSConnectionFactoryReference_Impl implements ManagedObject {

	@Override
	public String getElementName() {
		return getName();
	}
	
	public String getInternalName() {
		return "JMSConnectionFactoryReference=" + this.getName(); 
	}
	

}
