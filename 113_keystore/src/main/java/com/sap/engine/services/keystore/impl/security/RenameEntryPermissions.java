/*
 * Renames an entry's permissions from entryAlias to newEntryAlias within one view, on the
 * user-based connector and then on the code-based connector for the calling component.
 */
package com.sap.engine.services.keystore.impl.security;

import java.security.PrivilegedAction;

final class RenameEntryPermissions implements PrivilegedAction {
    
    private String viewAlias = null;
    private String entryAlias = null;
    private String newEntryAlias = null;
    private Exception result = null;
    
    private String callerComponent = null;
    
    RenameEntryPermissions(String viewAlias, String entryAlias, String newEntryAlias, String callerComponent) {
        this.viewAlias = viewAlias;
        this.entryAlias = entryAlias;
        this.newEntryAlias = newEntryAlias;
        this.callerComponent = callerComponent;
    }
   
    /**
     * Returns null when both renames succeed; otherwise the caught exception, and a user-based
     * failure leaves the code-based rename unattempted.
     */
    public Object run() {
        
        try {
            UserBasedSecurityConnector.getConnector().renameEntryPermission(this.viewAlias, this.entryAlias, this.newEntryAlias);
            CodeBasedSecurityConnector.getConnector().renameEntryPermission(this.viewAlias, this.entryAlias, this.newEntryAlias, this.callerComponent); 
        } catch (Exception e) {
            result = e;
        }
        return result;
    }    
}
