/*
 * Wraps an optional id and an ordered list of LocaleEncodingMappingType entries in a mutable,
 * serializable bean. The setter replaces the list with the non-null entries of its array, and the
 * getter returns a fresh copy. equals and hashCode both work on those copies, so equality depends
 * on order while the hash, being a sum, does not.
 */
package com.sap.engine.lib.descriptors5.web;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

public class LocaleEncodingMappingListType
		implements Serializable, IdenticObject {
	private String id;

	public LocaleEncodingMappingListType() {
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	/**
	 * Filled only by the setter, so it never holds null; duplicates are kept.
	 */
	private ArrayList localeEncodingMappingList = new ArrayList();

	/**
	 * Clears before copying, so each call replaces earlier content, and null input leaves the list
	 * empty. For {m1, null, m1} the list becomes [m1, m1].
	 */
	public void setLocaleEncodingMapping(LocaleEncodingMappingType[] localeEncodingMappings) {
		localeEncodingMappingList.clear();
		if (localeEncodingMappings != null) {
			for (int _localeEncodingMappingsIter = 0; _localeEncodingMappingsIter < localeEncodingMappings.length; _localeEncodingMappingsIter++) {
				if (localeEncodingMappings[_localeEncodingMappingsIter] != null) {
					localeEncodingMappingList.add(localeEncodingMappings[_localeEncodingMappingsIter]);
				}
			}
		}
	}

	/**
	 * Never null: an empty list gives a zero-length array, and each call returns a new array.
	 */
	public LocaleEncodingMappingType[] getLocaleEncodingMapping() {
		LocaleEncodingMappingType[] resultLocaleEncodingMappingType;
		resultLocaleEncodingMappingType = new LocaleEncodingMappingType[localeEncodingMappingList.size()];
		localeEncodingMappingList.toArray(resultLocaleEncodingMappingType);
		return resultLocaleEncodingMappingType;
	}

	/// java.lang.Object methods overriding ///
	public boolean equals(Object object) {
		if (object == null) {
			return false;
		}
		if (!(object instanceof LocaleEncodingMappingListType)) {
			return false;
		}

		LocaleEncodingMappingListType typed = (LocaleEncodingMappingListType) object;

		if (id != null) {
			if (typed.id == null) {
				return false;
			}
			if (!id.equals(typed.id)) {
				return false;
			}
		}
		else {
			if (typed.id != null) {
				return false;
			}
		}

		LocaleEncodingMappingType[] _localeEncodingMappingType1 = getLocaleEncodingMapping();
		LocaleEncodingMappingType[] _localeEncodingMappingType2 = typed.getLocaleEncodingMapping();
		if (_localeEncodingMappingType1 != null) {
			if (_localeEncodingMappingType2 == null) {
				return false;
			}
			if (_localeEncodingMappingType1.length != _localeEncodingMappingType2.length) {
				return false;
			}
			// Mappings are compared by position through LocaleEncodingMappingType.equals, which
			// checks id, locale and encoding.
			for (int i = 0; i < _localeEncodingMappingType1.length; i++) {
				if (_localeEncodingMappingType1[i] != null) {
					if (_localeEncodingMappingType2[i] == null) {
						return false;
					}
					if (!_localeEncodingMappingType1[i].equals(_localeEncodingMappingType2[i])) {
						return false;
					}
				}
				else {
					if (_localeEncodingMappingType2[i] != null) {
						return false;
					}
				}
			}
		}
		else {
			if (_localeEncodingMappingType2 != null) {
				return false;
			}
		}

		return true;
	}

	public int hashCode() {
		int result = 0;

		if (id != null) {
			result += id.hashCode();
		}

		// Adds every mapping's hash to the id hash. Reordering mappings leaves the sum unchanged,
		// which stays consistent with equals because equal lists give equal sums.
		LocaleEncodingMappingType[] _localeEncodingMappingType1 = getLocaleEncodingMapping();
		if (_localeEncodingMappingType1 != null) {
			for (int i = 0; i < _localeEncodingMappingType1.length; i++) {
				if (_localeEncodingMappingType1[i] != null) {
					result += _localeEncodingMappingType1[i].hashCode();
				}
			}
		}

		return result;
	}

	/// IdenticObject interface methods implementation ///
	public String get__ID() {
		// Identity hash of this instance via Object, independent of the field-based hashCode.
		return String.valueOf(super.hashCode());
	}

}
