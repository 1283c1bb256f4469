/*
 * Supplies a default for every member of the resource interface: each getter returns null, false
 * or 0 and both connection-factory operations do nothing and return null, so subclasses override
 * only what they need.
 */
package com.sap.engine.admin.model.itsam.jsr77.jca;

import javax.management.ObjectName;

public class SAP_ITSAMJ2eeJCAResource_Impl implements SAP_ITSAMJ2eeJCAResource  
{

	public SAP_ITSAMJ2eeJCAResourceSettings getSettings()
	{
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

	public SAP_ITSAMJ2eeActionStatus AddConnectionFactory(SAP_ITSAMJ2eeJCAConnectionFactorySettings Settings, String ManagedConnectionFactoryClass)
	{
		return null;
	}

	public SAP_ITSAMJ2eeActionStatus RemoveConnectionFactory(ObjectName Name)
	{
		return null;
	}


}
