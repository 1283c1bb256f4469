/*
 * Hands out unique long keys from blocks of KEY_MULTIPLIER reserved in a database counter row
 * identified by SEQUENCE_ID. Each reservation reads the counter, creating the row if it is
 * missing, writes the counter plus one, commits, and starts the block at the read value times 100.
 * Keys within a block are then handed out in memory until the block is used up.
 */
package com.sap.engine.core.configuration.impl.persistence.rdbms;

import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;

/**
 * Generator of unique keys.
 */
public class KeyGenerator {

    public static long    UNDEFINED = Long.MIN_VALUE;
    public static long    SEQUENCE_ID = 1;
    private static long    KEY_MULTIPLIER = 100;
    /**
     * Works both as the sentinel meaning "no block reserved yet" and as the counter's starting
     * value. Dividing MIN_VALUE by 100 first keeps the product incValue*KEY_MULTIPLIER within long
     * range.
     */
    private static long    FIRST_VALUE = (UNDEFINED/KEY_MULTIPLIER)+1;
    private DBConnectionPool     m_connPool = null;
    private long     m_initKey;
    private long     m_currentKey = FIRST_VALUE;
  

    public KeyGenerator(
        DBConnectionPool connPool
    ) {
        this.m_connPool = connPool;
    }

    /**
     * For example, a counter value of 5 makes the block start 500. Calls then return 500, 501 and
     * so on up to 599, and the call after 599 reserves a new block.
     */
    public synchronized long generateKey() throws ConfigurationException {
        // reserve a new block of keys when none is taken yet or the current one is used up
        if (m_currentKey == FIRST_VALUE || m_currentKey == m_initKey+KEY_MULTIPLIER-1)
            init();
        else
            m_currentKey += 1;
        return m_currentKey;
    }

    private synchronized void init() throws ConfigurationException {
        DBConnection    dbconn = null;
        int updatedRows = 0;
        try {
            dbconn = this.m_connPool.getConnection();
            // Re-reads the counter and retries until updateKey reports an updated row.
            while(updatedRows==0) {
                long incValue = 0;
                try {
                  incValue = dbconn.getDBAccess().getIncValue(SEQUENCE_ID);
                } catch (NameNotFoundException ne) {
                  // A missing counter row is created with FIRST_VALUE and committed before the
                  // update.
                  incValue = FIRST_VALUE;
                  dbconn.getDBAccess().insertInitialKey(SEQUENCE_ID, incValue);
                  dbconn.getDBAccess().commit();
                }
                updatedRows = dbconn.getDBAccess().updateKey(incValue, SEQUENCE_ID, (incValue + 1));
                dbconn.getDBAccess().commit();
                // Set even when the update changed no rows. The next pass of the loop overwrites
                // it.
                this.m_initKey = incValue*KEY_MULTIPLIER;
                this.m_currentKey = m_initKey;
            }
        } catch (Exception e) {
          e.printStackTrace();
          throw new ConfigurationException(e, "kernel_1501", new Object[] {"KeyGenerator!"});
        } finally {
            // If getConnection threw, dbconn is still null, and releaseConnection ignores it
            // because the active set does not contain null.
            this.m_connPool.releaseConnection(dbconn);
        }
    }
}
