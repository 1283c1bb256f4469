/*
 * Pairs an optional Id attribute with a java.net.URI value and bases equality and hashing on both.
 */
package com.sap.engine.lib.descriptors5.webservices;

public class XsdAnyURIType implements java.io.Serializable {

	public XsdAnyURIType() { }


	// Attributes

	private java.lang.String _a_Id;

	public void setId(java.lang.String _Id) {
		_a_Id = _Id;
	}
	public java.lang.String getId() {
		return _a_Id;
	}


	// Fields

	private java.net.URI _f__value;

	/**
	 * Stores the URI as given; java.net.URI instances are immutable, so sharing the reference
	 * cannot change this object later.
	 */
	public void set_value(java.net.URI __value) {
		_f__value = __value;
	}
	public java.net.URI get_value() {
		return _f__value;
	}


	public boolean equals(Object object) {

		if(object == null) return false;
		if(!(object instanceof XsdAnyURIType)) return false;
		XsdAnyURIType typed_object = (XsdAnyURIType)object;

		if(_a_Id != null) {
			if(typed_object._a_Id == null) return false;
			else if(!_a_Id.equals(typed_object._a_Id)) return false;
		} else {
			if(typed_object._a_Id != null) return false;
		}

		// URI equality follows java.net.URI rules, so, for example, a scheme or host that differs
		// only in letter case still matches.
		if(_f__value != null) {
			if(typed_object._f__value == null) return false;
			else if(!_f__value.equals(typed_object._f__value)) return false;
		} else {
			if(typed_object._f__value != null) return false;
		}

		return true;
	}

	public int hashCode() {
		int result = 0;
		if(_a_Id != null) result += _a_Id.hashCode();


		// An object with neither an Id nor a value hashes to 0.
		if(_f__value != null) result += _f__value.hashCode();
		return result;
	}

}
