/*
 * Grants permissions for a new entry in a view: first the user-based connector for the given user,
 * then the code-based connector for the calling component.
 */
package com.sap.engine.services.keystore.impl.security;

import java.security.PrivilegedAction;

final class CreateEntryPermissions implements PrivilegedAction {
    
    private String viewAlias = null;
    private String entryAlias = null;
    private Exception result = null;

    private String currentUser = null;
    private String callerComponent = null;
    
    CreateEntryPermissions(String currentUser, String viewAlias, String entryAlias, String callerComponent) {
        this.viewAlias = viewAlias;
        this.entryAlias = entryAlias;
        this.currentUser = currentUser;
        this.callerComponent = callerComponent;
    }
   
    /**
     * Returns null when both grants succeed, otherwise the caught exception; if the user-based
     * grant throws, the code-based grant is never attempted.
     */
    public Object run() {
        
        try {
            UserBasedSecurityConnector.getConnector().createEntryPermission(this.currentUser, this.viewAlias, this.entryAlias);
            CodeBasedSecurityConnector.getConnector().createEntryPermission(this.viewAlias, this.entryAlias, this.callerComponent);
        } catch (Exception e) {
            result = e;
        }
        return result;
    }    
}
