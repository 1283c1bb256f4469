/*
 * Keeps a keystore view's properties as the config entries of a Configuration, one entry per key
 * with String values. Each method does one read or change and wraps any exception in a
 * BaseKeystoreException with its own ps_ code, logged and traced at level 500. The view alias is
 * used only in these error parameters.
 */
package com.sap.engine.services.keystore.impl.storage;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.services.keystore.exceptions.BaseKeystoreException;
import com.sap.engine.services.keystore.exceptions.KeystoreResourceAccessor;

import java.security.KeyStoreException;
import java.util.Properties;

public class PropertiesStorage {

  /**
   * Copies every config entry into a new Properties object. A non-String value fails the cast and
   * Properties rejects a null value, so either case aborts the whole copy as ps_0000.
   */
  public static Properties getKeystoreViewProperties(String keystoreViewAlias, Configuration cfg)
      throws KeyStoreException {

    Properties result = new Properties();

    try {
      String[] propsEntryNames = cfg.getAllConfigEntryNames();

      for (int i = 0; i < propsEntryNames.length; i++) {
        result.setProperty(propsEntryNames[i], (String) cfg.getConfigEntry(propsEntryNames[i]));
      }
    } catch (Exception ex) {
      Object[] params = {keystoreViewAlias};
      BaseKeystoreException bex = new BaseKeystoreException("ps_0000", params, ex);
      KeystoreResourceAccessor.log(500, ex, "ps_0000", params);
      KeystoreResourceAccessor.traceThrowable(500, "ps_0000", params, ex);
      throw bex;
    }

    return result;
  }

  /**
   * Upserts the key, modifying an existing entry or else adding a new one, so callers need not
   * check first. Errors map to ps_0001.
   */
  public static void setProperty(String keystoreViewAlias, String key, String value,
      Configuration cfg)
      throws KeyStoreException {

    try {
      if (cfg.existsConfigEntry(key)) {
        cfg.modifyConfigEntry(key, value);
      } else {
        cfg.addConfigEntry(key, value);
      }
    } catch (Exception ex) {
      Object[] params = {keystoreViewAlias, key, value};
      BaseKeystoreException bex = new BaseKeystoreException("ps_0001", params, ex);
      KeystoreResourceAccessor.log(500, ex, "ps_0001", params);
      KeystoreResourceAccessor.traceThrowable(500, "ps_0001", params, ex);
      throw bex;
    }
  }

  /**
   * Deleting an absent key does nothing, and only configuration errors lead to ps_0002.
   */
  public static void removeProperty(String keystoreViewAlias, String key, Configuration cfg)
      throws KeyStoreException {
    try {
      if (cfg.existsConfigEntry(key)) {
        cfg.deleteConfigEntry(key);
      }
    } catch (Exception ex) {
      Object[] params = {keystoreViewAlias, key};
      BaseKeystoreException bex = new BaseKeystoreException("ps_0002", params, ex);
      KeystoreResourceAccessor.log(500, ex, "ps_0002", params);
      KeystoreResourceAccessor.traceThrowable(500, "ps_0002", params, ex);
      throw bex;
    }
  }

  /**
   * Returns null for a missing key instead of failing. Only configuration errors or a non-String
   * value lead to ps_0003.
   */
  public static String getProperty(String keystoreViewAlias, String key, Configuration cfg)
      throws KeyStoreException {
    String result = null;

    try {
      result = cfg.existsConfigEntry(key) ? (String) cfg.getConfigEntry(key) : null;
    } catch (Exception ex) {
      Object[] params = {keystoreViewAlias, key};
      BaseKeystoreException bex = new BaseKeystoreException("ps_0003", params, ex);
      KeystoreResourceAccessor.log(500, ex, "ps_0003", params);
      KeystoreResourceAccessor.traceThrowable(500, "ps_0003", params, ex);
      throw bex;
    }

    return result;
  }
}
