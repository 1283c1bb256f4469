/*
 * Serializable home handle that keeps an EJBHome reference and returns it from getEJBHome.
 * Serialization skips default field handling and hands the reference to the current
 * HandleDelegate's writeEJBHome and readEJBHome.
 */
package com.sap.engine.services.ejb.handle;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.rmi.RemoteException;

import javax.ejb.EJBHome;
import javax.ejb.HomeHandle;

public final class HomeHandleImpl implements HomeHandle, Serializable {

  static final long serialVersionUID = -6246933725555569391L;

  private EJBHome ejbHome_Stub;

  public HomeHandleImpl( EJBHome ejbHome_Stub ){
    this.ejbHome_Stub = ejbHome_Stub;
  }

  public EJBHome getEJBHome() throws RemoteException {
    return ejbHome_Stub;
  }

  /**
   * No defaultWriteObject call is made, so the stream holds only what the delegate writes.
   */
  private void writeObject(ObjectOutputStream ostream) throws IOException {
    LocalHandleDelegate.getHandleDelegate().writeEJBHome(ejbHome_Stub, ostream);
  }

  private void readObject(ObjectInputStream istream) throws IOException, ClassNotFoundException {
    ejbHome_Stub = LocalHandleDelegate.getHandleDelegate().readEJBHome(istream);
  }

}
