/*
 * Holds a single text value with no Id attribute, unlike the sibling wrapper types, and compares
 * and hashes by that value alone.
 */
package com.sap.engine.lib.descriptors5.webservices;

public class UrlPatternType implements java.io.Serializable {
	
	public UrlPatternType() { }


	// Fields

	private java.lang.String _f__value;
 
	public void set_value(java.lang.String __value) {
		_f__value = __value;
	}
	public java.lang.String get_value() {
		return _f__value;
	}

	
	/**
	 * Two objects that both hold null count as equal.
	 */
	public boolean equals(Object object) {

		if(object == null) return false;
		if(!(object instanceof UrlPatternType)) return false;
		UrlPatternType typed_object = (UrlPatternType)object;

		if(_f__value != null) {
			if(typed_object._f__value == null) return false;
			else if(!_f__value.equals(typed_object._f__value)) return false;
		} else {
			if(typed_object._f__value != null) return false;
		}
		
		return true;
	}

	/**
	 * A null value hashes to 0; otherwise the result is the string's own hash.
	 */
	public int hashCode() {
		int result = 0;

		if(_f__value != null) result += _f__value.hashCode();
		return result;
	}

}
