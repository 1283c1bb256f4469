package com.sap.engine.services.ejb;

/**
 * This interface handles special controlled starting and stopping
 * of Container functional together with the controlled Container's events.
 */
public interface EJBContainerEventListener {

  /**
   * Starts functionality of the already deployed beans depending
   * on initialized service (i.e. cross, timeout, shell). If at the
   * startup time of the application the service is still not started,
   * the functionality of the corresponding bean(s) is also not started.
   * If the service is started later on, this method is triggers further
   * starting of the necessary bean(s) functionality.
   * 
   * @param ejbContainer - required for filtering the necessary bean(s)
   */
  public void startFunctionalityRelatedToService(Object ejbContainer);    

  /**
   * Stops functionality of the already deployed beans depending 
   * on started service (i.e. cross, timeout, shell). If the functionality 
   * for the corresponding container has been started before and then the 
   * service is stopped, this method triggers further stopping of the bean
   * functionality, depending on the container.
   * 
   * @param serviceName - general service container name to know which container is going down
   */
  public void stopFunctionalityRelatedToService(String serviceName);
  
}
