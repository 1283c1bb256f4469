/*
 * Implements the connection factory reference interface with constant results: every getter and
 * ApplyChanges return null.
 */
package com.sap.engine.admin.model.itsam.jsr77.jmsreference;

/**
 * ConnectionFactoryReference represents a reference to Connection Factory registered in the JMS Container
 */
public class SAP_ITSAMJ2eeJMSConnectionFactoryReference_Impl implements com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeJMSConnectionFactoryReference {
	
	public java.lang.String getName() {
		return null;
	}	
	
	public com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeJMSConnectionFactoryReferenceSettings getSettings() {
		return null;
	}

	public java.lang.String getCaption() {
		return null;
	}
	
	public java.lang.String getDescription() {
		return null;
	}
	
	public java.lang.String getElementName() {
		return null;
	}
	
	/**
	 * The Settings argument is neither read nor stored, so nothing changes and callers receive
	 * null rather than an ActionStatus object.
	 */
	public com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeActionStatus ApplyChanges(com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeJMSConnectionFactoryReferenceSettings Settings) {
		return null;
	}
	
}
