/*
 * Models a referenced-bean entry as an optional id, three ordered lists (descriptions, display
 * names, icons) and two single values, the bean's name and its class. List setters replace their
 * contents with the non-null elements of the given array, and list getters return freshly built
 * arrays. equals compares every field in a fixed order, checking lists position by position, and
 * hashCode sums the hashes of those same fields. Equal objects therefore hash alike as long as the
 * element types keep their own equals and hashCode consistent.
 */
package com.sap.engine.lib.descriptors5.webfacesconfig;

import com.sap.engine.lib.descriptors5.javaee.DescriptionType;
import com.sap.engine.lib.descriptors5.javaee.DisplayNameType;
import com.sap.engine.lib.descriptors5.javaee.FullyQualifiedClassType;
import com.sap.engine.lib.descriptors5.javaee.IconType;
import com.sap.engine.lib.descriptors5.javaee.JavaIdentifierType;
import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.util.ArrayList;

public class FacesConfigReferencedBeanType implements java.io.Serializable, IdenticObject {
	private java.lang.String id;
	public void setId(java.lang.String id) { this.id = id; 	}
	public java.lang.String getId() { return id; }

	/**
	 * Only setDescription writes this private list, and it skips nulls, so the list never holds a
	 * null entry.
	 */
	private ArrayList description = new ArrayList();
	/**
	 * Clears before copying, so each call replaces the previous contents. A null array leaves the
	 * list empty, and [d, null] stores just d.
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
	 * The array is sized to the list, so toArray fills and returns it. The result is never null,
	 * and an empty list gives a zero-length array.
	 */
	public DescriptionType[] getDescription() {
		DescriptionType[] out = new DescriptionType[description.size()];
		return (DescriptionType[]) description.toArray(out);
	}

	private ArrayList displayName = new ArrayList();
	/**
	 * Same replace-and-drop-nulls rule as setDescription.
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
	 * Stored by reference. A null name equals only another null name and adds nothing to hashCode.
	 */
	private JavaIdentifierType referencedBeanName;
	public void setReferencedBeanName(JavaIdentifierType referencedBeanName) { this.referencedBeanName = referencedBeanName; 	}
	public JavaIdentifierType getReferencedBeanName() { return referencedBeanName; }

	/**
	 * Stored by reference, and compared and hashed through FullyQualifiedClassType's own methods.
	 */
	private FullyQualifiedClassType referencedBeanClass;
	public void setReferencedBeanClass(FullyQualifiedClassType referencedBeanClass) { this.referencedBeanClass = referencedBeanClass; 	}
	public FullyQualifiedClassType getReferencedBeanClass() { return referencedBeanClass; }

	/**
	 * Checks id, descriptions, display names, icons, bean name and bean class in that order,
	 * returning false at the first mismatch. Lists must have the same length and equal elements at
	 * each index, so identical icons in a different order make the objects unequal.
	 */
	public boolean equals(Object object) {
		if (object == null) {
			return false;
		}
		if (!(object instanceof FacesConfigReferencedBeanType)) {
			return false;
		}
		FacesConfigReferencedBeanType obj = (FacesConfigReferencedBeanType) object;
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
		// The getters always return a new non-null array, so comparison goes on to the length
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
		if (this.referencedBeanName != null) {
			if (obj.referencedBeanName == null) {
				return false;
			}
			if (!this.referencedBeanName.equals(obj.referencedBeanName)) {
				return false;
			}
		} else {
			if (obj.referencedBeanName != null) {
				return false;
			}
		}
		if (this.referencedBeanClass != null) {
			if (obj.referencedBeanClass == null) {
				return false;
			}
			if (!this.referencedBeanClass.equals(obj.referencedBeanClass)) {
				return false;
			}
		} else {
			if (obj.referencedBeanClass != null) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Adds the hashes of the id, every list element and both non-null single values, the same
	 * fields equals inspects. Addition is order-free and wraps on int overflow. For example, id
	 * "a" (hash 97) plus a bean name whose hash is 5, with everything else empty, gives 102.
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
		if (this.referencedBeanName != null) {
			res += this.referencedBeanName.hashCode();
		}
		if (this.referencedBeanClass != null) {
			res += this.referencedBeanClass.hashCode();
		}
		return res;
	}

	/**
	 * Returns Object's identity hash as a decimal string, so it follows this instance and not its
	 * content, unlike hashCode.
	 */
	public java.lang.String get__ID() {
		return "" + super.hashCode();
	}
}
