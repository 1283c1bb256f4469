/*
 * Holds the user data constraint of a portlet descriptor: an optional id, zero or more
 * descriptions and a transport guarantee. equals and hashCode compare all three by value. The
 * description list is owned by the instance. setDescription clears and refills it, and
 * getDescription returns a fresh array copy, so changing a returned array does not change this
 * object. get__ID returns the identity hash rather than a value-based one.
 */
package com.sap.engine.lib.descriptors5.portlet;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

public class UserDataConstraintType implements Serializable, IdenticObject {

	private String id; // attr
	/**
	 * Created once in the constructor and never reassigned, so the description methods can use it
	 * without a null check.
	 */
	private ArrayList description;
	private TransportGuaranteeType transportGuarantee;
	
	public UserDataConstraintType() {
		description = new ArrayList();
	}
	
	public void setId(String id) {
		this.id = id;
	}
	
	public String getId() {
		return id;
	}
	
	/**
	 * Drops null elements while copying. For example, [a, null] stores only [a], and passing null
	 * empties the list.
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
	
	public void setTransportGuarantee(TransportGuaranteeType transportGuarantee) {
		this.transportGuarantee = transportGuarantee;
	}
	
	public TransportGuaranteeType getTransportGuarantee() {
		return transportGuarantee;
	}
	
	/**
	 * Fields are checked in order (id, descriptions, transportGuarantee), and the first mismatch
	 * returns false. Descriptions must match in count and in position.
	 */
	public boolean equals(Object object) {

		if (object == null) {
			return false;
		}
		if (!(object instanceof UserDataConstraintType)) {
			return false;
		}
		UserDataConstraintType typed = (UserDataConstraintType) object;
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
		if (transportGuarantee != null) {
			if (typed.transportGuarantee == null) {
				return false;
			}
			if (!transportGuarantee.equals(typed.transportGuarantee)) {
				return false;
			}
		}
		else if (typed.transportGuarantee != null) {
			return false;
		}
		return true;
	}
	
	/**
	 * Adds up the hashes of the non-null parts. For example, an id hashing 10 and a guarantee
	 * hashing 4 with no descriptions give 14.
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
		if (transportGuarantee != null) {
			result += transportGuarantee.hashCode();
		}
		return result;
	}
	
	/**
	 * Uses Object's identity hash, so it differs between instances that equals treats as equal.
	 */
	public String get__ID() {
		return String.valueOf(super.hashCode());
	}

}
