/*
 * Models one map entry: an id, a key, and a Choice1 holder carrying either a null-value marker or
 * a value, or neither. The holder's discriminator makes setting one alternative clear the other,
 * and getters return null for the inactive one. equals and hashCode combine id, key and the
 * holder, which compares only its active slot.
 */
package com.sap.engine.lib.descriptors5.webfacesconfig;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

public class FacesConfigMapEntryType implements Serializable, IdenticObject {

	private java.lang.String id;
	public void setId(java.lang.String id) {
		this.id = id;
	}
	public java.lang.String getId() {
		return id;
	}


	/**
	 * Stored as given; null matches only another null key in equals.
	 */
	private com.sap.engine.lib.descriptors5.javaee.String key;
	public void setKey(com.sap.engine.lib.descriptors5.javaee.String key) {
		this.key = key;
	}
	public com.sap.engine.lib.descriptors5.javaee.String getKey() {
		return key;
	}


	//ChoiceGroup1
	public static class Choice1 implements Serializable, IdenticObject {

		//NullValue
		private FacesConfigNullValueType nullValue;
		/**
		 * If the value alternative is active, unsetContent clears it first; then validField
		 * becomes 1. Passing null still selects this alternative, so isSetNullValue turns true
		 * while getNullValue returns null.
		 */
		public void setNullValue(FacesConfigNullValueType nullValue) {
			if (validField != 0 && validField != 1) {
				unsetContent();
			}
			this.nullValue = nullValue;
			validField = 1;
		}
		public FacesConfigNullValueType getNullValue() {
			if (validField != 1) {
				return null;
			}
			return nullValue;
		}
		public boolean isSetNullValue() {
			return (validField == 1);
		}
	

		//value
		private String value;
		/**
		 * Mirror of setNullValue with code 2: setNullValue(n) then setValue(v) drops n, and
		 * getContent then returns v.
		 */
		public void setValue(String value) {
			if (validField != 0 && validField != 2) {
				unsetContent();
			}
			this.value = value;
			validField = 2;
		}
		public String getValue() {
			if (validField != 2) {
				return null;
			}
			return value;
		}
		public boolean isSetValue() {
			return (validField == 2);
		}
	

		/**
		 * 0 means nothing chosen, 1 the null-value marker, 2 the value.
		 */
		private int validField = 0;
		public Object getContent() {
			switch (validField) {
				case 1:
					return getNullValue();
				case 2:
					return getValue();
				default:
					return null;
			}
		}
		/**
		 * True only when an alternative is held.
		 */
		public boolean isSetContent() {
			return (validField != 0);
		}
		/**
		 * Nulls only the slot validField names, then resets it to 0; with nothing chosen it only
		 * writes 0.
		 */
		public void unsetContent() {
			switch (validField) {
				case 1:
					this.nullValue = null;
					break;
				case 2:
					this.value = null;
					break;
				default: //do nothing
			}
			validField = 0;
		}


	/**
	 * Inside Choice1: equal only with the same discriminator and equal or both-null active slots;
	 * two empty holders are equal.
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
			case 2:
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
		}
		return true;
	}


	/**
	 * Active slot hash times the discriminator: a value hashing to 7 gives 14, while the same
	 * number as a marker hash gives 7; nothing chosen gives 0.
	 */
	public int hashCode() {
		int result = 0;
		switch (validField){
			case 1:
				if (this.nullValue != null) {
					result += this.nullValue.hashCode();
				}
				result *= validField;
				break;
			case 2:
				if (this.value != null) {
					result += this.value.hashCode();
				}
				result *= validField;
				break;
		}
		return result;
	}


	/**
	 * Identity hash of the holder as text.
	 */
	public String get__ID() {
		return String.valueOf(super.hashCode());
	}


	}

	private Choice1 choiceGroup1;
	public void setChoiceGroup1(Choice1 choiceGroup1) {
		this.choiceGroup1 = choiceGroup1;
	}
	public Choice1 getChoiceGroup1() {
		return choiceGroup1;
	}



	public boolean equals(Object object) {
		if (object == null) {
			return false;
		}
		if (!(object instanceof FacesConfigMapEntryType)) {
			return false;
		}
		FacesConfigMapEntryType typed = (FacesConfigMapEntryType)object;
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

		if (this.key != null) {
			if (typed.key == null) {
				return false;
			}
			if (!(this.key.equals(typed.key))) {
				return false;
			}
		} else {
		if (typed.key != null) {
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
	 * Sum of the id, key and holder hashes, each skipped when null.
	 */
	public int hashCode() {
		int result = 0;
		if (this.id != null) {
			result += this.id.hashCode();
		}
		if (this.key != null) {
			result += this.key.hashCode();
		}
		if (this.choiceGroup1 != null) {
			result += this.choiceGroup1.hashCode();
		}
		return result;
	}

	public String get__ID() {
		return String.valueOf(super.hashCode());
	}


}
