/*
 * Hands out keys in blocks of 100 taken from one counter row in the database, so the database is
 * touched only once per hundred keys. Each claimed counter value v yields the keys v*100 through
 * v*100+99.
 */
package com.sap.engine.core.configuration.impl.persistence.rdbms;

import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;

public class KeyGeneratorImpl implements KeyGenerator {

  /**
   * The multiplier to generate keys from the value stored in the database.
   */
  private static long KEY_MULTIPLIER = 100;
  /**
   * The first value in the database to initialise with the key multiplier.
   */
  private static long FIRST_VALUE = (Long.MIN_VALUE/KEY_MULTIPLIER)+1;

  private DBConnectionPool m_connPool = null;

  private long m_initKey;
  /**
   * Starts at the sentinel FIRST_VALUE, so the first generateKey call goes to init.
   */
  private long m_currentKey = FIRST_VALUE;

  public KeyGeneratorImpl(DBConnectionPool connPool) {
    m_connPool = connPool;
  }

  /**
   * Example: after init claims counter value 5, the calls return 500, 501, ... 599; the call made
   * while the current key is 599 claims a new counter value instead of incrementing.
   */
  public synchronized long generateKey() throws ConfigurationException {
    if ((m_currentKey == FIRST_VALUE) // If first key then initialize
        || (m_currentKey == m_initKey + KEY_MULTIPLIER - 1)) { // If the next key will need another multiples
      init();
    } else {
      m_currentKey++;
    }
    return m_currentKey;
  }

  private synchronized void init() throws ConfigurationException {
    long incValue;
    int updatedRows;
    DBConnection dbconn = null;
    try {
      dbconn = m_connPool.getConnection();
      updatedRows = 0;
      // A zero row count from updateKey makes the loop read the counter again and retry, so a
      // block is taken only after an update reports a changed row.
      while (updatedRows == 0) {
        incValue = 0;
        try {
          incValue = dbconn.getDBAccess().getIncValue(SEQUENCE_ID);
        } catch (NameNotFoundException ne) {
          incValue = FIRST_VALUE;
          dbconn.getDBAccess().insertInitialKey(SEQUENCE_ID, incValue);
          dbconn.getDBAccess().commit();
        }
        updatedRows = dbconn.getDBAccess().updateKey(incValue, SEQUENCE_ID, incValue + 1);
        dbconn.getDBAccess().commit();
        if (updatedRows != 0) {
          m_initKey = incValue * KEY_MULTIPLIER;
          m_currentKey = m_initKey;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      throw new ConfigurationException(e, "kernel_1501", new Object[]{"KeyGenerator!"});
    } finally {
      m_connPool.releaseConnection(dbconn);
    }
  }

}
