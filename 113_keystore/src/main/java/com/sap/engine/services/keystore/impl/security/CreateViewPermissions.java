/*
 * Grants the permissions for a new view, to the given user via the user-based connector and then
 * to the calling component via the code-based connector.
 */
package com.sap.engine.services.keystore.impl.security;

import java.security.PrivilegedAction;

final class CreateViewPermissions implements PrivilegedAction {
    private String viewAlias = null;
    private Exception result = null;
    
    private String currentUser = null;
    private String callerComponent = null;
    
    CreateViewPermissions(String currentUser, String viewAlias, String callerComponent) {
        this.viewAlias = viewAlias;
        this.currentUser = currentUser;
        this.callerComponent = callerComponent;
    }
   
    /**
     * Yields null if both succeed, else the first exception thrown, which stops the remaining
     * grant.
     */
    public Object run() {
        
        try {
            UserBasedSecurityConnector.getConnector().createViewPermission(this.currentUser, this.viewAlias);
            CodeBasedSecurityConnector.getConnector().createViewPermission(this.viewAlias, this.callerComponent);
            
        } catch (Exception e) {
            result = e;
        }
        return result;
    }    
}
