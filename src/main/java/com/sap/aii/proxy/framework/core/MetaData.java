package com.sap.aii.proxy.framework.core;

import java.io.Serializable;
import java.math.BigInteger;

/**
 *  Java-friendly wrapper of the <code>MetaData</code> object which represents the 
 *  structure of a {@link Data Data} object and which can be used for performance
 *  reasons as an additional parameter in "xyz" methods (e.g. <code>getInt(metadata)</code>.
 *  It consists of the parameter name, the type description and the maximum length
 *  of the parameter.<br>
 *  <br>
 *  The field members of this Metadata object can be used to display the parameter 
 *  information in a custom format (using the information obtained directly from
 *  the calling environment or the ABAP server).
 */
public interface MetaData extends Serializable
{
	/**
	 *  Returns the name of this MetaData, i.e. the name of the parameter.
	 *
	 *  @return the name of the parameter.
	 */
	public String getName();
	
	
	
	/**
	 *  Returns the type of this MetaData, i.e. the type of the parameter.
	 *
	 *  @return the type of the parameter.
	 */
	public String getType();
	
	
	
	/**
	 *  Returns the total length in digits of the parameter this MetaData describes.
	 *
	 *  @return the total length of the parameter.
	 */
	public BigInteger getLength();
	
	
	
	/**
	 *  Returns the number of decimal places of the parameter this MetaData describes.
	 *
	 *  @return the number of decimal places of the parameter.
	 */
	public BigInteger getDecimals();
}
