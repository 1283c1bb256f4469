/*
 * Adds an optional id to the inherited descriptor string value and extends the parent's equality
 * and hash with that id.
 */
package com.sap.engine.lib.descriptors.connector;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

public class TransactionSupportType extends com.sap.engine.lib.descriptors.j2ee.String implements Serializable, Cloneable, IdenticObject {

	private String id;

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	/**
	 * The parent's equals decides first. The id then adds one more condition: both ids null, or
	 * equal.
	 */
	public boolean equals(Object object) {
		if (!super.equals(object))
			return false;
		if (object == null)
			return false;
		if (!(object instanceof TransactionSupportType))
			return false;
		TransactionSupportType typed = (TransactionSupportType) object;
		if (id != null) {
			if (typed.id == null)
				return false;
			if (!id.equals(typed.id))
				return false;
		} else {
			if (typed.id != null)
				return false;
		}
		return true;
	}//equals(Object)

	/**
	 * Starts from the parent's hash and adds the id's hash when an id is set, so a null id leaves
	 * the parent's value unchanged.
	 */
	public int hashCode() {
		int result = super.hashCode();
		if (id != null) {
			result += id.hashCode();
		}

		return result;
	}//hashCode()

	public String get__ID() {
		return super.get__ID();
	}//get__ID()

}//TransactionSupportType
