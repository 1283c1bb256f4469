/*
 * Holds one user attribute entry of a portlet descriptor: an optional id, zero or more
 * descriptions and a name. equals and hashCode compare all three by value. Descriptions live in an
 * internal list that setDescription refills and getDescription copies out into a new array on each
 * call, so callers never hold the list itself. get__ID instead gives the identity hash of this
 * instance, so two equal objects can still report different ids.
 */
package com.sap.engine.lib.descriptors5.portlet;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

public class UserAttributeType implements Serializable, IdenticObject {

	private String id; // attr
	/**
	 * Never null: the constructor creates it, and afterwards it is only cleared or appended to,
	 * never replaced.
	 */
	private ArrayList description;
	private NameType name;
	
	public UserAttributeType() {
		description = new ArrayList();
	}
	
	public void setId(String id) {
		this.id = id;
	}
	
	public String getId() {
		return id;
	}
	
	/**
	 * Replaces the whole list and skips null entries. For example, [a, null, b] leaves [a, b], and
	 * a null array leaves the list empty.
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

	public DescriptionType[] getDescription() {
		DescriptionType[] result = new DescriptionType[description.size()];
		description.toArray(result);
		return result;
	}
	
	public void setName(NameType name) {
		this.name = name;
	}
	
	public NameType getName() {
		return name;
	}
	
	/**
	 * Compares id, then descriptions position by position, then name, with two nulls counting as
	 * equal.
	 */
	public boolean equals(Object object) {

		if (object == null) {
			return false;
		}
		if (!(object instanceof UserAttributeType)) {
			return false;
		}
		UserAttributeType typed = (UserAttributeType) object;
		if (id != null) {
			if (typed.id == null) {
				return false;
			}
			if (!id.equals(typed.id)) {
				return false;
			}
		}
		else if (typed.id != null) {
			return false;
		}
		DescriptionType[] description1 = getDescription();
		DescriptionType[] description2 = typed.getDescription();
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
					if (!description1[i].equals(description2[i])) {
						return false;
					}
				}
				else if (description2[i] != null) {
					return false;
				}
			}
		}
		else if (description2 != null) {
			return false;
		}
		if (name != null) {
			if (typed.name == null) {
				return false;
			}
			if (!name.equals(typed.name)) {
				return false;
			}
		}
		else if (typed.name != null) {
			return false;
		}
		return true;
	}
	
	/**
	 * Sums the field hashes. For example, with id null, descriptions hashing 3 and 5, and a name
	 * hashing 7, the result is 15. The sum ignores description order, yet equal objects still hash
	 * alike.
	 */
	public int hashCode() {
		int result = 0;
		if (id != null) {
			result += id.hashCode();
		}
		DescriptionType[] description = getDescription();
		if (description != null) {
			for (int i = 0; i < description.length; i++) {
				if (description[i] != null) {
					result += description[i].hashCode();
				}
			}
		}
		if (name != null) {
			result += name.hashCode();
		}
		return result;
	}
	
	public String get__ID() {
		return String.valueOf(super.hashCode());
	}

}
