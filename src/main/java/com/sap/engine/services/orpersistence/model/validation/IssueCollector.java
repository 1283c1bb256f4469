/*
 * Receives validation issues that the validations report through `addIssue`.
 */
package com.sap.engine.services.orpersistence.model.validation;

/**
 *
 * Validation Issue Collector
 *
 *
 */
public interface IssueCollector {
  public void addIssue(ValidationIssue issue);
}
