package com.sap.engine.frame.container.event;

import java.util.Properties;

/**
 * Registered by a service through its service state (with a mask of the events it wants and the
 * names of the components it is interested in); is told about the events of the service
 * container.
 */
public interface ContainerEventListener {

  /**
   * All services of the container have been started.
   */
  public void containerStarted();

  /**
   * The container begins to stop.
   */
  public void beginContainerStop();

  /**
   * @param serviceName the started service
   * @param serviceInterface the interface the service provides, may be <code>null</code>
   */
  public void serviceStarted(String serviceName, Object serviceInterface);

  public void serviceNotStarted(String serviceName);

  public void beginServiceStop(String serviceName);

  public void serviceStopped(String serviceName);

  /**
   * @param interfaceName the interface that became available
   * @param interfaceImpl the object implementing it
   */
  public void interfaceAvailable(String interfaceName, Object interfaceImpl);

  public void interfaceNotAvailable(String interfaceName);

  /**
   * A property of the listening service was changed.
   *
   * @return whether the service took the change at runtime
   */
  public boolean setServiceProperty(String key, String value);

  /**
   * Properties of the listening service were changed.
   *
   * @return whether the service took the change at runtime
   */
  public boolean setServiceProperties(Properties serviceProperties);
}
