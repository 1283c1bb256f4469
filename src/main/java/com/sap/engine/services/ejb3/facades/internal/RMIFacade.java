package com.sap.engine.services.ejb3.facades.internal;

import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;

public interface RMIFacade {
  
	/**
	 * Exports <code>remote</code> object on behalf of the given application.
	 *
	 * @return the exported representation of <code>remote</code> object.
	 */
  Object exportObject(String applicationName, Remote remote) throws RemoteException, ClassNotFoundException;

  /**
   * Unexports <code>remote</code> object previously exported for the given application.
   */
  void unexportObject(String applicationName, Remote remote) throws NoSuchObjectException;
  
  /**
   * Unexports every object exported for the named application.
   */
  void unexportAll(String applicationName);
  
  /**
   * Unexports the objects of every application.
   */
  void unexportAll();
  
  Object narrowToStub(Object serializedStatePart, Class clazz);

  void exposeEJBRemoteObjectFactory(Object factory) throws Exception;
}
