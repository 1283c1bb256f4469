package com.sap.jms.configuration.impl;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.frame.core.configuration.ConfigurationLockedException;
import com.sap.engine.frame.core.configuration.InconsistentReadException;
import com.sap.engine.frame.core.configuration.NameAlreadyExistsException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.jms.JMSConstants;
import com.sap.jms.server.exception.JMSExceptionEnum;
import com.sap.jms.server.exception.JMSServerException;

import java.util.Map;

import javax.jms.JMSException;

/**
 * This class contains wrapper methods for all needed one, so all calls to the Configuration API
 * can be made only through this class.
 */
public class JMSConfigurationManager implements JMSConstants {
  /**
   * Static Configuration Handler Factory
   */
  private static ConfigurationHandlerFactory cfgFactory = null;
  private static JMSConfigurationManager cfgManager = null;

  /**
   * Constructor is private so no one can initialize the class
   */
  private JMSConfigurationManager() {
  }

  /**
   * @return the only instance of the JMSConfigurationManager
   */
  protected static JMSConfigurationManager getInstance() {
    // Creation is lazy and done under the class lock, so concurrent first calls share one
    // instance. setConfigFactory takes the same lock to drop it.
    synchronized (JMSConfigurationManager.class) {
      if (cfgManager == null) {
        cfgManager = new JMSConfigurationManager();
      }
      return cfgManager;
    }
  }

  /**
   * Sets the only instance of the ConfigurationHandlerFactory. Passing null also drops the
   * manager instance.
   * 
   * @param factory
   *          Configuration Handler Factory
   */
  public static void setConfigFactory(ConfigurationHandlerFactory factory) {
    synchronized (JMSConfigurationManager.class) {
      // The factory is static and shared by all users. Setting it to null also resets the
      // singleton, so a later getInstance creates a new manager.
      cfgFactory = factory;
      if (cfgFactory == null) {
        cfgManager = null;
      }
    }
  }

  /**
   * @return a configuration handler obtained from the factory
   * @throws JMSException
   */
  protected ConfigurationHandler getConfigHandler() throws JMSException {
    // If no factory has been set, this fails with CONFIGURATION_FACTORY_NOT_INIT instead of a
    // NullPointerException.
    checkFactoryHandler();

    try {
      // Each call returns a new handler from the factory. Callers own it and must close its
      // configurations, as the path based methods do in their finally blocks.
      return cfgFactory.getConfigurationHandler();
    } catch (ConfigurationException ce) {
      throw new JMSServerException(JMSExceptionEnum.CONFIGURATION_PROBLEM, ce);
    }
  }

  /**
   * Creates new root configuration.
   * 
   * @param handler
   *          - configuration handler
   * @param name
   *          - name of the root configuration
   * @return - the newly created root configuration
   * @throws JMSException
   * @throws NameAlreadyExistsException
   */
  protected Configuration createRootConfiguration(ConfigurationHandler handler,
      String name) throws JMSException, NameAlreadyExistsException {
    // Lock contention is retried: the loop runs 1201 times (i = 0..1200) with a 100 ms pause after
    // each locked attempt, so a caller can block for about 120 seconds before CONFIGURATION_LOCKED
    // is thrown.
    for (int i = 0; i <= 1200; i++) {
      try {
        return handler.createRootConfiguration(name);
      } catch (NameAlreadyExistsException cne) {
        // NameAlreadyExistsException is rethrown unchanged before the general
        // ConfigurationException catch, so callers can tell "already exists" apart from other
        // failures. Moving this catch below the general one would wrap it instead.
        throw cne;
      } catch (ConfigurationLockedException ex) {
        sleepBeforeNextAttempt();
      } catch (ConfigurationException ce) {
        throw new JMSServerException(JMSExceptionEnum.CONFIGURATION_PROBLEM, ce);
      }
    }

    throw new JMSServerException(JMSExceptionEnum.CONFIGURATION_LOCKED, new Object[] { name });
  }

  /**
   * Creating sub configuration.
   * 
   * @param config
   *          - configuration that will serve as a container of the sub one
   * @param name
   *          - name of the sub configuration
   * @return created sub configuration
   * @throws NameAlreadyExistsException
   * @throws JMSException
   */
  protected Configuration createSubConfiguration(Configuration config, String name)
      throws NameAlreadyExistsException, JMSException {
    try {
      return config.createSubConfiguration(name);
    } catch (NameAlreadyExistsException cfgne) {
      throw cfgne;
    } catch (ConfigurationException ce) {
      throw new JMSServerException(JMSExceptionEnum.CONFIGURATION_PROBLEM, ce);
    }
  }

  /**
   * Creates new sub configuration.
   * 
   * @param handler
   *          - configuration handler
   * @param path
   *          - path to the newly created sub configuration
   * @return - newly created sub configuration
   * @throws JMSException
   * @throws NameAlreadyExistsException
   */
  protected Configuration createSubConfiguration(ConfigurationHandler handler,
      String path) throws JMSException, NameAlreadyExistsException {
    // This uses the same locked-retry budget as root creation: at most 1201 attempts about 100 ms
    // apart, then CONFIGURATION_LOCKED naming the path.
    for (int i = 0; i <= 1200; i++) {
      try {
        return handler.createSubConfiguration(path);
      } catch (NameAlreadyExistsException cne) {
        throw cne;
      } catch (ConfigurationLockedException ex) {
        sleepBeforeNextAttempt();
      } catch (ConfigurationException ce) {
        throw new JMSServerException(JMSExceptionEnum.CONFIGURATION_PROBLEM, ce);
      }
    }

    throw new JMSServerException(JMSExceptionEnum.CONFIGURATION_LOCKED, new Object[] { path });
  }

  /**
   * Opens existing configuration for reading, using a new handler. For write operations use the
   * other one.
   * 
   * @param path
   *          Configuration path.
   * @return Configuration
   * @throws JMSException
   * @throws NameNotFoundException
   */
  private Configuration openConfiguration(String path) throws JMSException,
      NameNotFoundException {
    ConfigurationHandler handler = getConfigHandler();
    // Access type 0 means read. Write operations must pass their own handler to the three argument
    // overload with access type 1.
    return openConfiguration(handler, path, 0);
  }

  /**
   * Opens existing configuration.
   * 
   * @param handler
   *          Configuration handler.
   * @param path
   *          Configuration path.
   * @param accessType
   *          0 -- read access; 1 -- write access;
   * @return Configuration
   * @throws JMSException
   * @throws NameNotFoundException
   */
  protected Configuration openConfiguration(ConfigurationHandler handler,
      String path, int accessType) throws JMSException, NameNotFoundException {
    for (int i = 0; i <= 1200; i++) {
      try {
        // Only lock contention is retried. A missing path is rethrown at once, and any other
        // configuration error becomes CONFIGURATION_PROBLEM without retry.
        return handler.openConfiguration(path, accessType);
      } catch (NameNotFoundException cnfe) {
        throw cnfe;
      } catch (ConfigurationLockedException ex) {
        sleepBeforeNextAttempt();
      } catch (ConfigurationException ce) {
        throw new JMSServerException(JMSExceptionEnum.CONFIGURATION_PROBLEM, ce);
      }
    }

    throw new JMSServerException(JMSExceptionEnum.CONFIGURATION_LOCKED, new Object[] { path });
  }

  /**
   * Sets Configuration Entry in existing configuration and commits the change.
   * 
   * @param path
   *          - path to the configuration
   * @param name
   *          - name of the entry
   * @param value
   *          - of the entry
   * @throws JMSException
   * @throws NameNotFoundException
   */
  protected void setConfigEntry(String path, String name, Object value)
      throws JMSException, NameNotFoundException {
    ConfigurationHandler handler = getConfigHandler();

    try {
      // The configuration is opened with write access on a fresh handler. The change becomes
      // visible only after the commit, and the finally block closes everything opened through the
      // handler whether or not the commit ran.
      Configuration config = openConfiguration(handler, path, 1);
      setConfigEntry(config, name, value);
      commit(handler);
    } finally {
      // If the commit failed, closing all configurations runs anyway, and an exception from the
      // close replaces the original one.
      closeAllConfigurations(handler);
    }
  }

  /**
   * Sets value for a configuration entry under the provided configuration. The entry is added if
   * it does not exist yet.
   * 
   * @param config
   *          - configuration that serves as a container for the configuration entry
   * @param name
   *          - name of the entry
   * @param value
   *          - value for the entry
   * @throws JMSException
   */
  protected void setConfigEntry(Configuration config, String name, Object value)
      throws JMSException {
    try {
      // The entry is modified first; only when it does not exist (NameNotFoundException) is it
      // added, so this method acts as an upsert. All other configuration failures are wrapped.
      config.modifyConfigEntry(name, value);
    } catch (NameNotFoundException cne) {
      addConfigEntry(config, name, value);
    } catch (ConfigurationException ce) {
      throw new JMSServerException(JMSExceptionEnum.CONFIGURATION_PROBLEM, ce);
    }
  }

  /**
   * Sets configuration entries at the end of the specified path.
   * 
   * @param path
   *          - path to the configuration, where the entries need to be added
   * @param list
   *          - list of entries
   * @throws JMSException
   */
  protected void modifyConfigEntries(String path, Map list) throws JMSException {
    ConfigurationHandler handler = getConfigHandler();
    try {
      Configuration config = openConfiguration(handler, path, 1);
      modifyConfigEntries(config, list);
      commit(handler);
    } catch (NameNotFoundException ne) {
      throw new JMSServerException(JMSExceptionEnum.CONFIGURATION_PROBLEM, ne);
    } finally {
      closeAllConfigurations(handler);
    }
  }

  /**
   * Sets configuration entries under specified configuration.
   * 
   * @param config
   *          - configuration, where entries will be added
   * @param list
   *          - list of entries
   * @throws JMSException
   */
  protected void modifyConfigEntries(Configuration config, Map list)
      throws JMSException {
    try {
      config.modifyConfigEntries(list);
    } catch (ConfigurationException ce) {
      throw new JMSServerException(JMSExceptionEnum.CONFIGURATION_PROBLEM, ce);
    }
  }

  /**
   * Gets value for the entry, which name is passed as a parameter.
   * 
   * @param path
   *          - path to configuration, where the entry is located
   * @param name
   *          - name of the entry
   * @return - value of the entry
   * @throws JMSException
   * @throws NameNotFoundException
   */
  protected Object readConfigEntry(String path, String name) throws JMSException,
      NameNotFoundException {
    ConfigurationHandler handler = getConfigHandler();
    try {
      Configuration config = openConfiguration(handler, path, 0);
      // The handler is passed down so that a retry after an inconsistent read can reopen the
      // configuration on the same handler. That keeps the reopened one covered by the
      // closeAllConfigurations in the finally block.
      return readConfigEntry(handler, config, name);
    } finally {
      closeAllConfigurations(handler);
    }
  }

  /**
   * Gets value for the entry, which name is passed as a parameter.
   * 
   * @param handler
   *          - configuration handler
   * @param config
   *          - configuration where the entry needs to be found
   * @param name
   *          - name of the entry
   * @return - value of the entry
   * @throws NameNotFoundException
   * @throws JMSException
   */
  protected Object readConfigEntry(ConfigurationHandler handler, Configuration config,
      String name) throws NameNotFoundException, JMSException {
    try {
      for (int i = 0; i <= 1200; i++) {

        try {
          return config.getConfigEntry(name);
        } catch (InconsistentReadException ce) {
          // An inconsistent read means the configuration changed under us. The stale configuration
          // is closed and reopened with read access through the same handler, then the read is
          // retried, up to 1201 times with no pause between attempts.
          config.close();
          // getPath is called on the configuration that was just closed. The reopened instance
          // replaces the local reference only, so the caller's own reference still points to the
          // closed one.
          config = openConfiguration(handler, config.getPath(), 0);
        }
      }

      throw new JMSServerException(JMSExceptionEnum.CONFIGURATION_LOCKED,
          new Object[] { config.getPath() });
    } catch (NameNotFoundException ne) {
      throw ne;
    } catch (ConfigurationException ce) {
      throw new JMSServerException(JMSExceptionEnum.CONFIGURATION_PROBLEM, ce);
    }
  }

  /**
   * Reads all configuration entries under specified configuration
   * 
   * @param path
   *          - path to the configuration
   * @return - all entries
   * @throws JMSException
   * @throws NameNotFoundException
   */
  protected Map readConfigEntries(String path) throws JMSException,
      NameNotFoundException {
    ConfigurationHandler handler = getConfigHandler();
    try {
      Configuration config = openConfiguration(handler, path, 0);
      return readConfigEntries(handler, config);
    } finally {
      closeAllConfigurations(handler);
    }
  }

  /**
   * Reads all configuration entries under specified configuration
   * 
   * @param config
   *          - configuration where the entries are
   * @return - all entries
   * @throws JMSException
   */
  private Map readConfigEntries(ConfigurationHandler handler, Configuration config)
      throws JMSException {
    try {
      // The read retries without pausing; the 100 ms pause only happens after an openConfiguration
      // call hits a lock.
      for (int i = 0; i <= 1200; i++) {
        try {
          return config.getAllConfigEntries();
        } catch (InconsistentReadException ce) {
          config.close();
          config = openConfiguration(handler, config.getPath(), 0);
        }
      }

      throw new JMSServerException(JMSExceptionEnum.CONFIGURATION_LOCKED,
          new Object[] { config.getPath() });
    } catch (ConfigurationException ce) {
      throw new JMSServerException(JMSExceptionEnum.CONFIGURATION_PROBLEM, ce);
    }
  }

  /**
   * Gets names of all sub configurations for a configuration specified by the path.
   * 
   * @param path
   *          - path
   * @return - array of all sub configuration names
   * @throws JMSException
   */
  protected String[] getSubConfigurationNames(String path) throws JMSException {
    ConfigurationHandler handler = getConfigHandler();
    try {
      Configuration config = openConfiguration(handler, path, 0);
      return getSubConfigurationNames(handler, config);
    } catch (NameNotFoundException ce) {
      // Here an unknown path becomes CONFIGURATION_PROBLEM instead of an empty array.
      throw new JMSServerException(JMSExceptionEnum.CONFIGURATION_PROBLEM, ce);
    } finally {
      closeAllConfigurations(handler);
    }
  }

  /**
   * Gets names of all sub configurations of the given configuration.
   * 
   * @param config
   *          - Configuration
   * @return - array of all sub configuration names
   * @throws JMSException
   */
  private String[] getSubConfigurationNames(ConfigurationHandler handler,
      Configuration config) throws JMSException {
    try {
      for (int i = 0; i <= 1200; i++) {
        try {
          return config.getAllSubConfigurationNames();
        } catch (InconsistentReadException ce) {
          config.close();
          config = openConfiguration(handler, config.getPath(), 0);
        }
      }

      throw new JMSServerException(JMSExceptionEnum.CONFIGURATION_LOCKED,
          new Object[] { config.getPath() });
    } catch (ConfigurationException ce) {
      throw new JMSServerException(JMSExceptionEnum.CONFIGURATION_PROBLEM, ce);
    }
  }

  /**
   * Deletes configuration specified by the path.
   * 
   * @param path
   *          - path to the configuration that needs to be deleted
   * @throws JMSException
   * @throws NameNotFoundException
   */
  protected void deleteConfiguration(String path) throws JMSException,
      NameNotFoundException {
    ConfigurationHandler handler = getConfigHandler();
    try {
      deleteConfiguration(handler, path);
      commit(handler);
    } catch (NameNotFoundException ne) {
      // NameNotFoundException is declared and passed on unchanged; the finally block still closes
      // the handler's configurations.
      throw ne;
    } finally {
      closeAllConfigurations(handler);
    }
  }

  /**
   * Deletes configuration specified by the path.
   * 
   * @param path
   *          - path
   * @throws JMSException
   * @throws NameNotFoundException
   */
  protected void deleteConfiguration(ConfigurationHandler handler, String path)
      throws JMSException, NameNotFoundException {
    try {
      // Deletion needs write access. The delete takes effect only when the caller commits the
      // handler, as the path based overload does.
      Configuration config = openConfiguration(handler, path, 1);
      config.deleteConfiguration();
    } catch (NameNotFoundException ne) {
      throw ne;
    } catch (ConfigurationException ce) {
      throw new JMSServerException(JMSExceptionEnum.CONFIGURATION_PROBLEM, ce);
    }
  }

  /**
   * Deletes sub configuration.
   * 
   * @param config
   *          - configuration that holds the sub configuration
   * @param name
   *          - name of the sub configuration to be deleted
   * @throws JMSException
   * @throws NameNotFoundException
   */
  protected void deleteSubConfiguration(Configuration config, String name)
      throws JMSException, NameNotFoundException {
    try {
      // The sub configuration is deleted by name within the parent's handler. Nothing is committed
      // here.
      config.deleteConfiguration(name);
    } catch (NameNotFoundException cne) {
      throw cne;
    } catch (ConfigurationException ce) {
      throw new JMSServerException(JMSExceptionEnum.CONFIGURATION_PROBLEM, ce);
    }
  }

  /**
   * Gets references to all sub configurations.
   * 
   * @param handler
   *          - configuration handler
   * @param config
   *          - configuration
   * @return references to all sub configurations
   * @throws JMSException
   */
  protected Map getAllSubConfigurations(ConfigurationHandler handler,
      Configuration config) throws JMSException {
    try {
      for (int i = 0; i <= 1200; i++) {
        try {
          return config.getAllSubConfigurations();
        } catch (InconsistentReadException ce) {
          config.close();
          config = openConfiguration(handler, config.getPath(), 0);
        }
      }

      throw new JMSServerException(JMSExceptionEnum.CONFIGURATION_LOCKED,
          new Object[] { config.getPath() });
    } catch (ConfigurationException ce) {
      throw new JMSServerException(JMSExceptionEnum.CONFIGURATION_PROBLEM, ce);
    }
  }

  /**
   * Checks if configuration with the passed path exists.
   * 
   * @param path
   *          - path to the queried configuration
   * @return true if it exists and false if it does not
   * @throws JMSException
   */
  protected boolean configurationExists(String path) throws JMSException {
    Configuration config = null;
    try {
      // Existence is tested by opening for read on a new handler and closing the configuration
      // right away. If the configuration stays locked, the call waits out the full retry window
      // and then throws instead of returning.
      config = openConfiguration(path);
      // Only this configuration is closed, not the handler's other configurations; the handler is
      // created inside openConfiguration and is not kept.
      closeConfiguration(config);
      return true;
    } catch (NameNotFoundException cfgne) {
      return false;
    }
  }

  /**
   * Checks if sub configuration exists into the passed configuration under the passed name.
   * 
   * @param config
   *          - configuration
   * @param name
   *          - name
   * @return true if sub configuration exists
   * @throws JMSException
   */
  protected boolean subConfigurationExists(Configuration config, String name)
      throws JMSException {
    try {
      return config.existsSubConfiguration(name);
    } catch (ConfigurationException ce) {
      throw new JMSServerException(JMSExceptionEnum.CONFIGURATION_PROBLEM, ce);
    }
  }

  /**
   * Gets sub configuration from config.
   * 
   * @param handler
   *          - configuration handler
   * @param config
   *          - configuration where the sub should be retrieved from
   * @param name
   *          - name of the sub configuration
   * @return sub configuration with the specified name, or null if there is none
   * @throws JMSException
   */
  protected Configuration getSubConfiguration(ConfigurationHandler handler,
      Configuration config, String name) throws JMSException {
    try {
      for (int i = 0; i <= 1200; i++) {
        try {
          return config.getSubConfiguration(name);
        } catch (InconsistentReadException ce) {
          config.close();
          // Unlike the other read retries, the reopen here asks for write access (1). This is
          // presumably so that a sub configuration handed back to a writer stays writable.
          config = openConfiguration(handler, config.getPath(), 1);
        }
      }

      throw new JMSServerException(JMSExceptionEnum.CONFIGURATION_LOCKED,
          new Object[] { config.getPath() });
    } catch (NameNotFoundException ne) {
      return null;
    } catch (ConfigurationException ce) {
      throw new JMSServerException(JMSExceptionEnum.CONFIGURATION_PROBLEM, ce);
    }
  }

  /**
   * Commits changes to the configuration.
   * 
   * @param handler
   * @throws JMSException
   */
  protected void commit(ConfigurationHandler handler) throws JMSException {
    try {
      handler.commit();
    } catch (ConfigurationException ce) {
      throw new JMSServerException(JMSExceptionEnum.CONFIGURATION_PROBLEM, ce);
    }
  }

  /**
   * Closes all configurations opened through the handler.
   * 
   * @param handler
   * @throws JMSException
   */
  protected void closeAllConfigurations(ConfigurationHandler handler)
      throws JMSException {
    try {
      // This releases every configuration opened through this handler, including ones reopened
      // during read retries.
      handler.closeAllConfigurations();
    } catch (ConfigurationException ce) {
      throw new JMSServerException(JMSExceptionEnum.CONFIGURATION_PROBLEM, ce);
    }
  }

  protected void closeConfiguration(Configuration config) throws JMSException {
    try {
      config.close();
    } catch (ConfigurationException ce) {
      throw new JMSServerException(JMSExceptionEnum.CONFIGURATION_PROBLEM, ce);
    }
  }

  /**
   * Add new entry At the specified position.
   * 
   * @param config
   *          - configuration, where the entry should be added
   * @param name
   *          - name of the entry
   * @param o
   *          - value of the entry
   * @throws JMSException
   */
  private void addConfigEntry(Configuration config, String name, Object o)
      throws JMSException {
    try {
      config.addConfigEntry(name, o);
    } catch (ConfigurationException ce) {
      throw new JMSServerException(JMSExceptionEnum.CONFIGURATION_PROBLEM, ce);
    }
  }

  /**
   * Checks if ConfigurationHandlerFactory is set.
   * 
   * @throws JMSException
   */
  private void checkFactoryHandler() throws JMSException {
    if (cfgFactory == null) {
      throw new JMSServerException(JMSExceptionEnum.CONFIGURATION_FACTORY_NOT_INIT);
    }
  }

  /**
   * Makes a pause before the next attempt.
   * 
   * @throws JMSException
   */
  private void sleepBeforeNextAttempt() throws JMSException {
    // A private lock object gives a plain 100 ms timed wait, since nothing else can notify it.
    Object lock_wait = new Object();
    try {
      synchronized (lock_wait) {
        lock_wait.wait(100L);
      }
    } catch (InterruptedException ie) {
      // An interrupt stops the retry loop and is reported as CONFIGURATION_PROBLEM; the thread's
      // interrupt flag is not restored.
      throw new JMSServerException(JMSExceptionEnum.CONFIGURATION_PROBLEM, ie);
    }
  }

}
