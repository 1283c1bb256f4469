package com.sap.engine.services.orpersistence.model.ormappingmodel;

/**
 * All direct subclasses of this interface represent part of the persistent class data for the
 * regular objects.
 */
public interface PersistentField {

  /** Returns the field name */
  public String getFieldName();

  /** Returns the Java Class Name of the field type */
  public String getTypeName();

  /**
   * When true, the value is fetched lazily.
   */
  public boolean isLoadedLazily();

  /**
   * When true, the field is part of the primary key.
   */
  public boolean isPK();

  /** Returns the PersistentClass which declares the field */
  public PersistentClass getDeclaringClass();

  /* Returns the Java Class Name of the class that declares the field */
  public String getDeclaringJavaClassName();
}
