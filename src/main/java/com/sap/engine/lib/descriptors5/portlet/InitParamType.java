/*
 * Holds an id string, an ordered list of DescriptionType elements, a NameType and a ValueType,
 * each set and read through plain accessors. equals and hashCode work on the content of these four
 * fields, while get__ID gives a per-instance key instead.
 */
package com.sap.engine.lib.descriptors5.portlet;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

public class InitParamType implements java.io.Serializable, IdenticObject{

	//attributes

	private String id;

	public void setId(String attrValue) {
		id = attrValue;
	}

	public String getId() {
		return id;
	}




	//elements
 
	private java.util.ArrayList description = new java.util.ArrayList();

	/**
	 * Replaces the whole list: it clears it first, then copies each non-null element in order, so
	 * [d1, null, d2] stores two entries and a null array leaves the list empty.
	 */
	public void setDescription(DescriptionType[] elemValue) {
		description.clear();
		if (elemValue != null) {
			for (int i=0;i<elemValue.length;i++) {
				if (elemValue[i] != null) description.add(elemValue[i]);
			}
		}
	}	

	public DescriptionType[] getDescription() {
		// Builds a fresh array sized to the list on each call, so an empty list yields a
		// zero-length array rather than null.
		DescriptionType result[] = new DescriptionType[description.size()];
		description.toArray(result);
		return result;
	}

	private NameType name;

	public void setName(NameType elemValue) {
		name = elemValue;
	}

	public NameType getName() {
		return name;
	}

	private ValueType value;

	public void setValue(ValueType elemValue) {
		value = elemValue;
	}

	public ValueType getValue() {
		return value;
	}



	/**
	 * Compares id, name and value null-safely, and the descriptions must match in count and in
	 * order.
	 */
	public boolean equals(Object object) {
		if (object == null) return false;
		if (!(object instanceof InitParamType)) return false;
		InitParamType ver = (InitParamType)object;
		if (id != null) {
			if (ver.id == null) return false;
			if (!id.equals(ver.id)) return false;
		} else {
			if (ver.id != null) return false;
		}

		DescriptionType thisDescription[] = getDescription();
		DescriptionType verDescription[] = ver.getDescription();
		if (thisDescription != null) {
			if (verDescription == null) return false;
			if (thisDescription.length != verDescription.length) return false;
			for (int i=0;i<thisDescription.length;i++) {
				if (thisDescription[i] != null) {
					if (verDescription[i] == null) return false;
					if (!thisDescription[i].equals(verDescription[i])) return false;
				} else {
					if (verDescription[i] != null) return false;
				}
			}
		} else {
			if (verDescription != null) return false;
		}

		if (name != null) {
			if (ver.name == null) return false;
			if (!name.equals(ver.name)) return false;
		} else {
			if (ver.name != null) return false;
		}

		if (value != null) {
			if (ver.value == null) return false;
			if (!value.equals(ver.value)) return false;
		} else {
			if (ver.value != null) return false;
		}


		return true;
	}

	/**
	 * Sums the parts' hashes, with null parts adding nothing and int overflow wrapping; the sum
	 * ignores order, so descriptions [a, b] and [b, a] hash alike even though equals tells them
	 * apart.
	 */
	public int hashCode() {
		int result = 0;
		if (id != null) result += id.hashCode();

		DescriptionType thisDescription[] = getDescription();
		if (thisDescription != null) {
			for (int i=0;i<thisDescription.length;i++) {
				if (thisDescription[i] != null) result += thisDescription[i].hashCode();
			}
		}

		if (name != null) result += name.hashCode();

		if (value != null) result += value.hashCode();

		return result;
	}

	/**
	 * Uses Object's identity-based hashCode rather than the content hash above, so two equal
	 * instances can still get different IDs.
	 */
	public String get__ID() {
         return String.valueOf(super.hashCode());
    }

}
