package com.sap.engine.frame.container.event;

import java.util.Properties;

/**
 * A ContainerEventListener that ignores every event. Listeners extend it and override the events
 * they want. Property changes are not taken at runtime.
 */
public class ContainerEventListenerAdapter implements ContainerEventListener {

  public void containerStarted() {
  }

  public void beginContainerStop() {
  }

  public void serviceStarted(String serviceName, Object serviceInterface) {
  }

  public void serviceNotStarted(String serviceName) {
  }

  public void beginServiceStop(String serviceName) {
  }

  public void serviceStopped(String serviceName) {
  }

  public void interfaceAvailable(String interfaceName, Object interfaceImpl) {
  }

  public void interfaceNotAvailable(String interfaceName) {
  }

  public boolean setServiceProperty(String key, String value) {
    return false;
  }

  public boolean setServiceProperties(Properties serviceProperties) {
    return false;
  }
}
