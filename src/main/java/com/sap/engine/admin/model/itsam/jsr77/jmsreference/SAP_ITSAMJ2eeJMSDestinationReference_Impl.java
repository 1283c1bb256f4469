/*
 * Implements the destination reference interface with constant results: every getter and
 * ApplyChanges return null.
 */
package com.sap.engine.admin.model.itsam.jsr77.jmsreference;

/**
 * DestinationReference represents a reference to Destination registered in the JMS Container
 */
public class SAP_ITSAMJ2eeJMSDestinationReference_Impl implements com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeJMSDestinationReference {
	
	/**
	 * The adapter subclass builds its element and internal names from this null.
	 */
	public java.lang.String getName() {
		return null;
	}	
	
	public com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeJMSDestinationReferenceSettings getSettings() {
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
	 * Settings is neither read nor kept, so nothing is applied and callers get null instead of an
	 * ActionStatus.
	 */
	public com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeActionStatus ApplyChanges(com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeJMSDestinationReferenceSettings Settings) {
		return null;
	}
}
