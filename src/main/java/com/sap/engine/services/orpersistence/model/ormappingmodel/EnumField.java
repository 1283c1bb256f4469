/*
 * A single persistent field of enum type, with its JPA EnumType storage mode.
 */
package com.sap.engine.services.orpersistence.model.ormappingmodel;

import javax.persistence.EnumType;

public interface EnumField extends SinglePersistentField {
  public EnumType getEnumType();
}
