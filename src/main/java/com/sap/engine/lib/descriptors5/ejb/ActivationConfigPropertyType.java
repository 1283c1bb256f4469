/*
 * Holds one name-value pair of an activation configuration, plus an optional id, with equals and
 * hashCode based on the values of all three fields.
 */
package com.sap.engine.lib.descriptors5.ejb;

import com.sap.engine.lib.descriptors5.javaee.XsdStringType;

public class ActivationConfigPropertyType implements java.io.Serializable {

	private String _a_Id;

	public void setId(String id) {
		this._a_Id = id;
	}

	public String getId() {
		return _a_Id;
	}

	private XsdStringType _f_ActivationConfigPropertyName;

	public void setActivationConfigPropertyName(XsdStringType activationConfigPropertyName) {
		this._f_ActivationConfigPropertyName = activationConfigPropertyName;
	}

	public XsdStringType getActivationConfigPropertyName() {
		return _f_ActivationConfigPropertyName;
	}

	private XsdStringType _f_ActivationConfigPropertyValue;

	public void setActivationConfigPropertyValue(XsdStringType activationConfigPropertyValue) {
		this._f_ActivationConfigPropertyValue = activationConfigPropertyValue;
	}

	public XsdStringType getActivationConfigPropertyValue() {
		return _f_ActivationConfigPropertyValue;
	}

	/**
	 * Fields are compared by their own equals in the order id, name, value; a field that is null
	 * on one side and set on the other makes the objects unequal, while null on both sides
	 * matches.
	 */
	public boolean equals(Object object) {
		if (object == null) {
			return false;
		}
		if ( !(object instanceof ActivationConfigPropertyType) ) {
			return false;
		}
		ActivationConfigPropertyType obj = (ActivationConfigPropertyType) object;
		if (_a_Id != null) {
			if (obj._a_Id == null) return false;
			if ( !_a_Id.equals(obj._a_Id) ) {
				return false;
			}
		} else {
			if (obj._a_Id != null) return false;
		}
		if (_f_ActivationConfigPropertyName != null) {
			if (obj._f_ActivationConfigPropertyName == null) return false;
			if ( !_f_ActivationConfigPropertyName.equals(obj._f_ActivationConfigPropertyName) ) {
				return false;
			}
		} else {
			if (obj._f_ActivationConfigPropertyName != null) return false;
		}
		if (_f_ActivationConfigPropertyValue != null) {
			if (obj._f_ActivationConfigPropertyValue == null) return false;
			if ( !_f_ActivationConfigPropertyValue.equals(obj._f_ActivationConfigPropertyValue) ) {
				return false;
			}
		} else {
			if (obj._f_ActivationConfigPropertyValue != null) return false;
		}
		return true;
	}

	/**
	 * Adds the hashes of the non-null fields. Example: id null, name hashing to 5 and value
	 * hashing to 7 gives 12, and so does the pair with name and value swapped; equals still tells
	 * those two apart.
	 */
	public int hashCode() {
		int result = 0;
		if (_a_Id != null) {
			result += _a_Id.hashCode();
		}
		if (_f_ActivationConfigPropertyName != null) {
			result += _f_ActivationConfigPropertyName.hashCode();
		}
		if (_f_ActivationConfigPropertyValue != null) {
			result += _f_ActivationConfigPropertyValue.hashCode();
		}
		return result;
	}

	/**
	 * Pins the version of the serialized form; changing it makes previously serialized instances
	 * fail to deserialize.
	 */
	private static final long serialVersionUID = -4125300116686898590L;
}
