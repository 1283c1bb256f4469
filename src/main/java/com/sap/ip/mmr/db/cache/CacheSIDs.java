package com.sap.ip.mmr.db.cache;

import com.sap.ip.mmr.RepositoryServer;
import com.sap.ip.mmr.db.RepositoryDB;
import com.sap.ip.mmr.foundation.MMRResourceAccessor;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.tc.logging.Location;

import java.util.HashMap;
import java.util.Iterator;

/**
 *
 * Class with mappings between values and SIDs from number ranges.
 *
 */
public class CacheSIDs
{
  protected RepositoryDB repositoryDB;
  private String numberRangeID;
  // maps values to SIds
  private HashMap valueToSID;
  // maps SIds to values
  private HashMap SIDToValue;
  // flag to indicate if the readAll() method was called for cache object
  private boolean readAllDone = false;
  /**
   * Filled on first use by the initializer of location, so the name lookup runs once.
   */
  static Class cacheSIDsClass;
  private static final Location location =
    Utilities.getUtilities().getLocation(
      cacheSIDsClass == null
        ? cacheSIDsClass = loadClass("com.sap.ip.mmr.db.cache.CacheSIDs")
        : cacheSIDsClass
    );

  /**
   * Constructor.
   *
   */
  public CacheSIDs(String numberRangeID, RepositoryDB repositoryDB)
  {
    this.numberRangeID = numberRangeID;
    this.repositoryDB = repositoryDB;
    initialize();
  }

  /**
   * Initialize cache. Create objects.
   *
   */
  private void initialize()
  {
    // Both maps store SIDs as decimal strings, so 42 is held as "42" and looked up as
    // String.valueOf(sid).
    valueToSID = new HashMap(100);
    SIDToValue = new HashMap(100);
  }

  /**
   * Get object's SID.
   * If SID already exist in RAM cache, then it is read from that cache.
   * If the SID does not exist in RAM cache, then it's read from DB.
   * If the SID does not exist in DB, then it's added to the DB and 
   * RAM cache.
   * If the object's SID was not found and it was not possible to create
   * new number range, then a negative value is returned.
   * For a null value zero (0) is returned.
   *
   * @return SID of the object
   * @param value  object's value
   */
  public int getSIDForValue(String value)
  {
    String sids;
    int sid = 0;
    // Null never reaches the number range and never gets a SID of its own; 0 stands for it.
    if (null == value) {
      return 0;
    }
    if (!valueToSID.containsKey(value)) {
      // A negative result from readSID means the value has no mapping yet in the DB.
      sid = repositoryDB.getNumberRange().readSID(numberRangeID, value);
      if (sid < 0) {  // not found in db
        // addValue caches the pair only when it succeeds; a failed negative SID is not cached.
        sid = addValue(value);
      } else {
        addPair(value, sid);
      } // end if
      // A value whose addValue failed is looked up in the DB again on the next call.
    } else {
      sids = (String) valueToSID.get(value);
      sid = Integer.parseInt(sids);
    } // end if
    return sid;
  }
  
  /**
   * For a given SID the corresponding value is returned.
   *
   * @return object's value
   * @param sid  SID of the object
   */
  public String getValueBySID(int sid)
  {
    final String method = "String getValueBySID(int sid)";
    String value = null;
    String sids = String.valueOf(sid);
    // Misses are not cached: an unknown SID is looked up in the DB again and logged on every call.
    if (!SIDToValue.containsKey(sids)) {
      value = repositoryDB.getNumberRange().readValue(numberRangeID, sid);
      if (null == value) {  // not found
        RepositoryServer.getCategory().
          errorT(location, method,
            MMRResourceAccessor.getInstance().getMessageText("3100"),
            new Object [] {numberRangeID, new Integer(sid)});
      } else {
        addPair(value, sid);
      } 
    } else {
      value = (String) SIDToValue.get(sids);
    } 
    return value;
  } 

  /**
   * Read all mappings for a given number range.
   *
   */
  public void readAll()
  {
    // Runs once per object; later calls keep the maps, including pairs added after the first read.
    if (!readAllDone) {
      HashMap mappings = repositoryDB.getNumberRange().readAll(numberRangeID);
      // Replaces both maps, so pairs cached before the first readAll that the DB does not return
      // are dropped.
      valueToSID = new HashMap(mappings.size());
      SIDToValue = new HashMap(mappings.size());
      String value, sid;
      Iterator iter = mappings.keySet().iterator();
      while (iter.hasNext()) {
        value = (String) iter.next();
        // The DB mapping holds SIDs as strings, matching the string form used by addPair.
        sid = (String) mappings.get(value);
        valueToSID.put(value, sid);
        SIDToValue.put(sid, value);
      } // end while
      readAllDone = true;
    } // end if
  }
  
  /**
   * Add new value to number range. 
   * The SID of the new value is returned.
   * If it was not possible to create
   * new number range, then a negative value is returned. 
   *
   * @return SID of the object
   */
  private int addValue(String value)
  {
    final String method = "addValue(String value)";
    // get next sid from number ranges
    int sid = repositoryDB.getNumberRange().getNextNumber(numberRangeID);
    // A negative next number means the range could not supply a SID; nothing is stored and the
    // negative value goes back to the caller.
    if (sid < 0) {
      RepositoryServer.getCategory().
        errorT(location, method,
          MMRResourceAccessor.getInstance().getMessageText("3101"),
          new Object [] {numberRangeID});
    } else {
      // Stored in the DB before the RAM cache, so a cached pair has at least been sent to the
      // number range.
      repositoryDB.getNumberRange().addMapping(numberRangeID, value, sid);
      addPair(value, sid);
    } // end if
    return sid;
  } 

  /**
   * Add new mapping to RAM cache.
   *
   */
  private void addPair(String value, int sid)
  {
    // Both directions are written together so the two maps stay inverse for every pair added here.
    valueToSID.put(value, String.valueOf(sid));
    SIDToValue.put(String.valueOf(sid), value);
  } 

  static Class loadClass(String className)
  {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    } 
  } 
}
