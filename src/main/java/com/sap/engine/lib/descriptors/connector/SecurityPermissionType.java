/*
 * Holds one security-permission entry of a connector descriptor: an optional id, any number of
 * descriptions, and the permission text. The descriptions sit in a private list that
 * setDescription replaces and getDescription copies out as an array. equals and hashCode read the
 * descriptions through that getter alongside the two single fields. get__ID reports the instance's
 * identity hash rather than anything derived from the content.
 */
package com.sap.engine.lib.descriptors.connector;

import com.sap.engine.lib.descriptors.j2ee.DescriptionType;
import com.sap.engine.lib.descriptors.j2ee.XsdStringType;
import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

public class SecurityPermissionType implements Serializable, Cloneable, IdenticObject {

	private String id;

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	/**
	 * Only setDescription fills this list, so it keeps the caller's order and holds no null
	 * entries.
	 */
	private ArrayList description = new ArrayList();
	private XsdStringType securityPermissionSpec;

	/**
	 * Clears the list before copying, so null or an empty array removes all descriptions. Null
	 * elements in the input are skipped.
	 */
	public void setDescription(DescriptionType[] description) {
		this.description.clear();
		if (description != null) {
			for (int i = 0; i < description.length; i++) {
				if (description[i] != null)
					this.description.add(description[i]);
			}
		}
	} //setDescription()

	public DescriptionType[] getDescription() {

		DescriptionType[] result = new DescriptionType[description.size()];
		description.toArray(result);
		return result;
	} //getDescription()

	public void setSecurityPermissionSpec(XsdStringType securityPermissionSpec) {
		this.securityPermissionSpec = securityPermissionSpec;
	}

	public XsdStringType getSecurityPermissionSpec() {
		return securityPermissionSpec;
	}

	/**
	 * Equal only when the ids match (both null or equal), the description arrays match in length
	 * and element by element in order, and the permission specs match under the same null rule.
	 */
	public boolean equals(Object object) {
		if (object == null)
			return false;
		if (!(object instanceof SecurityPermissionType))
			return false;
		SecurityPermissionType typed = (SecurityPermissionType) object;
		if (id != null) {
			if (typed.id == null)
				return false;
			if (!id.equals(typed.id))
				return false;
		} else {
			if (typed.id != null)
				return false;
		}
		DescriptionType[] description1 = getDescription();
		DescriptionType[] description2 = typed.getDescription();
		if (description1 != null) {
			if (description2 == null)
				return false;
			if (description1.length != description2.length)
				return false;
			for (int i = 0; i < description1.length; i++) {
				if (description1[i] != null) {
					if (description2[i] == null)
						return false;
					if (!description1[i].equals(description2[i]))
						return false;
				} else {
					if (description2[i] != null)
						return false;
				}
			}
		} else {
			if (description2 != null)
				return false;
		}
		if (securityPermissionSpec != null) {
			if (typed.securityPermissionSpec == null)
				return false;
			if (!securityPermissionSpec.equals(typed.securityPermissionSpec))
				return false;
		} else {
			if (typed.securityPermissionSpec != null)
				return false;
		}
		return true;
	}//equals(Object)

	/**
	 * Sums the hashes of the id, each description and the spec. Unset parts add nothing, so an
	 * instance with nothing set hashes to 0.
	 */
	public int hashCode() {
		int result = 0;
		if (id != null) {
			result += id.hashCode();
		}
		DescriptionType[] description1 = getDescription();
		if (description1 != null) {
			for (int i = 0; i < description1.length; i++) {
				if (description1[i] != null)
					result += description1[i].hashCode();
			}
		}
		if (securityPermissionSpec != null) {
			result += securityPermissionSpec.hashCode();
		}

		return result;
	}//hashCode()

	public String get__ID() {
		return String.valueOf(super.hashCode());
	}//get__ID()

}//SecurityPermissionType
