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
		boolean ret = obj instanceof Attribute;
		// A null or non-Attribute argument never compares as equal.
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
		// hashCode uses the same fields, so equal attributes share a hash bucket.
		return ret;
	}

	public int hashCode() {
		int h = name == null ? 0 : name.hashCode();
		return 31 * h + (value == null ? 0 : value.hashCode());
	}
}
