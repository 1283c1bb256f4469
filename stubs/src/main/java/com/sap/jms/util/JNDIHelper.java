/*
 * Stand-in for the JMS provider's naming helper (in no part): binds the provider's factories and destinations in
 * the server's naming under the root contexts jmsfactory, jmsqueues and jmstopics (created when missing), a
 * name's sub-contexts with it. A destination it binds is made in the broker, which then holds it.
 */
package com.sap.jms.util;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;

import org.apache.activemq.command.ActiveMQDestination;
import org.apache.activemq.command.ActiveMQQueue;
import org.apache.activemq.command.ActiveMQTopic;

public class JNDIHelper {
  private static final JNDIHelper INSTANCE = new JNDIHelper();

  public static JNDIHelper getInstance() {
    return INSTANCE;
  }

  private static Context context(Context at, String name) throws NamingException {
    try {
      return (Context) at.lookup(name);
    } catch (NameNotFoundException e) {
      return at.createSubcontext(name);
    }
  }

  public void bind(String name, Object object) throws NamingException {
    if (object instanceof ActiveMQDestination) {
      try {
        // the broker's own destination of the name (the broker tells destinations of other classes apart)
        ActiveMQDestination destination = (ActiveMQDestination) object;
        com.sap.jms.server.JMSServerContainer.getBroker().getDestination(destination.isQueue() ? new ActiveMQQueue(destination.getPhysicalName()) : new ActiveMQTopic(destination.getPhysicalName()));
      } catch (Exception e) {
        NamingException refused = new NamingException("the broker cannot make " + name);
        refused.setRootCause(e);
        throw refused;
      }
    }
    Context at = new InitialContext();
    String[] parts = name.split("/");
    for (int i = 0; i < parts.length - 1; i++) {
      at = context(at, parts[i]);
    }
    at.rebind(parts[parts.length - 1], object);
  }

  public void unbind(String name) throws NamingException {
    new InitialContext().unbind(name);
  }

  public Context getFactoriesContext() throws NamingException {
    return context(new InitialContext(), "jmsfactory");
  }

  public Context getQueuesContext() throws NamingException {
    return context(new InitialContext(), "jmsqueues");
  }

  public Context getTopicsContext() throws NamingException {
    return context(new InitialContext(), "jmstopics");
  }
}
