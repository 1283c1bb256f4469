package com.sap.engine.core.configuration.impl.cache;

import com.sap.engine.core.configuration.impl.utilities.ConfigurationPath;

/*
 * This class represents a lock, preventing some entry in the transaction cache from committing.
 * 
 */
class BlockingLockEntry {
    /**
     * The in-commit entry holding the lock and the blocked path are fixed at construction. The
     * timestamp is left at 0 until someone assigns it.
     */
    public InCommitEntry m_lock;
    public ConfigurationPath m_path;
    public long m_timeStamp;
        
    public BlockingLockEntry(InCommitEntry lock, ConfigurationPath path) {
      m_lock = lock;
      m_path = path;
    }
    
}
