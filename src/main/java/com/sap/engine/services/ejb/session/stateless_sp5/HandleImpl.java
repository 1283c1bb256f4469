package com.sap.engine.services.ejb.session.stateless_sp5;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;

/**
 * A Handle of an EJBObject, resolved through the home handle.
 */

class HandleImpl implements Serializable, Handle {
  private HomeHandle homeHandle;

  HandleImpl(HomeHandle homeHandle) {
    this.homeHandle = homeHandle;
  }

  /**
   * A stateless handle holds no object identity; any instance obtained by calling the home's
   * no-argument create() is equivalent.
   */
  public EJBObject getEJBObject() throws RemoteException {
    EJBHome home = this.homeHandle.getEJBHome();
    Method createMethod;

    try {
      createMethod = home.getClass().getMethod("create", new Class[0]);

      return (EJBObject) createMethod.invoke(home, new Object[0]);
    } catch (NoSuchMethodException nsme) {
      //TODO: All errors in bean methods should be caught
      throw new com.sap.engine.services.ejb.util.debug.AssertionError(false);
    } catch (IllegalAccessException iae) {
      //TODO: All errors in bean methods should be caught
      throw new com.sap.engine.services.ejb.util.debug.AssertionError(false);
    } catch (InvocationTargetException ite) {
      Throwable cause = ite.getTargetException();

      // A RemoteException from create() is passed through as is; any other cause is wrapped in a
      // RemoteException.
      if (cause instanceof RemoteException) {
        throw (RemoteException) cause;
      } else {
        throw new RemoteException(cause.getLocalizedMessage(), cause);
      }
    }
  }

}
