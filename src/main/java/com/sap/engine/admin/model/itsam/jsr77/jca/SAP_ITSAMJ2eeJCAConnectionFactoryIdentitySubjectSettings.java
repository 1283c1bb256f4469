package com.sap.engine.admin.model.itsam.jsr77.jca;

/**
 * One identity subject mapping: caller principal groups and users, and the resource principal
 * credentials they map to.
 */
public class SAP_ITSAMJ2eeJCAConnectionFactoryIdentitySubjectSettings {
	
	/**
	 * Caller principal identity groups
	 */
	private String[] CallerPrincipalGroups = null;
	
	
	/**
	 * Caller principal identity users
	 */
	private String[] CallerPrincipalUsers = null;
	
	
	
	/**
	 * Resource user name of the resource role identity
	 */
	private String ResourcePrincipalUserName = null;
	
	
	
	/**
	 * Resource password of the resource role identity
	 */
	private String ResourcePrincipalPassword = null;
	
	
	
	
	/**
	 * Property for the caption of the Identity Subjects setting 
	 */
	private String Caption = null;


	/**
	 * Property for the description of the Identity Subjects setting 
	 */
	private String Description = null;

	
	/**
	 * Property for the name of the Identity Subjects setting 
	 */
	private String ElementName = null;
	
	
	
	
	/**
	 * Default constructor
	 */
	public SAP_ITSAMJ2eeJCAConnectionFactoryIdentitySubjectSettings() {
		super();
	}

	
	/**
	 * Constructor
	 * 
	 * @param Caption - The caption of the Identity Subject  setting
	 * @param Description - The description of the Identity Subject  setting
	 * @param ElementName  - The name of the Identity Subject  setting
	 */
	public SAP_ITSAMJ2eeJCAConnectionFactoryIdentitySubjectSettings(String Caption, String Description, String ElementName) {
		// Only the caption, description and name are set; the principal arrays and credentials
		// stay null until their setters run.
		super();
		
		this.Caption = Caption;
		this.Description = Description;
		this.ElementName = ElementName;
	}
	
	
	
	public String[] getCallerPrincipalGroups(){
		return CallerPrincipalGroups;
	}
	
	/**
	 * Keeps the caller's array by reference, so later changes to it by the caller are seen here;
	 * null is accepted.
	 */
	public void setCallerPrincipalGroups(String[] CallerPrincipalGroups){
		this.CallerPrincipalGroups = CallerPrincipalGroups;
	}
	
	
	public String[] getCallerPrincipalUsers(){
		return CallerPrincipalUsers;

	}
	
	public void setCallerPrincipalUsers(String[] CallerPrincipalUsers){
		this.CallerPrincipalUsers = CallerPrincipalUsers;
	}
	
	
	public String getResourcePrincipalUserName(){
		return ResourcePrincipalUserName; 
	}
	
	public void setResourcePrincipalUserName(String ResourcePrincipalUserName){
		this.ResourcePrincipalUserName = ResourcePrincipalUserName;
	}
	
	
	public String getResourcePrincipalPassword(){
		return ResourcePrincipalPassword; 
	}
	
	/**
	 * The password is held as a plain String and is handed back unchanged by the getter.
	 */
	public void setResourcePrincipalPassword(String ResourcePrincipalPassword){
		this.ResourcePrincipalPassword = ResourcePrincipalPassword;
	}
	
	
	
	
	/**
	 * Gets the caption of the Identity Subject setting
	 * 
	 * @return caption of the Identity Subject setting
	 */
	public String getCaption(){
		return Caption; 
	}


	/**
	 * Gets the description of the Identity Subject setting
	 * 
	 * @return description of the Identity Subject setting
	 */
	public String getDescription(){
		return Description;
	}
	
	
	
	/**
	 * Gets the name of the Identity Subject setting
	 * 
	 * @return name of the Identity Subject setting
	 */
	public String getElementName(){
		return ElementName;
	}

}
