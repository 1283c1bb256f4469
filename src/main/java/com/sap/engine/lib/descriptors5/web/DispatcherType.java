/*
 * Adds an optional Id attribute to the inherited descriptor String value. Equality needs the
 * inherited comparison to succeed and the two Ids to match, where null matches only null. The hash
 * follows the same rule and adds the Id's hash to the inherited one.
 */
package com.sap.engine.lib.descriptors5.web;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

public class DispatcherType extends com.sap.engine.lib.descriptors5.javaee.String implements java.io.Serializable, IdenticObject{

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
		if(!(object instanceof DispatcherType)){
			return false;
		}
		DispatcherType typed = (DispatcherType)object;
	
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
		// The hash starts from the inherited hash, and a set Id adds its own hash on top.
		int result = super.hashCode();
	
		if(_a_Id != null)
			result += _a_Id.hashCode();	
		
		return result;
	}
public java.lang.String get__ID() {
	return super.get__ID();
   }
	
}
