/*
 * Holds the settings of one registered destination: a type, its name, properties, three descriptor
 * objects, a type number and a version, plus caption, description and element name. The full
 * constructor sets everything except the properties. After construction, only the destination
 * name, the properties and the description can be changed, through their setters.
 */
package com.sap.engine.admin.model.itsam.jsr77.jmsreference;

/**
 * DestinationReferenceSettings stores the settings of registered Destination
 */

public class SAP_ITSAMJ2eeJMSDestinationReferenceSettings {

	/**
	 * Both int fields default to 0, which is what getType and getSAPType return for a bean made
	 * with the no-argument constructor.
	 */
	private int Type = 0;
	private java.lang.String DestinationName = null;
	
	/**
	 * Left null by both constructors; setProperties is the only way to fill it, and it stores the
	 * given array itself rather than a copy.
	 */
	private com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeProperty[] Properties;
	
	/**
	 * The three descriptors are set only through the full constructor; any of them may be passed
	 * as null, and none has a setter.
	 */
	private com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeJMSLocalDestinationProviderDescriptorSettings LocalDescriptor;
	private com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeJMSExternalDestinationProviderDescriptorSettings ExternalDescriptor;
	private com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeJMSSJODestinationProviderDescriptorSettings SJODescriptor;
	
	private int SAPType = 0;
	private java.lang.String Version = null;

	private java.lang.String Caption = null;
	private java.lang.String Description = null;
	private java.lang.String ElementName = null;
	
	public SAP_ITSAMJ2eeJMSDestinationReferenceSettings() {
		
	}
	
	/**
	 * Copies each argument into the field of the same name; for example, passing Type 1 and
	 * SAPType 0 makes getType() return 1 and getSAPType() return 0, with getProperties() still
	 * null.
	 */
	public SAP_ITSAMJ2eeJMSDestinationReferenceSettings(
		int Type, 
		java.lang.String DestinationName,
		com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeJMSLocalDestinationProviderDescriptorSettings LocalDescriptor,
		com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeJMSExternalDestinationProviderDescriptorSettings ExternalDescriptor,
		com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeJMSSJODestinationProviderDescriptorSettings SJODescriptor,
		int SAPType,
		java.lang.String Version,
		java.lang.String Caption,
		java.lang.String Description,
		java.lang.String ElementName) {
			this.Type = Type;
			this.DestinationName = DestinationName;			
			this.LocalDescriptor = LocalDescriptor;
			this.ExternalDescriptor = ExternalDescriptor;
			this.SJODescriptor = SJODescriptor;
			this.SAPType = SAPType;
			this.Version = Version;
			this.Caption = Caption;
			this.Description = Description;
			this.ElementName = ElementName;
	}

	/**
	 * Type  
	 */
	public int getType() {
		return Type;
	}
	
	/**
	 * DestinationName	 
	 */
	public java.lang.String getDestinationName() {
		return DestinationName;
	}

	/**
	 * DestinationName	 
	 */
	public void setDestinationName(java.lang.String destName) {
		this.DestinationName = destName;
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
	 * LocalDescriptor	 
	 */
	public com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeJMSLocalDestinationProviderDescriptorSettings getLocalDescriptor() {
		return LocalDescriptor;
	}	
			
	/**
	 * ExternalDescriptor	 
	 */
	public com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeJMSExternalDestinationProviderDescriptorSettings getExternalDescriptor() {
		return ExternalDescriptor;
	}	
	
	/**
	 * SJODescriptor	 
	 */
	public com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeJMSSJODestinationProviderDescriptorSettings getSJODescriptor() {
		return SJODescriptor;
	}	
	
	/**
	 * SAPType	 
	 */	
	public int getSAPType() {
		return SAPType;
	}
	
	/**
	 * Version	 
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

	/**
	 * Along with setDestinationName and setProperties, one of only three mutators; caption,
	 * element name and version stay as constructed.
	 */
	public void setDescription(java.lang.String description) {
		this.Description = description;
	}
	
	public java.lang.String getElementName() {
		return ElementName;
	}
	
}
