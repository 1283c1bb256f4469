/*
 * Serializable value bean with three optional strings: a value type, an encoding type and the text
 * content. equals and hashCode cover all three. Each field is compared null-safely: two nulls
 * match, a null never matches a non-null, and otherwise String.equals decides.
 */
package com.sap.engine.services.wssec.types.wst_2005_12;

public class BinaryExchangeType implements java.io.Serializable {
	private String valueType;
	public void setValueType(String v) {
		valueType = v;
	}
	public String getValueType() {
		return valueType;
	}

	private String encodingType;
	public void setEncodingType(String v) {
		encodingType = v;
	}
	public String getEncodingType() {
		return encodingType;
	}

	private String simpleContent;
	public void setSimpleContent(String v) {
		simpleContent = v;
	}
	public String getSimpleContent() {
		return simpleContent;
	}

	/**
	 * The fields are checked in turn, and the first mismatch returns false at once, so the order
	 * of checks does not change the result.
	 */
	public boolean equals(Object obj) {
		if (obj == null) return false;
		if (!(obj instanceof BinaryExchangeType)) return false;

		BinaryExchangeType object = (BinaryExchangeType) obj;

		if (valueType != null) {
	    		if (object.valueType == null) return false;
			if (!valueType.equals(object.valueType)) return false;
		} else {
			if (object.valueType != null) return false;
		}

		if (encodingType != null) {
	    		if (object.encodingType == null) return false;
			if (!encodingType.equals(object.encodingType)) return false;
		} else {
			if (object.encodingType != null) return false;
		}

		if (simpleContent != null) {
	    		if (object.simpleContent == null) return false;
			if (!simpleContent.equals(object.simpleContent)) return false;
		} else {
			if (object.simpleContent != null) return false;
		}

		return true;
	}

	public int hashCode() {
		int result = 0;

		// Each non-null field adds its hash and a null field adds zero, so objects that equals
		// accepts always get the same sum.
		if (valueType != null) {
			result += valueType.hashCode();
		}
		if (encodingType != null) {
			result += encodingType.hashCode();
		}
		if (simpleContent != null) {
			result += simpleContent.hashCode();
		}

		return result;
	}
}
