package com.sap.engine.services.ejb.session.stateless;

import com.sap.engine.services.ejb.session.BasicSessionContext;
import com.sap.engine.services.ejb.session.EJBLocalHomeImpl;
import com.sap.engine.services.ejb.session.SessionContainer;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;

/**
 * Base class for the local homes of stateless session beans.
 */
public abstract class StatelessEJBLocalHomeImpl extends EJBLocalHomeImpl {

  public StatelessEJBLocalHomeImpl(SessionContainer sesContainer) {
    super(sesContainer);
  }

  /**
   * Initializes a newly created bean instance with its session context.
   */
  public abstract void initSessionBean(SessionBean sb, BasicSessionContext ctx) throws EJBException;

  /**
   * Removes the bean instance of the given context.
   */
  public abstract void removeBean(StatelessSessionContext ctx) throws EJBException, RemoteException;

  /**
   * Example: JNDI name "ejb/Foo" gives "ejb/Foo*&LOCAL_HOME&", which differs from the remote
   * home's ID.
   */
  public String ejbGetID() {
    String jndiName = container.getDescriptor().getJndiName();
    return (new StringBuffer().append(jndiName).append("*")
                              .append("&LOCAL_HOME&").toString());
  }



}
