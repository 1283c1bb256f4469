package com.sap.engine.services.ejb3.model;

/**
 * Common EJB metadata for Stateful beans - mapping for
 * <code>remove-method</code>.
 * Each Stateful bean can contain multiple
 * <code>remove methods</code>.
 *
 */
public interface RemoveMethod extends BeanMethod {

  /**
   * The stateful bean that owns this remove method.
   */
  public StatefulBean getStatefulBean();

  /**
   * <code>remove-method</code> element contains optional element
   * <code>retain-if-exception</code>.
   * @return true if optional parameter has been defined.
   */
  public boolean hasRetainIfException();


  /**
   * @return <code>retain-if-exception</code> value if defined,
   * otherwise throws MissingOptionalDataException.
   * @throws MissingOptionalDataException in case of unspecified optional element.
   */
  public boolean getRetainIfException() throws MissingOptionalDataException;


}
