/*
 * Holds a name and a single column, compared and hashed by value with either field allowed to be
 * null. get__ID returns an identity-based string that ignores both fields.
 */
package com.sap.engine.lib.descriptors5.ormapping;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

public class AttributeOverride implements Serializable, Cloneable, IdenticObject {

	private String name;
	public void setName(String name) {
		this.name = name;
	}
	public String getName() {
		return this.name;
	}

	private Column column;
	public void setColumn(Column column) {
		this.column = column;
	}
	public Column getColumn() {
		return this.column;
	}



	public boolean equals(Object object) {
		if (object == null) {
			return false;
		}
		if (object instanceof AttributeOverride == false) {
			return false;
		}

		AttributeOverride typed = (AttributeOverride)object;

		// name
		if (this.name != null) {
			if (typed.name == null) {
				return false;
			}
			if (this.name.equals(typed.name) == false) {
				return false;
			}
		} else {
			if (typed.name != null) {
				return false;
			}
		}

		// column
		if (this.column != null) {
			if (typed.column == null) {
				return false;
			}
			if (this.column.equals(typed.column) == false) {
				return false;
			}
		} else {
			if (typed.column != null) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Sums the hashes of the non-null fields, so a null field adds zero and an instance with both
	 * fields null hashes to 0.
	 */
	public int hashCode() {
		int result = 0;

		if (this.name != null) {
			result = result + this.name.hashCode();
		}

		if (this.column != null) {
			result = result + this.column.hashCode();
		}

		return result;
	}

	/**
	 * Uses Object's identity hash, so two instances that are equal still usually get different
	 * IDs.
	 */
	public String get__ID() {
		return String.valueOf(super.hashCode());
	}
}
