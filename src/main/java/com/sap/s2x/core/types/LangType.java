package com.sap.s2x.core.types;

import java.io.Serializable;

/**
 * This class represent a language with its value.
 */
public class LangType implements Serializable, S2XTypeInterface {

	private static final long serialVersionUID = 1L;

	// value of XLIFF standard
	private String xliffLanguagetype;
	
	// value of SAP specific
	private String sapLanguagetype;
	
	// a description for this language
	private String description;
	
	// the documentation for value
	private String docu;
	
	/**
	 * Every field starts as an empty string rather than null, so lookups comparing these values do
	 * not throw on a default instance.
	 */
	public LangType() {
		
		xliffLanguagetype = new String();
		sapLanguagetype = new String();
		description = new String();
		docu = new String();
		
	}

	/**
	 * Create a new instance and set all values
	 * @param xliffLanguagetype value of XLIFF standard
	 * @param sapLanguagetype  value of SAP specific
	 * @param description a description for this language
	 * @param docu documentation for value
	 */
	public LangType(String xliffLanguagetype, String sapLanguagetype, String description, String docu) {
		
		// These values are stored as passed; nulls are accepted here but make lookups in S2XTypes
		// throw.
		this.xliffLanguagetype = xliffLanguagetype;
		this.sapLanguagetype = sapLanguagetype;
		this.description = description;
		this.docu = docu;

	}
	
	/**
	 * 
	 * @return the description for this language
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * 
	 * @return documentation for this language
	 */
	public String getDocumentation() {
		return docu;
	}

	/**
	 * 
	 * @return the internal SAP representation
	 */
	public String getSAPInternalValue() {
		return sapLanguagetype;
	}

	/**
	 * 
	 * @return the standard XLIFF representation
	 */
	public String getXLIFFValue() {
		return xliffLanguagetype;
	}

	/**
	 * 
	 * @param description the description for this language
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * 
	 * @param docu documentation for this language
	 */
	public void setDocumentation(String docu) {
		this.docu = docu;
	}

	/**
	 * 
	 * @param value the internal SAP representation
	 */
	public void setSAPInternalValue(String value) {
		this.sapLanguagetype = value;
	}

	/**
	 * 
	 * @param value the standard XLIFF representation
	 */
	public void setXLIFFValue(String value) {
		this.xliffLanguagetype = value;
	}

}
