/*
 * Management view of a JCA connection factory. getSettings reads its configuration, and
 * ApplyChanges submits a settings object and reports the outcome as an action status.
 */
package com.sap.engine.admin.model.itsam.jsr77.jca;

public interface SAP_ITSAMJ2eeJCAConnectionFactory {
	public SAP_ITSAMJ2eeJCAConnectionFactorySettings getSettings();

	public SAP_ITSAMJ2eeActionStatus ApplyChanges(SAP_ITSAMJ2eeJCAConnectionFactorySettings Settings);

	
	
	
	public java.lang.String getInstanceID();
	
	
	public java.lang.String getName();
	
	
	public java.lang.String getCaption();
	
	
	public java.lang.String getDescription();
	
	
	public java.lang.String getElementName();
}
