package com.sap.engine.admin.model.itsam.jsr77.jmsreference;

/**
 * DestinationReference represents a reference to Destination registered in the JMS Container
 */
public interface SAP_ITSAMJ2eeJMSDestinationReference {
	/**
	*  Returns full name of the destination.
	*/

	public java.lang.String getName();

	/**
	 * May return null; the implementation shown always does.
	 */
	public com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeJMSDestinationReferenceSettings getSettings();

	public java.lang.String getCaption();
	
	public java.lang.String getDescription();

	public java.lang.String getElementName();
	
	/**
	 * Outcome comes back as a status object and may be null.
	 */
	public com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeActionStatus ApplyChanges(com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeJMSDestinationReferenceSettings Settings);
	
}
