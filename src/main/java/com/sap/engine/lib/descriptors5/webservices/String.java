/*
 * Wraps a text value with an optional Id attribute. The class name hides java.lang.String inside
 * this package, which is why plain strings are written fully qualified.
 */
package com.sap.engine.lib.descriptors5.webservices;

public class String implements java.io.Serializable {
	
	public String() { }


	// Attributes

	private java.lang.String _a_Id;

	public void setId(java.lang.String _Id) {
		_a_Id = _Id;
	}
	public java.lang.String getId() {
		return _a_Id;
	}


	// Fields

	private java.lang.String _f__value;
 
	public void set_value(java.lang.String __value) {
		_f__value = __value;
	}
	public java.lang.String get_value() {
		return _f__value;
	}

	
	/**
	 * The instanceof test admits subclasses such as ServletLinkType, which call this method before
	 * their own checks.
	 */
	public boolean equals(Object object) {

		if(object == null) return false;
		if(!(object instanceof String)) return false;
		String typed_object = (String)object;

		if(_a_Id != null) {
			if(typed_object._a_Id == null) return false;
			else if(!_a_Id.equals(typed_object._a_Id)) return false;
		} else {
			if(typed_object._a_Id != null) return false;
		}

		if(_f__value != null) {
			if(typed_object._f__value == null) return false;
			else if(!_f__value.equals(typed_object._f__value)) return false;
		} else {
			if(typed_object._f__value != null) return false;
		}
		
		return true;
	}

	/**
	 * Sums both hashes; for example, no Id and the value "ab" give 3105.
	 */
	public int hashCode() {
		int result = 0;
		if(_a_Id != null) result += _a_Id.hashCode();


		if(_f__value != null) result += _f__value.hashCode();
		return result;
	}

}
