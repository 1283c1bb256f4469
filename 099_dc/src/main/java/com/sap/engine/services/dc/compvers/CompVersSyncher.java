/*
 * Runs a component version synchronization and returns the counts and status of the result.
 */
package com.sap.engine.services.dc.compvers;

public interface CompVersSyncher {
    CompVersSynchResult synch();
}
