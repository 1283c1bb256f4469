package com.sap.s2x.core.types;

import java.io.Serializable;

/**
 * This class represent a domaintype with its value.
 */
public class DomainType implements Serializable, S2XTypeInterface {
	
	private static final long serialVersionUID = 1L;

	// value of the XLIFF standard
	private String xliffDomaintype;
	
	// value of SAP specific
	private String sapDomaintype;
	
	// a description for this domaintype
	private String description;
	
	// the documentation for value
	private String docu;

	/**
	 * Every field starts as an empty string rather than null, so lookups comparing these values do
	 * not throw on a default instance.
	 */
	public DomainType() {
		
		description = new String();
		sapDomaintype = new String();
		xliffDomaintype = new String();
		docu = new String();
		
	}

	/**
	 * Create a new instance of DomainType and set all values.
	 * @param xliffDomaintype value of XLIFF standard
	 * @param sapDomaintype value of SAP specific
	 * @param description a description for this domaintype
	 * @param docu the documentation for value
	 */
	public DomainType(String xliffDomaintype, String sapDomaintype, String description, String docu) {
		
		// These values are stored as passed; nulls are accepted here but make lookups in S2XTypes
		// throw.
		this.description = description;
		this.sapDomaintype = sapDomaintype;
		this.xliffDomaintype = xliffDomaintype;
		this.docu = docu;

	}
	
	/**
	 * 
	 * @return a description for this domaintype
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * 
	 * @return the documentation for this domaintype
	 */
	public String getDocumentation() {
		return docu;
	}

	/**
	 * 
	 * @return the SAP internal value for this domaintype
	 */		
	public String getSAPInternalValue() {
		return sapDomaintype;
	}

	/**
	 * 
	 * @return the XLIFF value for this domaintype
	 */
	public String getXLIFFValue() {
		return xliffDomaintype;
	}

	/**
	 * 
	 * @param description a description for this domaintype
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * 
	 * @param docu the documentation for this domaintype
	 */
	public void setDocumentation(String docu) {
		this.docu = docu;
	}


	/**
	 * 
	 * @param value the SAP internal value for this domaintype
	 */
	public void setSAPInternalValue(String value) {
		this.sapDomaintype = value;
	}

	/**
	 * 
	 * @param value the XLIFF value for this domaintype
	 */
	public void setXLIFFValue(String value) {
		this.xliffDomaintype = value;
	}
}
