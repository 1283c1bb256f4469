/*
 * A per-view, per-alias cache of entries placed in front of another keystore manager layer. Reads
 * look in the cache first and fill it from the wrapped layer on a miss. Writes go to the wrapped
 * layer first and then update the cache. Renames, deletes and view destruction drop cached data,
 * and every other operation is passed straight through. As a configuration change listener, it
 * also clears or removes a view's cache when the configuration reports entry or view changes, and
 * it tells the static callback about added and removed views.
 */
package com.sap.engine.services.keystore.impl;

import com.sap.engine.frame.core.configuration.ChangeEvent;
import com.sap.engine.frame.core.configuration.ConfigurationChangedListener;
import com.sap.engine.lib.util.ConcurrentHashMapObjectObject;
import com.sap.engine.services.keystore.exceptions.KeystoreResourceAccessor;
import com.sap.engine.services.keystore.interfaces.KeyStoreSpiEntry;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.util.Properties;
import java.util.StringTokenizer;

public class EntriesReadCache extends AbstractKeystoreManager implements ConfigurationChangedListener {

  /**
   * The wrapped layer, set once in the constructor; every call the cache cannot answer is
   * forwarded to it.
   */
  private AbstractKeystoreManager storageManagerImpl = null;

  /**
   * Two-level map from view alias to a map of entry alias to KeyStoreSpiEntry; putValue creates a
   * view's inner map the first time something is cached for that view.
   */
  private ConcurrentHashMapObjectObject allCaches = new ConcurrentHashMapObjectObject();

  /**
   *
   * This creates a multi-threaded cache, to improve the
   * performance of reading entries: if an entry is
   * frequently read, take it from the cache.
   * If it's saved or deleted, remove/update it accordingly.
   *
   */

  public EntriesReadCache(AbstractKeystoreManager mngr) {
    storageManagerImpl = mngr;
  }

  /**
   * Told when a keystore view is added or removed; static, so one callback serves every instance,
   * registering again replaces it and null turns notifications off.
   */
  private static DatabaseListenerCallback callback = null;

  /**
   * Takes effect for all instances at once, because callback is a static field.
   */
  public static void registerDatabaseListenerCallback(final DatabaseListenerCallback listenerCallback) {
    callback = listenerCallback;
  }

  /**
   *
   * We only accept:
   * - node
   * -- {name}
   * ---> changed event
   * ---- entry_{name}
   * -----> added
   * -----> changed
   * -----> removed
   */
  public synchronized void configurationChanged(ChangeEvent event) {
    // Runs under the instance lock that exists and readEntry also hold, so clearing a cache cannot
    // interleave with those lookups; any exception in the try block is traced at level 400 and
    // never reaches the notifier.
    KeystoreResourceAccessor.trace(100, "configurationChanged {");
    ChangeEvent[] details = null;
    String viewAlias = null;

    details = event.getDetailedChangeEvents();
    // Dumping every detail event is only done when debug tracing is on.
    if (KeystoreResourceAccessor.beDebug()) {
      for (int i = 0; i < details.length; i++) {
        KeystoreResourceAccessor.trace(100, new StringBuffer().append("details[").append(i).append("]: ")
                .append(actionToStr(details[i].getAction())).append(" ").append(details[i].getPath()).toString());
      }
    }

    try {
      // A single detail whose path ends in "entries" means entries of a view changed; for a path
      // like "root/view1/entries", parsePath gives ["root","view1","entries"] and index 1,
      // "view1", is the view alias.
      if (details.length == 1 && details[0].getPath().endsWith("entries")) {
        // a delete/add/change event:
        // clear the cache for the view
        viewAlias = parsePath(details[0].getPath())[1];
        // Views whose alias starts with "$$$" are left as they are.
        if (!viewAlias.startsWith("$$$")) {
          clearViewCache(viewAlias);
          KeystoreResourceAccessor.trace(100, new StringBuffer().append(" entry added or removed, cache invalidated for: ").append(viewAlias).toString());
        }
      } else if (details.length == 2) {
        // an event, because the View has been deleted
        // or added
        viewAlias = parsePath(details[1].getPath())[1];
        // keystoreViewRemoved is called only for a delete action, but the view's cache below is
        // dropped for any two-detail event, including an add.
        if (callback != null && details[1].getAction() == ChangeEvent.ACTION_DELETED) {
          callback.keystoreViewRemoved(viewAlias);
        }
        // This check comes after the callback, so the callback also hears about "$$$" views even
        // though their cache is not touched.
        if (!viewAlias.startsWith("$$$")) {
          removeViewCache(viewAlias);
          KeystoreResourceAccessor.trace(100, new StringBuffer().append(" cache removed for: ").append(viewAlias).toString());
        }
      } else if (details.length == 4) {
        // a new View has been created: nothing cached for it yet, listeners are told
        viewAlias = parsePath(details[1].getPath())[1];
        if (callback != null) {
          callback.keystoreViewAdded(viewAlias);
        }
      } else {
        // Event shapes with any other number of details, such as 3 or 5, change nothing.
        KeystoreResourceAccessor.trace(100, " << unknown-event: ignored >>>");
      }
      KeystoreResourceAccessor.trace(100, "configurationChanged } ok");
    } catch (Exception e) {
      KeystoreResourceAccessor.traceThrowable(400, "EntriesCache.configurationChanged() event not handled properly: ", null, e);
    }
  }

  // ------------------------------------------------------
  // some helper methods
  // ------------------------------------------------------

  private static final String actionToStr(final int eventAction) {
    // The numeric codes are only turned into names for trace output; any code not listed becomes
    // "unknown_action".
    switch (eventAction) {
      case 0:
        return "ACTION_MODIFIED";
      case 1:
        return "ACTION_CREATED";
      case 2:
        return "ACTION_DELETED";
      case 3:
        return "ACTION_INTERNAL";
      case -1:
        return "ACTION_UNDEFINED";
      default:
        return "unknown_action";
    }
  }

  private static final String[] parsePath(final String eventPath) {
    // Empty tokens are skipped, so "/a/b/entries" and "a/b/entries" both give three parts with "b"
    // at index 1.
    final StringTokenizer parser = new StringTokenizer(eventPath, "/", false);
    final String[] result = new String[parser.countTokens()];
    int i = 0;

    while (parser.hasMoreTokens()) {
      result[i++] = parser.nextToken();
    }

    return result;
  }

  // ------------------------------------------------------
  // Cache-related methods
  // ------------------------------------------------------

  private KeyStoreSpiEntry getValue(final String viewAlias, final String entryAlias) {
    // Returns null both when the view has no cache yet and when the alias is not cached.
    final ConcurrentHashMapObjectObject viewCache = getViewCache(viewAlias);

    if (viewCache == null) {
      return null;
    }

    return (KeyStoreSpiEntry) viewCache.get(entryAlias);
  }

  private void putValue(final String viewAlias, final String entryAlias, final KeyStoreSpiEntry value) {
    // Creates the view's inner map on first use; later puts for the same alias replace the cached
    // entry.
    ConcurrentHashMapObjectObject viewCache = getViewCache(viewAlias);

    if (viewCache == null) {
      viewCache = new ConcurrentHashMapObjectObject();
      addViewCache(viewAlias, viewCache);
    }

    viewCache.put(entryAlias, value);
  }

  private void addViewCache(final String viewAlias, final ConcurrentHashMapObjectObject cache) {
    allCaches.put(viewAlias, cache);
  }

  private ConcurrentHashMapObjectObject getViewCache(final String viewAlias) {
    return (ConcurrentHashMapObjectObject) allCaches.get(viewAlias);
  }

  /**
   * Remove all entries in this View's cache
   */
  private void clearViewCache(final String viewAlias) {
    // Empties the view's map but keeps it registered, unlike removeViewCache.
    final ConcurrentHashMapObjectObject cache = (ConcurrentHashMapObjectObject) allCaches.get(viewAlias);

    if (cache != null) {
      cache.clear();
    }
  }

  /**
   * Remove a View's cache.
   */
  private void removeViewCache(final String viewAlias) {
    // Drops the whole inner map, so the next putValue for this view starts a new one.
    allCaches.remove(viewAlias);
  }

  public void checkPermission(String[] params) throws KeyStoreException {
    storageManagerImpl.checkPermission(params);
  }

  public void stop() {
    storageManagerImpl.stop();
  }

  public KeyStore getKeystore(String keystore_view_name) throws KeyStoreException {
    return storageManagerImpl.getKeystore(keystore_view_name);
  }

  /**
   * Not answered by the cache; always throws NOT_RELEVANT_OPERATION.
   */
  public boolean isSecureView(final String viewAlias) throws KeyStoreException {
    // Whether a view is secure is not answered here; callers must ask another layer.
    throw NOT_RELEVANT_OPERATION;
  }

  /**
   * Reads the view's entries from storage and caches each of them.
   */
  public Object[][] getContent(final String keystore_view_name) throws KeyStoreException {
    // Each returned row is cached as a side effect, so later readEntry calls for these aliases hit
    // the cache; for example, two rows {"a", e1} and {"b", e2} fill the view's map with a→e1 and
    // b→e2.
    final Object[][] result = storageManagerImpl.getContent(keystore_view_name);
    for (int i = 0; i < result.length; i++) {
      putValue(keystore_view_name, (String) result[i][0], (KeyStoreSpiEntry) result[i][1]);
    }
    return result;
  }

  public boolean existKeystoreView(final String keystore_view_name) throws KeyStoreException {
    return storageManagerImpl.existKeystoreView(keystore_view_name);
  }

  public synchronized boolean exists(final String keystore_view_name, final String alias) throws KeyStoreException {
    // A cache hit returns true without asking storage; on a miss the wrapped layer answers, and
    // its answer is not cached.
    KeyStoreSpiEntry result = getValue(keystore_view_name, alias);
    if (result != null) {
      return true;
    }

    return storageManagerImpl.exists(keystore_view_name, alias);
  }

  public String[] aliases(String keystore_view_name) throws KeyStoreException {
    return storageManagerImpl.aliases(keystore_view_name);
  }

  public void renameEntry(String keystoreViewAlias, String oldEntryAlias, String newEntryAlias) throws KeyStoreException{
    // Storage is renamed first; if that throws, the cache is not cleared. The whole view cache is
    // cleared rather than the two aliases.
    storageManagerImpl.renameEntry(keystoreViewAlias, oldEntryAlias, newEntryAlias);
    clearViewCache(keystoreViewAlias);
  }

  public void deleteEntry(String keystore_view_name, String alias) throws KeyStoreException {
    // After a successful delete, every cached entry of the view is dropped, not only the deleted
    // alias.
    storageManagerImpl.deleteEntry(keystore_view_name, alias);
    clearViewCache(keystore_view_name);
  }

  public String findAlias(String keystore_view_name, KeyStoreSpiEntry entry) throws KeyStoreException {
    return storageManagerImpl.findAlias(keystore_view_name, entry);
  }

  public synchronized KeyStoreSpiEntry readEntry(final String keystore_view_name, final String alias) throws KeyStoreException {
    KeyStoreSpiEntry result;

    // Cache first; on a hit no storage access happens.
    result = getValue(keystore_view_name, alias);
    if (result != null) {
      return result;
    }

    // On a miss the entry read from storage is cached, so the next call for the same view and
    // alias is served from memory.
    result = storageManagerImpl.readEntry(keystore_view_name, alias);
    putValue(keystore_view_name, alias, result);
    return result;
  }

  public int size(String keystore_view_name) throws KeyStoreException {
    return storageManagerImpl.size(keystore_view_name);
  }

  public void writeEntry(String keystore_view_name, String alias, KeyStoreSpiEntry entry) throws KeyStoreException {
    // Storage is written before the cache, so a failed write throws before putValue and the cache
    // keeps its previous state.
    storageManagerImpl.writeEntry(keystore_view_name, alias, entry);
    putValue(keystore_view_name, alias, entry);
  }

  public boolean isKeyEntry(String keystore_view_name, String alias) throws KeyStoreException {
    // Like readEntry, a miss loads the entry from the wrapped layer and caches it before asking it
    // for its type.
    KeyStoreSpiEntry result = getValue(keystore_view_name, alias);
    if (result != null) {
      return result.isKeyEntry();
    }

    result = storageManagerImpl.readEntry(keystore_view_name, alias);
    putValue(keystore_view_name, alias, result);
    return result.isKeyEntry();
  }

  public String[] getKeystoreViewNames() throws KeyStoreException {
    return storageManagerImpl.getKeystoreViewNames();
  }

  public void createKeystoreViewEntry(String keystore_view_alias, Properties KeyStorePropertiesObj) throws KeyStoreException {
    // Nothing is cached for a new view, so only the wrapped layer is called.
    storageManagerImpl.createKeystoreViewEntry(keystore_view_alias, KeyStorePropertiesObj);
  }

  public void destroyKeystoreViewEntry(String keystore_view_alias) throws KeyStoreException {
    // The cache is removed only after storage has destroyed the view without throwing.
    storageManagerImpl.destroyKeystoreViewEntry(keystore_view_alias);
    removeViewCache(keystore_view_alias);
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
