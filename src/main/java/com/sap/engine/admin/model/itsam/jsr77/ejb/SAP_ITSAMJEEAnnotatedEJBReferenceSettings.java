/*
 * Value holder for one annotated EJB reference: version, reference name, interface, bean name,
 * mapped name and description. Values are fixed at construction, because the class offers only
 * getters.
 */
package com.sap.engine.admin.model.itsam.jsr77.ejb;

public class SAP_ITSAMJEEAnnotatedEJBReferenceSettings {
	private String Version = null;
	private String ReferenceName = null;
	private String EJBInterface = null;
	private String EJBName = null;
	private String MappedName = null;
	private String Description = null;
	
	
	/**
	 * Leaves every field null, and with no setters they stay null for the object's lifetime.
	 */
	public SAP_ITSAMJEEAnnotatedEJBReferenceSettings() {
		super();
	}
	
	/**
	 * Stores each argument as given, nulls included, without checking or copying.
	 */
	public SAP_ITSAMJEEAnnotatedEJBReferenceSettings(String Version, String ReferenceName, String EJBInterface, String EJBName, String MappedName, String Description) {
		super();
		
		this.Version = Version;
		this.ReferenceName = ReferenceName;
		this.EJBInterface = EJBInterface;
		this.EJBName = EJBName;
		this.MappedName = MappedName;
		this.Description = Description;
	}
	
	
	public String getVersion(){
		return Version;
	}
	
	public String getReferenceName(){
		return ReferenceName;
	}
	
	public String getEJBInterface(){
		return EJBInterface;
	}
	public String getEJBName(){
		return EJBName;
	}
	
	public String getMappedName(){
		return MappedName;
	}
	
	public String getDescription(){
		return Description;
	}
}
