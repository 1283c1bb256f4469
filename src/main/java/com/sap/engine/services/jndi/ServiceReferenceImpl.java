package com.sap.engine.services.jndi;

import java.rmi.Remote;
import java.rmi.RemoteException;

import javax.rmi.PortableRemoteObject;

/**
 * What NamingCommunicatorImpl binds in the naming system for a service or an interface of the
 * container: a remote reference that gives the service's interface (or the provided interface)
 * from the container's object registry each time it is asked for it, so it holds nothing itself.
 */
public class ServiceReferenceImpl extends PortableRemoteObject implements RemoteServiceReference, Remote {

  private final String name;
  private final boolean isService;

  /**
   * PortableRemoteObject's constructor exports the reference, so it can take remote calls.
   */
  public ServiceReferenceImpl(String name, boolean isService) throws RemoteException {
    super();
    this.name = name;
    this.isService = isService;
  }

  public boolean isService() {
    return isService;
  }

  /**
   * The registered interface; null when there is none. An interface that is not a remote object
   * cannot be given by this reference (ClassCastException).
   */
  public Remote getServiceInterface() {
    return (Remote) JNDIFrame.getContainerInterface(name, isService);
  }

  /**
   * Nothing to release: the interface is not held here.
   */
  public void releaseService() {
  }
}
