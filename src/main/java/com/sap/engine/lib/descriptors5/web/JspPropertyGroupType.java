/*
 * Holds one property-group record as a mutable, serializable bean. It has an optional id, six
 * repeatable elements kept in internal lists (descriptions, display names, icons, URL patterns,
 * include preludes and include codas) and six single values held as given. Each list setter
 * replaces its whole list with the non-null entries of the array passed in. Each list getter
 * returns a fresh array copy, so callers never hold an internal list. equals compares every field,
 * with list contents compared by position, while hashCode adds up the same fields' hashes and
 * get__ID gives an identity-based string instead.
 */
package com.sap.engine.lib.descriptors5.web;

import com.sap.engine.lib.descriptors5.javaee.DescriptionType;
import com.sap.engine.lib.descriptors5.javaee.DisplayNameType;
import com.sap.engine.lib.descriptors5.javaee.IconType;
import com.sap.engine.lib.descriptors5.javaee.PathType;
import com.sap.engine.lib.descriptors5.javaee.TrueFalseType;
import com.sap.engine.lib.descriptors5.javaee.UrlPatternType;
import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

public class JspPropertyGroupType
		implements Serializable, IdenticObject {
	/**
	 * Optional identifier; null is allowed, and equals and hashCode treat null as a value of its
	 * own.
	 */
	private String id;

	public JspPropertyGroupType() {
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	/**
	 * Keeps DescriptionType entries in the order they were set. setDescription is the only writer
	 * and never adds null, so the list holds no null entries. The list is a raw type, so only the
	 * setter's signature keeps the element type.
	 */
	private ArrayList descriptionList = new ArrayList();

	/**
	 * Replaces rather than appends: the list is cleared first, then the non-null entries are
	 * copied in array order, keeping duplicates. A null array leaves the list empty. For {a, null,
	 * b} the list becomes [a, b], so getDescription then returns a two-element array.
	 */
	public void setDescription(DescriptionType[] descriptions) {
		descriptionList.clear();
		if (descriptions != null) {
			for (int _descriptionsIter = 0; _descriptionsIter < descriptions.length; _descriptionsIter++) {
				if (descriptions[_descriptionsIter] != null) {
					descriptionList.add(descriptions[_descriptionsIter]);
				}
			}
		}
	}

	/**
	 * Returns a new array sized to the list and never returns null; an empty list yields a
	 * zero-length array. toArray fills the exactly-sized array in place, so its return value need
	 * not be used. Changing the returned array does not change this object, though its elements
	 * are the same shared objects.
	 */
	public DescriptionType[] getDescription() {
		DescriptionType[] resultDescriptionType;
		resultDescriptionType = new DescriptionType[descriptionList.size()];
		descriptionList.toArray(resultDescriptionType);
		return resultDescriptionType;
	}

	private ArrayList displayNameList = new ArrayList();

	/**
	 * Same rules as setDescription: null input clears the list, null entries are skipped, and
	 * order and duplicates are kept.
	 */
	public void setDisplayName(DisplayNameType[] displayNames) {
		displayNameList.clear();
		if (displayNames != null) {
			for (int _displayNamesIter = 0; _displayNamesIter < displayNames.length; _displayNamesIter++) {
				if (displayNames[_displayNamesIter] != null) {
					displayNameList.add(displayNames[_displayNamesIter]);
				}
			}
		}
	}

	/**
	 * Fresh array on every call, zero-length when no display names are set.
	 */
	public DisplayNameType[] getDisplayName() {
		DisplayNameType[] resultDisplayNameType;
		resultDisplayNameType = new DisplayNameType[displayNameList.size()];
		displayNameList.toArray(resultDisplayNameType);
		return resultDisplayNameType;
	}

	private ArrayList iconList = new ArrayList();

	public void setIcon(IconType[] icons) {
		iconList.clear();
		if (icons != null) {
			for (int _iconsIter = 0; _iconsIter < icons.length; _iconsIter++) {
				if (icons[_iconsIter] != null) {
					iconList.add(icons[_iconsIter]);
				}
			}
		}
	}

	public IconType[] getIcon() {
		IconType[] resultIconType;
		resultIconType = new IconType[iconList.size()];
		iconList.toArray(resultIconType);
		return resultIconType;
	}

	/**
	 * URL patterns in the order set; filled only by setUrlPattern, so the list contains no nulls.
	 */
	private ArrayList urlPatternList = new ArrayList();
	/**
	 * Single-valued fields stay null until set; null is a distinct state in equals and adds
	 * nothing to hashCode.
	 */
	private TrueFalseType elIgnored;
	/**
	 * Uses the fully qualified javaee String type because the bare name String in this file means
	 * java.lang.String, as used by id. This field is compared through that type's own equals.
	 */
	private com.sap.engine.lib.descriptors5.javaee.String pageEncoding;
	private TrueFalseType scriptingInvalid;
	private TrueFalseType isXml;

	public void setUrlPattern(UrlPatternType[] urlPatterns) {
		urlPatternList.clear();
		if (urlPatterns != null) {
			for (int _urlPatternsIter = 0; _urlPatternsIter < urlPatterns.length; _urlPatternsIter++) {
				if (urlPatterns[_urlPatternsIter] != null) {
					urlPatternList.add(urlPatterns[_urlPatternsIter]);
				}
			}
		}
	}

	public UrlPatternType[] getUrlPattern() {
		UrlPatternType[] resultUrlPatternType;
		resultUrlPatternType = new UrlPatternType[urlPatternList.size()];
		urlPatternList.toArray(resultUrlPatternType);
		return resultUrlPatternType;
	}

	public void setElIgnored(TrueFalseType elIgnored) {
		this.elIgnored = elIgnored;
	}

	public TrueFalseType getElIgnored() {
		return elIgnored;
	}

	public void setPageEncoding(com.sap.engine.lib.descriptors5.javaee.String pageEncoding) {
		this.pageEncoding = pageEncoding;
	}

	public com.sap.engine.lib.descriptors5.javaee.String getPageEncoding() {
		return pageEncoding;
	}

	public void setScriptingInvalid(TrueFalseType scriptingInvalid) {
		this.scriptingInvalid = scriptingInvalid;
	}

	public TrueFalseType getScriptingInvalid() {
		return scriptingInvalid;
	}

	public void setIsXml(TrueFalseType isXml) {
		this.isXml = isXml;
	}

	public TrueFalseType getIsXml() {
		return isXml;
	}

	private ArrayList includePreludeList = new ArrayList();

	/**
	 * A null array clears the preludes; null entries are skipped, and order is kept for the
	 * positional comparison in equals.
	 */
	public void setIncludePrelude(PathType[] includePreludes) {
		includePreludeList.clear();
		if (includePreludes != null) {
			for (int _includePreludesIter = 0; _includePreludesIter < includePreludes.length; _includePreludesIter++) {
				if (includePreludes[_includePreludesIter] != null) {
					includePreludeList.add(includePreludes[_includePreludesIter]);
				}
			}
		}
	}

	public PathType[] getIncludePrelude() {
		PathType[] resultPathType;
		resultPathType = new PathType[includePreludeList.size()];
		includePreludeList.toArray(resultPathType);
		return resultPathType;
	}

	/**
	 * Preludes and codas are two separate lists of the same element type, so moving a path from
	 * one list to the other changes equality even when the paths are the same.
	 */
	private ArrayList includeCodaList = new ArrayList();
	private TrueFalseType deferredSyntaxAllowedAsLiteral;
	private TrueFalseType trimDirectiveWhitespaces;

	public void setIncludeCoda(PathType[] includeCodas) {
		includeCodaList.clear();
		if (includeCodas != null) {
			for (int _includeCodasIter = 0; _includeCodasIter < includeCodas.length; _includeCodasIter++) {
				if (includeCodas[_includeCodasIter] != null) {
					includeCodaList.add(includeCodas[_includeCodasIter]);
				}
			}
		}
	}

	public PathType[] getIncludeCoda() {
		PathType[] resultPathType;
		resultPathType = new PathType[includeCodaList.size()];
		includeCodaList.toArray(resultPathType);
		return resultPathType;
	}

	public void setDeferredSyntaxAllowedAsLiteral(TrueFalseType deferredSyntaxAllowedAsLiteral) {
		this.deferredSyntaxAllowedAsLiteral = deferredSyntaxAllowedAsLiteral;
	}

	public TrueFalseType getDeferredSyntaxAllowedAsLiteral() {
		return deferredSyntaxAllowedAsLiteral;
	}

	public void setTrimDirectiveWhitespaces(TrueFalseType trimDirectiveWhitespaces) {
		this.trimDirectiveWhitespaces = trimDirectiveWhitespaces;
	}

	public TrueFalseType getTrimDirectiveWhitespaces() {
		return trimDirectiveWhitespaces;
	}

	/// java.lang.Object methods overriding ///
	public boolean equals(Object object) {
		if (object == null) {
			return false;
		}
		// instanceof also admits subclasses, so a subclass instance with matching fields compares
		// equal to this one.
		if (!(object instanceof JspPropertyGroupType)) {
			return false;
		}

		JspPropertyGroupType typed = (JspPropertyGroupType) object;

		// Null-safe rule: both null is a match, one null is a mismatch, and otherwise id's own
		// equals decides.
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

		// List fields are read through their getters, which build fresh arrays, so each comparison
		// copies both lists.
		DescriptionType[] _descriptionType1 = getDescription();
		DescriptionType[] _descriptionType2 = typed.getDescription();
		if (_descriptionType1 != null) {
			if (_descriptionType2 == null) {
				return false;
			}
			if (_descriptionType1.length != _descriptionType2.length) {
				return false;
			}
			// Elements are compared pairwise by position, so order matters. URL patterns [a, b]
			// and [b, a] are not equal even though they hold the same entries.
			for (int i = 0; i < _descriptionType1.length; i++) {
				if (_descriptionType1[i] != null) {
					if (_descriptionType2[i] == null) {
						return false;
					}
					if (!_descriptionType1[i].equals(_descriptionType2[i])) {
						return false;
					}
				}
				else {
					if (_descriptionType2[i] != null) {
						return false;
					}
				}
			}
		}
		else {
			if (_descriptionType2 != null) {
				return false;
			}
		}

		DisplayNameType[] _displayNameType1 = getDisplayName();
		DisplayNameType[] _displayNameType2 = typed.getDisplayName();
		if (_displayNameType1 != null) {
			if (_displayNameType2 == null) {
				return false;
			}
			if (_displayNameType1.length != _displayNameType2.length) {
				return false;
			}
			for (int i = 0; i < _displayNameType1.length; i++) {
				if (_displayNameType1[i] != null) {
					if (_displayNameType2[i] == null) {
						return false;
					}
					if (!_displayNameType1[i].equals(_displayNameType2[i])) {
						return false;
					}
				}
				else {
					if (_displayNameType2[i] != null) {
						return false;
					}
				}
			}
		}
		else {
			if (_displayNameType2 != null) {
				return false;
			}
		}

		IconType[] _iconType1 = getIcon();
		IconType[] _iconType2 = typed.getIcon();
		if (_iconType1 != null) {
			if (_iconType2 == null) {
				return false;
			}
			if (_iconType1.length != _iconType2.length) {
				return false;
			}
			for (int i = 0; i < _iconType1.length; i++) {
				if (_iconType1[i] != null) {
					if (_iconType2[i] == null) {
						return false;
					}
					if (!_iconType1[i].equals(_iconType2[i])) {
						return false;
					}
				}
				else {
					if (_iconType2[i] != null) {
						return false;
					}
				}
			}
		}
		else {
			if (_iconType2 != null) {
				return false;
			}
		}

		UrlPatternType[] _urlPatternType1 = getUrlPattern();
		UrlPatternType[] _urlPatternType2 = typed.getUrlPattern();
		if (_urlPatternType1 != null) {
			if (_urlPatternType2 == null) {
				return false;
			}
			if (_urlPatternType1.length != _urlPatternType2.length) {
				return false;
			}
			for (int i = 0; i < _urlPatternType1.length; i++) {
				if (_urlPatternType1[i] != null) {
					if (_urlPatternType2[i] == null) {
						return false;
					}
					if (!_urlPatternType1[i].equals(_urlPatternType2[i])) {
						return false;
					}
				}
				else {
					if (_urlPatternType2[i] != null) {
						return false;
					}
				}
			}
		}
		else {
			if (_urlPatternType2 != null) {
				return false;
			}
		}

		// Single-valued fields use the same null-safe rule as id. Fields are checked in
		// declaration order, and the first mismatch returns false.
		if (elIgnored != null) {
			if (typed.elIgnored == null) {
				return false;
			}
			if (!elIgnored.equals(typed.elIgnored)) {
				return false;
			}
		}
		else {
			if (typed.elIgnored != null) {
				return false;
			}
		}

		if (pageEncoding != null) {
			if (typed.pageEncoding == null) {
				return false;
			}
			if (!pageEncoding.equals(typed.pageEncoding)) {
				return false;
			}
		}
		else {
			if (typed.pageEncoding != null) {
				return false;
			}
		}

		if (scriptingInvalid != null) {
			if (typed.scriptingInvalid == null) {
				return false;
			}
			if (!scriptingInvalid.equals(typed.scriptingInvalid)) {
				return false;
			}
		}
		else {
			if (typed.scriptingInvalid != null) {
				return false;
			}
		}

		if (isXml != null) {
			if (typed.isXml == null) {
				return false;
			}
			if (!isXml.equals(typed.isXml)) {
				return false;
			}
		}
		else {
			if (typed.isXml != null) {
				return false;
			}
		}

		PathType[] _pathType1 = getIncludePrelude();
		PathType[] _pathType2 = typed.getIncludePrelude();
		if (_pathType1 != null) {
			if (_pathType2 == null) {
				return false;
			}
			if (_pathType1.length != _pathType2.length) {
				return false;
			}
			for (int i = 0; i < _pathType1.length; i++) {
				if (_pathType1[i] != null) {
					if (_pathType2[i] == null) {
						return false;
					}
					if (!_pathType1[i].equals(_pathType2[i])) {
						return false;
					}
				}
				else {
					if (_pathType2[i] != null) {
						return false;
					}
				}
			}
		}
		else {
			if (_pathType2 != null) {
				return false;
			}
		}

		PathType[] _pathType3 = getIncludeCoda();
		PathType[] _pathType4 = typed.getIncludeCoda();
		if (_pathType3 != null) {
			if (_pathType4 == null) {
				return false;
			}
			if (_pathType3.length != _pathType4.length) {
				return false;
			}
			for (int i = 0; i < _pathType3.length; i++) {
				if (_pathType3[i] != null) {
					if (_pathType4[i] == null) {
						return false;
					}
					if (!_pathType3[i].equals(_pathType4[i])) {
						return false;
					}
				}
				else {
					if (_pathType4[i] != null) {
						return false;
					}
				}
			}
		}
		else {
			if (_pathType4 != null) {
				return false;
			}
		}

		if (deferredSyntaxAllowedAsLiteral != null) {
			if (typed.deferredSyntaxAllowedAsLiteral == null) {
				return false;
			}
			if (!deferredSyntaxAllowedAsLiteral.equals(typed.deferredSyntaxAllowedAsLiteral)) {
				return false;
			}
		}
		else {
			if (typed.deferredSyntaxAllowedAsLiteral != null) {
				return false;
			}
		}

		if (trimDirectiveWhitespaces != null) {
			if (typed.trimDirectiveWhitespaces == null) {
				return false;
			}
			if (!trimDirectiveWhitespaces.equals(typed.trimDirectiveWhitespaces)) {
				return false;
			}
		}
		else {
			if (typed.trimDirectiveWhitespaces != null) {
				return false;
			}
		}

		// Reached only when every field matched.
		return true;
	}

	public int hashCode() {
		// The result is a plain sum of the field hashes, and int overflow simply wraps; a null
		// field or null entry adds nothing.
		int result = 0;

		if (id != null) {
			result += id.hashCode();
		}

		// Summing makes the list part independent of order. For entry hashes 3 and 5 the
		// contribution is 8 in either order, so [a, b] and [b, a] share a hash. That is allowed,
		// because equal objects still always get equal sums.
		DescriptionType[] _descriptionType1 = getDescription();
		if (_descriptionType1 != null) {
			for (int i = 0; i < _descriptionType1.length; i++) {
				if (_descriptionType1[i] != null) {
					result += _descriptionType1[i].hashCode();
				}
			}
		}

		DisplayNameType[] _displayNameType1 = getDisplayName();
		if (_displayNameType1 != null) {
			for (int i = 0; i < _displayNameType1.length; i++) {
				if (_displayNameType1[i] != null) {
					result += _displayNameType1[i].hashCode();
				}
			}
		}

		IconType[] _iconType1 = getIcon();
		if (_iconType1 != null) {
			for (int i = 0; i < _iconType1.length; i++) {
				if (_iconType1[i] != null) {
					result += _iconType1[i].hashCode();
				}
			}
		}

		UrlPatternType[] _urlPatternType1 = getUrlPattern();
		if (_urlPatternType1 != null) {
			for (int i = 0; i < _urlPatternType1.length; i++) {
				if (_urlPatternType1[i] != null) {
					result += _urlPatternType1[i].hashCode();
				}
			}
		}

		// A null flag and a flag whose hashCode is 0 add the same amount, so they collide here,
		// but equals still tells them apart.
		if (elIgnored != null) {
			result += elIgnored.hashCode();
		}

		if (pageEncoding != null) {
			result += pageEncoding.hashCode();
		}

		if (scriptingInvalid != null) {
			result += scriptingInvalid.hashCode();
		}

		if (isXml != null) {
			result += isXml.hashCode();
		}

		PathType[] _pathType1 = getIncludePrelude();
		if (_pathType1 != null) {
			for (int i = 0; i < _pathType1.length; i++) {
				if (_pathType1[i] != null) {
					result += _pathType1[i].hashCode();
				}
			}
		}

		// Prelude and coda entries feed the same sum, so moving a path between the two lists keeps
		// the hash while equals reports a difference.
		PathType[] _pathType3 = getIncludeCoda();
		if (_pathType3 != null) {
			for (int i = 0; i < _pathType3.length; i++) {
				if (_pathType3[i] != null) {
					result += _pathType3[i].hashCode();
				}
			}
		}

		if (deferredSyntaxAllowedAsLiteral != null) {
			result += deferredSyntaxAllowedAsLiteral.hashCode();
		}

		if (trimDirectiveWhitespaces != null) {
			result += trimDirectiveWhitespaces.hashCode();
		}

		return result;
	}

	/// IdenticObject interface methods implementation ///
	public String get__ID() {
		// Uses Object's identity hash through super, not the overridden hashCode. Two equal
		// instances therefore normally return different ids, and the id stays the same when fields
		// change.
		return String.valueOf(super.hashCode());
	}

}
