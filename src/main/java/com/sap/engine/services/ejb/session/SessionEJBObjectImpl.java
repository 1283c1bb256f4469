/*
 * Base for a session bean's remote object: at construction it binds one session and caches the
 * container's transaction manager and no-connection resource set. The home comes from the
 * container and each handle wraps this object, while primary key requests always fail because
 * sessions have none. unexportSession clears the session and unexports this object, after which
 * session-based methods no longer work.
 */
package com.sap.engine.services.ejb.session;

import com.sap.engine.interfaces.ejb.component.EJBComponent;
import com.sap.engine.services.ejb.exceptions.BaseRemoteException;
import com.sap.engine.services.ejb.exceptions.SessionExceptionConstants;
import com.sap.engine.services.ejb.handle.HandleImpl;
import com.sap.tc.logging.Location;

import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.rmi.PortableRemoteObject;
import javax.transaction.TransactionManager;

public abstract class SessionEJBObjectImpl 
	extends PortableRemoteObject 
	implements EJBComponent, SessionExceptionConstants {

  /**
   * The Class is looked up once through classForName and cached in sessionEJBObjectImplClass.
   */
  protected static final Location LOCATION = Location.getLocation(SessionEJBObjectImpl.sessionEJBObjectImplClass == null ? (SessionEJBObjectImpl.sessionEJBObjectImplClass = classForName("com.sap.engine.services.ejb.session.SessionEJBObjectImpl")) : SessionEJBObjectImpl.sessionEJBObjectImplClass);

  /**
   * The container's no-connection resource set, returned unchanged by getResourceSet.
   */
  protected Object rset = null;
  protected Session session = null; 
  protected TransactionManager tm = null; 

  public SessionEJBObjectImpl(Session session) throws RemoteException {
    this.session = session; 
    tm = session.getContainer().getTransactionManager(); 
    rset = session.getContainer().getNoConnectionResourceSet();
	
  } 

  public Object getPrimaryKey() throws RemoteException {
    throw new BaseRemoteException("ejb_1022"); 
  }

  public EJBHome getEJBHome() throws RemoteException {
    return session.getContainer().getEJBHome();
  }

  public Handle getHandle() throws RemoteException {
    // Each call builds a new HandleImpl around this object, which must also implement EJBObject
    // for the cast to hold.
    return new HandleImpl((EJBObject) this);
  }

  public Session getContext() {
    return session; 
  }

  public long getSessionKey() throws RemoteException {
    return session.getSessionKey(); 
  }

  public void unexportSession() {
    session.getContainer(); 

    // The session is cleared before unexport; a NoSuchObjectException, raised when the object is
    // not exported, is only traced.
    session = null; 

    try {
      unexportObject((Remote) this);
    } catch (NoSuchObjectException e) { 
      LOCATION.traceThrowableT(300, "", e); 
    }

  }
  
  public Object getResourceSet () {
	 return rset; 
  }

  static Class sessionEJBObjectImplClass;
  
    
  // Loads the named class; a missing class is reported as NoClassDefFoundError
  // instead of ClassNotFoundException.
  static Class classForName(String className) {
    try {
      return Class.forName(className);	
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }  
   

}
