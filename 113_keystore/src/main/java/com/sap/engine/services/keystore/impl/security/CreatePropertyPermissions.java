/*
 * Grants permissions for a new property key in a view, first per user through the user-based
 * connector, then per calling component through the code-based connector.
 */
package com.sap.engine.services.keystore.impl.security;

import java.security.PrivilegedAction;

final class CreatePropertyPermissions implements PrivilegedAction {
    
    private String viewAlias = null;
    private String key = null;
    private String currentUser = null;
    private Exception result = null;

    private String callerComponent = null;
    
    CreatePropertyPermissions(String currentUser, String viewAlias, String key, String callerComponent) {
        this.viewAlias = viewAlias;
        this.key = key;
        this.currentUser = currentUser;
        this.callerComponent = callerComponent;
    }
   
    /**
     * Returns null on success, otherwise the caught exception; a failing user-based grant means
     * the code-based grant is never attempted.
     */
    public Object run() {
        
        try {
            
            UserBasedSecurityConnector.getConnector().createPropertyPermission(this.currentUser, this.viewAlias, this.key);         
            CodeBasedSecurityConnector.getConnector().createPropertyPermission(this.viewAlias, this.key, this.callerComponent);
            
        } catch (Exception e) {
            result = e;
        }
        return result;
    }    
}
