/*
 * Plain holder for a stateful session's id, its bean context and an inactivity timeout, with no
 * behaviour beyond storing and returning them.
 */
package com.sap.engine.services.ejb3.facades.internal.impl.standalone.session;

import com.sap.engine.services.ejb3.facades.internal.session.StatefulSessionObject;
import com.sap.engine.services.ejb3.runtime.impl.StatefulBeanContext;

public class StatefulSessionObjectImpl implements StatefulSessionObject {
  
  /**
   * Fixed by the constructor and never changed afterwards.
   */
  private String id = null;
  /**
   * Written by setMaxInactiveInterval and read back by getTimeout; nothing in this class acts on
   * the value.
   */
  private int timeout = 0;
  /**
   * Stays null until setBean is called.
   */
  private StatefulBeanContext beanContext = null;
  
  public StatefulSessionObjectImpl(String id) {
    this.id = id;
  }

  public StatefulBeanContext getBean() {
    return this.beanContext;
  }

  public String getId() {
    return this.id;
  }

  public void setBean(StatefulBeanContext bean) {
    this.beanContext = bean;
  }
  
  public void setMaxInactiveInterval(int timeout) {
    this.timeout = timeout;
  }
  
  public int getTimeout() {
    return this.timeout;
  }

}
