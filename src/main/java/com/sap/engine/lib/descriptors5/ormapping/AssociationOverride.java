/*
 * Holds a name plus an ordered list of join columns, with equality and hashing based on both
 * values. The setter copies the array's entries into an internal list and the getter builds a
 * fresh array, so callers never hold the list itself. get__ID gives an identity-based string that
 * ignores the fields.
 */
package com.sap.engine.lib.descriptors5.ormapping;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

public class AssociationOverride implements Serializable, Cloneable, IdenticObject {

	private String name;
	public void setName(String name) {
		this.name = name;
	}
	public String getName() {
		return this.name;
	}

	/**
	 * Never holds null entries, because the setter skips them.
	 */
	private ArrayList joinColumn = new ArrayList();
	/**
	 * Replaces the whole list. A null array leaves it empty, and [a, null, b] is stored as [a, b].
	 */
	public void setJoinColumn(JoinColumn[] joinColumn) {
		this.joinColumn.clear();
		if (joinColumn != null) {
			for (int i = 0; i < joinColumn.length; i++) {
				if (joinColumn[i] != null) {
					this.joinColumn.add(joinColumn[i]);
				}
			}
		}
	}
	/**
	 * Builds a new array sized to the list on each call, so an empty list gives a zero-length
	 * array.
	 */
	public JoinColumn[] getJoinColumn() {
		JoinColumn[] result = new JoinColumn[this.joinColumn.size()];
		this.joinColumn.toArray(result);
		return result;
	}



	public boolean equals(Object object) {
		if (object == null) {
			return false;
		}
		if (object instanceof AssociationOverride == false) {
			return false;
		}

		AssociationOverride typed = (AssociationOverride)object;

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

		// joinColumn
		JoinColumn[] thisJoinColumns = this.getJoinColumn();
		JoinColumn[] otherJoinColumns = typed.getJoinColumn();
		if (thisJoinColumns != null) {
			if (otherJoinColumns == null) {
				return false;
			}
			if (thisJoinColumns.length != otherJoinColumns.length) {
				return false;
			}
			// The comparison is element by element and depends on order, so [a, b] does not equal
			// [b, a].
			for (int i = 0; i < thisJoinColumns.length; i++) {
				if (thisJoinColumns[i] != null) {
					if (otherJoinColumns[i] == null) {
						return false;
					}
					if (thisJoinColumns[i].equals(otherJoinColumns[i]) == false) {
						return false;
					}
				} else {
					if (otherJoinColumns[i] != null) {
						return false;
					}
				}
			}
		} else {
			if (otherJoinColumns != null) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Sums the name's hash and each column's hash, so the result ignores column order. This still
	 * agrees with equals, because equal objects hold equal columns in the same order.
	 */
	public int hashCode() {
		int result = 0;

		if (this.name != null) {
			result = result + this.name.hashCode();
		}

		JoinColumn[] thisJoinColumns = this.getJoinColumn();
		if (thisJoinColumns != null) {
			for (int i = 0; i < thisJoinColumns.length; i++) {
				if (thisJoinColumns[i] != null) {
					result = result + thisJoinColumns[i].hashCode();
				}
			}
		}

		return result;
	}

	public String get__ID() {
		return String.valueOf(super.hashCode());
	}
}
