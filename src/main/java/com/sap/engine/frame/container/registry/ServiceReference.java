package com.sap.engine.frame.container.registry;

/**
 * What the naming system holds for a service or interface of the container that is bound in it.
 */
public interface ServiceReference {

  /**
   * The interface of the service the reference stands for.
   */
  public java.rmi.Remote getServiceInterface();

  /**
   * Tells that the caller no longer uses the service's interface.
   */
  public void releaseService();
}
