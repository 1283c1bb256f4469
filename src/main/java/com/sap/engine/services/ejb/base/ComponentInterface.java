package com.sap.engine.services.ejb.base;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote view of a bean instance that the container can query and destroy.
 */
public interface ComponentInterface
  extends Remote
{

  /**
   * Used to obtain the identity of this bean.
   * 
   * @return The bean identity
   * @throws RemoteException
   */
  BeanIdentity ejb_getBeanIdentity() throws RemoteException;

  /**
   * Used to destroy instances of this bean.
   * 
   * @throws RemoteException
   */
  void ejb_destroy() throws RemoteException;

}
