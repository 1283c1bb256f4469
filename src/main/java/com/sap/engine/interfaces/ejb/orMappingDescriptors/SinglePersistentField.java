package com.sap.engine.interfaces.ejb.orMappingDescriptors;

/**
 * A persistent field mapped to one column.
 */
public interface SinglePersistentField extends PersistentField {

  String getColumnName();
}
