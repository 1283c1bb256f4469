package com.sap.s2x.core.types;

import java.io.Serializable;

/**
 * This class represent a datatype with its value.
 */
public class DatatypeValue implements Serializable, S2XTypeInterface {

	private static final long serialVersionUID = 1L;

	// value of XLIFF standard
	private String xliffDatatype;
	
	// value of SAP specific
	private String sapDatatype;
	
	// a description for this datatype
	private String description;
	
	// the documentation for value
	private String docu;
	
	/**
	 * Every field starts as an empty string rather than null, so lookups comparing these values do
	 * not throw on a default instance.
	 */
	public DatatypeValue() {
		
		description = new String();
		sapDatatype = new String();
		xliffDatatype = new String();
		docu = new String();		
	}
	
	/**
	 * Create a DatatypeValue instance and set all values
	 * @param xliffDatatype
	 * @param sapDatatype
	 * @param description
	 * @param docu
	 */
	public DatatypeValue(String xliffDatatype, String sapDatatype, String description, String docu) {
		
		// These values are stored as passed; nulls are accepted here but make lookups in S2XTypes
		// throw.
		this.description = description;
		this.sapDatatype = sapDatatype;
		this.xliffDatatype = xliffDatatype;
		this.docu = docu;

	}

	/**
	 * 
	 * @return description of datatype
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * 
	 * @return the documentation for this datatype
	 */
	public String getDocumentation() {
		return docu;
	}

	/**
	 * 
	 * @return the internal SAP representation
	 */
	public String getSAPInternalValue() {
		return sapDatatype;
	}

	/**
	 * 
	 * @return the standard XLIFF representation
	 */
	public String getXLIFFValue() {
		return xliffDatatype;
	}

	/**
	 * 
	 * @param description description of datatype
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * 
	 * @param docu the documentation for this datatype
	 */
	public void setDocumentation(String docu) {
		this.docu = docu;
	}

	/**
	 * 
	 * @param value the internal SAP representation
	 */
	public void setSAPInternalValue(String value) {
		this.sapDatatype = value;
	}

	/**
	 * 
	 * @param value the standard XLIFF representation
	 */
	public void setXLIFFValue(String value) {
		this.xliffDatatype = value;
	}

}
