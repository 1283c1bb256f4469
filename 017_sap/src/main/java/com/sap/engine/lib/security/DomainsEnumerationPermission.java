package com.sap.engine.lib.security;

import java.security.Permission;
import java.security.PermissionCollection;
import java.security.ProtectionDomain;
import java.util.Vector;

/**
 * The <code>DomainsEnumerationPermission</code> is used to store 
 * a 'stack' of <code>ProtectionDomain</code>s. Whenever we need 
 * to keep track of every <code>ProtectionDomain</code> that 
 * granted a <code>Permission</code> to some piece of code, we 
 * can check if a given <code>DomainsEnumerationPermission</code>
 * is granted to the current context. If yes, we can add the 
 * <code>ProtectionDomain</code>s from the current stack of 
 * contexts to the <code>DomainsEnumerationPermission</code>. 
 * Because the rights to access the stack of 
 * <code>ProtectionDomain</code>s may be restricted, this logic 
 * should be put into privileged blocks.
 */
public final class DomainsEnumerationPermission extends Permission {
    /**
     * Creates a new <code>DomainsEnumerationPermission</code>
     */
    public DomainsEnumerationPermission() {
        // The name is fixed, so all instances share it.
        super("ProtectionDomainEnumeration");
    }
    
    /**
     * Appends a <code>ProtectionDomain</code> to the end of the 
     * stack, unless it equals the last one added.
     * 
     * @param domain the <code>ProtectionDomain</code> to be added
     * to the stack
     */
    public synchronized void addProtectionDomain(ProtectionDomain domain) {
        // Only consecutive duplicates are skipped. A then B then A keeps all three. A null domain
        // throws NullPointerException when the stack is non-empty.
        if (vector.isEmpty() || (!vector.isEmpty() && !domain.equals(vector.lastElement()))) {
            vector.add(domain);
        }
    }
    
    /**
     * Retrieves the stack of protection domains in the order they 
     * were added. The returned array holds the same 
     * <code>ProtectionDomain</code> objects as this permission, 
     * not copies of them.
     * 
     * @return the stack of protection domains
     */
    public synchronized ProtectionDomain[] getProtectionDomainStack() {
        // The copy is made under the same lock as addProtectionDomain, so it reflects a consistent
        // snapshot.
        ProtectionDomain[] stackAsArray = new ProtectionDomain[vector.size()];
        vector.copyInto(stackAsArray);
        return stackAsArray;
    }
    
    /**
     * A <code>DomainsEnumerationPermission</code> never implies 
     * another permission, so that no other instance can stand in 
     * for the one granted to the current context.
     * 
     * @param permission the permission to imply
     * 
     * @return <code>false</code> always
     */
    @Override
	public boolean implies(Permission permission) {
        return false;
    }
    
    /**
     * See the documentation for the
     * {@link DomainsEnumerationPermission#implies(Permission) implies}
     * method.
     * 
     * @param obj the object to check for equality
     * 
     * @return <code>false</code> always
     */
    @Override
	public boolean equals(Object obj) {
        // This always returns false, even for the same instance.
        return false;
    }
    
    /**
     * From the <code>HashCode</code> API:
     * 
     * <ul>
     * <li>Two objects that are <code>equals</code> should have the 
     * same <code>hashCode</code> as result of the call to method 
     * <code>hashCode</code></li>
     * <li>Two objects that are not <code>equals</code> are not 
     * necessary to have different <code>hashCode</code>s as a 
     * result of the call to method <code>hashCode</code></li>
     * </ul>
     * 
     * @return a hash code of the object
     */
    @Override
	public int hashCode() {
        // The hash changes as domains are added, so an instance should not be used as a hash key
        // while it is still growing.
        return vector.hashCode();
    }
    
    /**
     * From the <code>java.security.Permission</code> API:
     * 
     * <i>
     * The actions to be implied. For example, "read, write" 
     * (optional). Null or the empty string can be used for 
     * permissions that have no actions.
     * </i>
     * 
     * So the <code>DomainsEnumerationPermission</code> has no
     * actions, therefore an empty string is returned.
     * 
     * @return an empty string
     */
    @Override
	public String getActions() {
        return "";
    }
    
    /**
     * Returns a new instance of 
     * <code>DomainsEnumerationCollection</code>.
     * 
     * @return a new instance of <code>DomainsEnumerationCollection</code>
     */
    @Override
	public PermissionCollection newPermissionCollection() {
        // The collection implies any instance by type, even though implies here always returns
        // false.
        return new DomainsEnumerationCollection();
    }
    
	/** 
     * Stores the collected protection domains.
     */
    private Vector vector = new Vector(10, 10);
}
