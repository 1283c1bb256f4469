package com.sap.engine.services.ejb3.model;

/**
 * General EJB Entity bean specific metadata interface.
 * Every Entity EJB bean definition is complex combination of
 * definitions specified only for Entity EJB beans and
 * definitions specified for Bean.
 *
 */
public interface EntityBean extends ComponentInterfacesProvider
{

  /**
   * Get the <code>PersistenceType</code> of the entity bean.
   * @return    the <code>PersistenceType</code>.
   */
  public PersistenceType getPersistenceType();

  /**
   * This element is an indicator of bean reentrancy.
   *
   * Determines whether an entity bean may safely call itself or another bean (which may callback)
   * in the same transaction context. A true value indicates that it is safe.
   *
   * @return  boolean indicating reentrancy safety
   */
  public Boolean reentrant();



}
