/*
 * Holds an id attribute and three optional single child elements (title, short title and
 * keywords), each stored as given by its setter. equals requires all four to match, treating null
 * as equal only to null. hashCode sums the hashes of the non-null fields, so equal instances hash
 * alike.
 */
package com.sap.engine.lib.descriptors.portlet;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

public class PortletInfoType implements java.io.Serializable, java.lang.Cloneable, IdenticObject {
	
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
	 * Gets/sets the title element
	 */
	private TitleType title;

	public void setTitle(TitleType title) {
		this.title = title;
	}

	public TitleType getTitle() {
		return this.title;
	}

	/**
	 * Gets/sets the short-title element
	 */
	private ShortTitleType shortTitle;

	/**
	 * Stores the given reference as is; a null clears the short title.
	 */
	public void setShortTitle(ShortTitleType short_title) {
		this.shortTitle = short_title;
	}

	public ShortTitleType getShortTitle() {
		return this.shortTitle;
	}

	/**
	 * Gets/sets the keywords element
	 */
	private KeywordsType keywords;

	public void setKeywords(KeywordsType keywords) {
		this.keywords = keywords;
	}

	public KeywordsType getKeywords() {
		return this.keywords;
	}

	/**
	 * Checks id, title, shortTitle and keywords in turn and returns false at the first mismatch.
	 * Equality of the three element fields rests on those types' own equals.
	 */
	public boolean equals(java.lang.Object _other) {
		if (_other == null) {
			return false;
		}
		if (!(_other instanceof PortletInfoType)) {
			return false;
		}
		PortletInfoType _that = (PortletInfoType) _other;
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
		if (this.title != null) {
			if (_that.title == null) {
				return false;
			}
			if (!this.title.equals(_that.title)) {
				return false;
			}
		} else {
			if (_that.title != null) {
				return false;
			}
		}
		if (this.shortTitle != null) {
			if (_that.shortTitle == null) {
				return false;
			}
			if (!this.shortTitle.equals(_that.shortTitle)) {
				return false;
			}
		} else {
			if (_that.shortTitle != null) {
				return false;
			}
		}
		if (this.keywords != null) {
			if (_that.keywords == null) {
				return false;
			}
			if (!this.keywords.equals(_that.keywords)) {
				return false;
			}
		} else {
			if (_that.keywords != null) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Null fields add 0; e.g. with only id "a" set the result is 97.
	 */
	public int hashCode() {
		int _result = 0;

		if (id != null) {
			_result += id.hashCode();
		}
		if (title != null) {
			_result += title.hashCode();
		}
		if (shortTitle != null) {
			_result += shortTitle.hashCode();
		}
		if (keywords != null) {
			_result += keywords.hashCode();
		}
		return _result;
	}

	/**
	 * Decimal string of this object's identity hash, independent of the field values.
	 */
	public java.lang.String get__ID() {
		return String.valueOf(super.hashCode());
	}
}
