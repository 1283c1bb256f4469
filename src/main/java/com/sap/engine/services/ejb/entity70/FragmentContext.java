/*
 * Carries the bean that a fragment's exec picks, so that its ok can reach it.
 */
package com.sap.engine.services.ejb.entity70;

public class FragmentContext {

  private EntityContext bean;

  public FragmentContext() {
  }

  public EntityContext getBean() {
    return bean;
  }

  public void setBean(EntityContext context) {
    bean = context;
  }
}
