/*
 * Holds a list of IsolationLevelType entries behind an array-based setter and getter, with
 * content-based equals and hashCode. The setter replaces the whole list and drops null elements,
 * and the getter returns a new array on each call. equals compares the lists element by element in
 * order, while hashCode sums the element hashes, so order does not change the hash.
 */
package com.sap.engine.lib.descriptors.ejbj2eeengine;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

public class TransactionDescriptorType implements java.io.Serializable, Cloneable, IdenticObject  {

 //Field

private java.util.ArrayList _f_IsolationLevel = new java.util.ArrayList();

/**
Sets the "IsolationLevel" object(s). */
public void setIsolationLevel(IsolationLevelType[] _IsolationLevel) 
	{
	// A null array leaves the list empty; [x, null, y] is stored as two entries.
	_f_IsolationLevel.clear();
	
	if (_IsolationLevel != null)
		for(int i = 0; i < _IsolationLevel.length; i += 1) 
			if (_IsolationLevel[i] != null)
			 _f_IsolationLevel.add(_IsolationLevel[i]);
	}

/**
Gets the "IsolationLevel" object(s). */
public IsolationLevelType[] getIsolationLevel() 
	{
	// Never null: an empty list yields a zero-length array.
	IsolationLevelType result[] = new IsolationLevelType[_f_IsolationLevel.size()];
	_f_IsolationLevel.toArray(result);
	return result;
	}


 /**
 Compares this object with an object and returns true if they are identic. */
public boolean equals(Object object) {
	if (object == null) return false;

	if (!(object instanceof TransactionDescriptorType)) return false;

	TransactionDescriptorType typed = (TransactionDescriptorType)object;

	{
		// The same entries in a different order make the objects unequal, even though their
		// hashCode values match.
		IsolationLevelType _f_IsolationLevel1[] = getIsolationLevel();
		IsolationLevelType _f_IsolationLevel2[] = typed.getIsolationLevel();
		
		if (_f_IsolationLevel1 != null) {
			if (_f_IsolationLevel2 == null) return false;
			if (_f_IsolationLevel1.length != _f_IsolationLevel2.length) return false;
			for(int i=0;i<_f_IsolationLevel1.length;i+=1) {
				if (_f_IsolationLevel1[i] != null) {
					if (_f_IsolationLevel2[i] == null) return false;
					if (!_f_IsolationLevel1[i].equals(_f_IsolationLevel2[i])) return false;
				} else 
				if (_f_IsolationLevel2[i] != null) return false;
			}
		}
		else if (_f_IsolationLevel2 != null) return false;
	
	}

	return true;
	}

public int hashCode() {
	int result = 0;
	{
		IsolationLevelType _f_IsolationLevel1[] = getIsolationLevel();
	    if (_f_IsolationLevel1 != null) {
		    for(int i=0;i<_f_IsolationLevel1.length;i+=1) 
			    if (_f_IsolationLevel1[i] != null)
			    	result += _f_IsolationLevel1[i].hashCode();
	    }
	}

	return result;
	}

public String get__ID() {
	// Uses the identity hash, not the content-based hashCode.
	return String.valueOf(super.hashCode());
	}

}
