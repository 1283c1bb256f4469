package com.sap.engine.frame.container.registry;

/**
 * The registry of the objects services offer each other: the interface of a service (looked up by
 * service name) and the objects that implement interface components (looked up by interface
 * name).
 */
public interface ObjectRegistry {

  /**
   * Registers the interface of the calling service.
   */
  public void registerInterface(Object serviceInterface);

  public void unregisterInterface();

  /**
   * Registers the calling service as the provider of the interface component of that name.
   */
  public void registerInterfaceProvider(String interfaceName, Object interfaceImpl);

  public void unregisterInterfaceProvider(String interfaceName);

  /**
   * @return the interface registered by the service, or <code>null</code>
   */
  public Object getServiceInterface(String serviceName);

  /**
   * @return the object providing the interface component, or <code>null</code>
   */
  public Object getProvidedInterface(String interfaceName);
}
