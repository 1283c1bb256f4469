/*
 * Describes a connection factory reached through a JNDI provider: the linked factory name, user
 * name, password, library name and a property array, plus caption, description and element name.
 * The three-argument constructor sets only the label fields. Every other field starts null and is
 * filled through its setter, while the labels have no setter and keep their constructor values.
 */
package com.sap.engine.admin.model.itsam.jsr77.jmsreference;

public class SAP_ITSAMJ2eeJMSJNDIProviderDescriptorSettings {
		
	private java.lang.String LinkFactoryName = null;
	private java.lang.String UserName = null;
	private java.lang.String Password = null;
	private java.lang.String LibraryName = null;
	
	/**
	 * Has no explicit initializer but defaults to null like the other fields; setProperties stores
	 * the caller's array itself, so later changes to it show through getProperties.
	 */
	private com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeProperty[] Properties;	

	private java.lang.String Caption = null;
	private java.lang.String Description = null;
	private java.lang.String ElementName = null;	
		
	public SAP_ITSAMJ2eeJMSJNDIProviderDescriptorSettings() {
	}

	/**
	 * For example, a descriptor created with a caption and description still returns null from
	 * getLinkFactoryName and getLibraryName until their setters are called.
	 */
	public SAP_ITSAMJ2eeJMSJNDIProviderDescriptorSettings(
		java.lang.String Caption,
		java.lang.String Description,
		java.lang.String ElementName) {
			this.Caption = Caption;
			this.Description = Description;
			this.ElementName = ElementName;
	}

	/**
	 * LinkFactoryName
	 */
	public java.lang.String getLinkFactoryName() {
		return LinkFactoryName;
	}
	
	/**
	 * LinkFactoryName
	 */
	public void setLinkFactoryName(java.lang.String LinkFactoryName) {
		this.LinkFactoryName = LinkFactoryName;
	}
	
	/**
	 * UserName
	 */
	public java.lang.String getUserName() {
		return UserName;
	}
	
	/**
	 * UserName
	 */
	public void setUserName(java.lang.String UserName) {
		this.UserName = UserName;
	}
		
	/**
	 * Password
	 */
	public java.lang.String getPassword() {
		return Password;
	}
		
	/**
	 * Password
	 */
	public void setPassword(java.lang.String Password) {
		this.Password = Password;
	}
		
	/**
	 * LibraryName
	 */
	public java.lang.String getLibraryName() {
		return LibraryName;
	}
	
	/**
	 * LibraryName
	 */
	public void setLibraryName(java.lang.String LibraryName) {
		this.LibraryName = LibraryName;
	}
	
	/**
	 * Properties
	 */
	public com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeProperty[] getProperties() {
		return Properties;
	}
	
	/**
	 * Properties
	 */
	public void setProperties(com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeProperty[] Properties) {
		this.Properties = Properties;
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
