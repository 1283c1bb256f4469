/*
 * Maps one file extension to one MIME type, with caption, description and element name alongside,
 * as five strings set by the full constructor and returned as is; the strings are not validated or
 * normalised, so the extension keeps whatever form the caller passed.
 */
package com.sap.engine.admin.model.itsam.jsr77.web;

public class SAP_ITSAMJ2eeWebMIMEMappingSettings {
	private String Extension = null;
	private String MIMEType = null;
	private String Caption = null;
	private String Description = null;
	private String ElementName = null;

	public SAP_ITSAMJ2eeWebMIMEMappingSettings() {
		
	}
	
	public SAP_ITSAMJ2eeWebMIMEMappingSettings(
		String Extension,		
		String MIMEType,
		String Caption,
		String Description,
		String ElementName
	) {
		this.Extension = Extension;
		this.MIMEType = MIMEType;
		this.Caption = Caption;
		this.Description = Description;
		this.ElementName = ElementName;
	}

	public String getExtension() {
		return Extension;
	}

	public String getMIMEType() {
		return MIMEType;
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
