/*
 * Wraps another keystore manager layer with a per-view cache of read entries, and listens for
 * configuration changes to keep that cache and a registered view listener current. readEntry,
 * isKeyEntry and getContent fill allCaches, which holds one Hashtable per view keyed by entry
 * alias. exists looks there before asking storage, and every other query goes straight to
 * storageManagerImpl. Writes, renames and deletes call storage and then empty the view's cache
 * while holding the allCaches lock. configurationChanged clears or drops view caches when the
 * persistence reports changes, and tells the static callback about views that are added or
 * removed.
 */
package com.sap.engine.services.keystore.impl;

import com.sap.engine.frame.core.configuration.ChangeEvent;
import com.sap.engine.frame.core.configuration.ConfigurationChangedListener;
import com.sap.engine.services.keystore.interfaces.KeyStoreSpiEntry;
import com.sap.engine.services.keystore.server.KeyStoreServiceFrame;
import com.sap.tc.logging.SimpleLogger;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;

public class EntriesReadCache
         extends AbstractKeystoreManager
         implements ConfigurationChangedListener {
    
    /**
     * Lower layer that does the real persistence; every operation not answered from the cache,
     * including every write, goes to it.
     */
    private AbstractKeystoreManager storageManagerImpl = null;
    
    
    // key is viewAlias, value is a Hashtable
    private final HashMap<String, Hashtable<String, KeyStoreSpiEntry>> allCaches = new HashMap<String, Hashtable<String, KeyStoreSpiEntry>>();
    
    
    /**
     * Static, so one callback is shared by every instance of this class; registering again
     * replaces the previous one, and null turns notifications off.
     */
    private static DatabaseListenerCallback callback = null;
    public static void registerDatabaseListenerCallback(final DatabaseListenerCallback listenerCallback) {
        callback = listenerCallback;
    }
    
    
    public EntriesReadCache(final AbstractKeystoreManager storageManagerImpl) {
        this.storageManagerImpl = storageManagerImpl;
    }
    
    
    /**
     * This layer holds no view metadata of its own, so it always throws the shared
     * NOT_RELEVANT_OPERATION and callers have to ask the storage layer.
     */
    public boolean isSecureView(final String viewAlias)
    throws KeyStoreException {
        throw NOT_RELEVANT_OPERATION;
    }
    /**
     * This method listens for creation/removal of keystore view.
     * It also makes notifications to any legal object listening for that purpose.
     * Important note: this code is used in ConfigurationChangedListener
     * so it should never be left to throw RuntimeExceptions.
     */
    public synchronized void configurationChanged(final ChangeEvent event) {
        
        if (KeyStoreServiceFrame.inDebug()) KeyStoreServiceFrame.dump("configurationChanged {");
        
        String  viewAlias = null;
        String  decodedViewAlias = null;
        // The number of detail events decides which kind of change the switch below handles.
        ChangeEvent[] details = event.getDetailedChangeEvents();
        
        // debugging purposes
        if (SimpleLogger.isWritable(100, KeyStoreServiceFrame.LOCATION)) {
            // Each detail is dumped with its action name and path, only when severity 100 is
            // writable and debug output is on.
            for (int i=0; i<details.length; ++i) {
                if (KeyStoreServiceFrame.inDebug()) KeyStoreServiceFrame.dump("  [" + i + " of " + details.length + "]: "
                        + actionToStr(details[i].getAction()) + " -- " + details[i].getPath());
            }
        }
        
        // actual work begins
        try {
            switch (details.length) {
                
                // modification concerning 'keystore view contents'
                case 1:
                    // A single detail whose path ends in "entries" is read as an entry added to or
                    // removed from a view; parsePath gives the view alias as the second segment,
                    // e.g. "a/myview/entries" yields "myview".
                    if (details[0].getPath().endsWith("entries")) { // if is keystore entry has been removed/added
                        viewAlias = parsePath(details[0].getPath())[1];
                        if (KeyStoreServiceFrame.inDebug()) KeyStoreServiceFrame.dump("  (1) view_alias: " + viewAlias);
                        // Changes whose second segment is this literal root name leave the caches
                        // untouched.
                        if (!viewAlias.equals("$$$user-based-security-root$$$")) {
                            // Clears the view's map in place instead of removing it from
                            // allCaches.
                            this.clearViewCache(viewAlias); // remove whole cache
                            if (KeyStoreServiceFrame.inDebug()) KeyStoreServiceFrame.dump("  (1) cache invalidated - entry added or removed: ");
                        }
                    }
                    break;
                    
                    
                case 2:
                    // With two details, a deletion reported in the second one is treated as
                    // removal of the whole view, whose alias is taken from that second path.
                    if (details[1].getAction() == ChangeEvent.ACTION_DELETED) { // if a keystore view has been removed
                        // notify whom it can concern
                        viewAlias = parsePath(details[1].getPath())[1];
                        if (callback != null) {
                            // The callback gets the decoded alias while the cache is keyed by the
                            // raw path segment; an exception from decode or the callback jumps to
                            // the catch below, so the cache removal after it does not run.
                            decodedViewAlias = ParameterChecker.decode(viewAlias);
                            callback.keystoreViewRemoved(decodedViewAlias);
                        }
                        if (KeyStoreServiceFrame.inDebug()) KeyStoreServiceFrame.dump("  (2) view_alias: " + viewAlias);
                        if (!viewAlias.equals("$$$user-based-security-root$$$")) {
                            // The view's map is dropped here, not just cleared, so a later read
                            // starts a fresh one through getViewCache.
                            synchronized(this.allCaches) {
                                this.allCaches.remove(viewAlias);
                            }
                            if (KeyStoreServiceFrame.inDebug()) KeyStoreServiceFrame.dump("  (2) view removed");
                        }
                        break;
                    } else { // if a keystore entry has been created or removed
                        // just flush the cache if entry creation/removal is observed
                        viewAlias = parsePath(details[0].getPath())[1];
                        // Any other two-detail change counts as an entry change; its alias comes
                        // from the first path and the view's cache is emptied.
                        if (KeyStoreServiceFrame.inDebug()) KeyStoreServiceFrame.dump("  (2) view_alias: " + viewAlias);
                        if (!viewAlias.equals("$$$user-based-security-root$$$")) {
                            this.clearViewCache(viewAlias);
                            if (KeyStoreServiceFrame.inDebug()) KeyStoreServiceFrame.dump("  (2) cache invalidated - entry added or removed: ");
                        }
                        break;
                    }
                    
                    
                    // modification concerning 'insert new keystore view'
                case 4:
                    if (KeyStoreServiceFrame.inDebug()) KeyStoreServiceFrame.dump("  (4) add new view");
                    // Four details are handled as the creation of a view; nothing is cached for it
                    // yet, so only the callback is told, with the decoded alias.
                    viewAlias = parsePath(details[1].getPath())[1];
                    if (KeyStoreServiceFrame.inDebug()) KeyStoreServiceFrame.dump("  (4) view_alias: " + viewAlias);
                    if (callback != null) {
                        decodedViewAlias = ParameterChecker.decode(viewAlias);
                        callback.keystoreViewAdded(decodedViewAlias);
                    }
                    break;
                    
                    
                    // anything else is not relevant - cache valid
                default:
                    // Any other detail count, zero included, leaves the caches as they are.
                    if (KeyStoreServiceFrame.inDebug()) KeyStoreServiceFrame.dump("  (5) unhandled event");
                    break;
            }
            if (KeyStoreServiceFrame.inDebug()) KeyStoreServiceFrame.dump("configurationChanged } ok");
        } catch (Exception e) {
            // errors are traced, never rethrown
            if (KeyStoreServiceFrame.inDebug()) KeyStoreServiceFrame.dump("  exc: ", e);
            if (KeyStoreServiceFrame.inDebug()) KeyStoreServiceFrame.dump("configurationChanged } EXC");
            // Any Exception, such as an ArrayIndexOutOfBoundsException from a path with fewer than
            // two segments, is traced at severity 400 and swallowed, so none leaves the listener.
            SimpleLogger.traceThrowable(400, KeyStoreServiceFrame.LOCATION, "EntriesCache.configurationChanged(): ", e);
        }
    }
    
    
    
    
    private static final String actionToStr(final int eventAction) {
        // Maps a ChangeEvent action constant to its name for debug output; any other value gives
        // "unknown_action".
        return ((ChangeEvent.ACTION_CREATED    == eventAction) ? "ACTION_CREATED"  :
            ((ChangeEvent.ACTION_DELETED     == eventAction) ? "ACTION_DELETED"  :
                ((ChangeEvent.ACTION_INTERNAL    == eventAction) ? "ACTION_INTERNAL" :
                    ((ChangeEvent.ACTION_MODIFIED    == eventAction) ? "ACTION_MODIFIED" :
                        ((ChangeEvent.ACTION_UNDEFINED   == eventAction) ? "ACTION_UNDEFINED" : "unknown_action")))));
    }
    
    /** splits a configuration path into its '/'-separated parts */
    private static final String[] parsePath(final String eventPath) {
        // Delimiters are not returned as tokens and runs of slashes count as one, so "/a//b/"
        // yields ["a", "b"]; a path with no second segment makes the callers' [1] index fail.
        final StringTokenizer parser = new StringTokenizer(eventPath, "/", false);
        // countTokens is read before any token is taken, so the array size matches the loop below
        // exactly.
        final String tokensVector[] = new String[parser.countTokens()];
        int i=0;
        while (parser.hasMoreTokens()) tokensVector[i++] = parser.nextToken();
        return tokensVector;
    }
    
    
    
    /**
     * Returns null both for an entry never cached and for a view with no cached entries;
     * getViewCache creates an empty map for an unknown view as a side effect.
     */
    private KeyStoreSpiEntry getValue(final String viewAlias, final String entryAlias) {
        final Hashtable<String, KeyStoreSpiEntry> viewCache = this.getViewCache(viewAlias);
        return viewCache.get(entryAlias);
    }
    
    private void putValue(final String viewAlias, final String entryAlias, final KeyStoreSpiEntry value) {
        final Hashtable<String, KeyStoreSpiEntry> viewCache = this.getViewCache(viewAlias);
        viewCache.put(entryAlias, value);
    }
    
    
    /**
     * Looks up or lazily creates the view's map under the allCaches lock, so two threads asking
     * for a new view get the same Hashtable. The map is used after the lock is released, and
     * Hashtable's own synchronization covers each single get and put.
     */
    private Hashtable<String, KeyStoreSpiEntry> getViewCache(final String viewAlias) {
        Hashtable viewCache = null;
        synchronized(this.allCaches) {
            viewCache = (Hashtable<String, KeyStoreSpiEntry>) this.allCaches.get(viewAlias);
            if (viewCache == null) {
                viewCache = new Hashtable<String, KeyStoreSpiEntry>();
                this.allCaches.put(viewAlias, viewCache);
            }
        }
        return viewCache;
    }
    
    
    /**
     * Clears in place and does not remove the map, so a caller still holding it sees the entries
     * go; reads allCaches under its lock.
     */
    private void clearViewCache(final String viewAlias) {
        synchronized(this.allCaches) {
            final Hashtable<String, KeyStoreSpiEntry> cache = this.allCaches.get(viewAlias);
            if (cache != null) {
                cache.clear();
            }
        }
    }
    
    
    
    
    
    
    
    /**
     * checks against a global permission by delegating to the storage manager
     */
    public void checkPermission(final String[] aliasFromParameters)
    throws KeyStoreException {
        this.storageManagerImpl.checkPermission(aliasFromParameters);
    }
    
    
    public void stop() {
        this.storageManagerImpl.stop();
    }
    
    
    
    public KeyStore getKeystore(final String keystoreViewName)
    throws KeyStoreException {
        return this.storageManagerImpl.getKeystore(keystoreViewName);
    }
    
    
    public boolean existKeystoreView(final String keystoreViewName)
    throws KeyStoreException {
        return this.storageManagerImpl.existKeystoreView(keystoreViewName);
    }
    
    
    
    /**
     * cache is warming up eventually
     */
    public Object[][] getContent(final String keystoreViewName)
    throws KeyStoreException {
        // The full content from storage is copied into the view's cache, one put per alias/content
        // pair, so later readEntry and exists calls for those aliases skip storage; the array
        // itself is returned unchanged.
        final Object[][] result = this.storageManagerImpl.getContent(keystoreViewName);
        final Hashtable<String, KeyStoreSpiEntry> viewCache = this.getViewCache(keystoreViewName);
        for (int i=0; i<result.length; ++i) { // cache is tracked here
            viewCache.put((String) result[i][0], (KeyStoreSpiEntry) result[i][1]);
        }
        return result;
    }
    
    
    
    public boolean exists(final String keystoreViewName, final String alias)
    throws KeyStoreException {
        // A cached entry proves existence without a storage call; a miss asks storage but caches
        // nothing, so each repeated miss costs another storage call.
        KeyStoreSpiEntry result = this.getValue(keystoreViewName, alias);
        if (result != null) {
            return true;
        }
        return this.storageManagerImpl.exists(keystoreViewName, alias);
    }
    
    
    
    /**
     * Aliases, sizes, view names and view properties are never cached; each such call goes to the
     * storage layer.
     */
    public String[] aliases(final String keystoreViewName)
    throws KeyStoreException {
        return this.storageManagerImpl.aliases(keystoreViewName);
    }
    
    
    
    public void renameEntry(final String keystoreViewAlias,
            final String oldEntryAlias,
            final String newEntryAlias)
            throws KeyStoreException {
        // The whole view cache is cleared, not just the two aliases. Doing both steps under the
        // allCaches lock keeps readAndCache from storing the old entry between the storage change
        // and the clear. If storage throws, the cache stays as it was.
        synchronized(this.allCaches) {
            this.storageManagerImpl.renameEntry(keystoreViewAlias, oldEntryAlias, newEntryAlias);
            this.clearViewCache(keystoreViewAlias);
        }
    }
    
    
    public void deleteEntry(final String keystoreViewName, final String alias)
    throws KeyStoreException {
        synchronized(this.allCaches) {
            // Same order as renameEntry: storage first, then the clear, both under the lock; a
            // failed delete leaves the cache untouched.
            this.storageManagerImpl.deleteEntry(keystoreViewName, alias);
            this.clearViewCache(keystoreViewName);
        }
    }
    
    
    public String findAlias(final String keystoreViewName, final KeyStoreSpiEntry entry)
    throws KeyStoreException {
        return this.storageManagerImpl.findAlias(keystoreViewName, entry);
    }
    
    
    
    /**
     * cache is warming up eventually
     */
    private KeyStoreSpiEntry readAndCache(final String keystoreViewName, final String alias)
    throws KeyStoreException {
        KeyStoreSpiEntry result = null;
        // The lock is held across both the storage read and the put, so a read cannot overlap a
        // write's clear; as a result, all cache misses in all views wait on this one lock.
        synchronized(this.allCaches) {
            result = this.storageManagerImpl.readEntry(keystoreViewName, alias);
            this.putValue(keystoreViewName, alias, result);
        }
        return result;
    }
    
    public KeyStoreSpiEntry readEntry(final String keystoreViewName, final String alias)
    throws KeyStoreException {
        // A cache hit returns the stored object itself. On a miss readAndCache loads and stores
        // the entry, so later reads of that alias skip storage until the view's cache is cleared.
        KeyStoreSpiEntry result = getValue(keystoreViewName, alias);
        if (result == null) result = this.readAndCache(keystoreViewName, alias);
        return result;
    }
    
    
    
    public int size(final String keystoreViewName)
    throws KeyStoreException {
        return this.storageManagerImpl.size(keystoreViewName);
    }
    
    
    public void writeEntry(final String keystoreViewName, final String alias, final KeyStoreSpiEntry keyStoreSpiEntry)
    throws KeyStoreException {
        synchronized(this.allCaches) {
            // Every write empties the view's cache instead of storing the new entry, so the next
            // read of any alias in that view goes back to storage.
            this.storageManagerImpl.writeEntry(keystoreViewName, alias, keyStoreSpiEntry);
            this.clearViewCache(keystoreViewName);
        }
    }
    
    
    public boolean isKeyEntry(final String keystoreViewName, final String alias)
    throws KeyStoreException {
        // Same read-through path as readEntry; the answer comes from the loaded entry's own
        // isKeyEntry.
        KeyStoreSpiEntry result = this.getValue(keystoreViewName, alias);
        if (result == null) result = this.readAndCache(keystoreViewName, alias);
        return result.isKeyEntry();
    }
    
    
    
    public String[] getKeystoreViewNames()
    throws KeyStoreException {
        return this.storageManagerImpl.getKeystoreViewNames();
    }
    
    
    public void createKeystoreViewEntry(final String keystoreViewAlias, final Properties properties)
    throws KeyStoreException {
        // Creating a view needs no cache step; its map appears only when the view is first read.
        this.storageManagerImpl.createKeystoreViewEntry(keystoreViewAlias, properties);
    }
    
    
    public void destroyKeystoreViewEntry(final String keystoreViewAlias)
    throws KeyStoreException  {
        synchronized(this.allCaches) {
            // The map is removed after storage destroys the view; a reference taken earlier from
            // getViewCache keeps its contents but is no longer reachable from allCaches.
            this.storageManagerImpl.destroyKeystoreViewEntry(keystoreViewAlias);
            this.allCaches.remove(keystoreViewAlias);
        }
    }
    
    
    
    public Properties getKeystoreViewProperties(final String keystoreViewName) throws KeyStoreException {
        return this.storageManagerImpl.getKeystoreViewProperties(keystoreViewName);
    }
    
    
    public void removeProperty(final String keystoreViewName, final String key)
    throws KeyStoreException {
        this.storageManagerImpl.removeProperty(keystoreViewName, key);
    }
    
    
    public void setProperty(final String keystoreViewName, final String key, final String value)
    throws KeyStoreException {
        this.storageManagerImpl.setProperty(keystoreViewName, key, value);
    }
    
    
    
    public String getProperty(final String keystoreViewName, final String key)
    throws KeyStoreException {
        return this.storageManagerImpl.getProperty(keystoreViewName, key);
    }
}
