/*
 * Manages per-application configuration access and change listeners on top of one core
 * configuration context. Each application name maps to a lazily created record that holds its
 * caller-listener wrappers, its open configurations and its properties-listener wrappers. Handler
 * objects and listener wrappers report into that record, and applicationStopped unregisters and
 * closes what it holds. The application in effect is normally this component's own. A thread
 * delivering a change event is bound to the listener's application for the call, so calls made
 * inside a listener resolve to that application. Listener paths are rooted under a cluster-wide
 * application path, or under the current instance's path for properties listeners.
 */
package com.sap.engine.services.configuration.appconfiguration.impl;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationChangedListener;
import com.sap.engine.frame.core.configuration.ConfigurationContext;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.frame.core.configuration.InconsistentReadException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;
import com.sap.engine.frame.core.thread.ThreadSystem;
import com.sap.engine.interfaces.connector.ComponentExecutionContext;
import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.engine.services.configuration.appconfiguration.ApplicationConfigHandlerFactory;
import com.sap.engine.services.configuration.appconfiguration.ApplicationConfigurationHandler;
import com.sap.engine.services.configuration.appconfiguration.ApplicationPropertiesChangeListener;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class ApplicationConfigHandlerFactoryImpl implements ApplicationConfigHandlerFactory {
  private final static Location LOCATION = Location.getLocation(ApplicationConfigHandlerFactoryImpl.class);
  private final static Category CATEGORY = LoggingHelper.SYS_SERVER;

  private ConfigurationContext m_configContext;
  private ComponentExecutionContext m_appContext;
  /**
   * Core handler on which every caller-listener wrapper is registered and unregistered; it is
   * taken once at construction and used for all applications served here.
   */
  private ConfigurationHandler m_internalConfigHandler;

  //structure:  applicationName, [ configListenerWrapper, openConfigurationsSet, appPropertiesConfigListeners ]
  private Hashtable m_applicationsData = new Hashtable();
  /**
   * Maps a thread to the application name it is acting for; it is set by registerListenerContext
   * around event delivery and read by getApplicationContext.
   */
  private Hashtable m_listenerContext = new Hashtable();

  public static String APP_CFG_ROOT = "APP_CONFIG_ROOT";
  public static final String APPLICATION_GLOBAL_PROPERTIES = "application.global.properties";
  private ThreadSystem m_threadManager;

  public ApplicationConfigHandlerFactoryImpl(ConfigurationContext configContext,
                                             ApplicationServiceContext serviceContext) throws Exception {
    m_threadManager = serviceContext.getCoreContext().getThreadSystem();
    m_configContext = configContext;
    m_internalConfigHandler = configContext.getConfigurationHandler();
    //get the context to which this factory belongs
    m_appContext = (ComponentExecutionContext) serviceContext.getContainerContext()
        .getObjectRegistry().getProvidedInterface("appcontext");
  }

  protected ThreadSystem getThreadSystem() {
    return m_threadManager;
  }

  public ApplicationConfigurationHandler getApplicationConfigurationHandler() throws ConfigurationException {
    return new ApplicationConfigurationHandlerImpl(this);
  }

  /**
   * Reads application.global.properties under the current instance's path for the application in
   * effect, or returns null when that configuration does not exist. For application "a" the path
   * is
   * cluster_config/system/instances/current_instance/cfg/apps/a/appcfg/application.global.properties.
   */
  public Properties getApplicationProperties() {
    String path = getAppPropertiesConfigPath(getApplicationContext())
        + "/" + APPLICATION_GLOBAL_PROPERTIES;
    try {
      // The handler comes from the context for this read, and every attempt below ends by closing
      // all configurations on it.
      ConfigurationHandler handler = m_configContext.getConfigurationHandler();
      boolean stop = false;
      // retry until the configuration is read consistently
      while (!stop) {
        stop = true;
        try {
          PropertySheet p = handler.openConfiguration(path, 0).getPropertySheetInterface();
          return p.getProperties();
        } catch (InconsistentReadException e) {
          // An inconsistent read clears stop, so the loop opens the configuration again; there is
          // no limit on retries.
          stop = false;
        } catch (NameNotFoundException e) {
          return null;
        } finally {
          // Runs after each attempt, including the successful return, so no configuration opened
          // here stays open between retries or after the call.
          handler.closeAllConfigurations();
        }
      }
    } catch (Exception e) {
      // Any other failure, including one while obtaining the handler, surfaces as an unchecked
      // exception carrying only the original's text.
      throw new RuntimeException(e.toString());
    }
    return null;
  }

  protected ConfigurationContext getCoreConfigurationContext() {
    return m_configContext;
  }

  /**
   * Cluster-wide root for application configurations and their listeners; for "a" this yields
   * cluster_config/system/custom_global/cfg/apps/a/appcfg.
   */
  protected String getAppConfigPath(String appContext) {
    return "cluster_config/system/custom_global/cfg/apps/" + appContext + "/appcfg";
  }

  /**
   * Same layout under the current instance rather than the cluster-wide area; it is used for the
   * global properties file and for properties listeners.
   */
  protected String getAppPropertiesConfigPath(String appContext) {
    return "cluster_config/system/instances/current_instance" + "/cfg/apps/" + appContext + "/appcfg";
  }

  /**
   * Binds the calling thread to an application until unRegisterListenerContext runs on the same
   * thread, so callers must pair the two, as the event processor does with try/finally.
   */
  protected void registerListenerContext(String appContext) {
    m_listenerContext.put(Thread.currentThread(), appContext);
  }

  protected void unRegisterListenerContext() {
    m_listenerContext.remove(Thread.currentThread());
  }

  /**
   * The thread's bound application wins; otherwise this component's own application name comes
   * from the execution context.
   */
  protected String getApplicationContext() {
    String name = (String) m_listenerContext.get(Thread.currentThread());
    if (name != null)
      return name;
    return m_appContext.getApplicationName();
  }

  /**
   * Returns the record for an application, creating an empty one on first use under the table's
   * lock so two threads cannot create competing records. Slot 0 maps a caller listener to its
   * ListenerWrapperInfo, slot 1 holds raw Configuration objects, and slot 2 maps a properties
   * listener to its AppPropertiesChangeListenerWrapper.
   */
  private Object[] getApplicationDataStruct(String id) {
    synchronized (m_applicationsData) {
      Object[] data = (Object[]) m_applicationsData.get(id);
      if (data == null) {
        data = new Object[3];
        data[0] = new HashMap();
        // The open-configuration set is the only slot synchronized itself; the two maps are
        // guarded by synchronizing on them wherever they are used.
        data[1] = Collections.synchronizedSet(new HashSet());
        data[2] = new HashMap();
        m_applicationsData.put(id, data);
      }
      return data;
    }
  }

  private Map getListenerMapForApplication(String appcontext) {
    return (Map) getApplicationDataStruct(appcontext)[0];
  }

  private Set getOpenConfigsMapForApplication(String appcontext) {
    return (Set) getApplicationDataStruct(appcontext)[1];
  }

  /**
   * Recording a configuration here lets cleanUpApplication close it when the application stops;
   * unRegisterOpenedConfiguration drops it again on an explicit close.
   */
  public void registerOpenedConfiguration(Configuration cfg, String appcontext) {
    getOpenConfigsMapForApplication(appcontext).add(cfg);
  }

  public void unRegisterOpenedConfiguration(Configuration cfg, String appcontext) {
    getOpenConfigsMapForApplication(appcontext).remove(cfg);
  }

  /**
   * Bookkeeping for one caller listener within one application: the single wrapper registered with
   * the core handler for it, how many adds are outstanding, and every full path it was registered
   * on.
   */
  private class ListenerWrapperInfo {
    private ConfigurationChangedListener m_wrapper;
    /**
     * Raised on each add and lowered on each remove; when it reaches zero the info leaves the
     * listener map.
     */
    private int m_registerCount;
    /**
     * Holds full paths, not relative ones, and is a set, so adding one path twice keeps a single
     * entry; cleanUpApplication unregisters the wrapper once per entry.
     */
    private HashSet m_listenPaths;

    public ListenerWrapperInfo(ConfigurationChangedListener wrapper) {
      m_wrapper = wrapper;
      m_registerCount = 0;
      m_listenPaths = new HashSet();
    }

    public void addListenPath(String path) {
      m_listenPaths.add(path);
    }

    public void removeListenPath(String path) {
      m_listenPaths.remove(path);
    }

    public String[] getAllListenPaths() {
      return (String[]) m_listenPaths.toArray(new String[0]);
    }
  }


  /**
   * Registers a caller listener for changes at a path relative to the application root. Repeated
   * adds of the same listener reuse one wrapper object, so the core handler sees the same wrapper
   * for that listener in that application.
   */
  public void addConfigurationChangedListener(ConfigurationChangedListener l, String path, String appContext) {
    final String METHOD = "addConfigurationChangedListener(ConfigurationChangedListener l, String path, String appContext)";
    String listenPath = null;
    // Properties wrappers listen under the instance path and all others under the cluster-wide
    // path; an empty path means the root itself, so app "a" with path "x" gives
    // cluster_config/system/custom_global/cfg/apps/a/appcfg/x.
    if (l instanceof AppPropertiesChangeListenerWrapper)
      listenPath = getAppPropertiesConfigPath(appContext);
    else
      listenPath = getAppConfigPath(appContext);
    if (!path.equals(""))
      listenPath = listenPath + "/" + path;

    Map listeners = getListenerMapForApplication(appContext);
    ListenerWrapperInfo wrappedListener = getWrapperForAddListener(l, listeners, appContext);

    // The core registration uses the wrapper, not l, so events reach l only through the wrapper's
    // event thread.
    m_internalConfigHandler.addConfigurationChangedListener(wrappedListener.m_wrapper, listenPath, 2);
    wrappedListener.addListenPath(listenPath);
    LOCATION.infoT(METHOD, new Object[]{"Add listener on path '", listenPath, "'."});
  }

  /**
   * Undoes one add for the same listener and path. The path must be derived exactly as in the add,
   * or the core handler will not find the registration even though the count was already lowered.
   */
  public void removeConfigurationChangedListener(ConfigurationChangedListener l, String path, String appContext) {
    final String METHOD = "removeConfigurationChangedListener(ConfigurationChangedListener l, String path, String appContext)";
    Map listeners = getListenerMapForApplication(appContext);
    ListenerWrapperInfo wrappedListener = getWrapperForRemoveListener(l, listeners);
    if (wrappedListener == null)
      return;//listener was never added

    String listenPath = null;
    if (l instanceof AppPropertiesChangeListenerWrapper)
      listenPath = getAppPropertiesConfigPath(appContext);
    else
      listenPath = getAppConfigPath(appContext);
    if (!path.equals(""))
      listenPath = listenPath + "/" + path;
    m_internalConfigHandler.removeConfigurationChangedListener(wrappedListener.m_wrapper, listenPath);
    wrappedListener.removeListenPath(listenPath);
    LOCATION.infoT(METHOD, new Object[]{"Explicit remove listener on path '", listenPath, "'."});
  }

  private ListenerWrapperInfo getWrapperForAddListener(ConfigurationChangedListener l, Map listeners, String appContext) {
    // Guarded by the per-application map itself, since that map is a plain HashMap shared by all
    // handlers of the application.
    synchronized (listeners) {
      final ListenerWrapperInfo wrapper = (ListenerWrapperInfo) listeners.get(l);
      if (wrapper == null) {
        // A first add creates a wrapper bound to this factory and application and returns with a
        // count of 1.
        final ListenerWrapperInfo info = new ListenerWrapperInfo(new ChangeListenerWrapper(l, this, appContext));
        listeners.put(l, info);
        info.m_registerCount++;
        return info;
      } else {
        wrapper.m_registerCount++;
        return wrapper;
      }
    }
  }

  private ListenerWrapperInfo getWrapperForRemoveListener(ConfigurationChangedListener l, Map listeners) {
    synchronized (listeners) {
      final ListenerWrapperInfo wrapper = (ListenerWrapperInfo) listeners.get(l);
      if (wrapper == null)
        return null;//listener was never added
      // The caller still uses the returned info for the core removal, even when this call dropped
      // it from the map.
      wrapper.m_registerCount--;
      if (wrapper.m_registerCount == 0)
        listeners.remove(l);
      return wrapper;
    }
  }

  /**
   * Unregisters every caller-listener wrapper on every recorded path, closes every still-open
   * configuration, and empties the properties-listener map. Properties wrappers are covered by the
   * first step, because they are registered through addConfigurationChangedListener and so also
   * sit in the listener map.
   */
  private void cleanUpApplication(String appName) {
    final String METHOD = "cleanUpApplication(String appName)";
    //remove listeners
    Map listeners = getListenerMapForApplication(appName);
    final Object[] allListeners;
    synchronized (listeners) {
      allListeners = listeners.values().toArray();
    }
    // The loop runs over a snapshot of the map taken under its lock.
    for (int i = 0; i < allListeners.length; i++) {
      final ListenerWrapperInfo listener = (ListenerWrapperInfo) allListeners[i];
      String[] paths = listener.getAllListenPaths();
      for (String path : paths) {
        m_internalConfigHandler.removeConfigurationChangedListener(listener.m_wrapper, path);
        LOCATION.infoT(METHOD, new Object[]{"Implicit remove listener on path '", path, "'."});
      }
    }
    // The map is cleared as a whole, so counts left by repeated adds are discarded at once.
    synchronized (listeners) {
      listeners.clear();
    }
    //remove open confs
    Set openConfigs = getOpenConfigsMapForApplication(appName);
    // toArray on the synchronized set is one locked call, which gives a stable snapshot while the
    // configurations are closed.
    final Object[] allOpenConfigs = openConfigs.toArray();
    for (int i = 0; i < allOpenConfigs.length; i++) {
      try {
        final Configuration config = (Configuration) allOpenConfigs[i];
        config.close();
      } catch (ConfigurationException e) {
        LoggingHelper.logThrowable(400, CATEGORY, LOCATION, METHOD, e);
      }
    }
    // The set is emptied even of configurations whose close failed.
    openConfigs.clear();
    //remove property listeners
    Map appcfgListeners = getAppPropertiesChangedListenerMap(appName);
    appcfgListeners.clear();
  }

  /**
   * Releases the application's listeners and configurations; its record stays in the table,
   * emptied.
   */
  public void applicationStopped(String appName) {
    cleanUpApplication(appName);
  }

  private java.util.HashMap getAppPropertiesChangedListenerMap(String appContext) {
    return (HashMap) getApplicationDataStruct(appContext)[2];
  }

  /**
   * Registers at most one wrapper per listener for the application in effect, so adding the same
   * listener again does nothing. This map's lock is held while addConfigurationChangedListener
   * takes the listener-map lock, so the two locks nest in that order.
   */
  public void addApplicationPropertiesChangedListener(ApplicationPropertiesChangeListener listener) {
    String appContext = getApplicationContext();
    java.util.HashMap listeners = getAppPropertiesChangedListenerMap(appContext);
    synchronized (listeners) {
      AppPropertiesChangeListenerWrapper wrapper = (AppPropertiesChangeListenerWrapper) listeners.get(listener);
      if (wrapper == null) {
        wrapper = new AppPropertiesChangeListenerWrapper(listener);
        // This relative path makes the core listener watch application.global.properties under the
        // instance path, the same configuration getApplicationProperties reads.
        this.addConfigurationChangedListener(wrapper, APPLICATION_GLOBAL_PROPERTIES, appContext);
        listeners.put(listener, wrapper);
      }
    }
  }

  /**
   * Does nothing for a listener not registered in the application in effect. The application is
   * resolved from the calling thread, so removal has to happen in the same context as the add.
   */
  public void removeApplicationPropertiesChangedListener(ApplicationPropertiesChangeListener listener) {
    String appContext = getApplicationContext();
    java.util.HashMap listeners = getAppPropertiesChangedListenerMap(appContext);
    synchronized (listeners) {
      AppPropertiesChangeListenerWrapper wrapper = (AppPropertiesChangeListenerWrapper) listeners.get(listener);
      if (wrapper != null) {
        this.removeConfigurationChangedListener(wrapper, APPLICATION_GLOBAL_PROPERTIES, appContext);
        listeners.remove(listener);
      }
    }
  }

  //-------------------------- implemented methods ---------------------------------------------------------------
  public ConfigurationHandlerFactory getConfigurationHandlerFactory() throws ConfigurationException {
    // The configuration context itself serves as the handler factory.
    return m_configContext;
  }

  public Properties getSystemProfile() {
    return m_configContext.getSystemProfile();
  }

}
