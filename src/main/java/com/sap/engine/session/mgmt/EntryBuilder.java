package com.sap.engine.session.mgmt;

import com.sap.engine.session.runtime.SessionFailoverMode;
import com.sap.engine.session.spi.persistent.Storage;

/**
 * Maps a numeric domain type to the storage and failover mode that a session domain of that type
 * uses.
 */
public interface EntryBuilder {
    
    /**
     * Builds Storage object by domain type
     * @param type see SessionDomain.DOMAIN_TYPE...
     * @return an empty Storage object that can later be filled with data
     */
    public Storage buildStorageForType(int type);
    
    /**
     * Builds SessionFailoverMode for domain type
     * @param type see SessionDomain.DOMAIN_TYPE...
     * @return a SessionFailoverMode for the given domain type
     */
    public SessionFailoverMode buildFailoverModeForType(int type);
}
