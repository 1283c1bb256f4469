/*
 * Holds one tag library entry for a web module: its location and URI, plus caption, description
 * and element name. All of them are set once through the constructor and read through getters,
 * with no setters.
 */
package com.sap.engine.admin.model.itsam.jsr77.web;

public class SAP_ITSAMJ2eeWebTaglibSettings {
	private String Location;
	private String URI;
	private String Caption;
	private String Description;
	private String ElementName;
	
	/**
	 * All five fields start null, so every getter on this instance returns null.
	 */
	public SAP_ITSAMJ2eeWebTaglibSettings () {
		Location = null;
		URI = null;
		Caption = null;
		Description = null;
		ElementName = null;
	}
	
	public SAP_ITSAMJ2eeWebTaglibSettings(String Location, 
	String URI, 
	String Caption, 
	String Description, 
	String ElementName
) {
	this.Location = Location;
	this.URI = URI;
	this.Caption = Caption;
	this.Description = Description;
	this.ElementName = ElementName;
}

	public String getLocation() {
	return Location;
}
	public String getURI() {
	return URI;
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
