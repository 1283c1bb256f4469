/*
 * Models a role-mapping entry as a role name plus one Choice1 value. Choice1 holds at most one of
 * two alternatives: a Sequence1 with user-name and group-name lists, or a list of server role
 * names. Choice1 records which alternative is live in an integer index (0 none, 1 sequence, 2
 * server role names). Each setter clears the other alternative through unsetContent before
 * switching the index, and each getter returns null unless its alternative is the live one. The
 * list setters drop null entries and the list getters return fresh arrays, while equals and
 * hashCode compare and sum field contents and get__ID returns an identity-based hash instead.
 */
package com.sap.engine.lib.descriptors.ejbj2eeengine;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

public class SecurityRoleMapType implements java.io.Serializable, Cloneable, IdenticObject  {

 //Field

private java.lang.String _f_RoleName;
/**
 * May be null; equals treats two nulls as a match, and hashCode adds nothing for a null choice.
 */
private Choice1 _f_ChoiceGroup1;

/**
Sets the value of field RoleName. */
public void setRoleName(java.lang.String _RoleName) 
	{
	this._f_RoleName = _RoleName;
	}

/**
Gets the value of field RoleName. */
public java.lang.String getRoleName() 
	{
	return _f_RoleName;
	}


public static class Choice1 implements java.io.Serializable, Cloneable, IdenticObject {
	 /**
	  * Discriminator for the choice: 0 means nothing chosen, 1 means the sequence group, 2 means
	  * the server role names. equals checks it before any content.
	  */
	 private int _c_validField = 0;

	 /**
	  * Only visible while the index is 1; getSequenceGroup1 returns null otherwise.
	  */
	 private Sequence1 _f_SequenceGroup1;

	 //Field _c_validField -  field index

public static class Sequence1 implements java.io.Serializable, Cloneable, IdenticObject  {

 //Field
 // User name
private java.util.ArrayList _f_UserName = new java.util.ArrayList();

/**
Sets the "User name" object(s).  User name */
public void setUserName(java.lang.String[] _UserName) 
	{
	// Clearing first makes this a full replacement. A null array leaves the list empty and null
	// elements are skipped, so ["a", null, "b"] is stored as two names.
	_f_UserName.clear();
	
	if (_UserName != null)
		for(int i = 0; i < _UserName.length; i += 1) 
			if (_UserName[i] != null)
			 _f_UserName.add(_UserName[i]);
	}

/**
Gets the "User name" object(s).  User name */
public java.lang.String[] getUserName() 
	{
	// Copies into a new array sized to the list, so the result is never null and changing it does
	// not alter the stored names.
	java.lang.String result[] = new java.lang.String[_f_UserName.size()];
	_f_UserName.toArray(result);
	return result;
	}


 // Group name
private java.util.ArrayList _f_GroupName = new java.util.ArrayList();

/**
Sets the "Group name" object(s).  Group name */
public void setGroupName(java.lang.String[] _GroupName) 
	{
	// Same replacement rule as setUserName: a null array gives an empty list and null elements are
	// dropped.
	_f_GroupName.clear();
	
	if (_GroupName != null)
		for(int i = 0; i < _GroupName.length; i += 1) 
			if (_GroupName[i] != null)
			 _f_GroupName.add(_GroupName[i]);
	}

/**
Gets the "Group name" object(s).  Group name */
public java.lang.String[] getGroupName() 
	{
	java.lang.String result[] = new java.lang.String[_f_GroupName.size()];
	_f_GroupName.toArray(result);
	return result;
	}


 /**
 Compares this object with an object and returns true if they are identic. */
public boolean equals(Object object) {
	if (object == null) return false;

	if (!(object instanceof Sequence1)) return false;

	Sequence1 typed = (Sequence1)object;

	{
		// Names are compared position by position, so the same names in another order make the two
		// sequences unequal.
		java.lang.String _f_UserName1[] = getUserName();
		java.lang.String _f_UserName2[] = typed.getUserName();
		
		if (_f_UserName1 != null) {
			if (_f_UserName2 == null) return false;
			if (_f_UserName1.length != _f_UserName2.length) return false;
			for(int i=0;i<_f_UserName1.length;i+=1) {
				if (_f_UserName1[i] != null) {
					if (_f_UserName2[i] == null) return false;
					if (!_f_UserName1[i].equals(_f_UserName2[i])) return false;
				} else 
				if (_f_UserName2[i] != null) return false;
			}
		}
		else if (_f_UserName2 != null) return false;
	
	}

	{
		java.lang.String _f_GroupName1[] = getGroupName();
		java.lang.String _f_GroupName2[] = typed.getGroupName();
		
		if (_f_GroupName1 != null) {
			if (_f_GroupName2 == null) return false;
			if (_f_GroupName1.length != _f_GroupName2.length) return false;
			for(int i=0;i<_f_GroupName1.length;i+=1) {
				if (_f_GroupName1[i] != null) {
					if (_f_GroupName2[i] == null) return false;
					if (!_f_GroupName1[i].equals(_f_GroupName2[i])) return false;
				} else 
				if (_f_GroupName2[i] != null) return false;
			}
		}
		else if (_f_GroupName2 != null) return false;
	
	}

	return true;
	}

public int hashCode() {
	// Sums the element hashes of both lists, so neither the order of names nor which list a name
	// sits in changes the hash, and sequences that equals accepts always get the same sum.
	int result = 0;

	{
		java.lang.String _f_UserName1[] = getUserName();
	    if (_f_UserName1 != null) {
		    for(int i=0;i<_f_UserName1.length;i+=1) 
			    if (_f_UserName1[i] != null)
			    	result += _f_UserName1[i].hashCode();
	    }
	}

	{
		java.lang.String _f_GroupName1[] = getGroupName();
	    if (_f_GroupName1 != null) {
		    for(int i=0;i<_f_GroupName1.length;i+=1) 
			    if (_f_GroupName1[i] != null)
			    	result += _f_GroupName1[i].hashCode();
	    }
	}

	return result;
	}

public String get__ID() {
	// Uses Object's identity hash rather than the content-based hashCode above, so two equal
	// instances still get different IDs.
	return String.valueOf(super.hashCode());
	}

}

/**
Sets the value of field SequenceGroup1. */
public void setSequenceGroup1(Sequence1 _SequenceGroup1) 
	{
	// Switching away from server role names (index 2) first calls unsetContent, which replaces
	// that list with a new empty one. Setting the same alternative again needs no reset.
	if ((_c_validField != 0) && (_c_validField != 1)) unsetContent();

	this._f_SequenceGroup1 = _SequenceGroup1;
	// The index becomes 1 even for a null argument, so isSetSequenceGroup1 then reports true while
	// the getter returns null.
	_c_validField = 1;
	}

/**
Gets the value of field SequenceGroup1. */
public Sequence1 getSequenceGroup1() 
	{
	if (_c_validField != 1) return null;

	return _f_SequenceGroup1;
	}

/**
Gets if the field SequenceGroup1 is set. */
public boolean isSetSequenceGroup1() 
	{
	return (_c_validField == 1)? true: false;
	}



 // Server role name
private java.util.ArrayList _f_ServerRoleName = new java.util.ArrayList();

/**
Sets the "Server role name" object(s).  Server role name */
public void setServerRoleName(java.lang.String[] _ServerRoleName) 
	{
	// Leaving the sequence alternative (index 1) nulls the stored Sequence1 before the names are
	// written.
	if ((_c_validField != 0) && (_c_validField != 2)) unsetContent();
	// Full replacement: a null array gives an empty list and null elements are dropped.
	_f_ServerRoleName.clear();
	
	if (_ServerRoleName != null)
		for(int i = 0; i < _ServerRoleName.length; i += 1) 
			if (_ServerRoleName[i] != null)
			 _f_ServerRoleName.add(_ServerRoleName[i]);
	// Set even for a null or empty array, so the choice then holds an empty server role list.
	_c_validField = 2;
	}

/**
Gets the "Server role name" object(s).  Server role name */
public java.lang.String[] getServerRoleName() 
	{
	// Returns null rather than an empty array when this alternative is not chosen, so callers can
	// tell "not chosen" from "chosen but empty".
	if (_c_validField != 2) return null;

	java.lang.String result[] = new java.lang.String[_f_ServerRoleName.size()];
	_f_ServerRoleName.toArray(result);
	return result;
	}

/**
Gets if the field ServerRoleName is set. */
public boolean isSetServerRoleName() 
	{
	return (_c_validField == 2)? true: false;
	}



/**
 * Returns the stored object itself. For index 2 that is the internal ArrayList, not a copy, so
 * changes made to it alter this choice. For index 0 the result is null.
 */
public Object getContent() {
 	switch(_c_validField) {
 	case 1: return _f_SequenceGroup1;
 	case 2: return _f_ServerRoleName;
	  	}
 	return null;
 }
/**
 * True only when an alternative is chosen.
 */
public boolean isSetContent() 
	{
	return (_c_validField != 0)? true: false;
	}

public void unsetContent() 
	{
	switch(_c_validField) {
		case 1: this._f_SequenceGroup1 = null;
			break;
		// A new list is assigned rather than the old one cleared, so a list obtained earlier
		// through getContent keeps its elements.
		case 2: this._f_ServerRoleName = new java.util.ArrayList();
			break;
	}

	_c_validField = 0;
	}

 /**
 Compares this object with an object and returns true if they are identic. */
public boolean equals(Object object) {
	if (object == null) return false;

	if (!(object instanceof Choice1)) return false;

	Choice1 typed = (Choice1)object;

	// Different chosen alternatives, including one set and one unset, make the objects unequal
	// before any content is examined.
	if (_c_validField != typed._c_validField) return false;
	switch(_c_validField) {
		case 1: if (_f_SequenceGroup1 != null) {
			if (typed._f_SequenceGroup1 == null) return false;
			if (!_f_SequenceGroup1.equals(typed._f_SequenceGroup1)) return false;
		} else 
		 if (typed._f_SequenceGroup1 != null) return false;
			break;
		case 2:
			{
				// With both indices at 2 these getters return arrays, which are then compared
				// position by position.
				java.lang.String _f_ServerRoleName1[] = getServerRoleName();
				java.lang.String _f_ServerRoleName2[] = typed.getServerRoleName();
				
				if (_f_ServerRoleName1 != null) {
					if (_f_ServerRoleName2 == null) return false;
					if (_f_ServerRoleName1.length != _f_ServerRoleName2.length) return false;
					for(int i=0;i<_f_ServerRoleName1.length;i+=1) {
						if (_f_ServerRoleName1[i] != null) {
							if (_f_ServerRoleName2[i] == null) return false;
							if (!_f_ServerRoleName1[i].equals(_f_ServerRoleName2[i])) return false;
						} else 
						if (_f_ServerRoleName2[i] != null) return false;
					}
				}
				else if (_f_ServerRoleName2 != null) return false;
			
			}
			break;
	 	}
	return true;
	}

public int hashCode() {
	int result = 0;
	switch(_c_validField) {
		case 1: if (_f_SequenceGroup1 != null) 
	    	result += _f_SequenceGroup1.hashCode();
	    // Multiplying by the index separates the alternatives: a server role list holding only "a"
	    // hashes to 97 * 2 = 194, while a sequence whose only name is "a" hashes to 97 * 1 = 97.
	    // An unset choice hashes to 0.
	    result *= _c_validField;
			break;
		case 2:
			{
				java.lang.String _f_ServerRoleName1[] = getServerRoleName();
			    if (_f_ServerRoleName1 != null) {
				    for(int i=0;i<_f_ServerRoleName1.length;i+=1) 
					    if (_f_ServerRoleName1[i] != null)
					    	result += _f_ServerRoleName1[i].hashCode();
			    }
			}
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
	// Stores the given instance itself, so later changes made through that Choice1 show up in this
	// object's equals and hashCode.
	this._f_ChoiceGroup1 = _ChoiceGroup1;
	}

/**
Gets the value of field ChoiceGroup1. */
public Choice1 getChoiceGroup1() 
	{
	return _f_ChoiceGroup1;
	}


 /**
 Compares this object with an object and returns true if they are identic. */
public boolean equals(Object object) {
	if (object == null) return false;

	if (!(object instanceof SecurityRoleMapType)) return false;

	SecurityRoleMapType typed = (SecurityRoleMapType)object;

  	// The role name and the choice are each compared null-safely: two nulls match, and one null
  	// against a value does not.
  	if (_f_RoleName != null) {
  		if (typed._f_RoleName == null) return false;
  		if (!_f_RoleName.equals(typed._f_RoleName)) return false;
  	} else {
     	if (typed._f_RoleName != null) return false;
     }
	if (_f_ChoiceGroup1 != null) {
		if (typed._f_ChoiceGroup1 == null) return false;
		if (!_f_ChoiceGroup1.equals(typed._f_ChoiceGroup1)) return false;
	} else 
	 if (typed._f_ChoiceGroup1 != null) return false;
	return true;
	}

public int hashCode() {
	// Sums the role name hash and the choice hash; a null field contributes 0.
	int result = 0;
    if (_f_RoleName != null) 
    	result += _f_RoleName.hashCode();
	if (_f_ChoiceGroup1 != null) 
    	result += _f_ChoiceGroup1.hashCode();
	return result;
	}

public String get__ID() {
	return String.valueOf(super.hashCode());
	}

}
