/*
 * Holds one name-value pair whose equality and hash depend only on the two strings.
 */
package com.sap.engine.lib.descriptors5.orpersistence;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

public class Property implements Serializable, Cloneable, IdenticObject {
	private String _a_Name;
	public void setName(String _Name) {
		_a_Name = _Name;
	}
	public String getName() {
		return _a_Name;
	}
	private String _a_Value;
	public void setValue(String _Value) {
		_a_Value = _Value;
	}
	public String getValue() {
		return _a_Value;
	}
	
	
	/**
	 * Compares name and value null-safely; a field that is null on both sides counts as equal.
	 */
	public boolean equals(Object object) {
		if(object == null ) {
			return false;
		}
		if(!(object instanceof Property)) {
			return false;
		}
		Property typed = (Property)object;
		if(this._a_Name != null) {
			if(typed._a_Name == null) {
				return false;
			}
			if(!this._a_Name.equals(typed._a_Name)) {
				return false;
			}
		}else {
			if(typed._a_Name != null) {
				return false;
			}
		}
		if(this._a_Value != null) {
			if(typed._a_Value == null) {
				return false;
			}
			if(!this._a_Value.equals(typed._a_Value)) {
				return false;
			}
		}else {
			if(typed._a_Value != null) {
				return false;
			}
		}
		
		
		return true;
	}
	/**
	 * Sums the two strings' hashes: name "a" with value "b" gives 97 + 98 = 195, and swapping them
	 * gives the same 195 even though equals then returns false.
	 */
	public int hashCode() {
		int result = 0;
		if(this._a_Name != null) {
			result = result + _a_Name.hashCode();
		}
		if(this._a_Value != null) {
			result = result + _a_Value.hashCode();
		}
		
		
		return result;
	}
	
	
	/**
	 * Uses Object's identity hash, so it follows the instance and not the name or value.
	 */
	public String get__ID() {
		return String.valueOf(super.hashCode());
	}

	

}
