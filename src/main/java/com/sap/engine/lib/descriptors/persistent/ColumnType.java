/*
 * Holds one column name. Two instances are equal when their names are equal or both null, and the
 * hash is the name's hash, or 0 when the name is unset.
 */
package com.sap.engine.lib.descriptors.persistent;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

public class ColumnType implements Serializable, java.lang.Cloneable, IdenticObject {

	private String columnName;


	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}
	

	public String getColumnName() {
		return columnName;
	}
	

	public boolean equals(Object object) {
		if (object == null) {
			return false;
		}
		if (!(object instanceof ColumnType)) {
			return false;
		}
		ColumnType typed = (ColumnType) object;
		if (columnName != null) {
			if (typed.columnName == null) {
				return false;
			}
			if (!columnName.equals(typed.columnName)) {
				return false;
			}
		} else {
			if (typed.columnName != null) {
				return false;
			}
		}
		return true;
	}
	

	public int hashCode() {
		int result = 0;

		if (columnName != null) {
			result = result + columnName.hashCode();
		}
		return result;
	}

	/**
	 * Taken from Object's identity hash, so it tells instances apart even when equals says they
	 * match.
	 */
	public String get__ID() {
		return String.valueOf(super.hashCode());
  }

}
