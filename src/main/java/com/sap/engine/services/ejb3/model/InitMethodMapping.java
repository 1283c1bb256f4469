/*
 * Ties one stateful bean's init-method element to its interface create method and matching
 * bean-class create method.
 */
package com.sap.engine.services.ejb3.model;

/**
 * Inner representation of <code>init-method</code> elements.
 *
 * 
 */
public interface InitMethodMapping extends ModelElement, LowLevelModelElement
{

  public StatefulBean getStatefulBean();

  public BeanMethod getInterfaceCreateMethod();

  public BeanMethod getBeanCreateMethod();

}
