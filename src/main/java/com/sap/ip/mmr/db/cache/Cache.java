package com.sap.ip.mmr.db.cache;

import com.sap.ip.mmr.RepositoryServer;
import com.sap.ip.mmr.db.RepositoryDB;
import com.sap.ip.mmr.foundation.MMRResourceAccessor;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.tc.logging.Location;

import java.util.HashMap;

/**
 *
 * Holds the SID caches of the number ranges, accessed by cache name.
 *
 */
public class Cache
{
  private RepositoryDB repositoryDB = null;
  // mappings between name of the cache and object of class CacheSIDs
  // which actually does all operations of adding/retriving
  private HashMap caches = null;
  /**
   * Lazily set by the initializer of location, so the Class is resolved by name only once.
   */
  static Class cacheClass;
  private static final Location location =
    Utilities.getUtilities().getLocation(
      cacheClass == null
        ? cacheClass = loadClass("com.sap.ip.mmr.db.cache.Cache")
        : cacheClass
    );

  /**
   * Constructor.
   *
   */
  public Cache(RepositoryDB repositoryDB)
  {
    this.repositoryDB = repositoryDB;
    // Only the four names put by initialize() are known; any other name makes the public getters
    // log message 3102 and fail.
    caches = new HashMap(16);
    initialize();
  }

  /**
   * Initialize cache. Connect caches to n-r ranges.
   *
   */
  private void initialize()
  {
    // Each cache name doubles as the number range ID its CacheSIDs reads and writes.
    caches.put("OBJTYPE", new CacheSIDs("OBJTYPE", repositoryDB));
    caches.put("WORKSPACE", new CacheSIDs("WORKSPACE", repositoryDB));
    caches.put("JAVACLNAME", new CacheSIDs("JAVACLNAME", repositoryDB));
    caches.put("DEPLOYUNIT", new CacheSIDs("DEPLOYUNIT", repositoryDB));
  }

  /**
   * Getter. For a given cache name the corresponding object of class CacheSIDs is returned.
   *
   * @return object of class CacheSIDs
   * @param cacheName  name of the cache
   */
  private CacheSIDs getCache(String cacheName)
  {
    // Returns null for an unknown name; both callers check for that before use.
    return (CacheSIDs) caches.get(cacheName);
  }

  /**
   * For a given value and cache name the corresponding SID is returned.
   * In case of error -1 is returned.
   *
   * @return SID
   * @param value  object value
   * @param cacheName  name of the cache
   */
  public int getSIDForValue(String cacheName, String value)
  {
    final String method = "getSIDForValue(String cacheName, String value)";
    CacheSIDs cs = getCache(cacheName);
    if (null == cs) {
      RepositoryServer.getCategory().
        errorT(location, method,
          MMRResourceAccessor.getInstance().getMessageText("3102"),
          new Object [] {cacheName});
      // -1 keeps the negative-means-failure rule of CacheSIDs.getSIDForValue, so callers test one
      // sign.
      return -1;
    }
    return cs.getSIDForValue(value);
  }

  /**
   * For a given object's SID and cache name the corresponding object's value is returned.
   * In case of error null is returned.
   *
   * @return object's value
   * @param sid  SID of the object 
   * @param cacheName  name of the cache
   */
  public String getValueBySID(String cacheName, int sid)
  {
    final String method = "getValueBySID(String cacheName, int sid)";
    CacheSIDs cs = getCache(cacheName);
    if (null == cs) {
      RepositoryServer.getCategory().
        errorT(location, method,
          MMRResourceAccessor.getInstance().getMessageText("3102"),
          new Object [] {cacheName});
      return null;
    }
    return cs.getValueBySID(sid);
  }

  /**
   * Wraps the checked ClassNotFoundException so it can run inside a static field initializer.
   */
  static Class loadClass(String className)
  {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
