/*
 * Holds one name and value pair with a one-character concat type; TreeBuilder attaches lists of
 * these to tree nodes.
 */
package com.sap.sup.admin.softchangereport.util;

public class Attribute
{
	protected String name;
	protected String value;
	/**
	 * Defaults to 'A', the same value as Constants.ATTR_TYPE.
	 */
	protected char concatType = 'A';
	
	public void setName(String aName)
	{
		name = aName;
	}

	public void setValue(String aValue)
	{
		value = aValue;
	}

	public void setConcatType(char aType)
	{
		concatType = aType;
	}

	public char getConcatType()
	{
		return concatType;
	}
	
	public String getName()
	{
		return name;
	}

	public String getValue()
	{
		return value;
	}
}
