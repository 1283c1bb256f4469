package com.sap.engine.services.ejb3.model;

/**
 * Interface representing <code>env-entry</code>
 * element defined in deployment descriptor or annotation.
 *
 *
 */
public interface EnvEntry extends JNDIEnvRef {


  /**
   * Implementors can perform check whatever
   * following element is defined or not.
   * 
   * @return  True if <code>env-entry-value</code> element has been defined.
   */
  public boolean hasEnvEntryValue();

  /**
   *  <code>env-entry-value</code> element holds the value of the
   *  environment entry. This string value can be converted to the
   *  type defined in entry type element.
   */
  public String getEnvEntryValue() throws MissingOptionalDataException;

}
