package com.sap.engine.services.orpersistence.model.ormappingmodel;

/**
 * This interface provides information about the Id field of a persistent class.
 */
public interface IdField extends SinglePersistentField {
  /**
   * Generator settings for this id.
   */
  Generator getGenerator();
  boolean isIdentity();
}
