/*
 * Pairs one locale with one encoding, together with caption, description and element name, as five
 * strings assigned once in the full constructor and returned unchanged by getters; no check ties
 * the encoding to the locale, and either may be null.
 */
package com.sap.engine.admin.model.itsam.jsr77.web;

public class SAP_ITSAMJ2eeWebLocaleEncodingMappingSettings {
	private String Locale = null;
	private String Encoding = null;
	private String Caption = null;
	private String Description = null;
	private String ElementName = null;


	public SAP_ITSAMJ2eeWebLocaleEncodingMappingSettings() {
		
	}	
	
	public SAP_ITSAMJ2eeWebLocaleEncodingMappingSettings(
		String Locale,
		String Encoding,			
		String Caption,
		String Description,
		String ElementName
	) {
		this.Locale = Locale;
		this.Encoding = Encoding;
		this.Caption = Caption;
		this.Description = Description;
		this.ElementName = ElementName;
	} 

	public String getLocale() {
		return Locale;
	}

	public String getEncoding() {
		return Encoding;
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
