package com.sap.engine.lib.security;

import java.security.Permission;
import java.security.PermissionCollection;
import java.util.Enumeration;
import java.util.Vector;

/**
 * The <code>DomainsEnumerationCollection</code> represents a 
 * permission collection that implies only 
 * <code>DomainsEnumerationPermission</code>s.
 */
final class DomainsEnumerationCollection extends PermissionCollection {
    /**
     * Instantiates the <code>DomainsEnumerationCollection</code>
     */
    public DomainsEnumerationCollection() {
        
    }
    
    /**
     * Does nothing
     * 
     * @param permission the permission to be added
     */
    @Override
	public void add(Permission permission) {
        // do nothing
    }
    
    /**
     * Checks if the current <code>PermissionCollection</code> 
     * implies the <code>DomainsEnumerationPermission</code>. Any 
     * <code>DomainsEnumerationPermission</code> that is seen is 
     * implied, and everything else is rejected.
     *
     * @param permission the permission to be checked
     * 
     * @return <code>true</code> if the passed permission is an 
     * instance of <code>DomainsEnumerationPermission</code>, 
     * <code>false</code> for all the other <code>Permission</code>s
     */
    @Override
	public boolean implies(Permission permission) {
        // The decision rests on type alone. Nothing that was added is consulted.
        if (permission instanceof DomainsEnumerationPermission) {
            return true;
        }
        return false;
    }
    
    /**
     * Returns an empty <code>Enumeration</code>
     * 
     * @return an empty <code>Enumeration</code>
     */
    @Override
	public Enumeration elements() {
        // return an empty enumeration
        return new Vector().elements();
    }
}
