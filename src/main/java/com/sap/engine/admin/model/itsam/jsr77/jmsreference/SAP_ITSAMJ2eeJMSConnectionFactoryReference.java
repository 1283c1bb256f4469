package com.sap.engine.admin.model.itsam.jsr77.jmsreference;

/**
 * ConnectionFactoryReference represents a reference to Connection Factory registered in the JMS Container
 */
public interface SAP_ITSAMJ2eeJMSConnectionFactoryReference {

	/** Full name of the connection factory
	*/
	public java.lang.String getName();

	/**
	 * Returns the settings of this connection factory reference
	 */
	public com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeJMSConnectionFactoryReferenceSettings getSettings();

	public java.lang.String getCaption();
	
	public java.lang.String getDescription();

	public java.lang.String getElementName();
	
	/**
	 * Implementations report the outcome through the returned status instead of by throwing.
	 */
	public com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeActionStatus ApplyChanges(com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeJMSConnectionFactoryReferenceSettings Settings);
	
}
