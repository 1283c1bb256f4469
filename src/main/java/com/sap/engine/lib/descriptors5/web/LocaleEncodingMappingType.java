/*
 * Pairs a locale string with an encoding string, plus an optional id, in a mutable, serializable
 * bean. Its equals compares all three fields null-safely, and its hashCode sums their hashes.
 */
package com.sap.engine.lib.descriptors5.web;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

public class LocaleEncodingMappingType
		implements Serializable, IdenticObject {
	private String id;
	private String locale;
	private String encoding;

	public LocaleEncodingMappingType() {
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setLocale(String locale) {
		this.locale = locale;
	}

	public String getLocale() {
		return locale;
	}

	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	public String getEncoding() {
		return encoding;
	}

	/// java.lang.Object methods overriding ///
	public boolean equals(Object object) {
		if (object == null) {
			return false;
		}
		if (!(object instanceof LocaleEncodingMappingType)) {
			return false;
		}

		LocaleEncodingMappingType typed = (LocaleEncodingMappingType) object;

		// For each field, both null is a match, one null is a mismatch, and otherwise
		// String.equals decides. Case matters, so locale "en" and "EN" differ.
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

		if (locale != null) {
			if (typed.locale == null) {
				return false;
			}
			if (!locale.equals(typed.locale)) {
				return false;
			}
		}
		else {
			if (typed.locale != null) {
				return false;
			}
		}

		if (encoding != null) {
			if (typed.encoding == null) {
				return false;
			}
			if (!encoding.equals(typed.encoding)) {
				return false;
			}
		}
		else {
			if (typed.encoding != null) {
				return false;
			}
		}

		return true;
	}

	public int hashCode() {
		// Addition is symmetric, so swapping the locale and encoding values gives the same hash;
		// equals still separates them.
		int result = 0;

		if (id != null) {
			result += id.hashCode();
		}

		if (locale != null) {
			result += locale.hashCode();
		}

		if (encoding != null) {
			result += encoding.hashCode();
		}

		return result;
	}

	/// IdenticObject interface methods implementation ///
	public String get__ID() {
		// Object identity hash, not the field hash above, so equal mappings normally return
		// different values here.
		return String.valueOf(super.hashCode());
	}

}
