/*
 * Opens configurations under one application's root and remembers every raw configuration it
 * opened. It records each one both in its own set and in the factory, so a per-handler close and
 * an application-wide cleanup can each reach it. Callers receive ConfigurationWrapper objects, and
 * closeConfiguration unwraps them before closing. Commit and rollback go straight to the core
 * handler and are not limited to this handler's configurations.
 */
package com.sap.engine.services.configuration.appconfiguration.impl;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationChangedListener;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.services.configuration.appconfiguration.ApplicationConfigurationHandler;

import java.util.HashSet;

public class ApplicationConfigurationHandlerImpl implements ApplicationConfigurationHandler {
  
  private String m_configPath;
  private String m_appContext;
  private ConfigurationHandler m_handler;
  
  private HashSet m_openConfigs = new HashSet();
  
  private ApplicationConfigHandlerFactoryImpl m_appFactory;
  private int m_configPathLength;
  
  /**
   * The application context and root path are fixed here, so a handler created inside a listener
   * callback stays bound to the listener's application.
   */
  public ApplicationConfigurationHandlerImpl(ApplicationConfigHandlerFactoryImpl appFactory) throws ConfigurationException {
    m_appFactory = appFactory;
    m_appContext = m_appFactory.getApplicationContext();
    m_configPath = m_appFactory.getAppConfigPath(m_appContext);
    m_configPathLength = m_configPath.length();
    // A core handler is fetched at construction, and all open, close, commit and rollback calls go
    // through it.
    m_handler = m_appFactory.getCoreConfigurationContext().getConfigurationHandler();
  }
  
  public synchronized Configuration openRootConfiguration(int accessMode) throws ConfigurationException {
    Configuration cfg = m_handler.openConfiguration(m_configPath,accessMode);
    m_appFactory.registerOpenedConfiguration(cfg,m_appContext);
    m_openConfigs.add(cfg);
    return new ConfigurationWrapper(cfg,m_configPathLength,this);
  }

  public synchronized Configuration openSubConfiguration(String path, int accessMode) throws ConfigurationException {
    // Joined with "/", so root "apps/x" and path "a/b" open "apps/x/a/b"; an empty path would end
    // in a slash.
    Configuration cfg = m_handler.openConfiguration(m_configPath+"/"+path,accessMode);
    m_appFactory.registerOpenedConfiguration(cfg,m_appContext);
    m_openConfigs.add(cfg);
    // The raw configuration is tracked, while the caller gets a wrapper built with the root path
    // length.
    return new ConfigurationWrapper(cfg,m_configPathLength,this);
  }
  
  public void commit() throws ConfigurationException {
    m_handler.commit();
  }

  public void rollback() throws ConfigurationException {
    m_handler.rollback();
  }

  public synchronized void closeAllConfigurations() throws ConfigurationException {
    // Copied to an array first so entries can be removed from the set while looping.
    Configuration[] allOpen = (Configuration[]) m_openConfigs.toArray(new Configuration[0]);
    for (int i = 0; i < allOpen.length; i++) {
      m_handler.closeConfiguration(allOpen[i]);
      m_appFactory.unRegisterOpenedConfiguration(allOpen[i],m_appContext);
      m_openConfigs.remove(allOpen[i]);
    }
  }
  
  public synchronized void closeConfiguration(Configuration c) throws ConfigurationException {
    Configuration cfg = c;
    // Unwrapping is needed because the sets hold the raw configurations, not the wrappers given to
    // callers.
    if (c instanceof ConfigurationWrapper) {
      cfg = ((ConfigurationWrapper)c).getWrapped();
    }
    m_handler.closeConfiguration(cfg);
    m_appFactory.unRegisterOpenedConfiguration(cfg,m_appContext);
    m_openConfigs.remove(cfg);
  }
  
  public void addConfigurationChangedListener(ConfigurationChangedListener l, String path) {
    m_appFactory.addConfigurationChangedListener(l,path,m_appContext);
  }
  
  public void removeConfigurationChangedListener(ConfigurationChangedListener l, String path) {
    m_appFactory.removeConfigurationChangedListener(l,path,m_appContext);
  }

}
