package com.sap.engine.interfaces.ejb.orMappingDescriptors;

/**
 * A persistent field of a dependent value class, mapped to several columns through its
 * sub-fields.
 */
public interface MultiplePersistentField extends PersistentField {

  SinglePersistentField[] getSubFields();
}
