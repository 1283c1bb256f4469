package com.sap.engine.services.jndi;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.Reference;
import javax.naming.spi.ObjectFactory;

/**
 * The factory of the references a container binds in a component's naming environment to an
 * object bound elsewhere in the naming tree (the web container's mail session and EJB links, the
 * EJB container's UserTransaction, JMS destinations and server components): the reference's class
 * name is the name of that object, which is looked up from the naming root (not from the
 * component's java:comp, where the reference itself stands).
 */
public class ComponentObjectFactory implements ObjectFactory {

  public Object getObjectInstance(Object obj, Name name, Context nameCtx, Hashtable<?, ?> environment) throws Exception {
    if (!(obj instanceof Reference)) {
      return null;
    }
    return new InitialContextFactoryImpl().getInitialContext(environment == null ? new Hashtable() : environment).lookup(((Reference) obj).getClassName());
  }
}
