/*
 * Describes a table-backed key generator: its name, allocation size, initial value, the value
 * stored in the key column, and a key column and a value column that are built on one shared table
 * object. The public constructor first runs the private one, which fills in defaults and creates
 * the table and columns. It then turns each descriptor unique constraint into a model constraint
 * and adds them to that table. createAutoTableGenerator builds the generator named "AUTO" with
 * every optional setting left at its default.
 */
package com.sap.engine.services.orpersistence.model.ormappingmodel.impl;

import com.sap.engine.lib.descriptors.jpa1.ormapping.UniqueConstraint;
import com.sap.engine.services.orpersistence.model.ormappingmodel.Column;
import com.sap.engine.services.orpersistence.model.ormappingmodel.Generator;
import com.sap.engine.services.orpersistence.model.ormappingmodel.TableGenerator;

import java.io.Serializable;

class TableGeneratorImpl implements TableGenerator, Serializable {

	private static final long serialVersionUID = 1L;

	protected String name;
	protected int allocationSize;
	protected int initialValue;
	protected String pkColumnValue;
	protected Column pkColumn;
	protected Column valueColumn;

	/**
	 * Passes the entity class name as the key-column value and passes null for the schema, both
	 * sizes and both column names, so each of them takes its default in the private constructor.
	 */
	public static Generator createAutoTableGenerator (String entityClassName, String defaultTableName) {
		return new TableGeneratorImpl("AUTO", defaultTableName, null, null, null, entityClassName, null, null);
	}

	private TableGeneratorImpl (String name, String defaultTableName, String schema, Integer allSize, Integer initValue, String pkColValue, String pkColName, String pkValColName) {
		this.name = name;
		// A null Integer falls back to 50 for the allocation size and to 0 for the initial value;
		// a non-null one is unboxed. For example, allSize null and initValue 5 give 50 and 5.
		this.allocationSize = allSize != null ? allSize : 50;
		this.initialValue = initValue != null ? initValue : 0;
		this.pkColumnValue = pkColValue;

		String tableName = defaultTableName;
		// Fails before any table or column exists, so a generator without a table name is never
		// built.
		if (tableName == null) {
			throw new IllegalStateException("The table name is null.");
		}

		// Both columns are created on this single table instance, with "GEN_KEY" and "GEN_VALUE"
		// used when no column names are given.
		TableImpl tab = new TableImpl(tableName, schema);
		this.pkColumn = new ColumnImpl(pkColName != null ? pkColName : "GEN_KEY", tab);
		this.valueColumn = new ColumnImpl(pkValColName != null ? pkValColName : "GEN_VALUE", tab);
	}

	public TableGeneratorImpl (String name, String tableName, String schema, Integer allSize, Integer initValue, String pkColValue, String pkColName, String pkValColName, UniqueConstraint[] uniqueConstraints) {
		this(name, tableName, schema, allSize, initValue, pkColValue, pkColName, pkValColName);
		// A null array adds nothing; an empty array passes an empty list to ORMUtils.
		if (uniqueConstraints != null) {
			com.sap.engine.services.orpersistence.model.ormappingmodel.UniqueConstraint[] uc = new com.sap.engine.services.orpersistence.model.ormappingmodel.UniqueConstraint[uniqueConstraints.length];
			for (int i = 0; i < uniqueConstraints.length; i++) {
				uc[i] = new UniqueConstraintImpl(uniqueConstraints[i].getColumnName().toArray(new String[0]));
			}
			// The cast relies on the key column's table being the TableImpl created in the private
			// constructor.
			ORMUtils.addUniqueConstraint((TableImpl)this.pkColumn.getTable(), java.util.Arrays.asList(uc));
		}
	}

	public String getName() {
		return name;
	}

	public int getAllocationSize() {
		return allocationSize;
	}

	public int getInitialValue() {
		return initialValue;
	}

	public Column getPKColumn() {
		return pkColumn;
	}

	public String getPKColumnValue() {
		return pkColumnValue;
	}

	public Column getValueColumn() {
		return valueColumn;
	}

}
