/*
 * Read-only management view of a JCA managed connection factory: its settings plus identity and
 * descriptive strings, with no operation for applying changes.
 */
package com.sap.engine.admin.model.itsam.jsr77.jca;

public interface SAP_ITSAMJ2eeJCAManagedConnectionFactory {
	
	public SAP_ITSAMJ2eeJCAManagedConnectionFactorySettings getSettings();
	
	
	public java.lang.String getInstanceID();
	
	
	public java.lang.String getName();
	
	
	public java.lang.String getCaption();
	
	
	public java.lang.String getDescription();
	
	
	public java.lang.String getElementName();
}
