/*
 * Holds one managed-property entry as a serializable bean. It has an id, ordered description,
 * display-name and icon lists, a property name and a property class. It also has a Choice1 holder
 * that carries one of four value forms, or none. List setters replace the whole list and drop null
 * elements, and list getters hand back fresh arrays, so callers never share the backing lists.
 * equals and hashCode are built field by field, while get__ID gives an identity-based string
 * rather than a value-based one.
 */
package com.sap.engine.lib.descriptors5.webfacesconfig;

import com.sap.engine.lib.descriptors5.javaee.DescriptionType;
import com.sap.engine.lib.descriptors5.javaee.DisplayNameType;
import com.sap.engine.lib.descriptors5.javaee.IconType;
import com.sap.engine.lib.descriptors5.javaee.JavaTypeType;
import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

public class FacesConfigManagedPropertyType implements Serializable, IdenticObject {

	/**
	 * Stored as given with no checks; it takes part in equals and hashCode, so entries differing
	 * only in id are unequal.
	 */
	private java.lang.String id;
	public void setId(java.lang.String id) {
		this.id = id;
	}
	public java.lang.String getId() {
		return id;
	}


	//description
	private ArrayList descriptions = new ArrayList();
	/**
	 * Replaces rather than appends: the list is cleared, then non-null elements are copied in
	 * order, so [a, null, b] becomes [a, b] and a null array leaves the list empty. Later changes
	 * to the caller's array do not reach the list.
	 */
	public void setDescription(com.sap.engine.lib.descriptors5.javaee.DescriptionType[] description) {
		descriptions.clear();
		if (description != null) {
			for (int i = 0; i < description.length; i++) {
				if (description[i] != null) {
					descriptions.add(description[i]);
				}
			}
		}
	}
	/**
	 * Builds a new array sized to the list on each call, so the result is never null, may be
	 * empty, and writing into it leaves the stored list unchanged.
	 */
	public com.sap.engine.lib.descriptors5.javaee.DescriptionType[] getDescription() {
		com.sap.engine.lib.descriptors5.javaee.DescriptionType[] result = new com.sap.engine.lib.descriptors5.javaee.DescriptionType[descriptions.size()];
		descriptions.toArray(result);
		return result;
	}
	

	//displayName
	private ArrayList displayNames = new ArrayList();
	/**
	 * Same replace-and-skip-null rule as setDescription; icons follow it as well.
	 */
	public void setDisplayName(com.sap.engine.lib.descriptors5.javaee.DisplayNameType[] displayName) {
		displayNames.clear();
		if (displayName != null) {
			for (int i = 0; i < displayName.length; i++) {
				if (displayName[i] != null) {
					displayNames.add(displayName[i]);
				}
			}
		}
	}
	public com.sap.engine.lib.descriptors5.javaee.DisplayNameType[] getDisplayName() {
		com.sap.engine.lib.descriptors5.javaee.DisplayNameType[] result = new com.sap.engine.lib.descriptors5.javaee.DisplayNameType[displayNames.size()];
		displayNames.toArray(result);
		return result;
	}
	

	//icon
	private ArrayList icons = new ArrayList();
	public void setIcon(com.sap.engine.lib.descriptors5.javaee.IconType[] icon) {
		icons.clear();
		if (icon != null) {
			for (int i = 0; i < icon.length; i++) {
				if (icon[i] != null) {
					icons.add(icon[i]);
				}
			}
		}
	}
	public com.sap.engine.lib.descriptors5.javaee.IconType[] getIcon() {
		com.sap.engine.lib.descriptors5.javaee.IconType[] result = new com.sap.engine.lib.descriptors5.javaee.IconType[icons.size()];
		icons.toArray(result);
		return result;
	}



	//property-name
	private com.sap.engine.lib.descriptors5.javaee.String propertyName;
	/**
	 * Stored as given; a null name matches only another null name in equals.
	 */
	public void setPropertyName(com.sap.engine.lib.descriptors5.javaee.String propertyName) {
		this.propertyName = propertyName;
	}
	public com.sap.engine.lib.descriptors5.javaee.String getPropertyName() {
		return propertyName;
	}


	//property-class
	private com.sap.engine.lib.descriptors5.javaee.JavaTypeType propertyClass;
	public void setPropertyClass(com.sap.engine.lib.descriptors5.javaee.JavaTypeType propertyClass) {
		this.propertyClass = propertyClass;
	}
	public com.sap.engine.lib.descriptors5.javaee.JavaTypeType getPropertyClass() {
		return propertyClass;
	}


	//ChoiceGroup1
	public static class Choice1 implements Serializable, IdenticObject {

		//MapEntries
		private FacesConfigMapEntriesType mapEntries;
		/**
		 * When another alternative is active, unsetContent nulls its slot first, then this slot is
		 * stored and validField becomes 1. For example, after setValue (code 3) this call clears
		 * value, so getValue returns null afterwards. Passing null still selects this alternative.
		 */
		public void setMapEntries(FacesConfigMapEntriesType mapEntries) {
			if (validField != 0 && validField != 1) {
				unsetContent();
			}
			this.mapEntries = mapEntries;
			validField = 1;
		}
		public FacesConfigMapEntriesType getMapEntries() {
			// The discriminator decides the answer, so a leftover slot is never returned once
			// another alternative is chosen.
			if (validField != 1) {
				return null;
			}
			return mapEntries;
		}
		public boolean isSetMapEntries() {
			return (validField == 1);
		}
	

		//NullValue
		private FacesConfigNullValueType nullValue;
		/**
		 * Same switch rule as setMapEntries with code 2; setValue uses 3 and setListEntries 4.
		 */
		public void setNullValue(FacesConfigNullValueType nullValue) {
			if (validField != 0 && validField != 2) {
				unsetContent();
			}
			this.nullValue = nullValue;
			validField = 2;
		}
		public FacesConfigNullValueType getNullValue() {
			if (validField != 2) {
				return null;
			}
			return nullValue;
		}
		public boolean isSetNullValue() {
			return (validField == 2);
		}
	

		//value
		private String value;
		public void setValue(String value) {
			if (validField != 0 && validField != 3) {
				unsetContent();
			}
			this.value = value;
			validField = 3;
		}
		public String getValue() {
			if (validField != 3) {
				return null;
			}
			return value;
		}
		public boolean isSetValue() {
			return (validField == 3);
		}
	

		//ListEntries
		private FacesConfigListEntriesType listEntries;
		public void setListEntries(FacesConfigListEntriesType listEntries) {
			if (validField != 0 && validField != 4) {
				unsetContent();
			}
			this.listEntries = listEntries;
			validField = 4;
		}
		public FacesConfigListEntriesType getListEntries() {
			if (validField != 4) {
				return null;
			}
			return listEntries;
		}
		public boolean isSetListEntries() {
			return (validField == 4);
		}
	

		/**
		 * Discriminator of the choice: 0 none, 1 map entries, 2 null value, 3 value, 4 list
		 * entries; every setter writes it and every getter and isSet method reads it.
		 */
		private int validField = 0;
		/**
		 * Dispatches through the typed getters, so it returns null both when nothing is chosen and
		 * when the chosen slot holds null; only isSetContent tells these apart.
		 */
		public Object getContent() {
			switch (validField) {
				case 1:
					return getMapEntries();
				case 2:
					return getNullValue();
				case 3:
					return getValue();
				case 4:
					return getListEntries();
				default:
					return null;
			}
		}
		/**
		 * True only when an alternative is held (validField not 0).
		 */
		public boolean isSetContent() {
			return (validField != 0);
		}
		/**
		 * Nulls only the slot validField names, then resets validField to 0; with nothing chosen
		 * it just leaves 0.
		 */
		public void unsetContent() {
			switch (validField) {
				case 1:
					this.mapEntries = null;
					break;
				case 2:
					this.nullValue = null;
					break;
				case 3:
					this.value = null;
					break;
				case 4:
					this.listEntries = null;
					break;
				default: //do nothing
			}
			validField = 0;
		}


	/**
	 * Part of Choice1, whose body ends after get__ID: holders are equal only with the same
	 * discriminator and equal or both-null active slots, and inactive slots are ignored. Two empty
	 * holders are equal.
	 */
	public boolean equals(Object object) {
		if (object == null) {
			return false;
		}
		if (!(object instanceof Choice1)) {
			return false;
		}
		Choice1 typed = (Choice1)object;
		if (validField != typed.validField) {
			return false;
		}
		switch (validField) {
			case 1:
				if (this.mapEntries != null) {
					if (typed.mapEntries == null) {
						return false;
					}
					if (!(this.mapEntries.equals(typed.mapEntries))) {
						return false;
					}
				} else if (typed.mapEntries != null) {
					return false;
				}
				break;
			case 2:
				if (this.nullValue != null) {
					if (typed.nullValue == null) {
						return false;
					}
					if (!(this.nullValue.equals(typed.nullValue))) {
						return false;
					}
				} else if (typed.nullValue != null) {
					return false;
				}
				break;
			case 3:
				if (this.value != null) {
					if (typed.value == null) {
						return false;
					}
					if (!(this.value.equals(typed.value))) {
						return false;
					}
				} else if (typed.value != null) {
					return false;
				}
				break;
			case 4:
				if (this.listEntries != null) {
					if (typed.listEntries == null) {
						return false;
					}
					if (!(this.listEntries.equals(typed.listEntries))) {
						return false;
					}
				} else if (typed.listEntries != null) {
					return false;
				}
				break;
		}
		return true;
	}


	/**
	 * Adds the active slot's hash, then multiplies by the discriminator, so a value hashing to 10
	 * gives 30 under code 3. An empty holder or a chosen null slot hashes to 0.
	 */
	public int hashCode() {
		int result = 0;
		switch (validField){
			case 1:
				if (this.mapEntries != null) {
					result += this.mapEntries.hashCode();
				}
				result *= validField;
				break;
			case 2:
				if (this.nullValue != null) {
					result += this.nullValue.hashCode();
				}
				result *= validField;
				break;
			case 3:
				if (this.value != null) {
					result += this.value.hashCode();
				}
				result *= validField;
				break;
			case 4:
				if (this.listEntries != null) {
					result += this.listEntries.hashCode();
				}
				result *= validField;
				break;
		}
		return result;
	}


	/**
	 * super is Object here, so this is the identity hash as a decimal string; holders equal by
	 * equals usually get different ids.
	 */
	public String get__ID() {
		return String.valueOf(super.hashCode());
	}


	}

	/**
	 * Kept by reference and may be null; equals treats null as different from a present but empty
	 * Choice1.
	 */
	private Choice1 choiceGroup1;
	public void setChoiceGroup1(Choice1 choiceGroup1) {
		this.choiceGroup1 = choiceGroup1;
	}
	public Choice1 getChoiceGroup1() {
		return choiceGroup1;
	}



	/**
	 * Checks id, the three lists, property name, property class and the choice holder in that
	 * order, returning false at the first difference. The lists come from getters that never
	 * return null, so each check is equal length plus pairwise equals by position, and reordered
	 * lists are unequal.
	 */
	public boolean equals(Object object) {
		if (object == null) {
			return false;
		}
		if (!(object instanceof FacesConfigManagedPropertyType)) {
			return false;
		}
		FacesConfigManagedPropertyType typed = (FacesConfigManagedPropertyType)object;
		if (this.id != null) {
			if (typed.id == null) {
				return false;
			}
			if (!(this.id.equals(typed.id))) {
				return false;
			}
		} else {
		if (typed.id != null) {
			return false;
		}
		}
		DescriptionType[] descriptions1 = getDescription();
		DescriptionType[] descriptions2 = typed.getDescription();
		if (descriptions1 != null) {
			if (descriptions2 == null) {
				return false;
			}
			if (descriptions1.length != descriptions2.length) {
				return false;
			}
			for (int i = 0; i < descriptions1.length; i++) {
				if (descriptions1[i] != null) {
					if (descriptions2[i] == null) {
						return false;
					}
					if (!(descriptions1[i].equals(descriptions2[i]))) {
						return false;
					}
				} else if (descriptions2[i] != null) {
					return false;
				}
			}
		} else if (descriptions2 != null) {
			return false;
		}

		DisplayNameType[] displayNames1 = getDisplayName();
		DisplayNameType[] displayNames2 = typed.getDisplayName();
		if (displayNames1 != null) {
			if (displayNames2 == null) {
				return false;
			}
			if (displayNames1.length != displayNames2.length) {
				return false;
			}
			for (int i = 0; i < displayNames1.length; i++) {
				if (displayNames1[i] != null) {
					if (displayNames2[i] == null) {
						return false;
					}
					if (!(displayNames1[i].equals(displayNames2[i]))) {
						return false;
					}
				} else if (displayNames2[i] != null) {
					return false;
				}
			}
		} else if (displayNames2 != null) {
			return false;
		}

		IconType[] icons1 = getIcon();
		IconType[] icons2 = typed.getIcon();
		if (icons1 != null) {
			if (icons2 == null) {
				return false;
			}
			if (icons1.length != icons2.length) {
				return false;
			}
			for (int i = 0; i < icons1.length; i++) {
				if (icons1[i] != null) {
					if (icons2[i] == null) {
						return false;
					}
					if (!(icons1[i].equals(icons2[i]))) {
						return false;
					}
				} else if (icons2[i] != null) {
					return false;
				}
			}
		} else if (icons2 != null) {
			return false;
		}

		if (this.propertyName != null) {
			if (typed.propertyName == null) {
				return false;
			}
			if (!(this.propertyName.equals(typed.propertyName))) {
				return false;
			}
		} else {
		if (typed.propertyName != null) {
			return false;
		}
		}

		if (this.propertyClass != null) {
			if (typed.propertyClass == null) {
				return false;
			}
			if (!(this.propertyClass.equals(typed.propertyClass))) {
				return false;
			}
		} else {
		if (typed.propertyClass != null) {
			return false;
		}
		}

		if (this.choiceGroup1 != null) {
			if (typed.choiceGroup1 == null) {
				return false;
			}
			if (!(this.choiceGroup1.equals(typed.choiceGroup1))) {
				return false;
			}
		} else {
		if (typed.choiceGroup1 != null) {
			return false;
		}
		}
		return true;
	}
	/**
	 * Sums the hashes of the fields equals compares, skipping nulls and wrapping on int overflow.
	 * Because it is a plain sum, reordering a list keeps the hash even though equals then reports
	 * a difference.
	 */
	public int hashCode() {
		int result = 0;
		if (this.id != null) {
			result += this.id.hashCode();
		}
		DescriptionType[] descriptions1 = getDescription();
		
		if (descriptions1 != null) {
			for (int i = 0; i < descriptions1.length; i++) {
				if (descriptions1[i] != null) {
					result += descriptions1[i].hashCode();
				}
			}
		}
		DisplayNameType[] displayNames1 = getDisplayName();
		
		if (displayNames1 != null) {
			for (int i = 0; i < displayNames1.length; i++) {
				if (displayNames1[i] != null) {
					result += displayNames1[i].hashCode();
				}
			}
		}
		IconType[] icons1 = getIcon();
		
		if (icons1 != null) {
			for (int i = 0; i < icons1.length; i++) {
				if (icons1[i] != null) {
					result += icons1[i].hashCode();
				}
			}
		}
		if (this.propertyName != null) {
			result += this.propertyName.hashCode();
		}
		if (this.propertyClass != null) {
			result += this.propertyClass.hashCode();
		}
		if (this.choiceGroup1 != null) {
			result += this.choiceGroup1.hashCode();
		}
		return result;
	}

	/**
	 * Identity hash of this object as text, independent of the compared fields.
	 */
	public String get__ID() {
		return String.valueOf(super.hashCode());
	}


}
