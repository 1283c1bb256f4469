/*
 * Holds one response status entry for a web module: a status code with its reason phrase, plus
 * caption, description and element name. Values are fixed by the five-argument constructor and
 * only read afterwards, since there are no setters.
 */
package com.sap.engine.admin.model.itsam.jsr77.web;

public class SAP_ITSAMJ2eeWebResponseStatusSettings {
	private int StatusCode;
	private String ReasonPhrase;
	private String Caption;
	private String Description;
	private String ElementName;
	
	/**
	 * StatusCode is not assigned here and keeps the int default 0.
	 */
	public SAP_ITSAMJ2eeWebResponseStatusSettings () {
		ReasonPhrase = null;
		Caption = null;
		Description = null;
		ElementName = null;
	}
	
	public SAP_ITSAMJ2eeWebResponseStatusSettings(int StatusCode, 
	String ReasonPhrase, 
	String Caption, 
	String Description, 
	String ElementName
) {
	this.StatusCode = StatusCode;
	this.ReasonPhrase = ReasonPhrase;
	this.Caption = Caption;
	this.Description = Description;
	this.ElementName = ElementName;
}

	public int getStatusCode() {
	return StatusCode;
}
	public String getReasonPhrase() {
	return ReasonPhrase;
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
