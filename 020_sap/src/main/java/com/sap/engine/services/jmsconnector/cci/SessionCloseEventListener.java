/*
 * Callback a session wrapper invokes from close. SessionImpl passes null as the argument.
 */
package com.sap.engine.services.jmsconnector.cci;

import javax.jms.JMSException;
import javax.jms.Session;

public interface SessionCloseEventListener {
  void sessionClosed(Session session) throws JMSException;
}
