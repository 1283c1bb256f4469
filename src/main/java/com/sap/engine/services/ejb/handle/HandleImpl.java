/*
 * Serializable EJB handle that holds a remote reference and returns it unchanged. Its custom
 * writeObject and readObject send the reference through the current HandleDelegate instead of
 * default field serialization.
 */
package com.sap.engine.services.ejb.handle;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.rmi.RemoteException;

import javax.ejb.EJBObject;
import javax.ejb.Handle;

public final class HandleImpl implements Handle, Serializable {

  static final long serialVersionUID = -1970492397232486000L;

  private EJBObject ejbObject_Stub;

  public HandleImpl( EJBObject ejbObject_Stub ){
    this.ejbObject_Stub = ejbObject_Stub;
  }

  public EJBObject getEJBObject() throws RemoteException {
    return ejbObject_Stub;
  }

  private void writeObject( ObjectOutputStream ostream ) throws IOException {
    LocalHandleDelegate.getHandleDelegate().writeEJBObject(ejbObject_Stub, ostream);
  }

  /**
   * This must read exactly what writeObject wrote, so both sides need a delegate that uses the
   * same format.
   */
  private void readObject(ObjectInputStream istream) throws IOException, ClassNotFoundException {
    ejbObject_Stub = LocalHandleDelegate.getHandleDelegate().readEJBObject(istream);
  }

}
