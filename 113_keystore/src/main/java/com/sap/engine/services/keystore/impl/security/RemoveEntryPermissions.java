/*
 * Removes an entry's permissions from both connectors; unlike creation, the user-based side takes
 * no user, while the code-based side still takes the calling component.
 */
package com.sap.engine.services.keystore.impl.security;

import java.security.PrivilegedAction;

final class RemoveEntryPermissions implements PrivilegedAction {
    
    private String viewAlias = null;
    private String entryAlias = null;
    private Exception result = null;
    private String callerComponent = null;
    
    RemoveEntryPermissions(String viewAlias, String entryAlias, String callerComponent) {
        this.viewAlias = viewAlias;
        this.entryAlias = entryAlias;
        this.callerComponent = callerComponent;
    }
   
    /**
     * Returns null on success or the caught exception; the code-based removal runs only if the
     * user-based one returned normally.
     */
    public Object run() {
        
        try {
            UserBasedSecurityConnector.getConnector().destroyEntryPermission(this.viewAlias, this.entryAlias);
            CodeBasedSecurityConnector.getConnector().destroyEntryPermission(this.viewAlias, this.entryAlias, this.callerComponent);
            
        } catch (Exception e) {
            result = e;
        }
        return result;
    }    
}
