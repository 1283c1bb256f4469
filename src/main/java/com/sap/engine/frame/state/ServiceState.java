package com.sap.engine.frame.state;

import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.cluster.event.ClusterEventListener;
import com.sap.engine.frame.cluster.event.ServiceEventListener;
import com.sap.engine.frame.cluster.message.ListenerAlreadyRegisteredException;
import com.sap.engine.frame.container.event.ContainerEventListener;
import com.sap.engine.frame.container.runtime.RuntimeConfiguration;

import java.util.Properties;
import java.util.Set;

/**
 * The state of a service as the kernel keeps it: its name, properties, working directory and
 * persistent data, and the listeners and interfaces the service registers. Each service may
 * register one listener of each kind.
 */
public interface ServiceState {

  /**
   * @return the name of the service
   */
  public String getServiceName();

  /**
   * @return the current properties of the service
   */
  public Properties getProperties();

  /**
   * @return the value of the property, or <code>null</code>
   */
  public String getProperty(String key);

  /**
   * @return the value of the property, or defaultValue if it is not set
   */
  public String getProperty(String key, String defaultValue);

  /**
   * @return the path of the service's working directory
   */
  public String getWorkingDirectoryName();

  /**
   * @return the persistent data of the service
   */
  public PersistentContainer getPersistentContainer();

  /**
   * Registers the listener for all container events and all components.
   */
  public void registerContainerEventListener(ContainerEventListener listener);

  /**
   * @param mask the bits of the events the listener wants
   * @param names the components whose events are wanted (<code>null</code> for all)
   */
  public void registerContainerEventListener(int mask, Set names, ContainerEventListener listener);

  public void unregisterContainerEventListener();

  public void registerClusterEventListener(ClusterEventListener listener) throws ListenerAlreadyRegisteredException;

  public void unregisterClusterEventListener();

  public void registerServiceEventListener(ServiceEventListener listener) throws ListenerAlreadyRegisteredException;

  public void unregisterServiceEventListener();

  public void registerManagementInterface(ManagementInterface managementInterface) throws ServiceException;

  public void unregisterManagementInterface();

  public void registerRuntimeConfiguration(RuntimeConfiguration runtimeConfiguration);

  public void unregisterRuntimeConfiguration();

  /**
   * Asks the container to stop the service.
   */
  public void stopMe();
}
