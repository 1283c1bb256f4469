/*
 * Gives one application a configuration handler confined to its cluster-wide appcfg root. Each
 * open or create call turns a path relative to that root into a full path, opens it through the
 * core handler extension, and returns it wrapped together with the root's length. Every opened
 * configuration is recorded both in this handler's own set and in the factory's per-application
 * set. It can therefore be closed here one by one, all at once, or by the factory when the
 * application stops. Listener calls go to the factory with the application fixed at construction.
 */
package com.sap.engine.services.configuration.appconfiguration.impl;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationChangedListener;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationLockedException;
import com.sap.engine.frame.core.configuration.NameAlreadyExistsException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.frame.core.configuration.admin.ConfigurationHandlerExtension;
import com.sap.engine.services.configuration.appconfiguration.ApplicationConfigurationHandler;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

import java.util.HashSet;

public class ApplicationConfigurationHandlerImpl implements ApplicationConfigurationHandler {
  private String m_configPath;
  private String m_appContext;
  private ConfigurationHandlerExtension m_handler;
  private HashSet m_openConfigs = new HashSet(); // Set of all open configs from this handler
  private ApplicationConfigHandlerFactoryImpl m_appFactory;
  private int m_configPathLength;

  private static final Location location = Location.getLocation(ApplicationConfigurationHandlerImpl.class);


  /**
   * Fixes the application from the factory at creation, which is the listener's application when
   * called during change-event delivery; without an application no handler is created.
   */
  public ApplicationConfigurationHandlerImpl(ApplicationConfigHandlerFactoryImpl appFactory) throws ConfigurationException {
    m_appFactory = appFactory;
    m_appContext = m_appFactory.getApplicationContext();
    if (m_appContext == null) {
      String message = "Cannot find application context. Check if the call to ApplicationConfigurationHandler is performed from application";
      ConfigurationException cfgException = new ConfigurationException(message);
      SimpleLogger.traceThrowable(100, location, message, cfgException);
      throw cfgException;
    }
    m_configPath = m_appFactory.getAppConfigPath(m_appContext);
    if (m_configPath == null) {
      String message = "Global properties for application [" + m_appContext + "] not found";
      ConfigurationException cfgException = new ConfigurationException(message);
      SimpleLogger.traceThrowable(100, location, message, cfgException);
      throw cfgException;
    }
    m_configPathLength = m_configPath.length();
    m_handler = m_appFactory.getCoreConfigurationContext().getConfigurationHandlerExtension();
  }

  public synchronized Configuration openRootConfiguration(int accessMode) throws ConfigurationException {
    Configuration cfg = m_handler.openPossibleDerivedConfigurationExtension(m_configPath, accessMode);
    m_appFactory.registerOpenedConfiguration(cfg, m_appContext);
    m_openConfigs.add(cfg);
    return new ConfigurationWrapper(cfg, m_configPathLength, this);
  }

  public synchronized Configuration openSubConfiguration(String path, int accessMode) throws ConfigurationException {
    // For path "sub" this opens the full path ending in appcfg/sub.
    Configuration cfg = m_handler.openPossibleDerivedConfigurationExtension(m_configPath + "/" + path, accessMode);
    m_appFactory.registerOpenedConfiguration(cfg, m_appContext);
    m_openConfigs.add(cfg);
    return new ConfigurationWrapper(cfg, m_configPathLength, this);
  }

  /**
   * Like the open methods this one is synchronized because it changes m_openConfigs.
   */
  public synchronized Configuration createSubConfiguration(String path) throws ConfigurationException, NameAlreadyExistsException, NameNotFoundException, ConfigurationLockedException {
    Configuration cfg = m_handler.createSubConfiguration(m_configPath + "/" + path);
    m_appFactory.registerOpenedConfiguration(cfg, m_appContext);
    m_openConfigs.add(cfg);
    return new ConfigurationWrapper(cfg, m_configPathLength, this);
  }

  /**
   * Commit and rollback act on the shared handler extension as a whole rather than on this
   * handler's tracked configurations, and they are not synchronized.
   */
  public void commit() throws ConfigurationException {
    m_handler.commit();
  }

  public void rollback() throws ConfigurationException {
    m_handler.rollback();
  }

  public synchronized void closeAllConfigurations() throws ConfigurationException {
    // Works from a snapshot array because entries are removed from the set inside the loop; if one
    // close throws, the rest stay open and tracked.
    final Configuration[] allOpen = (Configuration[]) m_openConfigs.toArray(new Configuration[0]);
    for (Configuration openConfiguration : allOpen) {
      m_handler.closeConfiguration(openConfiguration);
      m_appFactory.unRegisterOpenedConfiguration(openConfiguration, m_appContext);
      m_openConfigs.remove(openConfiguration);
    }
  }

  /**
   * Accepts either the wrapper returned by this handler or a raw configuration; the wrapper is
   * unwrapped so the same object that was registered is removed from both sets.
   */
  public synchronized void closeConfiguration(Configuration c) throws ConfigurationException {
    Configuration cfg = c;
    if (c instanceof ConfigurationWrapper)
      cfg = ((ConfigurationWrapper) c).getWrapped();
    m_handler.closeConfiguration(cfg);
    m_appFactory.unRegisterOpenedConfiguration(cfg, m_appContext);
    m_openConfigs.remove(cfg);
  }

  /**
   * The path is relative to the application root; the factory turns it into a full path.
   */
  public void addConfigurationChangedListener(ConfigurationChangedListener l, String path) {
    m_appFactory.addConfigurationChangedListener(l, path, m_appContext);
  }

  public void removeConfigurationChangedListener(ConfigurationChangedListener l, String path) {
    m_appFactory.removeConfigurationChangedListener(l, path, m_appContext);
  }
}
