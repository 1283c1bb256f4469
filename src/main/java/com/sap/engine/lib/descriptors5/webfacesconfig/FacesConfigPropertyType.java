/*
 * Models one property entry as an optional id, three ordered lists (descriptions, display names,
 * icons), four single values (name, class, default and suggested value) and an ordered list of
 * property extensions. List setters replace their contents with the non-null elements of the given
 * array, and list getters return freshly built arrays. equals walks every field in a fixed order,
 * comparing lists by position, and hashCode sums the hashes of the same fields. Equal objects
 * therefore hash alike whenever the element types keep their own equals and hashCode consistent.
 */
package com.sap.engine.lib.descriptors5.webfacesconfig;

import com.sap.engine.lib.descriptors5.javaee.DescriptionType;
import com.sap.engine.lib.descriptors5.javaee.DisplayNameType;
import com.sap.engine.lib.descriptors5.javaee.IconType;
import com.sap.engine.lib.descriptors5.javaee.JavaTypeType;
import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.util.ArrayList;

public class FacesConfigPropertyType implements java.io.Serializable, IdenticObject {
	private java.lang.String id;
	public void setId(java.lang.String id) { this.id = id; 	}
	public java.lang.String getId() { return id; }

	/**
	 * Only setDescription writes this private list, and it skips nulls, so the list never holds a
	 * null entry.
	 */
	private ArrayList description = new ArrayList();
	/**
	 * Clears first, so each call replaces the previous contents. Passing null, or an array of only
	 * nulls, leaves the list empty.
	 */
	public void setDescription(DescriptionType[] description) {
		this.description.clear();
		if (description != null) {
			for (int i = 0; i < description.length; i++) {
				if (description[i] != null) {
					this.description.add(description[i]);
				}
			}
		}
	}
	/**
	 * Because the array is sized to the list, toArray fills and returns it, and an empty list
	 * yields a zero-length array, not null.
	 */
	public DescriptionType[] getDescription() {
		DescriptionType[] out = new DescriptionType[description.size()];
		return (DescriptionType[]) description.toArray(out);
	}

	private ArrayList displayName = new ArrayList();
	/**
	 * Same replace-and-drop-nulls rule as setDescription, so [x, null] stores one display name.
	 */
	public void setDisplayName(DisplayNameType[] displayName) {
		this.displayName.clear();
		if (displayName != null) {
			for (int i = 0; i < displayName.length; i++) {
				if (displayName[i] != null) {
					this.displayName.add(displayName[i]);
				}
			}
		}
	}
	public DisplayNameType[] getDisplayName() {
		DisplayNameType[] out = new DisplayNameType[displayName.size()];
		return (DisplayNameType[]) displayName.toArray(out);
	}

	private ArrayList icon = new ArrayList();
	/**
	 * Same replace-and-drop-nulls rule as the other list setters.
	 */
	public void setIcon(IconType[] icon) {
		this.icon.clear();
		if (icon != null) {
			for (int i = 0; i < icon.length; i++) {
				if (icon[i] != null) {
					this.icon.add(icon[i]);
				}
			}
		}
	}
	public IconType[] getIcon() {
		IconType[] out = new IconType[icon.size()];
		return (IconType[]) icon.toArray(out);
	}

	/**
	 * Typed with the descriptor library's own String class, not java.lang.String, so equals and
	 * hashCode rely on that class's methods.
	 */
	private com.sap.engine.lib.descriptors5.javaee.String propertyName;
	public void setPropertyName(com.sap.engine.lib.descriptors5.javaee.String propertyName) { this.propertyName = propertyName; 	}
	public com.sap.engine.lib.descriptors5.javaee.String getPropertyName() { return propertyName; }

	private JavaTypeType propertyClass;
	public void setPropertyClass(JavaTypeType propertyClass) { this.propertyClass = propertyClass; 	}
	public JavaTypeType getPropertyClass() { return propertyClass; }

	/**
	 * Stored by reference. Null counts as equal only to another null in equals and contributes
	 * nothing to hashCode.
	 */
	private FacesConfigDefaultValueType defaultValue;
	public void setDefaultValue(FacesConfigDefaultValueType defaultValue) { this.defaultValue = defaultValue; 	}
	public FacesConfigDefaultValueType getDefaultValue() { return defaultValue; }

	private FacesConfigSuggestedValueType suggestedValue;
	public void setSuggestedValue(FacesConfigSuggestedValueType suggestedValue) { this.suggestedValue = suggestedValue; 	}
	public FacesConfigSuggestedValueType getSuggestedValue() { return suggestedValue; }

	private ArrayList propertyExtension = new ArrayList();
	/**
	 * Replaces the extension list with the non-null entries of the array; null empties it.
	 */
	public void setPropertyExtension(FacesConfigPropertyExtensionType[] propertyExtension) {
		this.propertyExtension.clear();
		if (propertyExtension != null) {
			for (int i = 0; i < propertyExtension.length; i++) {
				if (propertyExtension[i] != null) {
					this.propertyExtension.add(propertyExtension[i]);
				}
			}
		}
	}
	public FacesConfigPropertyExtensionType[] getPropertyExtension() {
		FacesConfigPropertyExtensionType[] out = new FacesConfigPropertyExtensionType[propertyExtension.size()];
		return (FacesConfigPropertyExtensionType[]) propertyExtension.toArray(out);
	}

	/**
	 * Checks id, the three lists, the four single values and then the extension list, returning
	 * false at the first difference. Lists must match in length and at each position, so the same
	 * two descriptions in swapped order make the objects unequal.
	 */
	public boolean equals(Object object) {
		if (object == null) {
			return false;
		}
		if (!(object instanceof FacesConfigPropertyType)) {
			return false;
		}
		FacesConfigPropertyType obj = (FacesConfigPropertyType) object;
		if (this.id != null) {
			if (obj.id == null) {
				return false;
			}
			if (!this.id.equals(obj.id)) {
				return false;
			}
		} else {
			if (obj.id != null) {
				return false;
			}
		}
		// The getters always build a new non-null array, so comparison proceeds to the length
		// check and then element by element.
		DescriptionType[] description1 = this.getDescription();
		DescriptionType[] description2 = obj.getDescription();
		if (description1 != null) {
			if (description2 == null) {
				return false;
			}
			if (description1.length != description2.length) {
				return false;
			}
			for (int i = 0; i < description1.length; i++) {
				if (description1[i] != null) {
					if (description2[i] == null) {
						return false;
					}
					// Each position is judged by DescriptionType's own equals.
					if (!description1[i].equals(description2[i])) {
						return false;
					}
				} else {
					if (description2[i] != null) {
						return false;
					}
				}
			}
		} else {
			if (description2 != null) {
				return false;
			}
		}
		DisplayNameType[] displayName1 = this.getDisplayName();
		DisplayNameType[] displayName2 = obj.getDisplayName();
		if (displayName1 != null) {
			if (displayName2 == null) {
				return false;
			}
			if (displayName1.length != displayName2.length) {
				return false;
			}
			for (int i = 0; i < displayName1.length; i++) {
				if (displayName1[i] != null) {
					if (displayName2[i] == null) {
						return false;
					}
					if (!displayName1[i].equals(displayName2[i])) {
						return false;
					}
				} else {
					if (displayName2[i] != null) {
						return false;
					}
				}
			}
		} else {
			if (displayName2 != null) {
				return false;
			}
		}
		IconType[] icon1 = this.getIcon();
		IconType[] icon2 = obj.getIcon();
		if (icon1 != null) {
			if (icon2 == null) {
				return false;
			}
			if (icon1.length != icon2.length) {
				return false;
			}
			for (int i = 0; i < icon1.length; i++) {
				if (icon1[i] != null) {
					if (icon2[i] == null) {
						return false;
					}
					if (!icon1[i].equals(icon2[i])) {
						return false;
					}
				} else {
					if (icon2[i] != null) {
						return false;
					}
				}
			}
		} else {
			if (icon2 != null) {
				return false;
			}
		}
		// Single values use the usual null rule: both null match, one null does not, otherwise the
		// value's own equals decides.
		if (this.propertyName != null) {
			if (obj.propertyName == null) {
				return false;
			}
			if (!this.propertyName.equals(obj.propertyName)) {
				return false;
			}
		} else {
			if (obj.propertyName != null) {
				return false;
			}
		}
		if (this.propertyClass != null) {
			if (obj.propertyClass == null) {
				return false;
			}
			if (!this.propertyClass.equals(obj.propertyClass)) {
				return false;
			}
		} else {
			if (obj.propertyClass != null) {
				return false;
			}
		}
		if (this.defaultValue != null) {
			if (obj.defaultValue == null) {
				return false;
			}
			if (!this.defaultValue.equals(obj.defaultValue)) {
				return false;
			}
		} else {
			if (obj.defaultValue != null) {
				return false;
			}
		}
		if (this.suggestedValue != null) {
			if (obj.suggestedValue == null) {
				return false;
			}
			if (!this.suggestedValue.equals(obj.suggestedValue)) {
				return false;
			}
		} else {
			if (obj.suggestedValue != null) {
				return false;
			}
		}
		FacesConfigPropertyExtensionType[] propertyExtension1 = this.getPropertyExtension();
		FacesConfigPropertyExtensionType[] propertyExtension2 = obj.getPropertyExtension();
		if (propertyExtension1 != null) {
			if (propertyExtension2 == null) {
				return false;
			}
			if (propertyExtension1.length != propertyExtension2.length) {
				return false;
			}
			for (int i = 0; i < propertyExtension1.length; i++) {
				if (propertyExtension1[i] != null) {
					if (propertyExtension2[i] == null) {
						return false;
					}
					// Nested extensions are equal when their ids match and their SOAP elements
					// match by string form.
					if (!propertyExtension1[i].equals(propertyExtension2[i])) {
						return false;
					}
				} else {
					if (propertyExtension2[i] != null) {
						return false;
					}
				}
			}
		} else {
			if (propertyExtension2 != null) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Sums the hashes of the id, every list element and each non-null single value, mirroring the
	 * fields equals checks. Addition ignores order, so lists that equals rejects for being
	 * reordered still hash the same, and the int sum wraps on overflow. For example, with only id
	 * "a" set and everything else empty, the result is 97.
	 */
	public int hashCode() {
		int res = 0;
		if (this.id != null) {
			res += this.id.hashCode();
		}
		DescriptionType[] description1 = this.getDescription();
		if (description1 != null) {
			for (int i = 0; i < description1.length; i++) {
				if (description1[i] != null) {
					res += description1[i].hashCode();
				}
			}
		}
		DisplayNameType[] displayName1 = this.getDisplayName();
		if (displayName1 != null) {
			for (int i = 0; i < displayName1.length; i++) {
				if (displayName1[i] != null) {
					res += displayName1[i].hashCode();
				}
			}
		}
		IconType[] icon1 = this.getIcon();
		if (icon1 != null) {
			for (int i = 0; i < icon1.length; i++) {
				if (icon1[i] != null) {
					res += icon1[i].hashCode();
				}
			}
		}
		if (this.propertyName != null) {
			res += this.propertyName.hashCode();
		}
		if (this.propertyClass != null) {
			res += this.propertyClass.hashCode();
		}
		if (this.defaultValue != null) {
			res += this.defaultValue.hashCode();
		}
		if (this.suggestedValue != null) {
			res += this.suggestedValue.hashCode();
		}
		FacesConfigPropertyExtensionType[] propertyExtension1 = this.getPropertyExtension();
		if (propertyExtension1 != null) {
			for (int i = 0; i < propertyExtension1.length; i++) {
				if (propertyExtension1[i] != null) {
					res += propertyExtension1[i].hashCode();
				}
			}
		}
		return res;
	}

	/**
	 * Returns Object's identity hash as a decimal string, so it differs between instances even
	 * when equals holds.
	 */
	public java.lang.String get__ID() {
		return "" + super.hashCode();
	}
}
