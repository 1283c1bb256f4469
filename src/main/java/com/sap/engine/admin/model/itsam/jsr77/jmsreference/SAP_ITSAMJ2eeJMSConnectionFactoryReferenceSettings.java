/*
 * Holds the settings of one registered connection factory as a plain bean: factory name, version,
 * aliases, properties, client id, four descriptor objects and a type number. The long constructor
 * fills name, version, the four descriptors, type, caption and element name. Aliases, properties,
 * client id and description are left null and can only be filled later through setters. Version,
 * the SAPLocal, SJO and ObjectFactory descriptors, type, caption and element name have no setter,
 * so they keep whatever the chosen constructor gave them.
 */
package com.sap.engine.admin.model.itsam.jsr77.jmsreference;

/**
 * ConnectionFactoryReferenceSettings stores the settings of registered Connection Factory
 */
public class SAP_ITSAMJ2eeJMSConnectionFactoryReferenceSettings {

	/**
	 * All reference fields start as null, so a bean made with the no-argument constructor returns
	 * null from every object getter and 0 from getSAPType.
	 */
	private java.lang.String FactoryName = null;
	private java.lang.String Version = null;
	
	private java.lang.String[] Aliases = null;
	/**
	 * Has no explicit initializer but, as a field, still defaults to null; no constructor sets it,
	 * so setProperties is the only way to fill it.
	 */
	private com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeProperty[] Properties;
	private java.lang.String ClientID = null;
	
	private com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeJMSJNDIProviderDescriptorSettings JNDIDescriptor;
	private com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeJMSSAPLocalProviderDescriptorSettings SAPLocalDescriptor;
	private com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeJMSSJOFactoryProviderDescriptorSettings SJODescriptor;
	private com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeJMSObjectFactoryDescriptorSettings ObjectFactoryDescriptor;
	
	private java.lang.String Description = null;
	/**
	 * Type number with a default of 0; it is only assigned in the full constructor.
	 */
	private int SAPType = 0;
	
	private java.lang.String Caption = null;
	private java.lang.String ElementName = null;
	
	public SAP_ITSAMJ2eeJMSConnectionFactoryReferenceSettings() {
	}
	
	/**
	 * Does not set Aliases, Properties, ClientID or Description; for example, a bean built here
	 * with SAPType 2 still returns null from getClientID() until setClientID is called.
	 */
	public SAP_ITSAMJ2eeJMSConnectionFactoryReferenceSettings(
		java.lang.String FactoryName,
		java.lang.String Version,		
		com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeJMSJNDIProviderDescriptorSettings JNDIDescriptor,
		com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeJMSSAPLocalProviderDescriptorSettings SAPLocalDescriptor,
		com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeJMSSJOFactoryProviderDescriptorSettings SJODescriptor,
		com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeJMSObjectFactoryDescriptorSettings ObjectFactoryDescriptor,		
		int SAPType,
		java.lang.String Caption,
		java.lang.String ElementName) {
		this.FactoryName = FactoryName;
		this.Version = Version;
		this.JNDIDescriptor = JNDIDescriptor;
		this.SAPLocalDescriptor = SAPLocalDescriptor;
		this.SJODescriptor = SJODescriptor;
		this.ObjectFactoryDescriptor = ObjectFactoryDescriptor;	
		this.SAPType = SAPType;
		this.Caption = Caption;
		this.ElementName = ElementName;
	}

	/**
	 * FactoryName
	 */
	public java.lang.String getFactoryName() {
		return FactoryName;
	}
	
	/**
	 * FactoryName
	 */
	public void setFactoryName(java.lang.String factName) {
		this.FactoryName = factName;
	}

	/**
	 * Version
	 */
	public java.lang.String getVersion() {
		return Version;
	}

	/**
	 * Aliases
	 */
	public java.lang.String[] getAliases() {
		return Aliases;
	}
	
	/**
	 * Aliases
	 */
	public void setAliases(java.lang.String[] Aliases) {
		// Stores the caller's array itself, not a copy, so later changes to that array show
		// through getAliases; the same holds for setProperties.
		this.Aliases = Aliases;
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
	 * ClientID
	 */
	public java.lang.String getClientID() {
		return ClientID;
	}

	/**
	 * ClientID
	 */
	public void setClientID(java.lang.String ClientID) {
		this.ClientID = ClientID;
	}			
	
	/**
	 * JNDIDescriptor
	 */
	public com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeJMSJNDIProviderDescriptorSettings getJNDIDescriptor() {
		return JNDIDescriptor;
	}

	/**
	 * JNDIDescriptor
	 */
	public void setJNDIDescriptor(com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeJMSJNDIProviderDescriptorSettings jndiDescriptor) {
		// JNDIDescriptor is the only one of the four descriptors with a setter; the others can be
		// chosen only at construction.
		this.JNDIDescriptor = jndiDescriptor;
	}

	/**
	 * SAPLocalDescriptor
	 */
	public com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeJMSSAPLocalProviderDescriptorSettings getSAPLocalDescriptor() {
		return SAPLocalDescriptor;
	}
	
	/**
	 * SJODescriptor
	 */
	public com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeJMSSJOFactoryProviderDescriptorSettings getSJODescriptor() {
		return SJODescriptor;
	}
		
	/**
	 * ObjectFactoryDescriptor
	 */
	public com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeJMSObjectFactoryDescriptorSettings getObjectFactoryDescriptor() {
		return ObjectFactoryDescriptor;
	}

	/**
	 * Description
	 */
	public java.lang.String getDescription() {
		return Description;
	}
	
	/**
	 * Description
	 */
	public void setDescription(java.lang.String Description) {
		this.Description = Description;
	}
	
	/**
	 * SAPType
	 */
	public int getSAPType() {
		return SAPType;
	}
		
	public java.lang.String getCaption() {
		return Caption;
	}
	
	public java.lang.String getElementName() {
		return ElementName;
	}
		
}
