/*
 * Adds an optional id attribute to an inherited string descriptor value for a result type mapping.
 * Equality requires the inherited comparison to pass, the other object to be of this type, and the
 * ids to match.
 */
package com.sap.engine.lib.descriptors.ejb;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

public class ResultTypeMappingType extends com.sap.engine.lib.descriptors.j2ee.String implements Serializable, Cloneable, IdenticObject{

	private String _a_Id;
	public void setId(String id) {
		this._a_Id=id;
	}
	public String getId() {
		return this._a_Id;
	}
	
	public boolean equals(Object object) {
		// Runs the inherited check first, so a mismatch there returns false before the ids are
		// examined.
		if(!super.equals(object)) {
			return false;
		}
		if(object==null) {
			return false;
		}
		if(!(object instanceof ResultTypeMappingType)) {
			return false;
		}
		ResultTypeMappingType typed=(ResultTypeMappingType)object;
		if(this._a_Id!=null) {
			if(typed._a_Id==null) {
				return false;
			}
			if(!this._a_Id.equals(typed._a_Id)) {
				return false;
			}
		} else if(typed._a_Id!=null) {
			return false;
		}
		return true;
	}
	
	public int hashCode() {
		// Starts from the inherited hash and adds the id hash, which matches the fields that
		// equals checks.
		int code=super.hashCode();
		if(this._a_Id!=null) {
			code+=this._a_Id.hashCode();
		}
		return code;
	}

	public java.lang.String get__ID() {
      // Takes the ID from the superclass unchanged.
      return super.get__ID();
   }

}
