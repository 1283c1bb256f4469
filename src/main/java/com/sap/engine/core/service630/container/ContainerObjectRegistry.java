package com.sap.engine.core.service630.container;

import java.util.Hashtable;

/**
 * The objects the services hand to the container: the interface object of each service (by
 * service name) and the implementation of each provided interface (by interface name). An
 * interface whose provider registered no object is kept as EMPTY_INTERFACE.
 */
public class ContainerObjectRegistry {

  public static final Object EMPTY_INTERFACE = new Object();

  private Hashtable serviceInterfaces = new Hashtable();
  private Hashtable providedInterfaces = new Hashtable();

  ContainerObjectRegistry(AbstractServiceContainer container) {
  }

  public void registerServiceInterface(String serviceName, Object serviceInterface) {
    if (serviceInterface == null) {
      serviceInterfaces.remove(serviceName);
    } else {
      serviceInterfaces.put(serviceName, serviceInterface);
    }
  }

  public void unregisterServiceInterface(String serviceName) {
    serviceInterfaces.remove(serviceName);
  }

  public Object getServiceInterface(String serviceName) {
    return serviceInterfaces.get(serviceName);
  }

  /**
   * An "_api" alias is stored under the base name.
   */
  public void registerInterfaceProvider(String interfaceName, Object interfaceImpl) {
    providedInterfaces.put(AbstractServiceContainer.transformINameApiToIName(interfaceName), (interfaceImpl == null) ? EMPTY_INTERFACE : interfaceImpl);
  }

  public void unregisterInterfaceProvider(String interfaceName) {
    providedInterfaces.remove(AbstractServiceContainer.transformINameApiToIName(interfaceName));
  }

  /**
   * Null when the interface has no provider yet.
   */
  public Object getProvidedInterface(String interfaceName) {
    return providedInterfaces.get(AbstractServiceContainer.transformINameApiToIName(interfaceName));
  }

}
