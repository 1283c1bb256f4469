/*
 * Holds one set of cookie values as plain fields filled once by the seven-argument constructor and
 * read back through getters; no setter exists, so an instance never changes after it is built.
 */
package com.sap.engine.admin.model.itsam.jsr77.web;

public class SAP_ITSAMJ2eeWebCookieSettings {
	
	private String Type = null;
	private String Path = null;
	private String Domain = null;
	private int MaxAge;
	private String Caption = null;
	private String Description = null;
	private String ElementName = null;

	/**
	 * Leaves every string field null and MaxAge at 0, since Java defaults an unset int to zero.
	 */
	public SAP_ITSAMJ2eeWebCookieSettings() {
		
	}	
	
	public SAP_ITSAMJ2eeWebCookieSettings(
		String Type,
		String Path,
		String Domain,
		int MaxAge,
		String Caption,
		String Description,
		String ElementName
	) {
		this.Type = Type;
		this.Path = Path;
		this.Domain = Domain;
		this.MaxAge = MaxAge;
		this.Caption = Caption;
		this.Description = Description;
		this.ElementName = ElementName;
	}

	public String getType() {
		return Type;
	}

	public String getPath() {
		return Path;
	}
	
	public String getDomain() {
		return Domain;
	}
	
	public int getMaxAge() {
		return MaxAge;
	}	
	
	public String getCaption() {
		return Caption;
	}	
	
	public String getDescription() {
		return Description;
	}	
	
	public String getElementName() {
		return ElementName;
	}			
	

}
