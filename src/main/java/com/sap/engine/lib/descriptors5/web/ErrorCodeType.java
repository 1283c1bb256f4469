/*
 * Adds an optional Id attribute to the inherited XsdPositiveIntegerType value. Two instances are
 * equal when the inherited equals accepts them and their Ids are both null or equal strings. The
 * hash sums the inherited hash and the Id's hash.
 */
package com.sap.engine.lib.descriptors5.web;

import com.sap.engine.lib.descriptors5.javaee.XsdPositiveIntegerType;
import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

public class ErrorCodeType extends XsdPositiveIntegerType implements java.io.Serializable, IdenticObject{

	private  java.lang.String _a_Id;
	
	public void setId(java.lang.String _Id){
		this._a_Id = _Id;
	}
	
	public java.lang.String getId(){
		return this._a_Id;
	}
	public boolean equals(Object object){
		if(!super.equals(object)){
			return false;
		}	
		if(object == null){
			return false;
		}	
		if(!(object instanceof ErrorCodeType)){
			return false;
		}
		ErrorCodeType typed = (ErrorCodeType)object;
	
		if(this._a_Id != null){
			if (typed._a_Id == null)
				return false;
				
			if (!this._a_Id.equals(typed._a_Id))
				return false;
		}
		else if (typed._a_Id != null)
			return false;
		
		return true;
	}
	
	public int hashCode(){
		// A null Id adds nothing, so two equal objects with no Id keep the inherited hash
		// unchanged.
		int result = super.hashCode();
	
		if(_a_Id != null)
			result += _a_Id.hashCode();	
		
		return result;
	}
public java.lang.String get__ID() {
	return super.get__ID();
   }
	
}
