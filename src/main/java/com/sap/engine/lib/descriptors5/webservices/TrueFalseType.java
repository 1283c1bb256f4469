/*
 * Adds an Id attribute to XsdBooleanType and folds it into equality and hashing on top of the
 * superclass's own.
 */
package com.sap.engine.lib.descriptors5.webservices;

public class TrueFalseType extends com.sap.engine.lib.descriptors5.webservices.XsdBooleanType implements java.io.Serializable {
	
	public TrueFalseType() { }


	// Attributes

	private java.lang.String _a_Id;

	public void setId(java.lang.String _Id) {
		_a_Id = _Id;
	}
	public java.lang.String getId() {
		return _a_Id;
	}


	// Fields

	
	public boolean equals(Object object) {
		// The superclass check must pass first; the Id only matters once the inherited state
		// already matches.
		if(!super.equals( object )) return false;

		if(object == null) return false;
		if(!(object instanceof TrueFalseType)) return false;
		TrueFalseType typed_object = (TrueFalseType)object;

		if(_a_Id != null) {
			if(typed_object._a_Id == null) return false;
			else if(!_a_Id.equals(typed_object._a_Id)) return false;
		} else {
			if(typed_object._a_Id != null) return false;
		}
		
		return true;
	}

	public int hashCode() {
		// Adds the Id hash to the superclass hash, or adds nothing when the Id is null.
		int result = super.hashCode();
		if(_a_Id != null) result += _a_Id.hashCode();


		return result;
	}

}
