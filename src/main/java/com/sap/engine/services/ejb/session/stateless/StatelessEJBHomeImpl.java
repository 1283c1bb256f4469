package com.sap.engine.services.ejb.session.stateless;

import com.sap.engine.interfaces.cross.Redirectable;
import com.sap.engine.services.ejb.session.BasicSessionContext;
import com.sap.engine.services.ejb.session.EJBHomeImpl;
import com.sap.engine.services.ejb.session.SessionContainer;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;

/**
 * Base class for the remote homes of stateless session beans.
 */
public abstract class StatelessEJBHomeImpl extends EJBHomeImpl implements Redirectable{

  public StatelessEJBHomeImpl(SessionContainer container) throws java.rmi.RemoteException {
    super(container);
  }

  /**
   * Initializes a newly created bean instance with its session context.
   */
  public abstract void initSessionBean(SessionBean sb, BasicSessionContext ctx) throws EJBException;

  /**
   * Removes the bean instance of the given context.
   */
  public abstract void removeBean(StatelessSessionContext ctx) throws EJBException, RemoteException;

  public abstract String getIdentifier();

  /**
   * Example: JNDI name "ejb/Foo" gives "ejb/Foo*&HOME&".
   */
  public String ejbGetID() {
    String jndiName = container.getDescriptor().getJndiName();
    return (new StringBuffer().append(jndiName).append("*")
                              .append("&HOME&").toString());
  }
}
