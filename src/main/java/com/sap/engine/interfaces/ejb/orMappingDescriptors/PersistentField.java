package com.sap.engine.interfaces.ejb.orMappingDescriptors;

/**
 * A persistent field of an entity bean in its object-relational mapping.
 */
public interface PersistentField {

  String getFieldName();

  String getTypeName();
}
