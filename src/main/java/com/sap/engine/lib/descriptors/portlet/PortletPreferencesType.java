/*
 * Holds a preferences block: an id attribute, an ordered list of preference entries and a
 * validator string. setPreference replaces the list as a whole and getPreference reads it back as
 * a new array, while the two strings are stored as given. equals checks the id, then the
 * preferences pairwise in order, then the validator. hashCode sums the hashes of the same parts.
 */
package com.sap.engine.lib.descriptors.portlet;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.util.ArrayList;

public class PortletPreferencesType implements java.io.Serializable, java.lang.Cloneable, IdenticObject {
	
	/**
	 * Gets/sets the id attribute.
	 */
	private java.lang.String id;
	
	public void setId(java.lang.String id) {
		this.id = id;
	}
	
	public java.lang.String getId() {
		return this.id;
	}
	
	/**
	 * Gets/sets the preference list
	 */
	private ArrayList preferenceList = new ArrayList();

	/**
	 * Clears first, so null or an empty array removes all preferences. Null entries are skipped,
	 * so {p, null} stores just p.
	 */
	public void setPreference(PreferenceType[] _preferenceArray) {
		preferenceList.clear();
		if ((_preferenceArray == null) || (_preferenceArray.length == 0)) {
			return;
		}
		for (int i = 0; i < _preferenceArray.length; i++) {
			if (_preferenceArray[i] != null) {
				preferenceList.add(_preferenceArray[i]);
			}
		}
	}

	/**
	 * New array on each call. Changing it leaves the stored list untouched, while the
	 * PreferenceType objects are shared with it.
	 */
	public PreferenceType[] getPreference() {
		PreferenceType[] array = new PreferenceType[preferenceList.size()];
		preferenceList.toArray(array);
		return array;
	}

	/**
	 * Gets/sets the value of the preference validator configuration.
	 */
	private java.lang.String preferencesValidator;
	
	public void setPreferencesValidator(java.lang.String preferences_validator) {
		this.preferencesValidator = preferences_validator;
	}
	
	public java.lang.String getPreferencesValidator() {
		return this.preferencesValidator;
	}
	
	public boolean equals(java.lang.Object _other) {
		if (_other == null) {
			return false;
		}
		if (!(_other instanceof PortletPreferencesType)) {
			return false;
		}
		PortletPreferencesType _that = (PortletPreferencesType) _other;
		if (this.id != null) {
			if (_that.id == null) {
				return false;
			}
			if (!this.id.equals(_that.id)) {
				return false;
			}
		} else {
			if (_that.id != null) {
				return false;
			}
		}

		// Both arrays come from getPreference and are never null, so the comparison is a length
		// check followed by an in-order element equals.
		PreferenceType[] _Array_preference_0 = getPreference();
		PreferenceType[] _Array_preference_1 = _that.getPreference();
		if (_Array_preference_0 != null) {
			if (_Array_preference_1 == null) {
				return false;
			}
			if (_Array_preference_0.length != _Array_preference_1.length) {
				return false;
			}
			for (int _j = 0;_j < _Array_preference_0.length; _j++) {
				if (_Array_preference_0[_j] != null) {
					if (_Array_preference_1[_j] == null) {
						return false;
					}
					if (!_Array_preference_0[_j].equals(_Array_preference_1[_j])) {
						return false;
					}
				} else {
					if (_Array_preference_1[_j] != null) {
						return false;
					}
				}

			} // end for Array_preference_0 comparison
		} else {
			if (_Array_preference_1 != null) {
				return false;
			}
		}

		// Checked last, so a validator mismatch is seen only after the id and every preference
		// matched.
		if (this.preferencesValidator != null) {
			if (_that.preferencesValidator == null) {
				return false;
			}
			if (!this.preferencesValidator.equals(_that.preferencesValidator)) {
				return false;
			}
		} else {
			if (_that.preferencesValidator != null) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Preference order does not affect the sum, unlike in equals, so reordered lists get the same
	 * hash without being equal. Example: id "a" (97), no preferences and no validator give 97.
	 */
	public int hashCode() {
		int _result = 0;

		if (id != null) {
			_result += id.hashCode();
		}
		PreferenceType[] _Array_preference_1 = getPreference();
		if (_Array_preference_1 != null) {
			for (int _j = 0;_j < _Array_preference_1.length; _j++) {
				if (_Array_preference_1[_j] != null) {
					_result += _Array_preference_1[_j].hashCode();
				}
			}
		}
		if (preferencesValidator != null) {
			_result += preferencesValidator.hashCode();
		}
		return _result;
	}

	/**
	 * Identity-based string, unrelated to the content hash above.
	 */
	public java.lang.String get__ID() {
		return String.valueOf(super.hashCode());
	}
}
