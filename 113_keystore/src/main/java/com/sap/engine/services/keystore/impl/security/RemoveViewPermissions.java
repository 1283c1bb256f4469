/*
 * Drops the permissions of a whole view, by alias alone on the user-based connector and by alias
 * plus calling component on the code-based connector.
 */
package com.sap.engine.services.keystore.impl.security;

import java.security.PrivilegedAction;

final class RemoveViewPermissions implements PrivilegedAction {
    
    private String viewAlias = null;
    private Exception result = null;
    
    private String callerComponent = null;
    
    RemoveViewPermissions(String viewAlias, String callerComponent) {
        this.viewAlias = viewAlias;
        this.callerComponent = callerComponent;
    }
   
    /**
     * Returns null when both removals complete, else the exception that ended the sequence.
     */
    public Object run() {
        
        try {
            UserBasedSecurityConnector.getConnector().removeViewPermission(this.viewAlias);
            CodeBasedSecurityConnector.getConnector().removeViewPermission(this.viewAlias, this.callerComponent);
            
        } catch (Exception e) {
            result = e;
        }
        return result;
    }    
}
