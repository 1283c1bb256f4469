/*
 * Severity levels for validation issues, declared in increasing order of gravity.
 */
package com.sap.engine.services.orpersistence.model.ormappingmodel;

public enum Severity {

  INFO,
  WARNING,
  ERROR
}
