/*
 * Checks the table and column names of every persistent class in a persistence unit against a
 * NameValidator, and collects each reported problem as an Issue in a list supplied by the caller.
 * For each class, table names are checked first: the primary table, the secondary tables, and the
 * helper tables of owning to-many relationships. Column names are checked only when that first
 * step added nothing to the list. Each check hands the validator a tracker that ties a reported
 * problem either to the class or to one field. The trackers turn those reports into LogEntryImpl
 * objects appended to the shared list.
 */
package com.sap.engine.services.orpersistence.model.ormappingmodel.impl;

import com.sap.engine.services.orpersistence.model.ormappingmodel.Column;
import com.sap.engine.services.orpersistence.model.ormappingmodel.Discriminator;
import com.sap.engine.services.orpersistence.model.ormappingmodel.EmbeddedPersistentField;
import com.sap.engine.services.orpersistence.model.ormappingmodel.Generator;
import com.sap.engine.services.orpersistence.model.ormappingmodel.HelperTable;
import com.sap.engine.services.orpersistence.model.ormappingmodel.IdField;
import com.sap.engine.services.orpersistence.model.ormappingmodel.Issue;
import com.sap.engine.services.orpersistence.model.ormappingmodel.JoinColumns;
import com.sap.engine.services.orpersistence.model.ormappingmodel.NameValidator;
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
import java.util.List;
import java.util.Set;

/**
 * TABLE and/or COLUMN name validator for {@link PersistenceUnit}.
 */

public final class TableAndColumnNameValidator implements PersistenceUnitValidator {

  /**
   * The list is shared with the caller and is not copied. Every tracker appends here, and
   * validatePersistenceUnit compares its size to tell whether the table checks reported anything.
   */
  private final List<Issue> errorLog;
  private final NameValidator validator;
  
  public TableAndColumnNameValidator(List<Issue> log, NameValidator checker) {
    errorLog = log;
    validator = checker;
  }
  
  @Override
  public void validatePersistenceUnit(PersistenceUnit persistenceUnit) {
    
    for (PersistentClass persistentClass : persistenceUnit.getAllPersistentClasses()) {
      // Any entry added by the table checks, whatever its severity, skips the column checks for
      // this class. For example, a size of 3 before and 4 after means only the table issue is
      // reported for it.
      int sizeBeforeCheckingTable = errorLog.size();
      validateTableExistence(persistentClass);
      if (sizeBeforeCheckingTable == errorLog.size()) {
        validateColumnExistence(persistentClass);
      }
    }
  }
  
  /**
   * The issue is filed under the field's declaring class as returned by getDeclaringClass, which
   * need not be the class currently being validated.
   */
  private void addFieldError(Severity severity, String message, PersistentField field) {
    PersistentClass clazz = field.getDeclaringClass();
    errorLog.add(new LogEntryImpl(message, clazz, field, severity));
  }
  
  /**
   * Class-level entries carry a null field, so their getPersistentFieldName returns null.
   */
  private void addClassError(Severity severity, String message, PersistentClass clazz) {
    errorLog.add(new LogEntryImpl(message, clazz, null, severity));
  }
  
  /**
   * Only the mapped column's name goes to the validator, and any problem it reports is logged
   * against this field.
   */
  private void validateSingleField(SinglePersistentField field, String prefix, Set<String> validTableNames) {
    validator.validateColumnName(field.getColumn().getColumnName(), new FieldIssueTracker(field));
  }
  
  private void validateEmbeddedField(EmbeddedPersistentField embeddedPersistentField, String className, Set<String> validTableNames) {
    SinglePersistentField[] singlePersistentFields = embeddedPersistentField.getSingleFields();
    String prefix = className + "." + embeddedPersistentField.getFieldName();
    // Each single field inside the embedded value is checked like a top-level single field, and
    // issues are logged against that inner field.
    for(int i=0; i < singlePersistentFields.length; i++) {
      validateSingleField(singlePersistentFields[i], prefix, validTableNames);
    }
  }
  
  private void validateTableExistence(PersistentClass persistentClass) {
    Table primaryTable = persistentClass.getPrimaryTable();
    validator.validateTableName(primaryTable.getTableName(), new ClassIssueTracker(persistentClass));
    for(int i = 0; i < persistentClass.getSecondaryTables().length; i++) {
      SecondaryTable secondaryTable = persistentClass.getSecondaryTables()[i];
      validator.validateTableName(secondaryTable.getTableName(), new ClassIssueTracker(persistentClass));
    }
    // Only owning to-many sides are checked for a helper table, so the non-owning side of such a
    // relationship is skipped here. A helper-table problem is logged against the relationship
    // field, not the class.
    for(SideOfRelationship sideOfRelationship : persistentClass.getRelationships()) {
      if(sideOfRelationship.isOwningSide() && sideOfRelationship instanceof SideOfRelationshipToMultiple) {
        SideOfRelationshipToMultiple relationshipToMultiple = (SideOfRelationshipToMultiple)sideOfRelationship; 
        if(relationshipToMultiple.getHelperTable() != null) {
          validator.validateTableName(relationshipToMultiple.getHelperTable().getTableName(), new FieldIssueTracker(sideOfRelationship));  
        }
      }
    }
  }
  
  private void validateDiscriminator(Discriminator discriminator, Set<String> validTableNames, String className, PersistentClass persistentClass) {
    // A class without a discriminator is skipped.
    if(discriminator != null) {
      Column column = discriminator.getDiscriminatorColumn();
      validator.validateColumnName(column.getColumnName(), new ClassIssueTracker(persistentClass));
    }
  }
  
  private void validateColumnExistence(PersistentClass persistentClass) {
    String className = persistentClass.getPersistentClassId();
    String primaryTableName = persistentClass.getPrimaryTable().getTableName();
    Set<String> validTableNames = new HashSet<String>();
    validTableNames.add(primaryTableName);
    for(SecondaryTable secondaryTable : persistentClass.getSecondaryTables()) {
      validTableNames.add(secondaryTable.getTableName());
      JoinColumns joinColumns = secondaryTable.getJoinColumns();
      // Only the primary-key side of each secondary-table join pair is checked; the loop walks the
      // foreign-key columns just to look up their partners.
      for(Column fkColumn : joinColumns.getAllFKColumns()) {
        Column pkColumn = joinColumns.getPKColumn(fkColumn);
        validator.validateColumnName(pkColumn.getColumnName(), new ClassIssueTracker(persistentClass));
      }
    }
    validateDiscriminator(persistentClass.getDiscriminator(), validTableNames, className, persistentClass);
    for (SinglePersistentField field : persistentClass.getSingleFields()) {
      validateSingleField(field, className, validTableNames);
      // The cast relies on every primary-key single field being an IdField; any other
      // implementation would throw ClassCastException here.
      if (field.isPK()) {
        IdField idField = (IdField)field;
        Generator generator = idField.getGenerator();
        // A null generator fails instanceof and is skipped. For a table generator, its table name,
        // value column and primary-key column are checked, all logged against the id field through
        // one shared tracker.
        if (generator instanceof TableGenerator) {
          TableGenerator tableGenerator = (TableGenerator)generator;
          Column valueColumn = tableGenerator.getValueColumn();
          Table table = valueColumn.getTable();
          NameValidator.IssueTracker tracker = new FieldIssueTracker(field);
          validator.validateTableName(table.getTableName(), tracker);
          validator.validateColumnName(valueColumn.getColumnName(), tracker);
          Column pkColumn = tableGenerator.getPKColumn();
          validator.validateColumnName(pkColumn.getColumnName(), tracker);
        }
      }
    }
    for(int i=0; i < persistentClass.getEmbeddedFields().length; i++) {
      validateEmbeddedField(persistentClass.getEmbeddedFields()[i], className, validTableNames);
    }
    for(SideOfRelationship relationship : persistentClass.getRelationships()) {
      if(relationship.isOwningSide()) {
        // Owning sides that carry join columns are handled by checkJoinColumnsRelationship, which
        // checks their primary-key columns only.
        if(relationship.getJoinColumns() != null) {
          checkJoinColumnsRelationship(className, primaryTableName, relationship);
        } else {
          // Without join columns, the owning side must be a to-many side with a non-null helper
          // table; otherwise the cast or the helper-table access throws.
          NameValidator.IssueTracker relationshipTracker = new FieldIssueTracker(relationship);
          SideOfRelationshipToMultiple toMultiple = (SideOfRelationshipToMultiple) relationship;
          HelperTable helperTable = toMultiple.getHelperTable();
          JoinColumns joinColumns = helperTable.getOwningSideJoinColumns();
          // Both join-column sets of the helper table, owning side and other side, are checked for
          // foreign-key and primary-key names alike, all logged against the relationship field.
          for (Column fkColumn : joinColumns.getAllFKColumns()) {
            validator.validateColumnName(fkColumn.getColumnName(), relationshipTracker);
            Column pkColumn = joinColumns.getPKColumn(fkColumn);
            validator.validateColumnName(pkColumn.getColumnName(), relationshipTracker);
          }
          joinColumns = helperTable.getOtherSideJoinColumns();
          for (Column fkColumn : joinColumns.getAllFKColumns()) {
            validator.validateColumnName(fkColumn.getColumnName(), relationshipTracker);
            Column pkColumn = joinColumns.getPKColumn(fkColumn);
            validator.validateColumnName(pkColumn.getColumnName(), relationshipTracker);
          }
        }
      }
    }
  }
  
  private void checkJoinColumnsRelationship(String className, String primaryTableName, SideOfRelationship relationship) {
    JoinColumns joinColumns = relationship.getJoinColumns();
    NameValidator.IssueTracker relationshipTracker = new FieldIssueTracker(relationship);
    // Only the primary-key column paired with each foreign-key column is checked here.
    for (Column fkColumn : joinColumns.getAllFKColumns()) {
      Column pkColumn = joinColumns.getPKColumn(fkColumn);
      validator.validateColumnName(pkColumn.getColumnName(), relationshipTracker);
    }
  }
  
  /**
   * Turns validator reports into field-level log entries; as an inner class it appends to the
   * enclosing validator's errorLog.
   */
  private class FieldIssueTracker implements NameValidator.IssueTracker {
    
    private final PersistentField field;
    
    FieldIssueTracker(PersistentField aField) {
      field = aField;
    }
    
    @Override
    public void addIssue(Severity severity, String message) {
      addFieldError(severity, message, field);
    }
  }

  /**
   * Turns validator reports into class-level log entries with no field, appending to the enclosing
   * validator's errorLog.
   */
  private class ClassIssueTracker implements NameValidator.IssueTracker {
    
    private final PersistentClass clazz;

    ClassIssueTracker(PersistentClass aClass) {
      clazz = aClass;
    }

    @Override
    public void addIssue(Severity severity, String message) {
      addClassError(severity, message, clazz);
    }
  }
  
  /**
   * An immutable issue record built by the trackers. It never refers to a named query, so
   * getNamedJPQLQueryName returns null.
   */
  private static final class LogEntryImpl implements Issue {

    final String msg;
    final PersistentClass clazz;
    final PersistentField field;
    final Severity severity;
    
    LogEntryImpl(String message, PersistentClass cls, PersistentField fld, Severity sev) {
      msg = message;
      clazz = cls;
      field = fld;
      severity = sev;
    }
    
    @Override
    public String getMessage() {
      return msg;
    }

    @Override
    public PersistentClass getPersistentClass() {
      return clazz;
    }

    @Override
    public PersistentField getPersistentField() {
      return field;
    }

    @Override
    public Severity getSeverity() {
      return severity;
    }

    @Override
    public String getNamedJPQLQueryName() {
      return null;
    }

    @Override
    public String getPersistentClassName() {
      // Returns null instead of throwing when the entry has no class attached.
      if(clazz != null) {
        return clazz.getPersistentClassId();
      }
      return null;
    }

    @Override
    public String getPersistentFieldName() {
      // Class-level entries have no field, so this returns null for them.
      if(field != null) {
        return field.getFieldName();
      }
      return null;
    }
  }
}
