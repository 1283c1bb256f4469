package com.sap.engine.services.telnet.server;

import com.sap.engine.frame.container.event.ContainerEventListener;
import com.sap.engine.frame.container.registry.ObjectRegistry;
import com.sap.engine.interfaces.security.SecurityContext;

import java.util.Properties;

/**
 * Hands the interface security to the telnet frame: the one already there when the frame starts,
 * and later the one that becomes available, or none when it goes.
 */
class ContainerEventListenerImpl implements ContainerEventListener {

  private static final String SECURITY = "security";

  private TelnetFrame frame;

  ContainerEventListenerImpl(TelnetFrame frame, ObjectRegistry registry) {
    this.frame = frame;
    Object security = registry.getProvidedInterface(SECURITY);
    if (security != null) {
      frame.setSecurityContext((SecurityContext) security);
    }
  }

  public void interfaceAvailable(String interfaceName, Object interfaceImpl) {
    if (SECURITY.equals(interfaceName)) {
      frame.setSecurityContext((SecurityContext) interfaceImpl);
    }
  }

  public void interfaceNotAvailable(String interfaceName) {
    if (SECURITY.equals(interfaceName)) {
      frame.setSecurityContext(null);
    }
  }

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

  public boolean setServiceProperty(String key, String value) {
    return false;
  }

  public boolean setServiceProperties(Properties serviceProperties) {
    return false;
  }
}
