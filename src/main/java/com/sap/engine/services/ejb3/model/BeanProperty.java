package com.sap.engine.services.ejb3.model;

/**
 * Representation of EJB 3.1 <code>properties</code>
 * and <code>property</code> elements.
 *
 */
public interface BeanProperty extends LowLevelModelElement
{

  /**
   * @return name of defined EJB 3.1 property
   */
  public String getPropertyName();

  /**
   * @return value of defined EJB 3.1 property
   */
  public String getPropertyValue();

}
