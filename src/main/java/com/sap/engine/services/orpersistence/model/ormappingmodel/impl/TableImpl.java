package com.sap.engine.services.orpersistence.model.ormappingmodel.impl;

import com.sap.engine.services.orpersistence.model.ormappingmodel.Table;
import com.sap.engine.services.orpersistence.model.ormappingmodel.UniqueConstraint;

import java.io.Serializable;

/**
 * A table of the mapping model: its name, schema and the unique constraints set on it. The
 * secondary and helper tables extend it; the model creator replaces the constraint array as
 * constraints are added.
 */
public class TableImpl implements Table, Serializable {

	protected String name;
	protected String schemaName;
	UniqueConstraint[] uniqueConstraints = new UniqueConstraint[0];

	private static final long serialVersionUID = 1L;

	public TableImpl(String aName) {
		this.name = aName;
	}

	public TableImpl(String aName, String aSchemaName) {
		this.name = aName;
		this.schemaName = aSchemaName;
	}

	public String getName() {
		return name;
	}

	public String getTableName() {
		return name;
	}

	public String getSchema() {
		return schemaName;
	}

	/**
	 * Catalogs are not supported by the mapping (a catalog in the mapping is refused), so there is none.
	 */
	public String getCatalog() {
		return null;
	}

	public UniqueConstraint[] getUniqueConstraints() {
		return uniqueConstraints;
	}

	public String toString() {
		return "[Table(name=" + name + ", schema=" + schemaName + ")]";
	}
}
