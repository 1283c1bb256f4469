/*
 * Hands out unique long keys in blocks of KEY_MULTIPLIER taken from a counter row in the database.
 * When a block runs out, init reads the stored counter, uses counter times 100 as the new block
 * start and moves the stored counter up by one, retrying until that update changes a row. Between
 * refills generateKey only steps a counter in memory, under the object's lock.
 */
package com.sap.engine.core.configuration.impl.persistence.rdbms;

import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;

/**
 * This class is the <code>KeyGenerator</code> implementation for 
 * the RDBMS implementation of the persistence layer of the AS Java
 * configuration framework.
 */
public class KeyGenerator {
    
    public static long UNDEFINED = Long.MIN_VALUE;
    
    /* 1 is used as SEQUENCE_ID for the DB key generation. */
    public static long SEQUENCE_ID = 1;
    
    private static long KEY_MULTIPLIER = 100;
    
    /**
     * Long.MIN_VALUE divided by 100 plus 1 gives -92233720368547757; it marks that no block is
     * loaded yet and is also the counter value stored when the row is missing.
     */
    private static long FIRST_VALUE = UNDEFINED/KEY_MULTIPLIER + 1;
    
    private DBConnectionPool m_connPool = null;
    
    private long m_initKey;
    
    private long m_currentKey = FIRST_VALUE;
    
    public KeyGenerator(DBConnectionPool connPool) {
        m_connPool = connPool;
    }
    
    public synchronized long generateKey() throws ConfigurationException {
        // A refill happens on the first call and right after the last key of a block, initKey+99,
        // has been returned; with counter 7 the keys are 700 through 799, and the next call loads
        // 800.
        if (m_currentKey == FIRST_VALUE || m_currentKey == m_initKey + KEY_MULTIPLIER - 1) {
            init();
        } else {
            ++m_currentKey;
        }
        return m_currentKey;
    }
    
    private synchronized void init() throws ConfigurationException {
        DBConnection dbconn = null;
        try {
            dbconn = 
            m_connPool.getConnection();
            int updatedRows = 0;
            // The loop repeats while updateKey reports zero changed rows, re-reading the counter
            // each time.
            while (updatedRows == 0) {
                long incValue = 0;
                try{
                    incValue = dbconn.getDBAccess().getIncValue(SEQUENCE_ID);
                } catch (NameNotFoundException ne){
                    incValue = FIRST_VALUE;
                    dbconn.getDBAccess().insertInitialKey(SEQUENCE_ID, incValue);
                    dbconn.getDBAccess().commit();
                }
                m_initKey = incValue * KEY_MULTIPLIER;
                m_currentKey = m_initKey;
                updatedRows = dbconn.getDBAccess().updateKey(
                        incValue, SEQUENCE_ID, 
                        incValue+1);
                dbconn.getDBAccess().commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new ConfigurationException(e, "kernel_1501", new Object[] {"KeyGenerator!"});
        } finally {
            // releaseConnection ignores a connection that is not active, so this also holds when
            // getConnection failed and dbconn is null.
            m_connPool.releaseConnection(dbconn);
        }
    }

}
