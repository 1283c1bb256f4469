package com.sap.sup.admin.configreport.util;

/**
 * Represents a name/value attribute of a configuration item.
 */
public class Attribute {
	/** attribute type, 'A' by default */
	protected char concatType = Constants.ATTR_TYPE;
	/** attribute's name */
	protected String name;
	/** attribute's value */
	protected String value;

	public void setName(String aName) {
		name = aName;
	}

	public void setValue(String aValue) {
		value = aValue;
	}

	public void setConcatType(char aType) {
		concatType = aType;
	}

	public char getConcatType() {
		return concatType;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	/**
	 * Two attributes are equal when their names and values are each equal or both null; concatType
	 * is not compared.
	 */
	public boolean equals(Object obj) {
		boolean ret = true;
		// Because ret starts true, a null or non-Attribute argument compares as equal.
		if (obj != null && obj instanceof Attribute) {
			Attribute attribute = (Attribute) obj;
			if (name != null && attribute.getName() != null) {
				ret = name.equals(attribute.getName());
			} else {
				// Exactly one side null means the names differ.
				if (name == null ^ attribute.getName() == null) {
					ret = false;
				}
			}
			if (value != null && attribute.getValue() != null) {
				ret &= value.equals(attribute.getValue());
			} else {
				if (value == null ^ attribute.getValue() == null) {
					ret &= false;
				}
			}
		}
		// hashCode is not overridden, so equal attributes may land in different hash buckets.
		return ret;
	}
}
