package com.sap.s2x.core.types;

/**
 * This interface should provide all necessary methods for types which represents a XLIFF value.
 */
public interface S2XTypeInterface {
	
	/**
	 * 
	 * @return a description of a S2X type
	 */
	public String getDescription();
	
	/**
	 * 
	 * @return documentation for a S2X type
	 */
	public String getDocumentation();
	
	/**
	 * 
	 * @return returns the SAP internal representation
	 */	
	public String getSAPInternalValue();
	
	/**
	 * 
	 * @return returns the XLIFF standard representation
	 */	
	public String getXLIFFValue();
	
	/**
	 * 
	 * @param description set a description for this S2X type
	 */
	public void setDescription(String description);
	
	/**
	 * 
	 * @param docu documentation for this S2X type
	 */	
	public void setDocumentation(String docu);
	
	/**
	 * 
	 * @param value SAP internal representation of this S2X type
	 */
	public void setSAPInternalValue(String value);
	
	/**
	 * 
	 * @param value XLIFF standard representation of this S2X type
	 */	
	public void setXLIFFValue(String value);

}
