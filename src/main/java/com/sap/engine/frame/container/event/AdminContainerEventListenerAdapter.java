package com.sap.engine.frame.container.event;

import com.sap.engine.frame.state.ManagementInterface;

/**
 * An AdminContainerEventListener that ignores every event. Administration listeners extend it
 * and override the events they want.
 */
public class AdminContainerEventListenerAdapter extends ContainerEventListenerAdapter implements AdminContainerEventListener {

  public void componentRegistered(String componentName, int componentType) {
  }

  public void componentResolved(String componentName, int componentType) {
  }

  public void componentUnresolved(String componentName, int componentType) {
  }

  public void componentLoaded(String componentName, int componentType) {
  }

  public void componentNotLoaded(String componentName, int componentType) {
  }

  public void beginComponentUnload(String componentName, int componentType) {
  }

  public void componentUnloaded(String componentName, int componentType) {
  }

  public void beginComponentUndeploy(String componentName, int componentType) {
  }

  public void componentUndeployed(String componentName, int componentType) {
  }

  public void managementInterfaceRegistered(String serviceName, ManagementInterface managementInterface) {
  }

  public void managementInterfaceUnregistered(String serviceName) {
  }
}
