/*
 * Gives each deployed application its own view of the shared configuration store, rooted at the
 * configuration path that the deploy service reports for that application. Handlers and listeners
 * created here resolve the application either from the calling thread's listener context or from
 * the component execution context. Per-application bookkeeping lives in m_applicationsData:
 * wrapped change listeners with the paths they watch, raw configurations opened by handlers, and
 * wrappers for properties listeners. When applicationStopped is called, this bookkeeping drives
 * cleanup: listeners are unregistered from the core handler, open configurations are closed, and
 * the maps are emptied.
 */
package com.sap.engine.services.configuration.appconfiguration.impl;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationChangedListener;
import com.sap.engine.frame.core.configuration.ConfigurationContext;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.InconsistentReadException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.frame.core.thread.ThreadSystem;
import com.sap.engine.interfaces.connector.ComponentExecutionContext;
import com.sap.engine.services.configuration.appconfiguration.ApplicationConfigHandlerFactory;
import com.sap.engine.services.configuration.appconfiguration.ApplicationConfigurationHandler;
import com.sap.engine.services.configuration.appconfiguration.ApplicationPropertiesChangeListener;
import com.sap.engine.services.deploy.DeployService;
import com.sap.exception.BaseException;

import java.rmi.RemoteException;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class ApplicationConfigHandlerFactoryImpl implements ApplicationConfigHandlerFactory,
                                                            ApplicationStateChangeListener {

  /**
   * Used by ChangeListenerWrapper to deliver each change event on its own thread.
   */
  private ThreadSystem m_threadManager;
  private ConfigurationContext m_configContext;
  private ComponentExecutionContext m_appContext;
  private DeployService m_deploy;
  /**
   * Core handler on which all wrapped change listeners are registered and unregistered, so cleanup
   * must use this same instance.
   */
  private ConfigurationHandler m_internalConfigHandler;
  
  /**
   * Keyed by application name, each value a three-slot array built by getApplicationDataStruct.
   */
  private Hashtable m_applicationsData = new Hashtable();
  /**
   * Maps a worker thread to the application whose listener it is running, filled only for the
   * length of a listener callback.
   */
  private Hashtable m_listenerContext = new Hashtable();
  
  public static String APP_CFG_ROOT = "APP_CONFIG_ROOT";
  /**
   * Name of the sub-configuration under the application root that holds the application's global
   * properties.
   */
  public static final String APPLICATION_GLOBAL_PROPERTIES = "application.global.properties";

  public ApplicationConfigHandlerFactoryImpl(ConfigurationContext configContext,
                                             ApplicationServiceContext serviceContext) throws Exception {
    m_configContext = configContext;
    m_internalConfigHandler = m_configContext.getConfigurationHandler();
    // Both services are fetched once here; later path lookups and the application name fallback
    // depend on them.
    m_appContext = (ComponentExecutionContext) serviceContext.getContainerContext().getObjectRegistry().getProvidedInterface("appcontext");
    m_deploy = (DeployService) serviceContext.getContainerContext().getObjectRegistry().getProvidedInterface("container");
    String localName = serviceContext.getClusterContext().getClusterMonitor().getCurrentParticipant().getName();
    m_threadManager = serviceContext.getCoreContext().getThreadSystem();
    
    DeployCallbackAdapter deployCallback = new DeployCallbackAdapter(m_deploy,localName);
    // Registers this factory as the application state listener, so applicationStopped calls reach
    // cleanUpApplication.
    deployCallback.setApplicationStateChangeListener(this);
  }
  
  protected ThreadSystem getThreadSystem() {
      return m_threadManager;
  }
  
  /**
   * Each call builds a new handler bound to the application resolved on the calling thread at that
   * moment.
   */
  public ApplicationConfigurationHandler getApplicationConfigurationHandler() throws ConfigurationException {
    return new ApplicationConfigurationHandlerImpl(this);
  }

  public Properties getApplicationProperties() {
    // For example, an application root of "apps/x" gives "apps/x/application.global.properties".
    String path = getAppConfigPath(getApplicationContext())+"/"+APPLICATION_GLOBAL_PROPERTIES;
    try {
      ConfigurationHandler hand = m_configContext.getConfigurationHandler();
      // an inconsistent read is retried until the properties can be read
      while (true) {
        try {
          return hand.openConfiguration(path,
                                        ApplicationConfigurationHandler.READ_ACCESS)
                     .getPropertySheetInterface()
                     .getProperties();
        } catch (InconsistentReadException e) {
        } catch (NameNotFoundException e) {
          // A missing properties configuration yields null rather than an empty Properties object.
          return null;
        } finally {
         hand.closeAllConfigurations();
        }
      }
    } catch(Exception e) {
      // Any other failure, including one from the path lookup, is rethrown unchecked, carrying
      // only the text of the original exception.
      throw new RuntimeException(e.toString());
    }
  }
  
  protected ConfigurationContext getCoreConfigurationContext() {
    return m_configContext;
  }
  
  protected String getAppConfigPath(String appContext) {
    try {
      // All relative paths used by handlers, listeners and event wrappers are built on this value.
      return m_deploy.getApplicationInformation(appContext)
                                    .getApplicationConfigurationPath();
    } catch (RemoteException e) {
      e.printStackTrace();
      throw new RuntimeException(e.toString());
    }
  }
  
  /**
   * Must be paired with unRegisterListenerContext in a finally block, or the thread keeps
   * resolving to this application afterwards.
   */
  protected void registerListenerContext(String appContext) {
    m_listenerContext.put(Thread.currentThread(),appContext);
  }

  protected void unRegisterListenerContext() {
    m_listenerContext.remove(Thread.currentThread());
  }
  
  /**
   * The thread entry takes precedence, so code inside a listener callback on a worker thread is
   * tied to the application that registered the listener.
   */
  protected String getApplicationContext() {
    String name = (String)m_listenerContext.get(Thread.currentThread());
    if (name != null) {
      return name;
    } else {
      return m_appContext.getApplicationName();
    }
  }
  
  /**
   * Slot 0 maps listeners to wrapper info, slot 1 is the set of open configurations, slot 2 maps
   * properties listeners to their wrappers. The check and put run under the factory lock, so only
   * one struct is created for a new id.
   */
  private synchronized Object[] getApplicationDataStruct(String id) {
    Object[] data = (Object[]) m_applicationsData.get(id);
    if (data == null) {
      data = new Object[3];
      data[0] = new HashMap();
      data[1] = Collections.synchronizedSet(new HashSet());
      data[2] = new HashMap();
      m_applicationsData.put(id,data);
    }
    return data;
  }
  
  /**
   * Slot 0 values are only read and changed inside a lock on the map itself, as the add and remove
   * helpers do.
   */
  private Map getListenerMapForApplication(String appcontext) {
    return (Map) getApplicationDataStruct(appcontext)[0];
  }
  
  /**
   * Slot 1 is a synchronized set because handlers of the same application add and remove entries
   * without a shared lock.
   */
  private Set getOpenConfigsMapForApplication(String appcontext) {
    return (Set) getApplicationDataStruct(appcontext)[1];
  }
  
  public void registerOpenedConfiguration(Configuration cfg, String appcontext) {
    getOpenConfigsMapForApplication(appcontext).add(cfg);
        
  }
  
  public void unRegisterOpenedConfiguration(Configuration cfg, String appcontext) {
    getOpenConfigsMapForApplication(appcontext).remove(cfg);
  }
  
  /**
   * An empty path watches the application root itself; otherwise "a/b" under root "apps/x" watches
   * "apps/x/a/b".
   */
  public void addConfigurationChangedListener(ConfigurationChangedListener l, String path, String appContext) {
    String listenPath = getAppConfigPath(appContext);
    if (!path.equals("")) {
      listenPath = listenPath+"/"+path;
    }
    Map listeners = getListenerMapForApplication(appContext);
    ListenerWrapperInfo wrappedListener = getWrapperForAddListener(l,listeners,appContext);
    // The same wrapper is registered once per add call, so one listener can watch several paths
    // through one wrapper.
    m_internalConfigHandler.addConfigurationChangedListener(wrappedListener.m_wrapper,listenPath,2);
    wrappedListener.addListenPath(listenPath);
  }
  
  public void removeConfigurationChangedListener(ConfigurationChangedListener l, String path, String appContext) {
    Map listeners = getListenerMapForApplication(appContext);
    ListenerWrapperInfo wrappedListener = getWrapperForRemoveListener(l,listeners);
    // A listener never added for this application is ignored silently.
    if (wrappedListener == null) {
      return;
    }
    String listenPath = getAppConfigPath(appContext);
    if (!path.equals("")) {
      listenPath = listenPath+"/"+path;
    }
    m_internalConfigHandler.removeConfigurationChangedListener(wrappedListener.m_wrapper,listenPath);
    wrappedListener.removeListenPath(listenPath);
  }
  
  /**
   * One wrapper exists per listener and application; each add raises the count, e.g. adding on
   * paths A and B gives a count of 2.
   */
  private ListenerWrapperInfo getWrapperForAddListener(ConfigurationChangedListener l, Map listeners, String appContext) {
    synchronized (listeners) {
      ListenerWrapperInfo wrapper = (ListenerWrapperInfo) listeners.get(l);
      if (wrapper == null) {
        wrapper = new ListenerWrapperInfo(new ChangeListenerWrapper(l,this,appContext));
        listeners.put(l,wrapper);
      }
      wrapper.m_registerCount++;
      return wrapper;
    }
  }

  /**
   * Lowers the count and drops the map entry only at zero, e.g. from 2 one remove leaves 1 and the
   * entry stays; the wrapper is still returned so the caller can unregister its path.
   */
  private ListenerWrapperInfo getWrapperForRemoveListener(ConfigurationChangedListener l, Map listeners) {
    synchronized (listeners) {
      ListenerWrapperInfo wrapper = (ListenerWrapperInfo) listeners.get(l);
      if (wrapper == null) {
        return null;
      }
      wrapper.m_registerCount--;
      if (wrapper.m_registerCount == 0) {
        listeners.remove(l);
      }
      return wrapper;
    }
  }
  
  /**
   * Holds the wrapper registered with the core handler, the number of add calls not yet matched by
   * removes, and the full paths used, which cleanup needs for unregistering.
   */
  private class ListenerWrapperInfo {
    private ConfigurationChangedListener m_wrapper;
    private int m_registerCount;
    /**
     * A set, so a path added twice is recorded once.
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
   * Looking up the maps creates an empty struct if the application has no data yet.
   */
  private void cleanUpApplication(String appName) {
    Map listeners = getListenerMapForApplication(appName);
    Iterator allListeners = listeners.values().iterator();
    // The loop is bounded by the map size and walks the value iterator in step, visiting each
    // wrapper once.
    for (int i = 0; i < listeners.size(); i++) {
      ListenerWrapperInfo listener = (ListenerWrapperInfo) allListeners.next();
      String[] paths = listener.getAllListenPaths();
      for (int ii = 0; ii < paths.length; ii++) {
        // Properties listeners are unregistered here as well, since they were added through
        // addConfigurationChangedListener and sit in this map.
        m_internalConfigHandler.removeConfigurationChangedListener(listener.m_wrapper,paths[ii]);
      }
    }
    listeners.clear();
    Set openConfigs = getOpenConfigsMapForApplication(appName);
    Iterator allOpenConfigs = openConfigs.iterator();
    // A configuration that fails to close is reported and skipped, so the remaining ones are still
    // closed.
    for (int i = 0; i < openConfigs.size(); i++) {
      try {
        ((Configuration) allOpenConfigs.next()).close();
      } catch (ConfigurationException e) {
        ((BaseException) e).printStackTrace();
      }
    }
    openConfigs.clear();
    Map appcfgListeners = getAppPropertiesChangedListenerMap(appName);
    // Only the map is cleared here; the core registrations for these wrappers were removed in the
    // first loop.
    appcfgListeners.clear();
  }

  public void applicationStopped(String appName) {
    cleanUpApplication(appName);
  }
  
  private HashMap getAppPropertiesChangedListenerMap(String appContext) {
    return (HashMap) getApplicationDataStruct(appContext)[2];
  }
  
  /**
   * Resolves the application from the calling thread, so registration must happen in that
   * application's context.
   */
  public void addApplicationPropertiesChangedListener(ApplicationPropertiesChangeListener listener) {
    
    String appContext = getApplicationContext();
    HashMap listeners = getAppPropertiesChangedListenerMap(appContext);
    synchronized (listeners) {
      AppPropertiesChangeListenerWrapper wrapper = (AppPropertiesChangeListenerWrapper) listeners.get(listener);
      // Adding the same listener again has no effect because the existing wrapper is found.
      if (wrapper == null) {
        wrapper = new AppPropertiesChangeListenerWrapper(listener);
        // Watching this sub-path means any change in the properties configuration triggers the
        // callback.
        addConfigurationChangedListener(wrapper,APPLICATION_GLOBAL_PROPERTIES,appContext);
        listeners.put(listener,wrapper);
      }
    }
  }
  
  /**
   * The application context must match the one used when adding, or the wrapper is not found and
   * nothing is removed.
   */
  public void removeApplicationPropertiesChangedListener(ApplicationPropertiesChangeListener listener) {
    String appContext = getApplicationContext();
    HashMap listeners = getAppPropertiesChangedListenerMap(appContext);
    synchronized (listeners) {
      AppPropertiesChangeListenerWrapper wrapper = (AppPropertiesChangeListenerWrapper) listeners.get(listener);
      if (wrapper != null) {
        removeConfigurationChangedListener(wrapper,APPLICATION_GLOBAL_PROPERTIES,appContext);
        listeners.remove(listener);
      }
    }
  }

}
