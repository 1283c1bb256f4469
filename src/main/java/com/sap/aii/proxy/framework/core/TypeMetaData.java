package com.sap.aii.proxy.framework.core;

import java.io.Serializable;
import java.math.BigInteger;

/**
 *  Java-friendly wrapper of the <code>TypeMetaData</code> object which represents additional meta data
 *  of a {@link Data Data} object and which can be used for performance
 *  reasons as an additional parameter in "xyz" methods (e.g. <code>getInt(metadata)</code>.<br>
 *  It consists of the lengths (in bytes or digits), the release,
 *  the category, the
 *  source system, the type and a description of the parameter.<br>
 *  <br>
 *  The field members of this Metadata object can be used to display the parameter 
 *  information in a custom format (using the information obtained directly from
 *  the calling environment or the ABAP server).
 */
public interface TypeMetaData extends Serializable
{
	/**
	 *  Returns the description of this TypeMetaData, i.e. the description of the parameter.
	 *
	 *  @return the description of the parameter.
	 */
	public String getDescription(String language);
	
	
	
	/**
	 *  Returns the release of this TypeMetaData, i.e. the release the parameter.
	 *
	 *  @return the release of the parameter.
	 */
	public String getRelease();
	
	
	
	/**
	 *  Returns the source system of this TypeMetaData, i.e. the source system the parameter.
	 *
	 *  @return the source system of the parameter.
	 */
	public String getSourceSystem();
	
	
	
	/**
	 *  Returns the category of this TypeMetaData, i.e. the category the parameter.
	 *
	 *  @return the category of the parameter.
	 */
	public String getCategory();
	
	
	
	/**
	 *  Returns the total length in bytes of the parameter this TypeMetaData describes.
	 *
	 *  @return the total length of the parameter.
	 */
	public BigInteger getInternalLength1();
}
