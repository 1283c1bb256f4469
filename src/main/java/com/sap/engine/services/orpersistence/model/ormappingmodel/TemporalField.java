package com.sap.engine.services.orpersistence.model.ormappingmodel;

import javax.persistence.TemporalType;

/**
 * Represents a field whose type is temporal - either java.util.Date or java.util.Calendar
 * floating types.
 */
public interface TemporalField extends SinglePersistentField {
  /**
   * Date, time or timestamp precision used for storage.
   */
  public TemporalType getTemporalType();
}
