package com.sap.engine.core.service630.context.container.registry;

import com.sap.engine.core.service630.container.AbstractServiceContainer;
import com.sap.engine.core.service630.container.ContainerObjectRegistry;
import com.sap.engine.core.service630.container.ServiceWrapper;
import com.sap.engine.frame.container.registry.ObjectRegistry;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * The object registry of one service: what it registers goes into the container's object registry
 * under its own name (its interface object) or under the interface's name (the implementation of
 * an interface it provides); it reads the objects of the others from there.
 */
public class ObjectRegistryImpl implements ObjectRegistry {

  private AbstractServiceContainer container;
  private ServiceWrapper wrapper;
  private Set providedByMe = new HashSet();

  public ObjectRegistryImpl(AbstractServiceContainer container, ServiceWrapper wrapper) {
    this.container = container;
    this.wrapper = wrapper;
  }

  private ContainerObjectRegistry registry() {
    return container.getContainerObjectRegistry();
  }

  public void registerInterface(Object serviceInterface) {
    registry().registerServiceInterface(wrapper.getComponentName(), serviceInterface);
  }

  public void unregisterInterface() {
    registry().unregisterServiceInterface(wrapper.getComponentName());
  }

  public synchronized void registerInterfaceProvider(String interfaceName, Object interfaceImpl) {
    registry().registerInterfaceProvider(interfaceName, interfaceImpl);
    providedByMe.add(interfaceName);
  }

  public synchronized void unregisterInterfaceProvider(String interfaceName) {
    if (providedByMe.remove(interfaceName)) {
      registry().unregisterInterfaceProvider(interfaceName);
    }
  }

  public Object getServiceInterface(String serviceName) {
    return registry().getServiceInterface(serviceName);
  }

  /**
   * Null for an interface without a provider, and for one whose provider registered no object.
   */
  public Object getProvidedInterface(String interfaceName) {
    Object result = registry().getProvidedInterface(interfaceName);
    return (result == ContainerObjectRegistry.EMPTY_INTERFACE) ? null : result;
  }

}
