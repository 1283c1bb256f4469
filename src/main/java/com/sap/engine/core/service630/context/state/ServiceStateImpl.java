package com.sap.engine.core.service630.context.state;

import com.sap.engine.core.service630.container.AbstractServiceContainer;
import com.sap.engine.core.service630.container.ContainerEvent;
import com.sap.engine.core.service630.container.PersistentHelperWrapper;
import com.sap.engine.core.service630.container.ServiceWrapper;
import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.cluster.event.ClusterEventListener;
import com.sap.engine.frame.cluster.event.ServiceEventListener;
import com.sap.engine.frame.cluster.message.ListenerAlreadyRegisteredException;
import com.sap.engine.frame.container.event.ContainerEventListener;
import com.sap.engine.frame.container.runtime.RuntimeConfiguration;
import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.frame.state.PersistentContainer;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.io.File;
import java.util.Properties;
import java.util.Set;

/**
 * The state of one service as the service sees it: its name, properties and directories, and the
 * registration of its listeners, its management interface and its runtime configuration.
 */
public class ServiceStateImpl implements com.sap.engine.frame.state.ServiceState {

  private static final Location location = Location.getLocation(ServiceStateImpl.class);

  /**
   * Mask of every method of a container event listener.
   */
  private static final int ALL_METHODS = 255;

  private AbstractServiceContainer container;
  private ServiceWrapper wrapper;
  private PersistentContainer persistentContainer;

  public ServiceStateImpl(AbstractServiceContainer container, ServiceWrapper wrapper) {
    this.container = container;
    this.wrapper = wrapper;
  }

  public String getServiceName() {
    return wrapper.getComponentName();
  }

  public Properties getProperties() {
    return wrapper.getProperties();
  }

  public String getProperty(String key) {
    return wrapper.getProperties().getProperty(key);
  }

  public String getProperty(String key, String defaultValue) {
    return wrapper.getProperties().getProperty(key, defaultValue);
  }

  /**
   * The service's directory under the container's work directory, created when missing.
   */
  public String getWorkingDirectoryName() {
    File dir = new File(container.getWorkDirectory(), wrapper.getComponentName());
    dir.mkdirs();
    return dir.getPath();
  }

  /**
   * Null, after an error trace, when the service's persistent entries cannot be reached.
   */
  public synchronized PersistentContainer getPersistentContainer() {
    if (persistentContainer == null) {
      try {
        persistentContainer = new PersistentHelperWrapper(wrapper.getComponentName(), container);
      } catch (Exception e) {
        location.traceThrowableT(Severity.ERROR, "getPersistentContainer()", e);
      }
    }
    return persistentContainer;
  }

  public void registerContainerEventListener(ContainerEventListener listener) {
    registerContainerEventListener(ALL_METHODS, null, listener);
  }

  public void registerContainerEventListener(int mask, Set names, ContainerEventListener listener) {
    container.getContainerEventRegistry().registerContainerEventListener(wrapper, mask, names, listener);
  }

  public void unregisterContainerEventListener() {
    container.getContainerEventRegistry().unregisterListener(wrapper.getComponentName());
  }

  public void registerClusterEventListener(ClusterEventListener listener) throws ListenerAlreadyRegisteredException {
    container.getClusterManager().registerClusterListener(listener, wrapper.getComponentName());
  }

  public void unregisterClusterEventListener() {
    container.getClusterManager().unregisterClusterListener(wrapper.getComponentName());
  }

  public void registerServiceEventListener(ServiceEventListener listener) throws ListenerAlreadyRegisteredException {
    container.getClusterManager().registerServiceListener(wrapper.getComponentName(), listener);
  }

  public void unregisterServiceEventListener() {
    container.getClusterManager().unregisterServiceListener(wrapper.getComponentName());
  }

  /**
   * The administrative listeners are told of it.
   */
  public void registerManagementInterface(ManagementInterface managementInterface) throws ServiceException {
    wrapper.setManagementInterface(managementInterface);
    ContainerEvent event = new ContainerEvent();
    event.method = 262144;
    event.name = wrapper.getComponentName();
    event.managementInterface = managementInterface;
    container.getContainerEventRegistry().addContainerEvent(event);
  }

  public void unregisterManagementInterface() {
    wrapper.setManagementInterface(null);
    ContainerEvent event = new ContainerEvent();
    event.method = 524288;
    event.name = wrapper.getComponentName();
    container.getContainerEventRegistry().addContainerEvent(event);
  }

  public void registerRuntimeConfiguration(RuntimeConfiguration runtimeConfiguration) {
    wrapper.setRuntimeConfiguration(runtimeConfiguration);
  }

  public void unregisterRuntimeConfiguration() {
    wrapper.setRuntimeConfiguration(null);
  }

  /**
   * The service is stopped by a thread of the container, not in the caller's.
   */
  public void stopMe() {
    container.getThreadManager().startThread(new Runnable() {
      public void run() {
        try {
          wrapper.stop();
        } catch (ServiceException e) {
          location.traceThrowableT(Severity.ERROR, "stopMe()", e);
        }
      }
    }, true);
  }

}
