package com.sap.engine.services.orpersistence.model.ormappingmodel.impl;

import com.sap.engine.services.orpersistence.model.ormappingmodel.UniqueConstraint;

import java.io.Serializable;
import java.util.Arrays;

/**
 * A unique constraint over columns of a table. Two constraints are equal when they name the same
 * columns in the same order, so a table does not get the same constraint twice.
 */
public class UniqueConstraintImpl implements UniqueConstraint, Serializable {

	private final String[] columnNames;

	private static final long serialVersionUID = 1L;

	public UniqueConstraintImpl(String... columnNames) {
		this.columnNames = columnNames;
	}

	public String[] getColumnNames() {
		return columnNames;
	}

	public boolean equals(Object obj) {
		return obj instanceof UniqueConstraintImpl && Arrays.equals(columnNames, ((UniqueConstraintImpl) obj).columnNames);
	}

	public int hashCode() {
		return Arrays.hashCode(columnNames);
	}

	public String toString() {
		return "[UniqueConstraint(columns=" + Arrays.toString(columnNames) + ")]";
	}
}
