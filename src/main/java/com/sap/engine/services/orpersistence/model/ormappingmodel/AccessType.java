package com.sap.engine.services.orpersistence.model.ormappingmodel;

/**
 * Specifies the way that a persistent class' single-valued fields are accessed.
 */
public enum AccessType {
  /**
   * PROPERTY means the mapping reads and writes values through accessor methods, so the getter and
   * setter pair must exist for every persistent member.
   */
  PROPERTY, // members are accessed through their get()/set() methods
  FIELD     // members are accessed directly
}
