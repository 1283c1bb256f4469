/*
 * Holds a listener's display name and class name plus caption, description and element name, all
 * plain strings fixed by the five-argument constructor, since no setters exist, and read through
 * getters; the no-argument constructor leaves every field null.
 */
package com.sap.engine.admin.model.itsam.jsr77.web;

public class SAP_ITSAMJ2eeWebListenerSettings {
	private String DisplayName = null;
	private String ClassName = null;
	private String Caption = null;
	private String Description = null;
	private String ElementName = null;

	public SAP_ITSAMJ2eeWebListenerSettings() {
		
	}
	
	public SAP_ITSAMJ2eeWebListenerSettings(
		String DisplayName,
		String ClassName,
		String Caption,
		String Description,
		String ElementName
	) {
		this.DisplayName = DisplayName;
		this.ClassName = ClassName;
		this.Caption = Caption;
		this.Description = Description;
		this.ElementName = ElementName;
	}

	public String getDisplayName() {
		return DisplayName;
	}

	public String getClassName() {
		return ClassName;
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
