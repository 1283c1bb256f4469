package com.sap.engine.services.orpersistence.model.validation;

import com.sap.engine.services.orpersistence.model.ormappingmodel.Column;
import com.sap.engine.services.orpersistence.model.ormappingmodel.ExistenceChecker;
import com.sap.engine.services.orpersistence.model.ormappingmodel.Issue;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistenceUnit;
import com.sap.engine.services.orpersistence.model.ormappingmodel.Table;
import com.sap.engine.services.orpersistence.model.ormappingmodel.impl.DatabaseSchemaValidator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Builds a map from table name to the set of its column names by running the schema validator with
 * a checker that records every table and column it is asked about.
 */
class TablesAndColumnsCollector {

	/**
	 * Tables with no columns map to an empty set. Names are used as given, so tables or columns
	 * differing only in case get separate entries.
	 */
	static Map<String, Set<String>> collectData(PersistenceUnit persistenceUnit) {
		final Map<String, Set<String>> data = new HashMap<String, Set<String>>();
		// Every check answers true, so the validator reports nothing missing and walks the whole
		// unit; the issue list it fills is thrown away.
		ExistenceChecker collector = new ExistenceChecker() {

			public boolean columnExists(Column column) {
				// Registering the table first guarantees the set looked up below exists, so it is
				// never null.
				tableExists(column.getTable()); // insert the table name in the
												// hash
				Set<String> columns = data.get(column.getTable()
						.getTableName());
				String columnName = column.getColumnName();
				// A set already ignores duplicates; the check only avoids a second add.
				if (!columns.contains(columnName)) {
					columns.add(columnName);
				}
				return true;
			}

			public boolean tableExists(Table table) {
				String name = table.getTableName();
				if (!data.containsKey(name)) {
					data.put(name, new HashSet<String>());
				}
				return true;
			}
		};
		
		DatabaseSchemaValidator validator = new DatabaseSchemaValidator(
				new ArrayList<Issue>(), collector);
		validator.validatePersistenceUnit(persistenceUnit);
		return data;
	}
}
