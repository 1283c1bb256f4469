/*
 * Remote EJB object for a stateless session bean. It gives identity by home interface, removal by
 * stopping the session in its container, and an ID made from the JNDI name and session key.
 */
package com.sap.engine.services.ejb.session.stateless;

import com.sap.engine.interfaces.cross.Redirectable;
import com.sap.engine.services.ejb.exceptions.BaseNoSuchObjectException;
import com.sap.engine.services.ejb.session.Session;
import com.sap.engine.services.ejb.session.SessionEJBObjectImpl;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;
import javax.ejb.RemoveException;

/**
 *  STATELESS BEAN  SessionEJBObject  implementation
 */
public abstract class StatelessEJBObjectImpl extends SessionEJBObjectImpl implements Redirectable {

  public StatelessEJBObjectImpl(Session session) throws RemoteException{
    super(session);
  }
  /**
   * Only the home interface class names are compared, so any two objects from homes with the same
   * home interface count as identical, whatever their sessions.
   */
  public  boolean isIdentical(EJBObject ejbObject)throws RemoteException{

    String home1 = ejbObject.getEJBHome().getEJBMetaData().getHomeInterfaceClass().getName();
    String home2 = getEJBHome().getEJBMetaData().getHomeInterfaceClass().getName();

    return home1.equals(home2);
  }
  public void remove()throws RemoveException, RemoteException{
    try{
        // When the session was already destroyed, its getContainer returns null; the resulting
        // NullPointerException is reported as ejb_1006.
        session.getContainer().stopSession(session);
    }catch(NullPointerException npe){
      BaseNoSuchObjectException toThrow = new BaseNoSuchObjectException("ejb_1006");
      toThrow.log();
      throw toThrow;
    }
  }

  /**
   * Produces <jndi name>*<session key>, for example ejb/Cart*42.
   */
  public String ejbGetID() {
    String jndiName = session.getContainer().getDescriptor().getJndiName();
    long sessionKey = session.getSessionKey();
    return (new StringBuffer().append(jndiName).append("*")
                              .append(sessionKey).toString());
  }
  public abstract String getIdentifier();

}
