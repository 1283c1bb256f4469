/*
 * Describes a connection factory produced by an object factory: the factory class name, the target
 * class name, a property array, user name, password and library name, plus caption, description
 * and element name. Only the label fields come from the three-argument constructor, and they have
 * no setters. All other fields start null and each is filled by its own setter, with no checks on
 * the values.
 */
package com.sap.engine.admin.model.itsam.jsr77.jmsreference;

public class SAP_ITSAMJ2eeJMSObjectFactoryDescriptorSettings {
		
	private java.lang.String ObjectFactoryClassName = null;
	private java.lang.String ClassName = null;
	
	/**
	 * Has no initializer but still defaults to null; setProperties keeps the caller's array
	 * itself, not a copy.
	 */
	private com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeProperty[] Properties;	
		
	private java.lang.String UserName = null;
	private java.lang.String Password = null;
	private java.lang.String LibraryName = null;
	
	private java.lang.String Caption = null;
	private java.lang.String Description = null;
	private java.lang.String ElementName = null;	
		
	public SAP_ITSAMJ2eeJMSObjectFactoryDescriptorSettings() {
	}

	/**
	 * For example, building one with caption, description and element name leaves
	 * getObjectFactoryClassName, getClassName, getUserName, getPassword and getLibraryName all
	 * returning null until set.
	 */
	public SAP_ITSAMJ2eeJMSObjectFactoryDescriptorSettings(
		java.lang.String Caption,
		java.lang.String Description,
		java.lang.String ElementName) {
			this.Caption = Caption;
			this.Description = Description;
			this.ElementName = ElementName;
	}

	/**
	 * ObjectFactoryClassName
	 */
	public java.lang.String getObjectFactoryClassName() {
		return ObjectFactoryClassName;
	}
	
	/**
	 * ObjectFactoryClassName
	 */
	public void setObjectFactoryClassName(java.lang.String ObjectFactoryClassName) {
		this.ObjectFactoryClassName = ObjectFactoryClassName;
	}
	
	/**
	 * ClassName
	 */
	public java.lang.String getClassName() {
		return ClassName;
	}
	
	/**
	 * ClassName
	 */
	public void setClassName(java.lang.String ClassName) {
		// ClassName is stored apart from ObjectFactoryClassName; setting one leaves the other
		// unchanged.
		this.ClassName = ClassName;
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
