/*
 * Carries one error page entry as six string fields that the full constructor fills and the
 * getters return unchanged; with no setters the values stay fixed once the object exists.
 */
package com.sap.engine.admin.model.itsam.jsr77.web;

public class SAP_ITSAMJ2eeWebErrorPageSettings {
	private String Location = null;
	private String Type = null;
	/**
	 * Kept as a String rather than a number, so no parsing or range check happens here.
	 */
	private String ErrorCode = null;
	private String Caption = null;
	private String Description = null;
	private String ElementName = null;

	public SAP_ITSAMJ2eeWebErrorPageSettings() {
		
	}
	
	public SAP_ITSAMJ2eeWebErrorPageSettings(
		String Location,
		String Type,
		String ErrorCode,	
		String Caption,
		String Description,
		String ElementName
	) {
		this.Location = Location;
		this.Type = Type;
		this.ErrorCode = ErrorCode;
		this.Caption = Caption;
		this.Description = Description;
		this.ElementName = ElementName;
	} 

	public String getLocation() {
		return Location;
	}

	public String getType() {
		return Type;
	}

	public String getErrorCode() {
		return ErrorCode;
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
