package com.sap.sup.admin.fileversreport.util;

public class Attribute {
	protected String name;
	protected String value;
	/**
	 * Defaults to the attribute type 'A' (ATTR_TYPE in Constants).
	 */
	protected char concatType = 'A';

	/**
	*		Sets the name of the attribute
	*		@param aName Name of the attribute as a String
	*/
	public void setName(String aName) {
		name = aName;
	}

	/**
	*		Sets the value of the attribute
	*		@param aValue Value of the attribute as a String
	*/
	public void setValue(String aValue) {
		value = aValue;
	}

	/**
	*		Sets the concatenation type of the attribute
	*		@param aType Char of the concatenation type
	*/
	public void setConcatType(char aType) {
		concatType = aType;
	}
	
	/**
	*		Returns the concatenation type of the attribute
	*		@return Char of the concatenation type
	*/
	public char getConcatType() {
		return concatType;
	}

	/**
	*		Returns the name of the attribute
	*		@return Name of the attribute as a String
	*/
	public String getName() {
		return name;
	}

	/**
	*		Returns the value of the attribute
	*		@return Value of the attribute as a String
	*/
	public String getValue() {
		return value;
	}

	/**
	*		Compares this attribute with another object.
	*		@param obj Object to compare
	*		@return true if obj is an Attribute with equal name and value
	*/
	public boolean equals(Object obj) {
		// Starts as true only for an Attribute, so null and objects of other classes are not equal.
		boolean ret = obj instanceof Attribute;
		if (obj != null && obj instanceof Attribute) {
			Attribute attribute = (Attribute) obj;
			// Two null names count as equal; exactly one null name makes the attributes unequal.
			if (name != null && attribute.getName() != null) {
				ret = name.equals(attribute.getName());
			} else if (name == null ^ attribute.getName() == null) {
				ret = false;
			}
			// The value result is combined with the name result, so both must match. hashCode is
			// not overridden to match this equals.
			if (value != null && attribute.getValue() != null) {
				ret &= value.equals(attribute.getValue());
			} else if (value == null ^ attribute.getValue() == null) {
				ret &= false;
			}
		}
		return ret;
	}
}
