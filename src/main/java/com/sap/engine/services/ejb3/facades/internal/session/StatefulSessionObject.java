/*
 * Contract for a stateful session: a fixed id, the bean context bound to it, and its inactivity
 * timeout.
 */
package com.sap.engine.services.ejb3.facades.internal.session;

import com.sap.engine.services.ejb3.runtime.impl.StatefulBeanContext;

public interface StatefulSessionObject {

  String getId();

  StatefulBeanContext getBean();

  void setBean(StatefulBeanContext bean);
  
  void setMaxInactiveInterval(int timeout);
}
