/*
 * Two versions, with SECOND reported as the latest.
 */
package com.sap.engine.services.deploy.server.dpl_info.module;

public enum Version {
    
    FIRST, SECOND;
    
    public static Version getLastVersion() {
        return SECOND;
    }    
}
