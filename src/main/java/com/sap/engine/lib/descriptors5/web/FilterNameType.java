/*
 * Adds an optional Id attribute to the inherited NonEmptyStringType value. Instances are equal
 * only when the inherited comparison holds and the Ids match, with two nulls counting as a match.
 */
package com.sap.engine.lib.descriptors5.web;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

public class FilterNameType extends NonEmptyStringType implements java.io.Serializable, IdenticObject{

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
		if(!(object instanceof FilterNameType)){
			return false;
		}
		FilterNameType typed = (FilterNameType)object;
	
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
		// The hash starts from the inherited hash and adds the Id's hash only when an Id is set.
		int result = super.hashCode();
	
		if(_a_Id != null)
			result += _a_Id.hashCode();	
		
		return result;
	}
public java.lang.String get__ID() {
	return super.get__ID();
   }
	
}
