/*
 * Implements the virtual provider interface with constant results: getGlobal returns true, while
 * every other getter and every create, remove and apply operation returns null. Callers therefore
 * get no name, settings or action status back from this class and must handle null.
 */
package com.sap.engine.admin.model.itsam.jsr77.jms;

import javax.management.ObjectName;

public class SAP_ITSAMJ2eeJMSVirtualProvider_Impl implements com.sap.engine.admin.model.itsam.jsr77.jms.SAP_ITSAMJ2eeJMSVirtualProvider {
	
	public java.lang.String getName() {
		return null;
	}	
	
	public com.sap.engine.admin.model.itsam.jsr77.jms.SAP_ITSAMJ2eeJMSVirtualProviderSettings getSettings() {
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
	 * The only non-null answer in the class; it is a constant, so it does not depend on any
	 * provider state.
	 */
	public boolean getGlobal() {
		return true;
	}
	
	public ObjectName[] getDefiningComponents() {
		return null;
	}
	
	/**
	 * The LookupName and Type arguments are not read, and the call returns null whatever is
	 * passed.
	 */
	public com.sap.engine.admin.model.itsam.jsr77.jms.SAP_ITSAMJ2eeActionStatus CreateConnectionFactory(java.lang.String LookupName, byte Type) {
		return null;
	}
	
	public com.sap.engine.admin.model.itsam.jsr77.jms.SAP_ITSAMJ2eeActionStatus RemoveConnectionFactory(java.lang.String LookupName) {
		return null;
	}
	
	public com.sap.engine.admin.model.itsam.jsr77.jms.SAP_ITSAMJ2eeActionStatus CreateQueue(java.lang.String Name, boolean IsTemprorary) {
		return null;
	}
	
	public com.sap.engine.admin.model.itsam.jsr77.jms.SAP_ITSAMJ2eeActionStatus CreateTopic(java.lang.String Name, boolean IsTemprorary) {
		return null;
	}
	
	public com.sap.engine.admin.model.itsam.jsr77.jms.SAP_ITSAMJ2eeActionStatus RemoveDestination(java.lang.String Name) {
		return null;
	}
	
	public com.sap.engine.admin.model.itsam.jsr77.jms.SAP_ITSAMJ2eeActionStatus ApplyChanges(com.sap.engine.admin.model.itsam.jsr77.jms.SAP_ITSAMJ2eeJMSVirtualProviderSettings Settings) {
		return null;
	}
	
}
