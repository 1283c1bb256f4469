package com.sap.engine.admin.model.itsam.jsr77.jca;

/**
 * Settings bean for a managed connection factory; every field is null until a constructor or a
 * setter assigns it.
 */
public class SAP_ITSAMJ2eeJCAManagedConnectionFactorySettings {
	
	
	/**
	 * The fully qualified name of the Managed Connection Factory class
	 */
	private String ManagedConnectionFactoryClass = null;
	
	
	
	/**
	 * Property for the caption of the settings 
	 */
	private String Caption = null;


	/**
	 * Property for the description of the settings 
	 */
	private String Description = null;

	
	/**
	 * Property for the name of the settings 
	 */
	private String ElementName = null;

	
	
	

	/**
	 * Default constructor
	 */
	public SAP_ITSAMJ2eeJCAManagedConnectionFactorySettings() {
		super();
	}


	/**
	 * Constructor
	 * 
	 * @param ManagedConnectionFactoryClass - The fully qualified name of the Managed Connection Factory class
	 * @param Caption - The caption of the settings setting
	 * @param Description - The description of the settings setting
	 * @param ElementName  - The name of the settings setting
	 */
	public SAP_ITSAMJ2eeJCAManagedConnectionFactorySettings(String ManagedConnectionFactoryClass, String Caption, String Description, String ElementName) {
		// Arguments are stored as given, with no null checks.
		super();
		
		this.ManagedConnectionFactoryClass = ManagedConnectionFactoryClass;
		this.Caption = Caption;
		this.Description = Description;
		this.ElementName = ElementName;
	}



	/**
	 * Gets the fully qualified name of the Managed Connection Factory class
	 * 
	 * @return the fully qualified name of the Managed Connection Factory class
	 */
	public String getManagedConnectionFactoryClass(){
		return ManagedConnectionFactoryClass;
	}


	/**
	 * Gets the caption of the settings
	 * 
	 * @return caption of the settings
	 */
	public String getCaption(){
		return Caption; 
	}


	/**
	 * Gets the description of the settings
	 * 
	 * @return description of the settings
	 */
	public String getDescription(){
		return Description;
	}
	
	
	/**
	 * Gets the name of the settings
	 * 
	 * @return name of the settings
	 */
	public String getElementName(){
		return ElementName;
	}


	/**
	 * These setters make every field writable, so a default-constructed instance can be filled in
	 * completely.
	 */
	public void setCaption(String caption) {
		Caption = caption;
	}


	public void setDescription(String description) {
		Description = description;
	}


	public void setElementName(String elementName) {
		ElementName = elementName;
	}


	public void setManagedConnectionFactoryClass(String managedConnectionFactoryClass) {
		ManagedConnectionFactoryClass = managedConnectionFactoryClass;
	}

}
