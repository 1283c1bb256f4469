/*
 * Describes one configuration property: an id attribute, a list of DescriptionType entries, and
 * the property's name, type and value. The description list is replaced as a whole by its setter
 * and read back as a fresh array, while the other fields are stored and returned as given. equals
 * and hashCode take in every field. Descriptions are compared in order, and a null field matches
 * only null.
 */
package com.sap.engine.lib.descriptors.connectorj2eeengine;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.util.ArrayList;

public  class ConfigPropertyType implements java.io.Serializable, Cloneable, IdenticObject {

	//attribute
	private  String id;

	public void setId(String newId) {
		this.id = newId;
	}

	public String getId() {
		return this.id;
	}

	//elementDescription
	private  ArrayList description ;

	/**
	 * Clears before adding, so a null array empties the list. Null entries are skipped, so a
	 * three-element array with one null stores two.
	 */
	public void setDescription(DescriptionType[] newDescription) {
		description.clear();
		if (newDescription != null) {
			for (int i = 0; i < newDescription.length; i++) {
				if (newDescription[i] != null) {
					this.description.add(newDescription[i]);
				}
			}
		}
	}

	/**
	 * Returns a fresh array on each call. An empty list gives a zero-length array, not null.
	 */
	public DescriptionType[] getDescription() {
		DescriptionType[] res = new DescriptionType[this.description.size()];
		this.description.toArray(res);
		return res;
	}


	//element
	private  XsdStringType configPropertyName;

	public void setConfigPropertyName(XsdStringType newConfigPropertyName) {
		this.configPropertyName = newConfigPropertyName;
	}

	public XsdStringType getConfigPropertyName() {
		return this.configPropertyName;
	}


	//element
	private  ConfigPropertyTypeType configPropertyType;

	public void setConfigPropertyType(ConfigPropertyTypeType newConfigPropertyType) {
		this.configPropertyType = newConfigPropertyType;
	}

	public ConfigPropertyTypeType getConfigPropertyType() {
		return this.configPropertyType;
	}


	//element
	private  XsdStringType configPropertyValue;

	public void setConfigPropertyValue(XsdStringType newConfigPropertyValue) {
		this.configPropertyValue = newConfigPropertyValue;
	}

	public XsdStringType getConfigPropertyValue() {
		return this.configPropertyValue;
	}


	public ConfigPropertyType() {

		description = new  ArrayList();
	}


	public boolean equals(Object other) {
		if (other == null) {
			return false;
		}
		if (!(other instanceof ConfigPropertyType)) {
			return false;
		}
		ConfigPropertyType cast = (ConfigPropertyType) other;

		if (this.id != null) {
			if (cast.id == null) {
				return false;
			}
			if (!this.id.equals(cast.id)) {
				return false;
			}
		} else if (cast.id != null) {
			return false;
		}

		// Descriptions must match in count and in order, with each pair compared by
		// DescriptionType.equals.
		DescriptionType[] thisDescription = this.getDescription();
		DescriptionType[] otherDescription = cast.getDescription();
		if (thisDescription != null) {
			if (otherDescription == null) {
				return false;
			}
			if (thisDescription.length != otherDescription.length) {
				return false;
			}
			for (int i = 0; i < thisDescription.length; i++) {
				if (thisDescription[i] != null) {
					if (otherDescription[i] == null) {
						return false;
					}
					if (!thisDescription[i].equals(otherDescription[i])) {
						return false;
					}
				} else if (otherDescription[i] != null) {
					return false;
				}
			}
		} else if (otherDescription != null) {
			return false;
		}

		if (this.configPropertyName != null) {
			if (cast.configPropertyName == null) {
				return false;
			}
			if (!this.configPropertyName.equals(cast.configPropertyName)) {
				return false;
			}
		} else if (cast.configPropertyName != null) {
			return false;
		}

		if (this.configPropertyType != null) {
			if (cast.configPropertyType == null) {
				return false;
			}
			if (!this.configPropertyType.equals(cast.configPropertyType)) {
				return false;
			}
		} else if (cast.configPropertyType != null) {
			return false;
		}

		if (this.configPropertyValue != null) {
			if (cast.configPropertyValue == null) {
				return false;
			}
			if (!this.configPropertyValue.equals(cast.configPropertyValue)) {
				return false;
			}
		} else if (cast.configPropertyValue != null) {
			return false;
		}

		return true;
	}

	/**
	 * Adds the hashes of each non-null field and each description. Reordering the descriptions
	 * leaves the hash unchanged while equals would fail, which is still consistent because equal
	 * objects give equal sums.
	 */
	public int hashCode() {
		int result = 0;

		if (this.id != null) {
			result += this.id.hashCode();
		}

		DescriptionType[] thisDescription = this.getDescription();
		if (thisDescription != null) {
			for (int i = 0; i < thisDescription.length; i++) {
				if (thisDescription[i] != null) {
					result += thisDescription[i].hashCode();
				}
			}
		}

		if (this.configPropertyName != null) {
			result += this.configPropertyName.hashCode();
		}

		if (this.configPropertyType != null) {
			result += this.configPropertyType.hashCode();
		}

		if (this.configPropertyValue != null) {
			result += this.configPropertyValue.hashCode();
		}

		return result;
	}

	/**
	 * Identity based, from Object, so it differs from the content hash.
	 */
	public String get__ID() {
		return String.valueOf(super.hashCode());
	}

}
