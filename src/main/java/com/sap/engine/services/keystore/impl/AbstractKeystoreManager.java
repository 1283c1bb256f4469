/*
 * Declares the operations every keystore manager layer offers over named keystore views: creating
 * and destroying views, reading and changing view properties, and reading, writing, renaming and
 * deleting entries by alias as KeyStoreSpiEntry objects. A layer such as EntriesReadCache extends
 * this class and wraps another instance, so callers reach storage through the same methods whether
 * or not a cache sits in between. Every operation reports failure as a KeyStoreException.
 */
package com.sap.engine.services.keystore.impl;

import com.sap.engine.services.keystore.exceptions.BaseKeystoreException;
import com.sap.engine.services.keystore.interfaces.KeyStoreSpiEntry;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.util.Properties;

/**
 * NOT_RELEVANT_OPERATION is a single instance created when the class loads, so its stack trace
 * points at class initialisation and not at the method that throws it.
 */
public abstract class AbstractKeystoreManager {

  /**
   * Shared exception thrown by a layer for an operation that another layer answers (isSecureView
   * on the storage and cache layers).
   */
  public static final BaseKeystoreException NOT_RELEVANT_OPERATION = new BaseKeystoreException("Not relevant operation");

  /**
   * Each implementation decides what the params array holds; EntriesReadCache passes it unchanged
   * to the layer it wraps.
   */
  public abstract void checkPermission(String[] params) throws KeyStoreException;

  public abstract void stop();

  /**
   * Returns a java.security.KeyStore for the named view.
   */
  public abstract KeyStore getKeystore(String getKeystore) throws KeyStoreException;

  public abstract boolean existKeystoreView(String keyStoreViewAlias) throws KeyStoreException;

  /**
   * All entries of the view, one row per alias: {alias, KeyStoreSpiEntry}.
   */
  public abstract Object[][] getContent(String keystoreViewName) throws KeyStoreException;

  /**
   * Whether access to the view is checked against permissions.
   */
  public abstract boolean isSecureView(String viewAlias) throws KeyStoreException;

  /**
   * For the entry methods below, the first argument names the keystore view and the second names
   * the entry alias inside that view.
   */
  public abstract boolean exists(String getKeystore, String storeAlias) throws KeyStoreException;

  public abstract String[] aliases(String getKeystore) throws KeyStoreException;

  public abstract void renameEntry(String getKeystore, String oldEntryAlias, String newEntryAlias) throws KeyStoreException;

  public abstract void deleteEntry(String getKeystore, String storeAlias) throws KeyStoreException;

  public abstract String findAlias(String getKeystore, KeyStoreSpiEntry entry) throws KeyStoreException;

  public abstract KeyStoreSpiEntry readEntry(String getKeystore, String storeAlias) throws KeyStoreException;

  public abstract int size(String getKeystore) throws KeyStoreException;

  public abstract void writeEntry(String getKeystore, String storeAlias, KeyStoreSpiEntry entry) throws KeyStoreException;

  public abstract boolean isKeyEntry(String getKeystore, String storeAlias) throws KeyStoreException;

  public abstract String[] getKeystoreViewNames() throws KeyStoreException;

  /**
   * The Properties passed here are the ones getKeystoreViewProperties returns later for the same
   * alias.
   */
  public abstract void createKeystoreViewEntry(String keystore_view_alias, Properties KeyStorePropertiesObj) throws KeyStoreException;

  public abstract void destroyKeystoreViewEntry(String keystore_view_alias) throws KeyStoreException;

  public abstract Properties getKeystoreViewProperties(String view_alias) throws KeyStoreException;

  /**
   * removeProperty, setProperty and getProperty work on single key/value properties of one view.
   */
  public abstract void removeProperty(String getKeystore, String getKeystoreProperty) throws KeyStoreException;

  public abstract void setProperty(String getKeystore, String key, String value) throws KeyStoreException;

  public abstract String getProperty(String getKeystore, String key) throws KeyStoreException;
}
