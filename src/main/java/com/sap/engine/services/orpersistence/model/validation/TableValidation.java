package com.sap.engine.services.orpersistence.model.validation;

import com.sap.engine.services.orpersistence.model.ormappingmodel.HelperTable;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistenceUnit;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistentClass;
import com.sap.engine.services.orpersistence.model.ormappingmodel.Severity;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SideOfRelationshipToMultiple;
import com.sap.engine.services.orpersistence.model.ormappingmodel.Table;
import com.sap.engine.services.orpersistence.model.ormappingmodel.UniqueConstraint;
import com.sap.engine.services.orpersistence.model.ormappingmodel.impl.ModelHelper;

import java.util.Collections;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * Table validation - checks that the columns of the unique constraints of the primary, secondary
 * and helper tables exist
 *
 */
public class TableValidation implements JPAValidation {

	/** Collects all messages from this validation. */
	private final IssueCollector issueCollector;

	/** The model - the JPA view on mapping metadata extracted from ORMapping.xml and overriding annotations. */
	private final PersistenceUnit model;
	
	/** map that stores the table names and column labels */
	private final Map<String, Set<String>> tableAndColumnData;

	/** The error key: column referenced and does not exist*/
	public static final String COLUMN_REFERENCED_DOES_NOT_EXIST = "table.0";

	/**
	 * The reporter is called when some column was not matched. 
	 */
	private static interface Reporter {
		void reportIssue(String tableName, String columnName);
	}

	TableValidation(final PersistenceUnit aModel, final Map<String, Set<String>> data, final IssueCollector anIssueCollector) {
		this.issueCollector = anIssueCollector;
		this.model = aModel;
		this.tableAndColumnData = data;
	}

	@Override
	public void execute() {
		for (final PersistentClass persistentClass : model.getAllPersistentClasses()) {

			// The reporter captures the current class, so each issue is attributed to the class
			// whose table failed.
			Reporter classReporter = new Reporter() {
				@Override
				public void reportIssue(String tableName, String columnName) {
					Properties properties = new Properties();
					properties.put("CLASS_NAME", persistentClass.getPersistentClassId());
					properties.put("TABLE_NAME", tableName);
					properties.put("COLUMN_NAME", columnName);
					ValidationIssue issue = ValidationIssueFactory.createEntityIssue(Severity.WARNING, COLUMN_REFERENCED_DOES_NOT_EXIST,
							properties, persistentClass.getPersistentClassId());					
					issueCollector.addIssue(issue);
				}
			};

			// check primary table!
			final Table table = persistentClass.getPrimaryTable();
			validateTable(classReporter, table);

			// check secondary tables!
			final Table[] secondaryTables = persistentClass.getSecondaryTables();
			for (final Table secondaryTable : secondaryTables) {
				validateTable(classReporter, secondaryTable);
			}

			// check helper tables for association persistence!
			for (final SideOfRelationshipToMultiple relation : ModelHelper.getRelationshipsToMultiple(persistentClass)) {
				final HelperTable joinTable = relation.getHelperTable();
				if (joinTable != null) {
					// Join table issues are reported against the relationship field rather than
					// just the class.
					Reporter relationshipReporter = new Reporter() {
						@Override
						public void reportIssue(String tableName, String columnName) {
							Properties properties = new Properties();
							properties.put("CLASS_NAME", persistentClass.getPersistentClassId());
							properties.put("TABLE_NAME", tableName);
							properties.put("COLUMN_NAME", columnName);
							ValidationIssue issue = ValidationIssueFactory.createAttributeIssue(Severity.WARNING, COLUMN_REFERENCED_DOES_NOT_EXIST,
									properties, persistentClass.getPersistentClassId(), relation.getFieldName());
							issueCollector.addIssue(issue);
						}
					};
					validateTable(relationshipReporter, joinTable);
				}
			}
		}
	}

	private void validateTable(final Reporter reporter, final Table table) {
			// check the unique constraints!
			Set<String> columnNames;
			// A table unknown to the column data is treated as having no columns, so every
			// constraint column in it is reported.
			if (tableAndColumnData.containsKey(table.getTableName())) {
				columnNames = tableAndColumnData.get(table.getTableName());		
			} else {
				columnNames = Collections.EMPTY_SET;
			}
			for (final UniqueConstraint uniqueConstraint : table.getUniqueConstraints()) {
				for (String columnName : uniqueConstraint.getColumnNames()) {
					// Only unique constraint columns are checked; other column references in the
					// table are not.
					if (!columnNames.contains(columnName)) {
						reporter.reportIssue(table.getTableName(), columnName);
					}
				}
			}
	}

}
