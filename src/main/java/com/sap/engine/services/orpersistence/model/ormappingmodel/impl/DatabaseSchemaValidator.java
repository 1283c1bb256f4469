/*
 * Checks a persistence unit's mapping model against a database schema, asking an ExistenceChecker
 * whether each referenced table and column exists, and appends one ERROR issue per mismatch to the
 * list given to the constructor. validatePersistenceUnit walks the classes in order. For each
 * class it first checks the primary, secondary and join tables, and runs the column checks only if
 * that step added no entries. The column step also checks that fields, discriminators and join
 * columns point at the tables the class or relationship allows, recursing into nested embedded
 * fields. Nothing is returned; callers read the results from their own list.
 */
package com.sap.engine.services.orpersistence.model.ormappingmodel.impl;

import com.sap.engine.services.orpersistence.model.ormappingmodel.Column;
import com.sap.engine.services.orpersistence.model.ormappingmodel.Discriminator;
import com.sap.engine.services.orpersistence.model.ormappingmodel.EmbeddedPersistentField;
import com.sap.engine.services.orpersistence.model.ormappingmodel.ExistenceChecker;
import com.sap.engine.services.orpersistence.model.ormappingmodel.Generator;
import com.sap.engine.services.orpersistence.model.ormappingmodel.HelperTable;
import com.sap.engine.services.orpersistence.model.ormappingmodel.IdField;
import com.sap.engine.services.orpersistence.model.ormappingmodel.Issue;
import com.sap.engine.services.orpersistence.model.ormappingmodel.JoinColumns;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistenceUnit;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistenceUnitValidator;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistentClass;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistentField;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SecondaryTable;
import com.sap.engine.services.orpersistence.model.ormappingmodel.Severity;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SideOfRelationship;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SideOfRelationshipToMultiple;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SinglePersistentField;
import com.sap.engine.services.orpersistence.model.ormappingmodel.Table;
import com.sap.engine.services.orpersistence.model.ormappingmodel.TableGenerator;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * This class may be instantiated to validate that each table and each column, that a field or a class is mapped to, exists in a database schema.
 */
public final class DatabaseSchemaValidator implements PersistenceUnitValidator {

  /**
   * Caller-owned list that every check appends to. It is never cleared, so entries already present
   * stay and new ones are added after them.
   */
  private final List<Issue> errorLog;
  /**
   * Every table and column existence check in this class goes through this checker.
   */
  private final ExistenceChecker existenceChecker;

  /**
   * Constructor that creates a new DatabaseSchemaValidator instance.
   * @param errorLog the list in which encountered validation inconsistencies will be added.
   * @param checker an ExistenceChecker instance, used to check whether a database table and column exists.
   */
  public DatabaseSchemaValidator(List<Issue> errorLog, ExistenceChecker checker) {
    this.errorLog = errorLog;
    this.existenceChecker = checker;
  }

  /**
   * Method that validates that each table and each column, that a field or a class is mapped to, exists in a database schema.
   * @param persistenceUnit the PersistenceUnit to validate.
   */
  public void validatePersistenceUnit(PersistenceUnit persistenceUnit) {
    // Classes are validated one at a time in the order getAllPersistentClasses returns them, so
    // the issues for each class sit together in the log.
    Iterator<PersistentClass> persistentClasses = java.util.Arrays.asList(persistenceUnit.getAllPersistentClasses()).iterator();
    while (persistentClasses.hasNext()) {
      PersistentClass persistentClass = persistentClasses.next();

      // Comparing the log size before and after the table step shows whether this class added a
      // table issue, whatever the list already held. For example, size 3 before and 4 after skips
      // the column checks for this class.
      int sizeBeforeCheckingTable = errorLog.size();
      validateTableExistence(persistentClass);
      if (sizeBeforeCheckingTable == errorLog.size()) {
        // proceed with checking for the mapped columns only if
        // no table is missing
        validateColumnExistence(persistentClass);
      }
    }
  }

  /**
   * Field-level issues carry the field and its declaring class, so the issue names both.
   */
  private void addFieldError(String message, PersistentField field) {
    PersistentClass clazz = field.getDeclaringClass();
    errorLog.add(new LogEntryImpl(message, clazz, field, Severity.ERROR));
  }

  /**
   * Class-level issues carry no field, so getPersistentFieldName returns null for them.
   */
  private void addClassError(String message, PersistentClass clazz) {
    errorLog.add(new LogEntryImpl(message, clazz, null, Severity.ERROR));
  }

  /**
   * Runs two independent checks, so one field can produce two issues: its column's table must be
   * in validTableNames, and the column must exist. The prefix only names the owner in the message,
   * either a class id or a class id extended with embedded field names.
   */
  private void validateSingleField(SinglePersistentField field, String prefix,
      Set<String> validTableNames) {
    Column column = field.getColumn();
    Table table = column.getTable();

    if (!validTableNames.contains(table.getTableName())) {
      addFieldError("The table >>" + table.getTableName()
          + "<< is neither a primary nor a secondary table of the class >>"
          + prefix + "<<.", field);
    }

    if (!existenceChecker.columnExists(column)) {
      addFieldError("The column >>" + table.getTableName() + "."
          + column.getColumnName() + "<< does not exist.", field);
    }
  }

  /**
   * Validates every single field of the embedded field, then recurses into each nested embedded
   * field, adding one name to the prefix per level. Outer prefix Order with embedded field address
   * gives Order.address, and a nested field zip inside it gives Order.address.zip. Every level is
   * checked against the owning class's valid tables.
   */
  private void validateEmbeddedField(
      EmbeddedPersistentField embeddedPersistentField, String outerPrefix,
      Set<String> validTableNames) {
    SinglePersistentField[] singlePersistentFields = embeddedPersistentField
        .getSingleFields();
    String innerPrefix = outerPrefix + "."
        + embeddedPersistentField.getFieldName();
    for (int i = 0; i < singlePersistentFields.length; i++) {
      validateSingleField(singlePersistentFields[i], innerPrefix,
          validTableNames);
    }

    // Recursively validate nested embeddable classes.
    Iterator<EmbeddedPersistentField> nestedEmbeddables = java.util.Arrays.asList(embeddedPersistentField
        .getEmbeddedFields()).iterator();
    while (nestedEmbeddables.hasNext()) {
      EmbeddedPersistentField nested = nestedEmbeddables
          .next();
      validateEmbeddedField(nested, innerPrefix, validTableNames);
    }
  }

  /**
   * Adds a class-level issue for a missing primary table and for each missing secondary table. It
   * adds a field-level issue for each missing join table of an owning to-multiple relationship.
   * Any entry added here makes validatePersistenceUnit skip the column checks for the class.
   */
  private void validateTableExistence(PersistentClass persistentClass) {
    Table primaryTable = persistentClass.getPrimaryTable();
    if (!existenceChecker.tableExists(primaryTable)) {
      addClassError("The table >>" + primaryTable.getTableName()
          + "<< does not exist.", persistentClass);
    }

    for (int i = 0; i < persistentClass.getSecondaryTables().length; i++) {
      SecondaryTable secondaryTable = persistentClass.getSecondaryTables()[i];
      if (!existenceChecker.tableExists(secondaryTable)) {
        addClassError("The secondary table >>" + secondaryTable.getTableName()
            + "<< does not exist.", persistentClass);
      }
    }

    // check join tables for many-to-many relationships
    Iterator<SideOfRelationship> persistentClassRelationships = java.util.Arrays.asList(persistentClass
        .getRelationships()).iterator();
    while (persistentClassRelationships.hasNext()) {
      SideOfRelationship sideOfRelationship = persistentClassRelationships
          .next();
      // Only owning sides that map to many are checked here. A null helper table means the
      // relationship has no join table to look up.
      if (sideOfRelationship.isOwningSide()
          && sideOfRelationship instanceof SideOfRelationshipToMultiple) {
        SideOfRelationshipToMultiple relationshipToMultiple = (SideOfRelationshipToMultiple) sideOfRelationship;
        if (relationshipToMultiple.getHelperTable() != null
            && !existenceChecker.tableExists(relationshipToMultiple
                .getHelperTable())) {
          String helperTableName = relationshipToMultiple.getHelperTable()
              .getTableName();
          addFieldError("The join table >>" + helperTableName
              + "<< does not exist.", sideOfRelationship);
        }
      }
    }
  }

  /**
   * A class without a discriminator yields no issues. Otherwise the discriminator column must meet
   * the same two rules as a single field, but any issue is reported at class level.
   */
  private void validateDiscriminator(Discriminator discriminator, Set<String> validTableNames, String className,
					PersistentClass persistentClass) {
    if (discriminator != null) {
			Column column = discriminator.getDiscriminatorColumn();
			Table table = column.getTable();
   
			if (!validTableNames.contains(table.getTableName())) {
				addClassError("The discriminator is mapped to the column >>" + column.getColumnName()
								+ "<< of the table >>" + table.getTableName()
								+ "<<, which is neither a primary nor a secondary table of the class >>"
								+ className + "<<.", persistentClass);
			}

			if (!existenceChecker.columnExists(column)) {
				addClassError("The Discriminator column >>" + table.getTableName() + "."
						+ column.getColumnName() + "<< does not exist.", persistentClass);
			}
    }
  }

  /**
   * Builds the set of table names the class's own fields may use. It then checks, in order,
   * secondary-table join columns, the discriminator, single fields with any table generator,
   * embedded fields and owning relationships. Each check appends its issues and carries on, so one
   * call can report many problems.
   */
  private void validateColumnExistence(PersistentClass persistentClass) {

    String className = persistentClass.getPersistentClassId();
    String primaryTableName = persistentClass.getPrimaryTable().getTableName();

    // Names match by exact String equality, so ORDERS and orders count as different tables.
    Set<String> validTableNames = new HashSet<String>(); // valid means: primary or secondary tables
    validTableNames.add(primaryTableName);

    for (SecondaryTable secondaryTable : persistentClass.getSecondaryTables()) {
      validTableNames.add(secondaryTable.getTableName());
      JoinColumns joinColumns = secondaryTable.getJoinColumns();
      // For each join-column pair of the secondary table, the column reached through getPKColumn
      // is the one looked up in the schema.
      for (Column fkColumn : joinColumns.getAllFKColumns() ) {
        Column pkColumn = joinColumns.getPKColumn(fkColumn);
        if (!existenceChecker.columnExists(pkColumn)) {
          addClassError("Secondary table primary key column >>" + secondaryTable.getTableName() + "." + pkColumn.getColumnName() + "<< does not exist.", persistentClass);
        }
      }
    }
    
    validateDiscriminator(persistentClass.getDiscriminator(), validTableNames, className, persistentClass);
    
    SinglePersistentField[] singleFields = persistentClass.getSingleFields();

    for (int i = 0; i < singleFields.length; i++) {
      SinglePersistentField singlePersistentField = singleFields[i];
      validateSingleField(singlePersistentField, className, validTableNames);

      // A primary-key field must be an IdField, as the cast below requires. Only table generators
      // are checked; other generator kinds, or no generator, add nothing.
      if (singlePersistentField.isPK()) {
        // validate the table generator
        IdField idfield = (IdField) singlePersistentField;
        Generator generator = idfield.getGenerator();
        if(generator instanceof TableGenerator) {
          TableGenerator tableGenerator = (TableGenerator)generator;
          Column valueColumn = tableGenerator.getValueColumn();
          // The generator table is taken from the value column's table. If that table is missing,
          // one issue is logged and its columns are not looked up; otherwise the value column and
          // the pk column are each checked.
          Table table = valueColumn.getTable();
          if (!existenceChecker.tableExists(table)) {
            addFieldError("The generator table >>" + table.getTableName() + "<< does not exist.", singlePersistentField);
          } else { // Table exists so columns should also exist!
  
            if (!existenceChecker.columnExists(valueColumn)) {
              addFieldError("The value column >>" + table.getTableName() + "." + valueColumn.getColumnName() + "<< of the generator table does not exist.", singlePersistentField);
            }
  
            Column pkColumn = tableGenerator.getPKColumn();
            if (!existenceChecker.columnExists(pkColumn)) {
              addFieldError("The pk column >>" + table.getTableName() + "." + pkColumn.getColumnName() + "<< of the generator table does not exist.", singlePersistentField);
            }
          }
        }
      }
    }

    EmbeddedPersistentField[] embeddedFields = persistentClass.getEmbeddedFields();

    for (int i = 0; i < embeddedFields.length; i++) {
      validateEmbeddedField(embeddedFields[i], className, validTableNames);
    }

    // check join columns
    Iterator<SideOfRelationship> persistentClassRelationships = java.util.Arrays.asList(persistentClass.getRelationships()).iterator();
    while (persistentClassRelationships.hasNext()) {
      SideOfRelationship sideOfRelationship = persistentClassRelationships.next();

      // Inverse sides are skipped, so a relationship's columns are checked only from the class
      // whose side owns it.
      if (!sideOfRelationship.isOwningSide()) {
        continue; // only validate owning side
      }

      // relationships mapped with join columns
      if(sideOfRelationship.getJoinColumns() != null) {
        // Non-null join columns mean a foreign-key mapping, which is checked against the target
        // class's primary table.
        checkJoinColumnsRelationship(className, primaryTableName, sideOfRelationship);
        
      } else {
        // relationships mapped with a helper (join) table
        SideOfRelationshipToMultiple multipleSide = (SideOfRelationshipToMultiple) sideOfRelationship;

        // Side of the relationship that owns the foreign keys
        HelperTable helperTable = multipleSide.getHelperTable();
        // Without join columns, the side must be a SideOfRelationshipToMultiple with a non-null
        // helper table, as the cast and this lookup require.
        String helperTableName = helperTable.getTableName();
        // For each owning-side pair, the foreign key must lie in the helper table and exist, and
        // the column it references must lie in this class's primary table and exist. Each of the
        // four checks reports on its own.
        JoinColumns joinColumns = helperTable.getOwningSideJoinColumns();
        for (Column fkColumn : joinColumns.getAllFKColumns() ) {
          // check if fkColummn is mapped to the Join Table
          // and check if referencedColumn is mapped to the
          // Primary Key Table
          if (!helperTableName.equals(fkColumn.getTable().getTableName())) {
            addFieldError("The foreign key side of the relationship >>" + className + "." + sideOfRelationship.getFieldName() +
                "<< is mapped to the table >>" + fkColumn.getTable().getTableName() + "<<, which is not the helper table (>>"
                + helperTableName + "<<).", sideOfRelationship);
          }

          if (!existenceChecker.columnExists(fkColumn)) {
            addFieldError("The join column >>" + fkColumn.getColumnName() + "<< does not exist in join table >>"
                                  + helperTableName + "<<.", sideOfRelationship);
          }
          
          Column pkColumn = joinColumns.getPKColumn(fkColumn);
          if (!primaryTableName.equals(pkColumn.getTable().getTableName())) {
            addFieldError("The primary key side of the relationship >>" + className + "." + sideOfRelationship.getFieldName() +
                "<< is mapped to the table >>" + pkColumn.getTable().getTableName() + "<<, which is not the primary key table (>>"
                + primaryTableName + "<<) of the owning class (>>"
                + className + "<<).", sideOfRelationship);
          }

          if (!existenceChecker.columnExists(pkColumn)) {
            addFieldError("The column >>" + pkColumn.getTable().getTableName() + "."
                    + pkColumn.getColumnName() + "<< referenced from join column >>"
                    + fkColumn.getColumnName() + "<< does not exist.", sideOfRelationship);
          }
        }

        // Side of the relationship that does not own the foreign keys
        joinColumns = helperTable.getOtherSideJoinColumns();
        // The inverse pairs go through the same four checks, except that the referenced column
        // must lie in the target class's primary table.
        PersistentClass targetClass = sideOfRelationship.getTargetClass();
        String targetTableName = targetClass.getPrimaryTable().getTableName();
        for (Column fkColumn : joinColumns.getAllFKColumns() ) {
          if (!helperTableName.equals(fkColumn.getTable().getTableName())) {
            addFieldError("The foreign key side of the relationship >>" + className + "."
                                  + sideOfRelationship.getFieldName()
                                  + "<< is mapped to the table >>"
                                  + fkColumn.getTable().getTableName()
                                  + "<<, which is not the helper table (>>"
                                  + helperTableName + "<<).", sideOfRelationship);
          }

          if (!existenceChecker.columnExists(fkColumn)) {
            addFieldError("The inverse join column >>" + fkColumn.getColumnName() + "<< does not exist in join table >>"
                                  + helperTableName + "<<.", sideOfRelationship);
          }

          Column pkColumn = joinColumns.getPKColumn(fkColumn);
          if (!targetTableName.equals(pkColumn.getTable().getTableName())) {
            addFieldError("The primary key side of the relationship >>" + className + "."
                                  + sideOfRelationship.getFieldName() + "<< is mapped to the table >>"
                                  + pkColumn.getTable().getTableName() + "<<, which is not the primary key table (>>"
                                  + targetTableName + "<<) of the target class (>>"
                                  + targetClass.getPersistentClassId() + "<<).", sideOfRelationship);
          }

          if (!existenceChecker.columnExists(pkColumn)) {
            addFieldError("The column >>" + pkColumn.getTable().getTableName() + "."
            + pkColumn.getColumnName() + "<< referenced from inverse join column >>"
            + fkColumn.getColumnName() + "<< does not exist.", sideOfRelationship);
          }
        }
      }
    }
  }

  /**
   * For a relationship mapped with join columns, each foreign-key column must exist, and the
   * column it references must lie in the target class's primary table and exist.
   */
  private void checkJoinColumnsRelationship(String className, String primaryTableName, SideOfRelationship sideOfRelationship) {
    JoinColumns joinColumns = sideOfRelationship.getJoinColumns();
    PersistentClass targetClass = sideOfRelationship.getTargetClass();
    String targetTableName = targetClass.getPrimaryTable().getTableName();
    for (Column fkColumn : joinColumns.getAllFKColumns() ) {
      if (!existenceChecker.columnExists(fkColumn)) {
        addFieldError("The column >>" + fkColumn.getTable().getTableName() + "."
            + fkColumn.getColumnName() + "<< does not exist.", sideOfRelationship);
      }

      Column pkColumn = joinColumns.getPKColumn(fkColumn);
      if (!targetTableName.equals(pkColumn.getTable().getTableName())) {
        addFieldError("The primary key side of the relationship >>" + className + "."
                              + sideOfRelationship.getFieldName() + "<< is mapped to the table >>"
                              + pkColumn.getTable().getTableName() + "<<, which is not the primary key table (>>"
                              + targetTableName + "<<) of the target class (>>"
                              + targetClass.getPersistentClassId() + "<<).", sideOfRelationship);
      }

      if (!existenceChecker.columnExists(pkColumn)) {
        addFieldError("The column >>" + pkColumn.getTable().getTableName() + "."
        + pkColumn.getColumnName() + "<< referenced from join column >>"
        + fkColumn.getColumnName() + "<< does not exist.", sideOfRelationship);
      }
    }
  }
  
  
  /**
   * Immutable Issue built by addFieldError and addClassError. Its severity is ERROR at both call
   * sites, and its field is null for class-level issues.
   */
  private final static class LogEntryImpl implements Issue {

    final String msg;
    final PersistentClass clazz;
    final PersistentField field;
    final Severity severity;

    LogEntryImpl(String message, PersistentClass clazz, PersistentField field,
        Severity severity) {
      this.msg = message;
      this.clazz = clazz;
      this.field = field;
      this.severity = severity;
    }

    public String getMessage() {
      return msg;
    }

    public PersistentClass getPersistentClass() {
      return clazz;
    }

    public PersistentField getPersistentField() {
      return field;
    }

    public Severity getSeverity() {
      return severity;
    }
    
    public String getNamedJPQLQueryName() {
      // schema issues are not tied to a named query
      return null;
    }

    @Override
    public String getPersistentClassName() {
      // Names are read from the stored objects on each call, and are null when the class or field
      // is absent.
      if(clazz != null) {
        return clazz.getPersistentClassId();
      } else {
        return null;
      }
    }

    @Override
    public String getPersistentFieldName() {
      if(field != null) {
        return field.getFieldName();
      } else {
        return null;
      }
    }    
  }
}
