package com.sap.engine.services.ejb3.model;

import java.util.Set;

/**
 * Interface represent all possible references that are supported.
 *
 *
 */
public interface Reference extends LowLevelModelElement {

  /**
   * @return name of the reference.
   */
  public String getRefName();

  /**
   * @return true if the type of the reference is defined.
   */
  public boolean hasRefType();

  /**
   * Returns the fully qualified class name of the reference.
   *
   * @return the fully qualified class name of the reference.
   * @throws MissingOptionalDataException
   */
  public String getRefType() throws MissingOptionalDataException;


  /**
   * Implementors can use to get all defined InjectionTargets for the JNDIRef.
   * @return
   */
  public Set<InjectionTarget> getInjectionTargets();

}
