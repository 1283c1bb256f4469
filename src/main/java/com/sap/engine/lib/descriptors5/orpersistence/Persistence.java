/*
 * Holds the root of a persistence descriptor: an optional version string and an ordered list of
 * persistence units. Units go in through setPersistenceUnit, which replaces the whole list, and
 * come out as a fresh array. Because equals and hashCode both read through getPersistenceUnit,
 * they work on a copy and never on the live list. Equality depends on content, while get__ID
 * depends on the instance.
 */
package com.sap.engine.lib.descriptors5.orpersistence;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

public class Persistence implements Serializable, Cloneable, IdenticObject {
	private String _a_Version;
	public void setVersion(String _Version) {
		_a_Version = _Version;
	}
	public String getVersion() {
		return _a_Version;
	}
	/**
	 * Holds only PersistenceUnit objects; it is never null and never contains null, because the
	 * setter is its only writer.
	 */
	private ArrayList _f_PersistenceUnit = new ArrayList();
	/**
	 * Clears first and then copies only non-null entries: passing [a, null, b] stores two units,
	 * and passing null leaves the list empty.
	 */
	public void setPersistenceUnit(PersistenceUnit[] _PersistenceUnit) {
		_f_PersistenceUnit.clear();
		if(_PersistenceUnit != null) {
			for(int i=0; i<_PersistenceUnit.length; i++) {
				if(_PersistenceUnit[i] != null) {
					_f_PersistenceUnit.add(_PersistenceUnit[i]);
				}
			}
		}
	}
	/**
	 * Returns a new array on each call, so a caller changing that array does not change this
	 * object.
	 */
	public PersistenceUnit[] getPersistenceUnit() {
		PersistenceUnit[] result = new PersistenceUnit[_f_PersistenceUnit.size()];
		_f_PersistenceUnit.toArray(result);
		return result;
	}
	
	
	/**
	 * Compares the version null-safely, then the units position by position, so the same units in
	 * another order make the objects unequal.
	 */
	public boolean equals(Object object) {
		if(object == null ) {
			return false;
		}
		if(!(object instanceof Persistence)) {
			return false;
		}
		Persistence typed = (Persistence)object;
		if(this._a_Version != null) {
			if(typed._a_Version == null) {
				return false;
			}
			if(!this._a_Version.equals(typed._a_Version)) {
				return false;
			}
		}else {
			if(typed._a_Version != null) {
				return false;
			}
		}
		PersistenceUnit[] _f_PersistenceUnit1 = this.getPersistenceUnit();
		PersistenceUnit[] _f_PersistenceUnit2 = typed.getPersistenceUnit();
		if(_f_PersistenceUnit1 != null) {
			if(_f_PersistenceUnit2 == null) {
				return false;
			}
			if(_f_PersistenceUnit1.length != _f_PersistenceUnit2.length) {
				return false;
			}
			for(int j=0; j<_f_PersistenceUnit1.length; j++) {
				if(_f_PersistenceUnit1[j] != null) {
					if(_f_PersistenceUnit2[j] == null) {
						return false;
					}
					if(!_f_PersistenceUnit1[j].equals(_f_PersistenceUnit2[j])) {
						return false;
					}
				}else {
					if(_f_PersistenceUnit2[j] != null) {
						return false;
					}
				}
			}
		}else {
			if(_f_PersistenceUnit2 != null) {
				return false;
			}
		}
		
		
		return true;
	}
	/**
	 * Sums the hash codes of the version and of each unit, with int overflow wrapping silently. A
	 * sum ignores order, so unit lists in different orders hash the same even though equals
	 * rejects them.
	 */
	public int hashCode() {
		int result = 0;
		if(this._a_Version != null) {
			result = result + _a_Version.hashCode();
		}
		PersistenceUnit[] _f_PersistenceUnit1 = this.getPersistenceUnit();
		if(_f_PersistenceUnit1 != null) {
			for(int j=0; j<_f_PersistenceUnit1.length; j++) {
				if(_f_PersistenceUnit1[j] != null) {
					result = result + _f_PersistenceUnit1[j].hashCode();
				}
			}
		}
		
		
		return result;
	}
	
	
	/**
	 * Built from Object's identity hash rather than the content-based hashCode, so the value
	 * follows this instance and not its content.
	 */
	public String get__ID() {
		return String.valueOf(super.hashCode());
	}

	

}
