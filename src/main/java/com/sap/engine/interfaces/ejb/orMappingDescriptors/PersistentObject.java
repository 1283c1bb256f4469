package com.sap.engine.interfaces.ejb.orMappingDescriptors;

/**
 * An entity bean as its object-relational mapping sees it: primary key and other fields, fields
 * of dependent value classes, and relationships.
 */
public interface PersistentObject {

  String getPersistentObjectID();

  /** The table the object is stored in. */
  String getTableName();

  SinglePersistentField[] getSinglePKFields();

  SinglePersistentField[] getSingleNonPKFields();

  MultiplePersistentField[] getMultipleFields();

  SideOfRelationship[] getRelationships();
}
