/*
 * Models session properties as a timeout string, one Choice1 value and a list of PropertyType
 * entries. Choice1 holds at most one of two alternatives, a PassivationType or a
 * KeepsOpenResources, and an integer index records which one (0 none, 1 passivation, 2
 * keeps-open-resources). Setting one alternative first clears the other through unsetContent, and
 * each getter returns null unless its alternative is chosen. The property setter drops null
 * entries and the getter returns a fresh array, while equals compares the timeout, the choice and
 * the properties and hashCode sums their hashes.
 */
package com.sap.engine.lib.descriptors.ejbj2eeengine;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

public class SessionPropsType implements java.io.Serializable, Cloneable, IdenticObject  {

 //Field

private java.lang.String _f_SessionTimeout;
private Choice1 _f_ChoiceGroup1;

/**
Sets the value of field SessionTimeout. */
public void setSessionTimeout(java.lang.String _SessionTimeout) 
	{
	this._f_SessionTimeout = _SessionTimeout;
	}

/**
Gets the value of field SessionTimeout. */
public java.lang.String getSessionTimeout() 
	{
	return _f_SessionTimeout;
	}


public static class Choice1 implements java.io.Serializable, Cloneable, IdenticObject {
	 /**
	  * Discriminator: 0 means nothing chosen, 1 means passivation, 2 means keeps-open-resources.
	  */
	 private int _c_validField = 0;

	 private PassivationType _f_Passivation;
	 private KeepsOpenResources _f_KeepsOpenResources;

	 //Field _c_validField -  field index

/**
Sets the value of field Passivation. */
public void setPassivation(PassivationType _Passivation) 
	{
	// Switching away from index 2 nulls the KeepsOpenResources reference through unsetContent, so
	// only one alternative is held at a time.
	if ((_c_validField != 0) && (_c_validField != 1)) unsetContent();

	this._f_Passivation = _Passivation;
	// The index becomes 1 even for a null argument, so isSetPassivation then reports true while
	// the getter returns null.
	_c_validField = 1;
	}

/**
Gets the value of field Passivation. */
public PassivationType getPassivation() 
	{
	// Returns null when keeps-open-resources or nothing is chosen.
	if (_c_validField != 1) return null;

	return _f_Passivation;
	}

/**
Gets if the field Passivation is set. */
public boolean isSetPassivation() 
	{
	return (_c_validField == 1)? true: false;
	}

/**
Sets the value of field KeepsOpenResources. */
public void setKeepsOpenResources(KeepsOpenResources _KeepsOpenResources) 
	{
	if ((_c_validField != 0) && (_c_validField != 2)) unsetContent();

	this._f_KeepsOpenResources = _KeepsOpenResources;
	_c_validField = 2;
	}

/**
Gets the value of field KeepsOpenResources. */
public KeepsOpenResources getKeepsOpenResources() 
	{
	if (_c_validField != 2) return null;

	return _f_KeepsOpenResources;
	}

/**
Gets if the field KeepsOpenResources is set. */
public boolean isSetKeepsOpenResources() 
	{
	return (_c_validField == 2)? true: false;
	}

/**
 * Returns the chosen object, or null when the index is 0.
 */
public Object getContent() {
 	switch(_c_validField) {
 	case 1: return _f_Passivation;
 	case 2: return _f_KeepsOpenResources;
	  	}
 	return null;
 }
/**
 * Returns true when an alternative is chosen.
 */
public boolean isSetContent() 
	{
	return (_c_validField != 0)? true: false;
	}

public void unsetContent() 
	{
	switch(_c_validField) {
		case 1: this._f_Passivation = null;
			break;
		case 2: this._f_KeepsOpenResources = null;
			break;
	}

	// Resetting the index makes every isSet method and getContent report nothing chosen.
	_c_validField = 0;
	}

 /**
 Compares this object with an object and returns true if they are identic. */
public boolean equals(Object object) {
	if (object == null) return false;

	if (!(object instanceof Choice1)) return false;

	Choice1 typed = (Choice1)object;

	// Different chosen alternatives make the objects unequal even if both held values would match.
	if (_c_validField != typed._c_validField) return false;
	switch(_c_validField) {
		case 1: if (_f_Passivation != null) {
			if (typed._f_Passivation == null) return false;
			if (!_f_Passivation.equals(typed._f_Passivation)) return false;
		} else 
		 if (typed._f_Passivation != null) return false;
			break;
		case 2: if (_f_KeepsOpenResources != null) {
			if (typed._f_KeepsOpenResources == null) return false;
			if (!_f_KeepsOpenResources.equals(typed._f_KeepsOpenResources)) return false;
		} else 
		 if (typed._f_KeepsOpenResources != null) return false;
			break;
	 	}
	return true;
	}

public int hashCode() {
	int result = 0;
	switch(_c_validField) {
		case 1: if (_f_Passivation != null) 
	    	result += _f_Passivation.hashCode();
	    // The index multiplier separates the alternatives: a passivation value hashing to 10 gives
	    // 10, while a KeepsOpenResources hashing to 10 gives 20. A null chosen value gives 0
	    // either way.
	    result *= _c_validField;
			break;
		case 2: if (_f_KeepsOpenResources != null) 
	    	result += _f_KeepsOpenResources.hashCode();
	    result *= _c_validField;
			break;
	 	}

	return result;
	}

public String get__ID() {
	return String.valueOf(super.hashCode());
	}

}

/**
Sets the value of field ChoiceGroup1. */
public void setChoiceGroup1(Choice1 _ChoiceGroup1) 
	{
	this._f_ChoiceGroup1 = _ChoiceGroup1;
	}

/**
Gets the value of field ChoiceGroup1. */
public Choice1 getChoiceGroup1() 
	{
	return _f_ChoiceGroup1;
	}


/**
 * Holds only non-null PropertyType entries, kept in the order they were supplied.
 */
private java.util.ArrayList _f_Property = new java.util.ArrayList();

/**
Sets the "Property" object(s). */
public void setProperty(PropertyType[] _Property) 
	{
	// Full replacement: a null array leaves the list empty and null elements are skipped.
	_f_Property.clear();
	
	if (_Property != null)
		for(int i = 0; i < _Property.length; i += 1) 
			if (_Property[i] != null)
			 _f_Property.add(_Property[i]);
	}

/**
Gets the "Property" object(s). */
public PropertyType[] getProperty() 
	{
	// Builds a new array each call, so the result is never null and editing it does not change the
	// stored list.
	PropertyType result[] = new PropertyType[_f_Property.size()];
	_f_Property.toArray(result);
	return result;
	}


 /**
 Compares this object with an object and returns true if they are identic. */
public boolean equals(Object object) {
	if (object == null) return false;

	if (!(object instanceof SessionPropsType)) return false;

	SessionPropsType typed = (SessionPropsType)object;

  	if (_f_SessionTimeout != null) {
  		if (typed._f_SessionTimeout == null) return false;
  		if (!_f_SessionTimeout.equals(typed._f_SessionTimeout)) return false;
  	} else {
     	if (typed._f_SessionTimeout != null) return false;
     }
	if (_f_ChoiceGroup1 != null) {
		if (typed._f_ChoiceGroup1 == null) return false;
		if (!_f_ChoiceGroup1.equals(typed._f_ChoiceGroup1)) return false;
	} else 
	 if (typed._f_ChoiceGroup1 != null) return false;
	{
		// Properties are compared position by position, so the same entries in another order make
		// the objects unequal.
		PropertyType _f_Property1[] = getProperty();
		PropertyType _f_Property2[] = typed.getProperty();
		
		if (_f_Property1 != null) {
			if (_f_Property2 == null) return false;
			if (_f_Property1.length != _f_Property2.length) return false;
			for(int i=0;i<_f_Property1.length;i+=1) {
				if (_f_Property1[i] != null) {
					if (_f_Property2[i] == null) return false;
					if (!_f_Property1[i].equals(_f_Property2[i])) return false;
				} else 
				if (_f_Property2[i] != null) return false;
			}
		}
		else if (_f_Property2 != null) return false;
	
	}

	return true;
	}

public int hashCode() {
	// The property hashes are summed, so their order does not change the result, which stays
	// consistent with equals.
	int result = 0;
    if (_f_SessionTimeout != null) 
    	result += _f_SessionTimeout.hashCode();
	if (_f_ChoiceGroup1 != null) 
    	result += _f_ChoiceGroup1.hashCode();
	{
		PropertyType _f_Property1[] = getProperty();
	    if (_f_Property1 != null) {
		    for(int i=0;i<_f_Property1.length;i+=1) 
			    if (_f_Property1[i] != null)
			    	result += _f_Property1[i].hashCode();
	    }
	}

	return result;
	}

public String get__ID() {
	// Identity-based, unlike hashCode, so equal instances still get different IDs.
	return String.valueOf(super.hashCode());
	}

}
