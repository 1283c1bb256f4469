/*
 * Performs the server-side RMI steps by delegating to javax.rmi.PortableRemoteObject: narrowing
 * proxies and exporting or unexporting remote objects.
 */
package com.sap.engine.services.ejb3.facades.internal.impl.server;

import com.sap.engine.services.ejb3.facades.internal.impl.common.RMIFacadeBaseImpl;

import java.rmi.Remote;
import java.rmi.RemoteException;

import javax.rmi.PortableRemoteObject;

/**
 * 
 * Server implementation of the <code>RMIFacade</code> interface. See specification of that interface for more details.
 * 
 */
public class RMIFacadeImpl extends RMIFacadeBaseImpl {

  RMIFacadeImpl() {
  }
  
  @Override
  public Object narrowToStub(Object proxy, Class targetClass) {
    return PortableRemoteObject.narrow(proxy, targetClass);
  }
  
  @Override
  protected Object internalExportObject(String applicationName, Remote obj) throws RemoteException {
    // The exported object itself is returned as the remote handle.
    PortableRemoteObject.exportObject(obj);
    return obj;
  }
  
  @Override
  protected void internalUnexportObject(Object remoteImpl) throws RemoteException, ClassNotFoundException {
    PortableRemoteObject.unexportObject((Remote) remoteImpl);
  }
  
  /**
   * Does nothing on the server; the factory is neither stored nor exported.
   */
  @Override
  public void exposeEJBRemoteObjectFactory(Object exportedROFactory) throws Exception {
  }
  
}
