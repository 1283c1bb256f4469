package com.sap.engine.services.orpersistence.model.ormappingmodel;

public interface Issue {
  /**
   * INFO, WARNING or ERROR, as defined in Severity.
   */
  Severity getSeverity();
  String getMessage();
  /**
   * @deprecated use {@code getPersistentFieldName()} instead
   */
  @Deprecated
  PersistentField getPersistentField();
  /**
   * @deprecated use {@link #getPersistentClassName()} instead
   */
  @Deprecated
  PersistentClass getPersistentClass();
  /**
   * Name-based lookups that replace the deprecated object accessors.
   */
  String getPersistentFieldName();
  String getPersistentClassName();
  String getNamedJPQLQueryName();
}
