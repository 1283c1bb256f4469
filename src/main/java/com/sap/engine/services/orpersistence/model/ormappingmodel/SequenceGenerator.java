package com.sap.engine.services.orpersistence.model.ormappingmodel;

/**
 * Id generator that draws values from a database sequence.
 */
public interface SequenceGenerator extends Generator {

  /**
   * Returns the name of the sequence.
   * @return any non-empty string; never {@code null}
   */
  public String getSequenceName();

}
