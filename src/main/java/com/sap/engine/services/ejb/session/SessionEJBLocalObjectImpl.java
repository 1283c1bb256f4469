/*
 * Base for a session bean's local object: binds one session and caches its container's transaction
 * manager at construction. Primary key requests always fail with ejb_1022; ejbGetID joins the JNDI
 * name and session key with "*", e.g. "ejb/Cart" and 7 give "ejb/Cart*7". After unexportSession
 * the session is null, so ejbGetID no longer works.
 */
package com.sap.engine.services.ejb.session;

import com.sap.engine.services.ejb.exceptions.BaseEJBException;
import com.sap.engine.services.ejb.exceptions.SessionExceptionConstants;

import javax.ejb.EJBException;
import javax.transaction.TransactionManager;

public abstract class SessionEJBLocalObjectImpl implements SessionExceptionConstants { 

  protected Session session = null; 
  protected TransactionManager tm = null;


  public SessionEJBLocalObjectImpl(Session session) {
    this.session = session; 
    tm = session.getContainer().getTransactionManager(); 
  }

  public Object getPrimaryKey() throws EJBException {
    throw new BaseEJBException("ejb_1022"); 
  }

  public Session getContext() {
    return session; 
  }

  public void unexportSession() {
    session = null; 
  }

  public String ejbGetID() {
    String jndiName = session.getContainer().getDescriptor().getJndiName();
    long sessionKey = session.getSessionKey();
    return jndiName + "*" + sessionKey;
  }

}
