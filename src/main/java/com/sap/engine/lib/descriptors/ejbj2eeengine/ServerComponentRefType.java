package com.sap.engine.lib.descriptors.ejbj2eeengine;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

/**
 * Four optional strings; any of them may be null and equals treats two nulls as a match.
 */
public class ServerComponentRefType implements java.io.Serializable, Cloneable, IdenticObject  {

 //Field

private java.lang.String _f_Description;
private java.lang.String _f_Name;
private java.lang.String _f_Type;
private java.lang.String _f_JndiName;

/**
Sets the value of field Description. */
public void setDescription(java.lang.String _Description) 
	{
	this._f_Description = _Description;
	}

/**
Gets the value of field Description. */
public java.lang.String getDescription() 
	{
	return _f_Description;
	}

/**
Sets the value of field Name. */
public void setName(java.lang.String _Name) 
	{
	this._f_Name = _Name;
	}

/**
Gets the value of field Name. */
public java.lang.String getName() 
	{
	return _f_Name;
	}

/**
Sets the value of field Type. */
public void setType(java.lang.String _Type) 
	{
	this._f_Type = _Type;
	}

/**
Gets the value of field Type. */
public java.lang.String getType() 
	{
	return _f_Type;
	}

/**
Sets the value of field JndiName. */
public void setJndiName(java.lang.String _JndiName) 
	{
	this._f_JndiName = _JndiName;
	}

/**
Gets the value of field JndiName. */
public java.lang.String getJndiName() 
	{
	return _f_JndiName;
	}


 /**
 Compares this object with an object and returns true if they are identic. */
public boolean equals(Object object) {
	// Every field must match, with null equal only to null; Description counts just like Name or
	// JndiName.
	if (object == null) return false;

	if (!(object instanceof ServerComponentRefType)) return false;

	ServerComponentRefType typed = (ServerComponentRefType)object;

  	if (_f_Description != null) {
  		if (typed._f_Description == null) return false;
  		if (!_f_Description.equals(typed._f_Description)) return false;
  	} else {
     	if (typed._f_Description != null) return false;
     }
  	if (_f_Name != null) {
  		if (typed._f_Name == null) return false;
  		if (!_f_Name.equals(typed._f_Name)) return false;
  	} else {
     	if (typed._f_Name != null) return false;
     }
  	if (_f_Type != null) {
  		if (typed._f_Type == null) return false;
  		if (!_f_Type.equals(typed._f_Type)) return false;
  	} else {
     	if (typed._f_Type != null) return false;
     }
  	if (_f_JndiName != null) {
  		if (typed._f_JndiName == null) return false;
  		if (!_f_JndiName.equals(typed._f_JndiName)) return false;
  	} else {
     	if (typed._f_JndiName != null) return false;
     }
	return true;
	}

/**
 * Null fields add nothing, and a plain sum means swapping values between fields, such as Name and
 * Type, keeps the same hash.
 */
public int hashCode() {
	int result = 0;
    if (_f_Description != null) 
    	result += _f_Description.hashCode();
    if (_f_Name != null) 
    	result += _f_Name.hashCode();
    if (_f_Type != null) 
    	result += _f_Type.hashCode();
    if (_f_JndiName != null) 
    	result += _f_JndiName.hashCode();
	return result;
	}

/**
 * Identity-based, so unlike hashCode it differs between equal instances.
 */
public String get__ID() {
	return String.valueOf(super.hashCode());
	}

}
