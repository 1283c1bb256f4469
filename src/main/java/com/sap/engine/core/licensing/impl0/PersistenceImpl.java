/*
 * Keeps licensing key/value entries, a set of installed software product names and a system type
 * string in a root configuration named "Licensing", reached through the ConfigurationHandler given
 * to the constructor. Each write gets the root for modification through
 * getLicensingConfigurationForModification, changes it, then commits, or rolls back on a
 * ConfigurationException. Reads open the root in mode 0 and retry while an
 * InconsistentReadException occurs. Every operation ends by closing all configurations of the
 * handler in a finally block, so no configuration stays open between calls. Failures surface as
 * false, null, an empty value or partial data, and are logged.
 */
package com.sap.engine.core.licensing.impl0;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.InconsistentReadException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.security.core.server.likey.Persistence;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.util.Arrays;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;

/**
 * Stores the licensing data in the system configuration.
 * Concurrent access to the system configuration by the same process is synchronized.
 */
public final class PersistenceImpl implements Persistence, LoggingKeys {
  /**
   * root configuration name
   */
  protected static final String ROOT_CONF_NAME = "Licensing";

  /**
   * configuration name of the configuration storing the installed sw products
   */
  protected static final String SWPRODUCTS_CONF_NAME = "SW_Products";

  /**
   * configuration name of the configuration containing system information
   */
  protected static final String SYSTEMINFO_CONF_NAME = "System_Info";

  /**
   * configuration entry name
   */
  protected static final String SYSTEMTYPE_CONF_NAME = "System_Type";

  private static final Location location = Location.getLocation(PersistenceImpl.class);
  private static final Category category = LoggingHelper.SYS_SERVER;

  /**
   * Retry limits and the pause in milliseconds between attempts. A write that never gets the root
   * sleeps 50 × 300 = 15000 ms in total before it gives up.
   */
  private static final int MaxWriteAttemps = 50;
  private static final int MaxReadAttemps = 50;
  private static final int TimeToWait = 300;

  // INSTANCE MEMBERS
  private ConfigurationHandler configurationHandler;

  /**
   * The handler is shared by every method: commit, rollback and closeAllConfigurations are all
   * issued on it, not on a single configuration.
   */
  public PersistenceImpl(ConfigurationHandler configurationHandler) {
    this.configurationHandler = configurationHandler;
  }

  // PUBLIC METHODS
  public boolean init() {
    // Needs no setup, because the root configuration is created on first access by
    // getRootConfiguration.
    return true;
  }

  /*
   * (non-Javadoc)
   * @see com.sap.security.core.server.likey.Persistence#insertKey(java.lang.String, java.lang.String)
   */
  public synchronized boolean insertKey(String key, String value) {
    String method = "insertKey(java.lang.String, java.lang.String)";

    // This is null when all 50 attempts to open the root for writing failed; the code then skips
    // straight to the warning and returns false.
    Configuration rootConfiguration = getLicensingConfigurationForModification();
    if (rootConfiguration != null) {
      try {
        rootConfiguration.addConfigEntry(key, value);
        // The entry is only persisted by this commit; if commit throws, the rollback below
        // discards the pending change.
        configurationHandler.commit();
        return true;
      } catch (ConfigurationException ce) {
        LoggingHelper.traceThrowable(400, location, method, ce);

        try {
          // A failing rollback is only traced, so the method still falls through to the warning
          // and returns false.
          configurationHandler.rollback();
        } catch (ConfigurationException e) {
          LoggingHelper.traceThrowable(400, location, method, e);
        }
      } finally {
    	  // Runs after the commit on success as well, before true is actually returned, so the
    	  // handler is left with nothing open in every case.
    	  this.closeAllConfigurations();
      }
    }
    // We're here because an exception occured or getLicensingConfigurationForModification() returned null
    category.warningT(
      location,
      method,
      LicensingUtil.getLocalizedMessage("kernel_5003"),
      new Object[] { key, value });

    return false;
  }

  /*
   * (non-Javadoc)
   * @see com.sap.security.core.server.likey.Persistence#updateKey(java.lang.String, java.lang.String)
   */
  public synchronized boolean updateKey(String key, String value) {
    String method = "updateKey(java.lang.String, java.lang.String)";

    Configuration rootConfiguration = getLicensingConfigurationForModification();
    if (rootConfiguration != null) {
      try {
        // Same commit, rollback and close sequence as insertKey, only with modifyConfigEntry.
        rootConfiguration.modifyConfigEntry(key, value);
        configurationHandler.commit();
        return true;
      } catch (ConfigurationException ce) {
        LoggingHelper.traceThrowable(400, location, method, ce);

        try {
          configurationHandler.rollback();
        } catch (ConfigurationException e) {
          LoggingHelper.traceThrowable(400, location, method, e);
        }

      } finally {
    	  this.closeAllConfigurations();
      }
    }

    // We're here because an exception occured or getLicensingConfigurationForModification() returned null
    category.warningT(
      location,
      method,
      LicensingUtil.getLocalizedMessage("kernel_5004"),
      new Object[] { key, value });

    return false;
  }

  /*
   * (non-Javadoc)
   * @see com.sap.security.core.server.likey.Persistence#deleteKey(java.lang.String)
   */
  public synchronized boolean deleteKey(String key) {
    String method = "deleteKey(java.lang.String)";

    Configuration rootConfiguration = getLicensingConfigurationForModification();
    if (rootConfiguration != null) {
      try {
        // Same commit, rollback and close sequence as insertKey, only with deleteConfigEntry.
        rootConfiguration.deleteConfigEntry(key);
        configurationHandler.commit();
        return true;
      } catch (ConfigurationException ce) {
        LoggingHelper.traceThrowable(400, location, method, ce);

        try {
          configurationHandler.rollback();
        } catch (ConfigurationException e) {
          LoggingHelper.traceThrowable(400, location, method, e);
        }
      } finally {
    	  this.closeAllConfigurations();
      }
    }

    // We're here because an exception occured or getLicensingConfigurationForModification() returned null
    category.warningT(
      location,
      method,
      LicensingUtil.getLocalizedMessage("kernel_5005"),
      new Object[] { key});

    return false;
  }

  /*
   * (non-Javadoc)
   * @see com.sap.security.core.server.likey.Persistence#getKey(java.lang.String)
   */
  public synchronized String getKey(String key) {
    String method = "getKey(java.lang.String)";
    // Stays null unless a read succeeds, so callers get null on errors and when all retries are
    // used up.
    String result = null;

    // granting agains InconsistentReadException
    Configuration rootConfiguration = null;

    boolean successfullyRead = false;
    int readAttemps = 0;

    // Only an InconsistentReadException leads to another pass; any other ConfigurationException
    // returns at once.
    while (!successfullyRead && readAttemps < MaxReadAttemps) {
      readAttemps++;

      try {
        // Mode 0 is the mode every read here uses; writes use mode 1.
        rootConfiguration = getRootConfiguration(0);
        result = (String)rootConfiguration.getConfigEntry(key);
        // If an exception does not occur set successfullyRead to true
        successfullyRead = true;
      } catch (InconsistentReadException ire) {
        LoggingHelper.traceThrowable(400, location, method, ire);
        // Together with the sleep in finally, each inconsistent read waits 600 ms before the next
        // attempt, about 30 s of sleep over 50 attempts.
        sleepMillis(TimeToWait);
      } catch (ConfigurationException ce) {
        category.warningT(
          location,
          method,
          LicensingUtil.getLocalizedMessage("kernel_5006"),
          new Object[] { key });

        LoggingHelper.traceThrowable(400, location, method, ce);
        // The finally block still runs before this return, so the handler is closed and the thread
        // sleeps 300 ms.
        return result;
      } finally {
        this.closeAllConfigurations();
        // Also runs after a successful read, so even the first-try success of getKey takes at
        // least 300 ms.
        sleepMillis(TimeToWait);
      }
    }

    return result;
  }

  /*
   * (non-Javadoc)
   * @see com.sap.security.core.server.likey.Persistence#getKeys()
   */
  public synchronized Properties getKeys() {
    String method = "getKeys()";
    // Created once, outside the loop. A retry overwrites names that were already read, and entries
    // added by an aborted pass stay in the result.
    Properties result = new Properties();

    // granting agains InconsistentReadException
    boolean successfullyRead = false;
    int readAttemps = 0;
    while (!successfullyRead && readAttemps < MaxReadAttemps) {
      readAttemps++;

      try {
        Configuration rootConfiguration = getRootConfiguration(0);

        // A value that is not a String would fail the cast below with a ClassCastException, which
        // is not caught here.
        String[] entryNames = rootConfiguration.getAllConfigEntryNames();
        for (int i = 0; i < entryNames.length; i++) {
          String value = (String)rootConfiguration.getConfigEntry(entryNames[i]);
          result.setProperty(entryNames[i], value);
        }
        // If an exception does not occur set successfullyRead to true
        successfullyRead = true;
      } catch (InconsistentReadException ire) {
        LoggingHelper.traceThrowable(400, location, method, ire);
        sleepMillis(TimeToWait);
      } catch (ConfigurationException ce) {
        category.warningT(
          location,
          method,
          LicensingUtil.getLocalizedMessage("kernel_5007"));

        LoggingHelper.traceThrowable(400, location, method, ce);
        // Returns whatever was collected before the failure, which may be a partial set of keys.
        return result;
      } finally {
    	this.closeAllConfigurations();
        // Same timing as in getKey: 300 ms after every pass and 600 ms after an inconsistent read.
        sleepMillis(TimeToWait);
      }
    }

    return result;
  }

  // PRIVATE HELPER METHODS

  private Configuration getRootConfiguration(int accessMode) throws ConfigurationException {
    String method = "getRootConfiguration() throws ConfigurationException";

    Configuration rootConfiguration = null;

    try {
      // accessMode is passed through unchanged: callers use 0 to read and 1 to modify.
      rootConfiguration = configurationHandler.openConfiguration(ROOT_CONF_NAME, accessMode);
    } catch (NameNotFoundException nnfe) {
      // On first use the root does not exist yet. It is created, given cache mode 18 and committed
      // at once, so later opens find it. On this path accessMode is not applied to the returned
      // configuration.
      rootConfiguration = configurationHandler.createRootConfiguration(ROOT_CONF_NAME);
      rootConfiguration.setCacheMode(18);
      configurationHandler.commit();
    } catch (ConfigurationException ce) {
      category.warningT(
        location,
        method,
        LicensingUtil.getLocalizedMessage("kernel_5008"),
        new Object[] { new Integer(accessMode) });

      LoggingHelper.traceThrowable(400, location, method, ce);
      // Rethrowing the original exception keeps its runtime type, so the specific catch clauses in
      // callers, such as the one for InconsistentReadException, still match.
      throw ce;
    }

    return rootConfiguration;
  }

  private void closeAllConfigurations() {
    String method = "closeAllConfigurations()";

    try {
      // A failure here is only logged, so the finally blocks that call this method never throw
      // from it.
      configurationHandler.closeAllConfigurations();
    } catch (ConfigurationException ce) {
      category.warningT(location, method, LicensingUtil.getLocalizedMessage("kernel_5009"));
      LoggingHelper.traceThrowable(400, location, method, ce);
    }
  }

  /**
   * Returns the root configuration for modification
   * incase of ConfigurationException it will try to reacquire the root configuration for modification after waiting
   * @return the root configuration for modification
   */
  Configuration getLicensingConfigurationForModification() {
    String method = "getLicensingConfigurationForModification()";

    int writeAttemps = 0;

    Configuration rootConfiguration = null;

    // Each failure to open the root in mode 1 is traced at a lower severity and followed by a 300
    // ms pause; success returns at once.
    while (writeAttemps < MaxWriteAttemps) {
      writeAttemps++;

      try {
        // get the root conf for write
        rootConfiguration = getRootConfiguration(1);
        return rootConfiguration;
      } catch (ConfigurationException ce) {
        LoggingHelper.traceThrowable(300, location, method, ce);
        sleepMillis(TimeToWait);
      }
    }

    category.warningT(location, method, LicensingUtil.getLocalizedMessage("kernel_5020"));
    // Reached only after all 50 attempts have failed; rootConfiguration is still null here, which
    // callers check for.
    return rootConfiguration;
  }

  private void sleepMillis(int millis) {
    String method = "sleepMillis(int)";

    try {
      // An interruption is traced and swallowed. The pause then ends early and the caller goes on
      // with its retry loop.
      Thread.sleep(millis);
    } catch (InterruptedException f) {
      LoggingHelper.traceThrowable(300, location, method, f);
    }
  }

  boolean addSwProductToConfiguration(String swProduct) {
    String method = "addSwProductToConfiguration(String)";

    Configuration rootConfiguration = getLicensingConfigurationForModification();

    if(rootConfiguration != null) {
      try {
        Configuration swProductsConfiguration = null;

        // The SW_Products subconfiguration is created when the first product is added and reused
        // after that.
        if (!rootConfiguration.existsSubConfiguration(SWPRODUCTS_CONF_NAME)) {
          swProductsConfiguration = rootConfiguration.createSubConfiguration(SWPRODUCTS_CONF_NAME);
        } else {
          swProductsConfiguration = rootConfiguration.getSubConfiguration(SWPRODUCTS_CONF_NAME);
        }

        try {
          // The lookup serves only as an existence check. Only a NameNotFoundException adds the
          // product, with an empty value, so adding a name twice leaves a single entry and still
          // commits and returns true.
          swProductsConfiguration.getConfigEntry(swProduct);
        } catch (NameNotFoundException nnfe) {
        	 swProductsConfiguration.addConfigEntry(swProduct, "");
        }

        // The commit covers both the possibly new subconfiguration and the new entry, so a failure
        // rolls back both.
        configurationHandler.commit();
        return true;
      } catch (ConfigurationException ce) {
        LoggingHelper.traceThrowable(400, location, method, ce);

        try {
          configurationHandler.rollback();
        } catch (ConfigurationException e) {
          LoggingHelper.traceThrowable(400, location, method, e);
        }
      } finally {
    	  this.closeAllConfigurations();
      }
    }

    // We're here because an exception occured or getLicensingConfigurationForModification() returned null
    category.warningT(
      location,
      method,
      LicensingUtil.getLocalizedMessage("kernel_5012"),
      new Object[] { swProduct });

    return false;
  }

  synchronized Set getSwProducts() {
    String method = "getKey(java.lang.String)";

    // Empty by default, which is what is returned when the read fails or the subconfiguration has
    // no entries.
    Set result = new TreeSet();

    // granting agains InconsistentReadException
    Configuration rootConfiguration = null;

    boolean successfullyRead = false;
    int readAttemps = 0;

    while (!successfullyRead && readAttemps < MaxReadAttemps) {
      readAttemps++;

      try {
        rootConfiguration = getRootConfiguration(0);

        // Product names are the entry names of SW_Products; their values, the empty strings
        // written by addSwProductToConfiguration, are ignored.
        Configuration swProductsConfigurtion = rootConfiguration.getSubConfiguration(SWPRODUCTS_CONF_NAME);
        String[] swProducts = swProductsConfigurtion.getAllConfigEntryNames();
        if (swProducts != null) {
          // The TreeSet returns the names sorted and without duplicates. For example, entries "B",
          // "A" come back as [A, B].
          result = new TreeSet(Arrays.asList(swProducts));
        }
        // If an exception does not occur set successfullyRead to true
        successfullyRead = true;
      } catch (NameNotFoundException nfe) {
        // A NameNotFoundException stops the read without retrying and returns the set as it
        // stands.
        LoggingHelper.traceThrowable(400, location, method, nfe);
        return result;
      } catch (InconsistentReadException ire) {
        LoggingHelper.traceThrowable(400, location, method, ire);
        // Unlike getKey and getKeys, the finally block here does not sleep, so an inconsistent
        // read waits only 300 ms before the next attempt.
        sleepMillis(TimeToWait);
      } catch (ConfigurationException ce) {
        category.warningT(
          location,
          method,
          LicensingUtil.getLocalizedMessage("kernel_5011"));

        LoggingHelper.traceThrowable(500, location, method, ce);
        return result;
      } finally {
        this.closeAllConfigurations();
      }
    }
    return result;
  }

  public String getSystemType() {
    String method = "getSystemType()";

    // The empty string is what callers get when the subconfiguration or entry is not found or
    // reading fails.
    String result = "";

    // granting agains InconsistentReadException
    Configuration rootConfiguration = null;

    boolean successfullyRead = false;
    int readAttemps = 0;

    while (!successfullyRead && readAttemps < MaxReadAttemps) {
      readAttemps++;

      try {
        rootConfiguration = getRootConfiguration(0);

        Configuration systemStateConfigurtion = rootConfiguration.getSubConfiguration(SYSTEMINFO_CONF_NAME);
        // The value is cast to String; only the System_Type entry of System_Info is read.
        String engineState = (String)systemStateConfigurtion.getConfigEntry(SYSTEMTYPE_CONF_NAME);
        result = engineState;

        // If an exception does not occur set successfullyRead to true
        successfullyRead = true;
      } catch (NameNotFoundException nfe) {
        LoggingHelper.traceThrowable(400, location, method, nfe);
        return result;
      } catch (InconsistentReadException ire) {
        LoggingHelper.traceThrowable(400, location, method, ire);
        sleepMillis(TimeToWait);
      } catch (ConfigurationException ce) {
        category.errorT(
          location,
          method,
          LicensingUtil.getLocalizedMessage("kernel_5023"));

        LoggingHelper.traceThrowable(500, location, method, ce);
        return result;
      } finally {
        this.closeAllConfigurations();
      }
    }
    return result;
  }

  public boolean addSystemTypeToConfiguration(String type) {
    String method = "addSystemStateToConfiguration(int)";

    Configuration rootConfiguration = getLicensingConfigurationForModification();

    if(rootConfiguration != null) {
      try {
        Configuration systemInfoConfiguration = null;

        // System_Info is created on first write, in the same way as SW_Products in
        // addSwProductToConfiguration.
        if (!rootConfiguration.existsSubConfiguration(SYSTEMINFO_CONF_NAME)) {
          systemInfoConfiguration = rootConfiguration.createSubConfiguration(SYSTEMINFO_CONF_NAME);
        } else {
          systemInfoConfiguration = rootConfiguration.getSubConfiguration(SYSTEMINFO_CONF_NAME);
        }

        try {
          // Tries to update first and adds the entry only when a NameNotFoundException reports it
          // missing, so repeated calls replace the stored type instead of failing.
          systemInfoConfiguration.modifyConfigEntry(SYSTEMTYPE_CONF_NAME, type);
        } catch (NameNotFoundException nnfe) {
        	systemInfoConfiguration.addConfigEntry(SYSTEMTYPE_CONF_NAME, type);
        }

        // One commit persists the possibly new subconfiguration together with the type value. On
        // failure the rollback below undoes both.
        configurationHandler.commit();
        return true;
      } catch (ConfigurationException ce) {
        LoggingHelper.traceThrowable(400, location, method, ce);

        try {
          configurationHandler.rollback();
        } catch (ConfigurationException e) {
          LoggingHelper.traceThrowable(400, location, method, e);
        }
      } finally {
    	  this.closeAllConfigurations();
      }
    }

    // We're here because an exception occured or getLicensingConfigurationForModification() returned null
    category.errorT(
      location,
      method,
      LicensingUtil.getLocalizedMessage("kernel_5022"),
      new Object[] { type });

    return false;
  }

}
