package com.sap.engine.frame.container.monitor;

/**
 * A reference of a component to another component (service, library or interface).
 */
public interface Reference {

  /**
   * @return the name of the referenced component
   */
  public String getName();

  /**
   * @return the kind of the referenced component
   */
  public byte getReferentType();

  /**
   * @return the type of the reference (hard or weak)
   */
  public byte getType();
}
