/*
 * Describes one JSP property group: a display name, page encoding, three boolean switches, three
 * string arrays and the usual caption, description and element name. The eleven-argument
 * constructor assigns each parameter to its field and the getters hand them back; there are no
 * setters.
 */
package com.sap.engine.admin.model.itsam.jsr77.web;

public class SAP_ITSAMJ2eeWebJSPPropertyGroupSettings {
	private String DisplayName = null;
	private String PageEncoding = null;
	private boolean XML;
	private boolean ELIgnored;
	private boolean ScriptingInvalid;
	private String[] URLPatterns = null;
	private String[] IncludeCodas = null;
	private String[] IncludePreludes = null;
	private String Caption = null;
	private String Description = null;
	private String ElementName = null;

	/**
	 * Leaves all three arrays and every string null and all three booleans false.
	 */
	public SAP_ITSAMJ2eeWebJSPPropertyGroupSettings() {
		
	}
	
	public SAP_ITSAMJ2eeWebJSPPropertyGroupSettings(
		String DisplayName,
		String PageEncoding,
		boolean XML,		
		boolean ELIgnored,		
		boolean ScriptingInvalid,
		String[] URLPatterns,
		String[] IncludeCodas,
		String[] IncludePreludes,
		String Caption,
		String Description,
		String ElementName
	) {
		this.DisplayName = DisplayName;
		this.PageEncoding = PageEncoding;
		this.XML = XML;
		this.ELIgnored = ELIgnored;
		this.ScriptingInvalid = ScriptingInvalid;
		// The three arrays are kept by reference without copying, so the caller and anyone using
		// the getters share and can change the same arrays; a null array stays null.
		this.URLPatterns = URLPatterns;
		this.IncludeCodas = IncludeCodas;
		this.IncludePreludes = IncludePreludes;
		this.Caption = Caption;
		this.Description = Description;
		this.ElementName = ElementName;
	}

	public String getDisplayName() {
		return DisplayName;
	}

	public String getPageEncoding() {
		return PageEncoding;
	}
		
	public boolean getXML() {
		return XML;
	}	
	
	public boolean getELIgnored() {
		return ELIgnored;
	}	
	
	public boolean getScriptingInvalid() {
		return ScriptingInvalid;
	}	
	
	public String[] getURLPatterns() {
		return URLPatterns;
	}

	public String[] getIncludeCodas() {
		return IncludeCodas;
	}

	public String[] getIncludePreludes() {
		return IncludePreludes;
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
