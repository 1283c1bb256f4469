package com.sap.engine.interfaces.ejb.orMappingDescriptors;

/**
 * The persistent objects of an EJB module, by abstract schema name.
 */
public interface SchemaModel {

  PersistentObject getPersistentObject(String abstractSchemaName);

  PersistentObject[] getAllPersistentObjects();
}
