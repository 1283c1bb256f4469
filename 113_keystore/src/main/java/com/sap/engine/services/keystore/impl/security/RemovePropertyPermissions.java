/*
 * Removes the permissions tied to a property key in a view, first on the user-based connector and
 * then on the code-based one for the calling component.
 */
package com.sap.engine.services.keystore.impl.security;

import java.security.PrivilegedAction;

final class RemovePropertyPermissions implements PrivilegedAction {
    private String viewAlias = null;
    private String key = null;
    private Exception result = null;
    
    private String callerComponent = null;
    
    RemovePropertyPermissions(String viewAlias, String key, String callerComponent) {
        this.viewAlias = viewAlias;
        this.key = key;
        this.callerComponent = callerComponent;
    }
   
    /**
     * Failures are returned, not thrown: null means both removals ran, and an exception from the
     * first stops the second.
     */
    public Object run() {
        
        try {
            UserBasedSecurityConnector.getConnector().destroyPropertyPermission(this.viewAlias, this.key);
            CodeBasedSecurityConnector.getConnector().destroyPropertyPermission(this.viewAlias, this.key, this.callerComponent);
            
        } catch (Exception e) {
            result = e;
        }
        return result;
    }    
}
