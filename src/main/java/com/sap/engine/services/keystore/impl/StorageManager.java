package com.sap.engine.services.keystore.impl;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.frame.core.configuration.ConfigurationLockedException;
import com.sap.engine.services.keystore.exceptions.BaseKeystoreException;
import com.sap.engine.services.keystore.exceptions.KeystoreResourceAccessor;
import com.sap.engine.services.keystore.impl.storage.EntriesStorage;
import com.sap.engine.services.keystore.impl.storage.PropertiesStorage;
import com.sap.engine.services.keystore.interfaces.KeyStoreSpiEntry;
import com.sap.exception.BaseException;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.util.ArrayList;
import java.util.Properties;

/**
 * Description:  The class StorageManager works with the Storage Tier of the Keystore.
 */

public class StorageManager extends AbstractKeystoreManager {
  public static final String ROOT_KEYSTORE_VIEWS_CONFIGURATION_NAME = "keystore";
  public static final String VIEW_PROPERTIES_CONFIGURATION_NAME = "properties";
  public static final String VIEW_ENTRIES_CONFIGURATION_NAME = "entries";
  public static final int MAX_ATTEMPTS = 1000; 
  private static final String SECURITY_CFG_NAME = "$$$user-based-security-root$$$";
  
  private ConfigurationHandlerFactory handlerFactory = null;
  private Properties defaultViewProps = new Properties();
  private static final int TIMEOUT = 100;

  EntriesReadCache cache = null;
    
  //res. bundle keys
  private static final String CONFIGURATION_COMMIT_FAILED = "CONFIGURATION_COMMIT_FAILED";
  private static final String CONFIGURATION_CLOSE_FAILED = "CONFIGURATION_CLOSE_FAILED";
  
  /**
  * Constructor for a StorageManager
  * @param configurationHandlerFactory the factory of the configuration handlers to be used
  * @param isEmptyDB whether the default keystore view entry has to be created
  */
  public StorageManager(
  ConfigurationHandlerFactory configurationHandlerFactory, boolean isEmptyDB
  ) throws KeyStoreException {
    handlerFactory = configurationHandlerFactory;
    // On an empty database the DEFAULT view is created with an empty property set; a failure is
    // only logged, so construction still succeeds without that view.
    if (isEmptyDB) {
      //create the default Key view
      try {
        // defaultViewProps is still empty at this point, since nothing fills it before the
        // constructor runs.
        createKeystoreViewEntry("DEFAULT", defaultViewProps);
        KeystoreResourceAccessor.trace(300, "   Default view created OK");
      } catch (Exception ke) {
        log(ke, "sm_0001", null);
      }
    } else {
      KeystoreResourceAccessor.trace(300, "  Default view exists!");
    }
  }

  /**
  * Registers the cache as a configuration change listener
  * @param cache the cache to register
  * @return true if the listener was registered, false otherwise
  */
  public boolean registerCache(EntriesReadCache cache) {
    // The cache is stored even if registration fails, so stop will still try to unregister it.
    this.cache = cache;
    try {
      ConfigurationHandler handler = getHandler();
      // The listener is tied to the same "keystore" root name that
      // ROOT_KEYSTORE_VIEWS_CONFIGURATION_NAME opens, so changes to any view reach the cache.
      handler.addConfigurationChangedListener(cache, "keystore");
      return true;
    } catch (KeyStoreException e) {
      KeystoreResourceAccessor.traceThrowable(400, "EntriesCache not registered as a configuration event listener", null, e );
      return false;
    }
  }

  /**
  * Permission check hook; performs no check.
  */
  public void checkPermission(
  String[] params
  ) throws KeyStoreException {
  }

  /**
   * Unregisters the cache only if registerCache was called; failures are traced and never thrown.
   */
  public void stop() {
    if (this.cache != null) {
      try {
        ConfigurationHandler handler = getHandler();
        handler.removeConfigurationChangedListener(cache, "keystore");
      } catch (KeyStoreException e) {
        KeystoreResourceAccessor.traceThrowable(400, "EntriesCache not unregistered as a configuration event listener", null, e );
      }
    }
  }

  /**
  * Creates a KeyStore instance, given security_view_name
  * @param keystore_view_name - name of the security view to get the entries from
  * @return KeyStore instance
  * @throws KeyStoreException if the KeyStore cannot be created or loaded
  */
  public synchronized KeyStore getKeystore(
  String keystore_view_name
  ) throws KeyStoreException {
    KeyStore ks = null;
    String selectAliasToken = null;
    try {
      // Requires a provider registered under the type "EBSDKS"; if none is found, the exception is
      // logged and rethrown as sm_0003.
      ks = KeyStore.getInstance("EBSDKS");
      selectAliasToken = new StringBuffer().
        append("KEY_VIEW_ALIAS=").
        append(keystore_view_name).
        append(';').toString();
      // The view is chosen through the load password, in the form KEY_VIEW_ALIAS=<view>; e.g. view
      // DEFAULT gives "KEY_VIEW_ALIAS=DEFAULT;". No stream is passed, so the provider reads from
      // its own store.
      ks.load(null, selectAliasToken.toCharArray());
      return ks;

    } catch (Exception e) {
      Object[] params = new Object[] { keystore_view_name };
      BaseKeystoreException bex = new BaseKeystoreException("sm_0003", params, e);
      log(e, "sm_0003", params);
      throw bex;
    
    } 
  }

  /**
  * Checks if alias exists in keystore_view_name instance of Keystore
  * @param keystore_view_name name of the security view to check in
  * @param alias alias name to search for
  * @return true if exists, false otherwise
  * @throws KeyStoreException if requested security view does not exist or cannot be read
  */
  public boolean exists(String keystore_view_name, String alias) throws KeyStoreException {
    ConfigurationHandler handler = null;
    Object[] params = new Object[] {keystore_view_name, alias} ;
    try {
      handler = getHandler();
      Configuration root = null;
      boolean exists;
      root = getReadConfiguration(handler);

      try {
        // Every view operation first checks that the view exists, so a missing view reports
        // sm_0009 instead of a lower level configuration error.
        if (!root.existsSubConfiguration(keystore_view_name)) {
          BaseKeystoreException bex = new BaseKeystoreException("sm_0009", params);
          log(bex, "sm_0009", params);
          throw bex;
        }
        exists = EntriesStorage.exists(alias, root.getSubConfiguration(keystore_view_name).getSubConfiguration(StorageManager.VIEW_ENTRIES_CONFIGURATION_NAME));
        return exists;

      } catch (Exception e) {
        BaseKeystoreException bex = new BaseKeystoreException("sm_0004", params, e);
        log(e, "sm_0004", params);
        throw bex;

      }

    } finally {
      close(handler);
    }
  }


  /**
  * Gets all the aliases in keystore_view_name
  * @param keystore_view_name name of the security view to get the aliases from
  * @return String[] containing all aliases
  */
  public String[] aliases(String keystore_view_name) throws KeyStoreException {
    ConfigurationHandler handler = null;
    String[] aliases;
    Object[] params = new Object[] { keystore_view_name };
    try {
      handler = getHandler();
      Configuration root = null;
      root = getReadConfiguration(handler);

      try {
        if (!root.existsSubConfiguration(keystore_view_name)) {
          BaseKeystoreException bex = new BaseKeystoreException("sm_0009", params);
          log(bex, "sm_0009", params);
          throw bex;
        }

        aliases = EntriesStorage.aliases(root.getSubConfiguration(keystore_view_name).getSubConfiguration(StorageManager.VIEW_ENTRIES_CONFIGURATION_NAME));
        return aliases;
      } catch (BaseKeystoreException bex) {
        throw bex;
      } catch (Exception e) {
        BaseKeystoreException bex = new BaseKeystoreException("sm_0005", params, e);
        log(e, "sm_0005", params);
        throw bex;
      }
    } finally {
      close(handler);
    }
  }

  /**
  * Reads all entries of keystore_view_name
  * @param keystore_view_name name of the security view to read
  * @return one row per alias: {alias, KeyStoreSpiEntry}
  */
  public Object[][] getContent(String keystore_view_name) throws KeyStoreException {
    ConfigurationHandler handler = null;
    Object[] params = new Object[] { keystore_view_name };
    try {
      handler = getHandler();
      Configuration root = getReadConfiguration(handler);

      try {
        if (!root.existsSubConfiguration(keystore_view_name)) {
          BaseKeystoreException bex = new BaseKeystoreException("sm_0009", params);
          log(bex, "sm_0009", params);
          throw bex;
        }
        Configuration entries = root.getSubConfiguration(keystore_view_name).getSubConfiguration(StorageManager.VIEW_ENTRIES_CONFIGURATION_NAME);
        String[] aliases = EntriesStorage.aliases(entries);
        Object[][] result = new Object[aliases.length][2];
        for (int i = 0; i < aliases.length; i++) {
          result[i][0] = aliases[i];
          result[i][1] = EntriesStorage.readEntry(aliases[i], entries);
        }
        return result;
      } catch (BaseKeystoreException bex) {
        throw bex;
      } catch (Exception e) {
        BaseKeystoreException bex = new BaseKeystoreException("sm_0005", params, e);
        log(e, "sm_0005", params);
        throw bex;
      }
    } finally {
      close(handler);
    }
  }

  /**
  * Not answered by the storage layer; always throws NOT_RELEVANT_OPERATION.
  */
  public boolean isSecureView(String keystore_view_name) throws KeyStoreException {
    throw NOT_RELEVANT_OPERATION;
  }

  /**
  * Changes the alias of a given keystore entry
  * @param keystoreViewAlias the configuration alias of the KeystoreView
  * @param oldEntryAlias the configuration alias of the entry to be changed
  * @param newEntryAlias the desired new alias for the entry in question
  * @throws KeyStoreException
  */
  public void renameEntry(
  String keystoreViewAlias,
  String oldEntryAlias,
  String newEntryAlias
  ) throws KeyStoreException {
    ConfigurationHandler handler = null;
    Configuration root = null;
    Configuration view = null;
    Object[] params = new Object[] {keystoreViewAlias, oldEntryAlias, newEntryAlias };

    try {
      handler = getHandler();
      root = getWriteConfiguration(handler);
      try {
        if (!root.existsSubConfiguration(keystoreViewAlias)) {
          BaseKeystoreException bex = new BaseKeystoreException("sm_0009", params);
          log(bex, "sm_0009", params);
          throw bex;
        }

        view = root.getSubConfiguration(keystoreViewAlias).
          getSubConfiguration(StorageManager.VIEW_ENTRIES_CONFIGURATION_NAME);

        // The target alias is checked before the source, so when both conditions fail the caller
        // gets sm_0006 (new alias taken) rather than sm_0007.
        if(EntriesStorage.exists(newEntryAlias, view)) {
          BaseKeystoreException bex = new BaseKeystoreException("sm_0006", params);
          log(bex, "sm_0006", params);
          throw bex;
        }

        if(!(EntriesStorage.exists(oldEntryAlias, view))) {
          BaseKeystoreException bex = new BaseKeystoreException("sm_0007", params);
          log(bex, "sm_0007", params);
          throw bex;
        }

        EntriesStorage.renameEntry(oldEntryAlias, newEntryAlias, view);
        // Commit happens only after the storage change succeeds; any exception before it leaves
        // the change to be rolled back in close.
        commit(handler);
      } catch (BaseKeystoreException bex) {
        throw bex;
      } catch (Exception e) {
        BaseKeystoreException bex = new BaseKeystoreException("sm_0008", params, e);
        log(e, "sm_0008", params);
        throw bex;
      }
    } finally {
      close(handler);
    }
  }

  /**
  * Deletes keystore_view_name entry in keystore_view_name instance with the ALIAS
  * @param keystore_view_name
  * @param alias
  * @throws KeyStoreException
  */
  public void deleteEntry(String keystore_view_name, String alias) throws KeyStoreException {
    ConfigurationHandler handler = null;
    Configuration root = null;
    Configuration view = null;
    Object[] params = new Object[] {keystore_view_name, alias};

    try {
      handler = getHandler();
      root = getWriteConfiguration(handler);
      try {
        if (!root.existsSubConfiguration(keystore_view_name)) {
          BaseKeystoreException bex = new BaseKeystoreException("sm_0009", params);
          log(bex, "sm_0009", params);
          throw bex;
        }

        view = root.getSubConfiguration(keystore_view_name).
          getSubConfiguration(StorageManager.VIEW_ENTRIES_CONFIGURATION_NAME);

        EntriesStorage.deleteEntry(alias, view);

        commit(handler);
      } catch (BaseKeystoreException bex) {
        throw bex;
      } catch (Exception e) {
        BaseKeystoreException bex = new BaseKeystoreException("sm_0010", params, e);
        log(e, "sm_0010", params);
        throw bex;
      }
    } finally {
      close(handler);
    }
  }

  /**
  * Gets the alias corresponding to a given entry in a given view
  * @param keystore_view_name name of the KeystoreView where to performe the search
  * @param entry
  * @return String alias
  */
  public String findAlias(String keystore_view_name, KeyStoreSpiEntry entry) throws KeyStoreException {
    ConfigurationHandler handler = null;
    Object[] params = new Object[] { keystore_view_name };
    try {
      handler = getHandler();
      Configuration root = null;
      String alias = null;
      root = getReadConfiguration(handler);

      try {
        if (!root.existsSubConfiguration(keystore_view_name)) {
          BaseKeystoreException bex = new BaseKeystoreException("sm_0009", params);
          log(bex, "sm_0009", params);
          throw bex;
        }

        // The cast assumes every KeyStoreSpiEntry passed in is a KeyStoreEntry; any other type
        // fails here and is reported as sm_0011.
        alias = EntriesStorage.findAlias((KeyStoreEntry)entry, root.getSubConfiguration(keystore_view_name).
          getSubConfiguration(StorageManager.VIEW_ENTRIES_CONFIGURATION_NAME));
        return alias;
      } catch (BaseKeystoreException bex) {
        throw bex;
      } catch (Exception e) {
        BaseKeystoreException bex = new BaseKeystoreException("sm_0011", params, e);
        log(e, "sm_0011", params);
        throw bex;
      }
    } finally {
      close(handler);
    }
  }

  /**
  * Reads keystore_view_name entry with the ALIAS from keystore_view_name
  * @param keystore_view_name name of the security view to get the entry from
  * @param alias the alias of the entry being accessed
  * @return the entry stored under the alias
  * @throws KeyStoreException
  */
  public KeyStoreSpiEntry readEntry(String keystore_view_name, String alias) throws KeyStoreException {
    ConfigurationHandler handler = null;
    Object[] params = new Object[] { keystore_view_name };
    try {
      handler = getHandler();
      Configuration root = null;
      KeyStoreSpiEntry entry;
      root = getReadConfiguration(handler);

      try {
        if (!root.existsSubConfiguration(keystore_view_name)) {
          BaseKeystoreException bex = new BaseKeystoreException("sm_0009", params);
          log(bex, "sm_0009", params);
          throw bex;
        }
        //map the entry's data from the CS structures
        entry = EntriesStorage.readEntry(alias, root.getSubConfiguration(keystore_view_name).
          getSubConfiguration(StorageManager.VIEW_ENTRIES_CONFIGURATION_NAME));
        return entry;
      } catch (BaseKeystoreException bex) {
        throw bex;
      } catch (Exception e) {
        BaseKeystoreException bex = new BaseKeystoreException("sm_0012", params, e);
        log(e, "sm_0012", params);
        throw bex;
      }

    } finally {
      close(handler);
    }
  }

  /**
  * Enters keystore_view_name entry with the ALIAS in keystore_view_name
  * @param keystore_view_name name of the security view to store the entry into
  * @param alias of the entry to be accessed
  * @param entry - the entry itself
  * @throws KeyStoreException
  */
  public void writeEntry(
    String keystore_view_name,
    String alias,
    KeyStoreSpiEntry entry
  ) throws KeyStoreException {
    ConfigurationHandler handler = null;
    Configuration root = null;
    Configuration view = null;
    Object[] params = new Object[] {keystore_view_name, alias };

    try {
      handler = getHandler();
      root = getWriteConfiguration(handler);
      try {
        if (!root.existsSubConfiguration(keystore_view_name)) {
          BaseKeystoreException bex = new BaseKeystoreException("sm_0009", params);
          log(bex, "sm_0009", params);
          throw bex;
        }

        view = root.getSubConfiguration(keystore_view_name).
          getSubConfiguration(StorageManager.VIEW_ENTRIES_CONFIGURATION_NAME);

        //map the entry's data to the CS structures
        EntriesStorage.writeEntry(alias, entry, view);

        commit(handler);
      } catch (BaseKeystoreException bex) {
        throw bex;
      } catch (Exception e) {
        BaseKeystoreException bex = new BaseKeystoreException("sm_0013", params, e);
        log(e, "sm_0013", params);
        throw bex;
      }
    } finally {
      close(handler);
    }

  }

  /**
  * Checks if stored in keystore_view_name keystore_view_name entry is a KeyEntry or a TrustedCertEntry
  * @param keystore_view_name name of the security view to get the entry from
  * @param alias of the entry to be accessed
  * @return true if it is a KeyEntry, false otherwise
  * @throws KeyStoreException
  */
  public boolean isKeyEntry(String keystore_view_name, String alias) throws KeyStoreException {
    ConfigurationHandler handler = null;
    Object[] params = new Object[] { keystore_view_name, alias };
    try {
      handler = getHandler();
      Configuration root = null;
      boolean isKeyEntry;
      root = getReadConfiguration(handler);

      try {
        if (!root.existsSubConfiguration(keystore_view_name)) {
          BaseKeystoreException bex = new BaseKeystoreException("sm_0009", params);
          log(bex, "sm_0009", params);
          throw bex;
        }

        Configuration entConf = root.getSubConfiguration(keystore_view_name).getSubConfiguration(StorageManager.VIEW_ENTRIES_CONFIGURATION_NAME);
        isKeyEntry = EntriesStorage.isKeyEntry(alias, entConf);

        return isKeyEntry;
      } catch (BaseKeystoreException bex) {
        throw bex;
      } catch (Exception e) {
        BaseKeystoreException bex = new BaseKeystoreException("sm_0014", params, e);
        log(e, "sm_0014", params);
        throw bex;
      }
    } finally {
      close(handler);
    }
  }

  /**
  * Checks if KeystoreView exists
  * @param keystore_view_name name of the security view to get the entry from
  * @return true if it is exists, false otherwise
  * @throws KeyStoreException
  */
  public boolean existKeystoreView(String keystore_view_name) throws KeyStoreException {
    ConfigurationHandler handler = null;
    try {
      handler = getHandler();
      try {
        return getReadConfiguration(handler).existsSubConfiguration(keystore_view_name);
      } catch (Exception e) {
        BaseKeystoreException bex = new BaseKeystoreException("sm_0015",
        new Object[] { keystore_view_name }, e);
        log(e, "sm_0015", new Object[] { keystore_view_name });
        throw bex;
      }
    } finally {
      close(handler);
    }
  }

  /**
  * Gets the number of entries in the given keystore entry
  * @param keystore_view_name name of the security view to get the entry from
  * @return int number od entries
  * @throws KeyStoreException
  */
  public int size(String keystore_view_name) throws KeyStoreException {
    ConfigurationHandler handler = null;
    int size;
    Object[] params = new Object[] { keystore_view_name };
    try {
      handler = getHandler();
      Configuration root = null;
      root = getReadConfiguration(handler);

      try {
        if (!root.existsSubConfiguration(keystore_view_name)) {
          BaseKeystoreException bex = new BaseKeystoreException("sm_0009", params);
          log(bex, "sm_0009", params);
          throw bex;
        }

        Configuration entConf = root.getSubConfiguration(keystore_view_name).
          getSubConfiguration(StorageManager.VIEW_ENTRIES_CONFIGURATION_NAME);

        return EntriesStorage.size(entConf);
      } catch (BaseKeystoreException bex) {
        throw bex;
      } catch (Exception e) {
        BaseKeystoreException bex = new BaseKeystoreException("sm_0016", params, e);
        log(e, "sm_0016", params);
        throw bex;
      }
    } finally {
      close(handler);
    }
  }

  /**
  * Gets array with all views names
  * @return String[] names of all views
  * @throws KeyStoreException
  */
  public String[] getKeystoreViewNames() throws KeyStoreException {
    ConfigurationHandler handler = null;
    // Starts as an empty array, but on failure an exception is thrown instead, so callers never
    // see this initial value.
    String[] result = new String[0]; //not null but size 0
    try {
      try {
        handler = getHandler();
        result = getReadConfiguration(handler).getAllSubConfigurationNames();
        //extract the security root from the possible returned names
        ArrayList temp = new ArrayList(result.length);
        for (int i = 0; i < result.length; i++) {
          // The user-based security root lives under the same root configuration but is not a
          // keystore view, so it is removed from the names returned to callers.
          if (!result[i].equals(SECURITY_CFG_NAME)) temp.add(result[i]);
        }
        result = new String[temp.size()];
        temp.toArray(result);
        return result;
      } catch (Exception e) {
        BaseKeystoreException bex = new BaseKeystoreException("sm_0017", e);
        log(e, "sm_0017", null);
        throw bex;
      }
    } finally {
      close(handler);
    }
  }

  /**
   * Creates new Keystore View with the given name.
   * If such already exists, a KeyStoreException is thrown.
   *
   * @param keystore_view_alias the name of the KeystoreView
   * @param properties the properties set
   */
  public void createKeystoreViewEntry(
    String keystore_view_alias,
    Properties properties
  ) throws KeyStoreException {

    ConfigurationHandler handler = null;
    Configuration root = null;
    Configuration view = null;
    Object[] params = new Object[] {keystore_view_alias, properties};

    try {
      handler = getHandler();
      root = getWriteConfiguration(handler);
      // An existing view is never overwritten; creating it again fails with sm_0023.
      if (root.existsSubConfiguration(keystore_view_alias)) {
        BaseKeystoreException bex = new BaseKeystoreException("sm_0023", params);
        log(bex, "sm_0023", params);
        throw bex;
      }
      // A view always gets both the properties and entries subconfigurations, which every other
      // method here reads without checking.
      view = root.createSubConfiguration(keystore_view_alias);
      view.createSubConfiguration(StorageManager.VIEW_PROPERTIES_CONFIGURATION_NAME);
      view.createSubConfiguration(StorageManager.VIEW_ENTRIES_CONFIGURATION_NAME);
      commit(handler);
    } catch (BaseKeystoreException bex) {
      throw bex;
    } catch (Exception e) {
      BaseKeystoreException bex =  new BaseKeystoreException("sm_0018", params, e);
      log(e, "sm_0018", params);
      throw bex;
    } finally {
      close(handler);
    }
  }

  /**
   * Destroys Keystore View
   *
   * @param keystore_view_alias the name of the KeystoreView
   */
  public void destroyKeystoreViewEntry(
    String keystore_view_alias
  ) throws KeyStoreException {
    ConfigurationHandler handler = null;
    Configuration root = null;
    Object[] params = new Object[] {keystore_view_alias};

    try {
      handler = getHandler();
      root = getWriteConfiguration(handler);

      if (!root.existsSubConfiguration(keystore_view_alias)) {
        BaseKeystoreException bex = new BaseKeystoreException("sm_0009", params);
        log(bex, "sm_0009", params);
        throw bex;
      }
      // Deletes the whole view subtree, entries and properties alike, in one commit.
      root.deleteConfiguration(keystore_view_alias);
      commit(handler);
    } catch (BaseKeystoreException bex) {
      throw bex;
    } catch (Exception e) {
      BaseKeystoreException bex = new BaseKeystoreException("sm_0019", params, e);
      log(e, "sm_0019", params);
      throw bex;
    } finally {
      close(handler);
    }

  }

  /**
   * Gets the properties of a KeystoreView
   *
   * @param keystore_view_name the name of the KeystoreView
   * @return the properties set of the KeystoreView
   */
  public Properties getKeystoreViewProperties(
    String keystore_view_name
  ) throws KeyStoreException {
    ConfigurationHandler handler = null;
    Configuration propertiesCfg = null;
    Object[] params = new Object[] {keystore_view_name};
    try {
      handler = getHandler();
      try {
        Configuration root = getReadConfiguration(handler);
        if (!root.existsSubConfiguration(keystore_view_name)) {
          BaseKeystoreException bex = new BaseKeystoreException("sm_0009", params);
          log(bex, "sm_0009", params);
          throw bex;
        }
        propertiesCfg = root.getSubConfiguration(keystore_view_name).getSubConfiguration(StorageManager.VIEW_PROPERTIES_CONFIGURATION_NAME);
      } catch (BaseKeystoreException bex) {
        throw bex;
      } catch (Exception ex) {
        BaseKeystoreException bex = new BaseKeystoreException("ps_0000", params, ex);
        log(ex, "ps_0000", params);
        throw bex;
      }
      // Read outside the inner try, so failures from PropertiesStorage are not wrapped with
      // ps_0000 here and propagate as thrown.
      return PropertiesStorage.getKeystoreViewProperties(keystore_view_name, propertiesCfg);
    } finally {
      close(handler);
    }
  }

  /**
   * Removes property from the set of properties of a KeystoreView
   *
   * @param keystore_view the name of the KeystoreView
   * @param key the key of the property to remove
   */
  public void removeProperty(String keystore_view, String key)
  throws KeyStoreException {
    ConfigurationHandler handler = null;
    Configuration propertiesCfg = null;
    Object[] params = new Object[] {keystore_view, key};
    try {
      handler = getHandler();
      try {
        Configuration root = getWriteConfiguration(handler);
        if (!root.existsSubConfiguration(keystore_view)) {
          BaseKeystoreException bex = new BaseKeystoreException("sm_0009", params);
          log(bex, "sm_0009", params);
          throw bex;
        }
        propertiesCfg = root.getSubConfiguration(keystore_view).
          getSubConfiguration(StorageManager.VIEW_PROPERTIES_CONFIGURATION_NAME);

        PropertiesStorage.removeProperty(keystore_view, key, propertiesCfg);
        commit(handler);
      } catch (BaseKeystoreException bex) {
        throw bex;
      } catch (Exception e) {
        BaseKeystoreException bex =  new BaseKeystoreException("sm_0020", params, e);
        log(e, "sm_0020", params);
        throw bex;
      }
    } finally {
      close(handler);
    }
  }


  /**
   * Adds a property to the set of properties of a KeystoreView
   *
   * @param keystore_view the name of the KeystoreView
   * @param key the key of the property
   * @param value the value of the property
   */
  public void setProperty(String keystore_view, String key, String value)
  throws KeyStoreException {
    ConfigurationHandler handler = null;
    Configuration propertiesCfg = null;
    Object[] params = new Object[] {keystore_view, key, value};
    try {
      handler = getHandler();
      try {
        Configuration root = getWriteConfiguration(handler);
        if (!root.existsSubConfiguration(keystore_view)) {
          BaseKeystoreException bex = new BaseKeystoreException("sm_0009", params);
          log(bex, "sm_0009", params);
          throw bex;
        }
        propertiesCfg = root.getSubConfiguration(keystore_view).
          getSubConfiguration(StorageManager.VIEW_PROPERTIES_CONFIGURATION_NAME);

        PropertiesStorage.setProperty(keystore_view, key, value, propertiesCfg);
        commit(handler);
      } catch (BaseKeystoreException bex) {
        throw bex;
      } catch (Exception e) {
        BaseKeystoreException bex =  new BaseKeystoreException("sm_0021", params, e);
        log(e, "sm_0021", params);
        throw bex;
      }
    } finally {
      close(handler);
    }
  }

  /**
  * Gets a property from the set of properties of a KeystoreView
  *
  * @param keystore_view the name of the KeystoreView
  * @param key the key of the property
  * @return the value to the appropriate key
  */
  public String getProperty(String keystore_view, String key)
  throws KeyStoreException {
    ConfigurationHandler handler = null;
    Configuration propertiesCfg = null;
    Object[] params = new Object[] {keystore_view, key};
    try {
      handler = getHandler();
      try {
        Configuration root = getReadConfiguration(handler);
        if (!root.existsSubConfiguration(keystore_view)) {
          BaseKeystoreException bex = new BaseKeystoreException("sm_0009", params);
          log(bex, "sm_0009", params);
          throw bex;
        }
        propertiesCfg = root.getSubConfiguration(keystore_view).
          getSubConfiguration(StorageManager.VIEW_PROPERTIES_CONFIGURATION_NAME);
      } catch (BaseKeystoreException bex) {
        throw bex;
      } catch (Exception ex) {
        BaseKeystoreException bex = new BaseKeystoreException("sm_0022", params, ex);
        log(ex, "sm_0022", params);
        throw bex;
      }
      // As with the view properties, errors from PropertiesStorage propagate without the sm_0022
      // wrapping.
      return PropertiesStorage.getProperty(keystore_view, key, propertiesCfg);
    } finally {
      close(handler);
    }
  }

  /*
  *  PRIVATE METHODS SECTION
  */


  /**
  * Get handler from the factory.
  *
  * @return handler
  * @exception KeyStoreException if no handler can be obtained
  */
  private ConfigurationHandler getHandler() throws KeyStoreException {
    try {
      return this.handlerFactory.getConfigurationHandler();
    } catch (Exception e) {
      // Only the message of the cause is kept; the original exception and its stack trace are not
      // attached.
      throw new KeyStoreException("Cannot get a handler: " + e.getMessage());
    }
  }

  /**
  * Get the keystore view root configuration from a given handler for read access.
  * In case it is locked, waits for the commit/rollback of the conflicting Handler
  * and retries up to MAX_ATTEMPTS times.
  * @param handler the Handler to provide the configuration
  * @return the obtained configuration
  */
  private Configuration getReadConfiguration(ConfigurationHandler handler)
  throws KeyStoreException {
    try {
      int counter = 0;
      ConfigurationLockedException lastException = null;
      // The loop runs while counter++ <= MAX_ATTEMPTS, so the open is tried MAX_ATTEMPTS + 1
      // times: with 1000 attempts and a 100 ms wait after each lock conflict, a caller can block
      // for about 100 seconds before giving up.
      while (counter++ <= StorageManager.MAX_ATTEMPTS) {
        try {
          // 0: read access
          return handler.openConfiguration(ROOT_KEYSTORE_VIEWS_CONFIGURATION_NAME, 0);
        } catch (ConfigurationLockedException e) {
          lastException = e;
          try {
            synchronized(this) {
              // Waiting on this requires holding its monitor, hence the synchronized block; it
              // also releases that monitor while waiting, so a synchronized getKeystore call can
              // run during the pause.
              wait(TIMEOUT);
            }
          } catch (InterruptedException ex) {
            //N.A.
          }
        }
      }
      // lastException is never null here, because the loop only falls through after at least one
      // ConfigurationLockedException was caught and stored.
      throw new KeyStoreException("Cannot get root keystore views configuration: " +
        ((BaseException)lastException).getMessage());
    } catch (KeyStoreException kve) {
      // Rethrown as is, so the outer Exception handler does not wrap an already descriptive
      // KeyStoreException a second time.
      throw kve;
    } catch (Exception e) {
      throw new KeyStoreException("Cannot get root keystore view configuration: " +
        e.getMessage());
    }
  }

  /**
  * Get a keystore view root configuration for write access. In case it is locked,
  * waits and retries up to MAX_ATTEMPTS times.
  * @param handler the Handler to provide the configuration
  * @return the obtained configuration
  */
  private Configuration getWriteConfiguration(ConfigurationHandler handler)
  throws KeyStoreException {
try {
  int counter = 0;
    ConfigurationLockedException lastException = null;
    // Same bound as the read path: MAX_ATTEMPTS + 1 tries with a TIMEOUT wait after each
    // ConfigurationLockedException, so roughly 1001 × 100 ms before the KeyStoreException is
    // thrown.
    while (counter++ <= StorageManager.MAX_ATTEMPTS) {
      try {
        // 1: write access
        return handler.openConfiguration(ROOT_KEYSTORE_VIEWS_CONFIGURATION_NAME, 1);
      } catch (ConfigurationLockedException e) {
        lastException = e;
        try {
          synchronized(this) {
            wait(TIMEOUT);
          }
        } catch (InterruptedException ex) {
          //N.A.
        }
      }
    }
    throw new KeyStoreException("Cannot get root keystore views configuration: " +
      ((BaseException)lastException).getMessage());
  } catch (KeyStoreException kve) {
    throw kve;
  } catch (Exception e) {
    throw new KeyStoreException("Cannot get root keystore view configuration: " +
      e.getMessage());
  }
}

  /**
  * Commits the handler, given it is not null and
  * encapsulates resource exceptions by KeyStoreException.
  * @param handler the configuration handler to be committed
  * @throws KeyStoreException if commit fails
  */
  private void commit(ConfigurationHandler handler) throws KeyStoreException {
    // A null handler means none was obtained, so there is nothing to commit and the call does
    // nothing.
    if (handler != null) {
      try {
        handler.commit();
      } catch (Exception e) {
        // Any failure during commit surfaces as BaseKeystoreException; write methods catch it as
        // such and rethrow it without a second log entry.
        throw new BaseKeystoreException(CONFIGURATION_COMMIT_FAILED, e);
      }
    }
  }

  /**
  * First rolls back then closes the handler, given it is not null and
  * encapsulates resource exceptions by KeyStoreException. Non fatal
  * rollback-on-close errors are only traced
  * @param handler the configuration handler to be closed
  * @throws KeyStoreException if close fails
  */
  private void close(ConfigurationHandler handler) throws KeyStoreException {
    // A null handler is skipped, because getHandler may have thrown before the caller's handler
    // variable was set.
    if (handler != null) {
      try {
        // Rollback always runs before the configurations are closed; after a successful commit it
        // has nothing left to undo, and on any failure path it discards uncommitted writes. Its
        // failure is only traced, so it never hides the exception that is already propagating.
        handler.rollback();
      } catch (Exception e) {
        KeystoreResourceAccessor.trace(400, new StringBuffer().append("Non Fatal Warning: rollback handler at close: ").append(e).toString());
      }
      try {
        handler.closeAllConfigurations();
      } catch (Exception e) {
        // A close failure is thrown from the finally blocks of callers, so it replaces any
        // exception or return value the caller was about to produce.
        throw new BaseKeystoreException(CONFIGURATION_CLOSE_FAILED, e);
      }
    }
  }

  /**
   * Each failure is both logged and traced at severity 500; params may be null when the message
   * key takes no arguments.
   */
  private static final void log(Throwable e, String key, Object[] params) {
    if (params == null) {
      KeystoreResourceAccessor.log(500, e, key);
    } else {
      KeystoreResourceAccessor.log(500, e, key, params);
    }
    KeystoreResourceAccessor.traceThrowable(500, key, params, e);
  }
}
