package com.sap.engine.frame.container.event;

import com.sap.engine.frame.state.ManagementInterface;

/**
 * A container event listener of an administration service, which is also told about the
 * life cycle of every component (registered, resolved, loaded, unloaded, undeployed) and about
 * the management interfaces of the services.
 */
public interface AdminContainerEventListener extends ContainerEventListener {

  public void componentRegistered(String componentName, int componentType);

  public void componentResolved(String componentName, int componentType);

  public void componentUnresolved(String componentName, int componentType);

  public void componentLoaded(String componentName, int componentType);

  public void componentNotLoaded(String componentName, int componentType);

  public void beginComponentUnload(String componentName, int componentType);

  public void componentUnloaded(String componentName, int componentType);

  public void beginComponentUndeploy(String componentName, int componentType);

  public void componentUndeployed(String componentName, int componentType);

  public void managementInterfaceRegistered(String serviceName, ManagementInterface managementInterface);

  public void managementInterfaceUnregistered(String serviceName);
}
