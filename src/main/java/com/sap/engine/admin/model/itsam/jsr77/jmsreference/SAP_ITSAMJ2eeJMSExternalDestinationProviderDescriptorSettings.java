/*
 * Describes a destination held by an external provider: linked connection factory, linked
 * destination, user name and password, along with version, caption, description and element name.
 * The four-argument constructor fills only the version and label fields. The link and credential
 * fields start null and are filled only through their setters.
 */
package com.sap.engine.admin.model.itsam.jsr77.jmsreference;

public class SAP_ITSAMJ2eeJMSExternalDestinationProviderDescriptorSettings {
	
	private java.lang.String LinkedConnectionFactory = null;
	private java.lang.String LinkedDestination = null;
	private java.lang.String UserName = null;
	private java.lang.String Password = null;
	private java.lang.String Version = null;
	private java.lang.String Caption = null;
	private java.lang.String Description = null;
	private java.lang.String ElementName = null;
		
	public SAP_ITSAMJ2eeJMSExternalDestinationProviderDescriptorSettings() {
	}


	/**
	 * Leaves LinkedConnectionFactory, LinkedDestination, UserName and Password null, so a
	 * descriptor built here with only a version and caption returns null for all four until each
	 * setter runs.
	 */
	public SAP_ITSAMJ2eeJMSExternalDestinationProviderDescriptorSettings(
		java.lang.String Version,
		java.lang.String Caption,
		java.lang.String Description,
		java.lang.String ElementName) {
			this.Version = Version;
			this.Caption = Caption;
			this.Description = Description;
			this.ElementName = ElementName;
	}
	
	public java.lang.String getLinkedConnectionFactory() {
		return LinkedConnectionFactory;
	}

	public void setLinkedConnectionFactory(java.lang.String LinkedConnectionFactory) {
		this.LinkedConnectionFactory = LinkedConnectionFactory;
	}
	
	public java.lang.String getLinkedDestination() {
		return LinkedDestination;
	}

	public void setLinkedDestination(java.lang.String LinkedDestination) {
		this.LinkedDestination = LinkedDestination;
	}
	
	public java.lang.String getUserName() {
		return UserName;
	}

	public void setUserName(java.lang.String UserName) {
		this.UserName = UserName;
	}
	
	public java.lang.String getPassword() {
		return Password;
	}

	public void setPassword(java.lang.String Password) {
		this.Password = Password;
	}
		
	/**
	 * Version, caption, description and element name have no setters and keep their constructor
	 * values.
	 */
	public java.lang.String getVersion() {
		return Version;
	}
	
	public java.lang.String getCaption() {
		return Caption;
	}
	
	public java.lang.String getDescription() {
		return Description;
	}
	
	public java.lang.String getElementName() {
		return ElementName;
	}
		
}
