/*
 * Wraps another keystore manager and caches the entries read from it, per keystore view, while
 * every other operation goes to the wrapped manager unchanged. readEntry and isKeyEntry look first
 * in a two-level map (view alias to a map of entry alias to entry). On a miss they read from the
 * wrapped manager and store the result, while exists consults the same map without filling it. As
 * a configuration change listener, the class empties a view's entry map or drops it when change
 * events arrive for that view. The maps are not synchronized themselves, so every method that
 * touches them is synchronized on this instance.
 */
package com.sap.engine.services.keystore.impl;

import com.sap.engine.frame.core.configuration.ChangeEvent;
import com.sap.engine.frame.core.configuration.ConfigurationChangedListener;
import com.sap.engine.lib.util.HashMapObjectObject;
import com.sap.engine.services.keystore.exceptions.KeystoreResourceAccessor;
import com.sap.engine.services.keystore.interfaces.KeyStoreSpiEntry;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.util.Properties;

public class EntriesReadCache extends AbstractKeystoreManager implements ConfigurationChangedListener {

  /**
   * Backing manager that does the real storage work, assigned only in the constructor and used for
   * each cache miss and each forwarded call.
   */
  private AbstractKeystoreManager storageManagerImpl = null;
  /**
   * Maps a view alias to that view's own map of entry alias to KeyStoreSpiEntry; a view's map is
   * created lazily by putValue.
   */
  private HashMapObjectObject allCaches = new HashMapObjectObject();

  /**
   * The wrapped manager is not null-checked here; a null makes the first forwarded call throw
   * NullPointerException.
   */
  public EntriesReadCache(AbstractKeystoreManager storageManagerImpl) {
    super();
    this.storageManagerImpl = storageManagerImpl;
  }


  /**
   * Chooses the action from the number of detail events. A single detail whose path ends in
   * entries clears that view's map, exactly two details remove the view's map using the second
   * path, and any other count is ignored.
   */
  public synchronized void configurationChanged(ChangeEvent event) {
    String viewAlias = null;
    ChangeEvent[] details = event.getDetailedChangeEvents();

    try {
      // the view alias follows a 9-character path prefix
      if ((details.length == 1) && (details[0].getPath().endsWith("entries"))) {
         // Also strips the entries suffix plus the one character before it, so a 30-character path
         // keeps indexes 9 through 21; aliases starting with $$$ are not touched.
         viewAlias = details[0].getPath().substring(9, details[0].getPath().length()-8);
         if (viewAlias.startsWith("$$$") == false)
           clearViewCache(viewAlias);
      } else if (details.length == 2) {
         // Here only the last character is stripped, so a 20-character path keeps indexes 9
         // through 18.
         viewAlias = details[1].getPath().substring(9, details[1].getPath().length() - 1);
         if (viewAlias.startsWith("$$$") == false)
           removeViewCache(viewAlias);
      }
    } catch (Exception ex) {
      // A path shorter than these offsets makes substring throw; the exception and every detail
      // path are traced at level 400, and the cache is left unchanged.
      KeystoreResourceAccessor.traceThrowable(400, "EntriesCache.configurationChanged(): ", null, ex);
      for (int i=0; i<details.length; i++) {
        KeystoreResourceAccessor.trace(400, "details["+i+"]: "+details[i].getPath());
      }
    }
  }


  /**
   * Returns null when the view has no map, when the alias is absent, and when null was stored for
   * it, so callers treat all three as a miss.
   */
  private KeyStoreSpiEntry getValue(String viewAlias, String entryAlias) {
    HashMapObjectObject viewCache = getViewCache(viewAlias);
    if (viewCache == null)
      return null;
    return (KeyStoreSpiEntry)viewCache.get(entryAlias);
  }

  /**
   * Creates the view's map on first write; callers must hold the instance lock, since neither map
   * is synchronized.
   */
  private void putValue(String viewAlias, String entryAlias, KeyStoreSpiEntry value) {
    HashMapObjectObject viewCache = getViewCache(viewAlias);
    if (viewCache == null) {
      viewCache = new HashMapObjectObject();
      addViewCache(viewAlias, viewCache);
    }

    viewCache.put(entryAlias, value);
  }


  private void addViewCache(String viewAlias, HashMapObjectObject cache) {
    allCaches.put(viewAlias, cache);
  }


  private HashMapObjectObject getViewCache(String viewAlias) {
    return (HashMapObjectObject)allCaches.get(viewAlias);
  }


  /**
   * Empties the map but keeps it registered, so later puts reuse the same object; an unknown view
   * does nothing.
   */
  private void clearViewCache(String viewAlias) {
    HashMapObjectObject cache = (HashMapObjectObject)allCaches.get(viewAlias);
    if (cache != null)
      cache.clear();
  }


  /**
   * Unlike clearViewCache, this drops the map itself, and the next putValue for this view creates
   * a fresh one.
   */
  private void removeViewCache(String viewAlias) {
    allCaches.remove(viewAlias);
  }

  /**
   * Unless stated otherwise, the public methods forward straight to the wrapped manager without
   * consulting or changing the cache.
   */
  public void checkPermission(String[] params) throws KeyStoreException {
    storageManagerImpl.checkPermission(params);
  }


  public void stop() {
    storageManagerImpl.stop();
  }


  public KeyStore getKeystore(String keystore_view_name) throws KeyStoreException {
    return storageManagerImpl.getKeystore(keystore_view_name);
  }


  public boolean existKeystoreView(String keystore_view_name) throws KeyStoreException {
    return storageManagerImpl.existKeystoreView(keystore_view_name);
  }


  /**
   * A cached entry answers true without reaching storage; on a miss the answer comes from the
   * wrapped manager and nothing is cached.
   */
  public synchronized boolean exists(String keystore_view_name, String alias) throws KeyStoreException {
    KeyStoreSpiEntry result = getValue(keystore_view_name, alias);
    if (result != null)
      return true;

    return storageManagerImpl.exists(keystore_view_name, alias);
  }


  public String[] aliases(String keystore_view_name) throws KeyStoreException {
    return storageManagerImpl.aliases(keystore_view_name);
  }


  public void renameEntry(String keystoreViewAlias, String oldEntryAlias, String newEntryAlias) throws KeyStoreException {
    storageManagerImpl.renameEntry(keystoreViewAlias, oldEntryAlias, newEntryAlias);
  }


  public void deleteEntry(String keystore_view_name, String alias) throws KeyStoreException {
    storageManagerImpl.deleteEntry(keystore_view_name, alias);
  }


  public String findAlias(String keystore_view_name, KeyStoreSpiEntry entry) throws KeyStoreException {
    return storageManagerImpl.findAlias(keystore_view_name, entry);
  }


  public synchronized KeyStoreSpiEntry readEntry(String keystore_view_name, String alias) throws KeyStoreException {
    KeyStoreSpiEntry result = getValue(keystore_view_name, alias);
    if (result != null)
      return result;

      //read from storageManagerImpl and update the cache
    result = storageManagerImpl.readEntry(keystore_view_name, alias);
    // A null returned by storage is stored too, but getValue cannot tell it apart from a miss, so
    // the next call reads storage again.
    putValue(keystore_view_name, alias, result);

    return result;
  }


  public int size(String keystore_view_name) throws KeyStoreException {
    return storageManagerImpl.size(keystore_view_name);
  }


  //here should be also possible to update the cache (or clear it)
  public void writeEntry(String keystore_view_name, String alias, KeyStoreSpiEntry entry) throws KeyStoreException {
    // Only storage is written; a cached copy of this alias stays in place until a configuration
    // change event clears or removes the view.
    storageManagerImpl.writeEntry(keystore_view_name, alias, entry);
  }


  /**
   * Like readEntry and exists, this method is synchronized, since it reads and fills the same
   * unsynchronized maps. A null from storage makes the final isKeyEntry call throw
   * NullPointerException.
   */
  public synchronized boolean isKeyEntry(String keystore_view_name, String alias) throws KeyStoreException {
    KeyStoreSpiEntry result = getValue(keystore_view_name, alias);
    if (result != null)
      return result.isKeyEntry();

    //read from storageManagerImpl and update the cache
    result = storageManagerImpl.readEntry(keystore_view_name, alias);
    putValue(keystore_view_name, alias, result);

    return result.isKeyEntry();
  }


  public String[] getKeystoreViewNames() throws KeyStoreException {
    return storageManagerImpl.getKeystoreViewNames();
  }


  public void createKeystoreViewEntry(String keystore_view_alias, Properties properties) throws KeyStoreException {
    storageManagerImpl.createKeystoreViewEntry(keystore_view_alias, properties);
  }


  public void destroyKeystoreViewEntry(String keystore_view_alias) throws KeyStoreException {
    storageManagerImpl.destroyKeystoreViewEntry(keystore_view_alias);
  }


  public Properties getKeystoreViewProperties(String keystore_view_name) throws KeyStoreException {
    return storageManagerImpl.getKeystoreViewProperties(keystore_view_name);
  }


  public void removeProperty(String keystore_view, String key) throws KeyStoreException {
    storageManagerImpl.removeProperty(keystore_view, key);
  }


  public void setProperty(String keystore_view, String key, String value) throws KeyStoreException {
    storageManagerImpl.setProperty(keystore_view, key, value);
  }


  public String getProperty(String getProperty, String key) throws KeyStoreException {
    return storageManagerImpl.getProperty(getProperty, key);
  }

}
