/*
 * Checks table and column names and reports problems through the nested IssueTracker callback
 * rather than through a return value.
 */
package com.sap.engine.services.orpersistence.model.ormappingmodel;

public interface NameValidator {
  void validateTableName(String tableName, IssueTracker issueTracker);
  void validateColumnName(String columnName, IssueTracker issueTracker);

  public interface IssueTracker {
    void addIssue(Severity severity, String message);
  }
}
