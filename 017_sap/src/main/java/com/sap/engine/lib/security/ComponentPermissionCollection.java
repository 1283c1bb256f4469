package com.sap.engine.lib.security;

import java.security.Permission;
import java.security.PermissionCollection;
import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * The purpose of how this class works is explained in greater 
 * detail in the
 * {@link ComponentPermission component permission javadoc}.
 */
final class ComponentPermissionCollection extends PermissionCollection
{
    /**
     * Creates an instance of <code>ComponentPermissionCollection</code>
     * 
     * @param componentName the name of the <code>System</code> component
     * the <code>ComponentPermissionCollection</code> makes the restriction for
     */
    public ComponentPermissionCollection (String componentName)
    {
        // This name is later written into permissions that have no bean name.
        this.componentName = componentName;
    }

    /**
     * Checks that the given permission is a 
     * <code>ComponentPermission</code>; the permission itself is 
     * not stored.
     * 
     * @param permission the <code>ComponentPermission</code>
     * to add. 
     * 
     * @throws IllegalArgumentException if the permission is not a
     * <code>ComponentPermission</code>
     */
    @Override
	public void add(Permission permission)
    {
        // The permission is only type-checked and never stored, so elements() has nothing to
        // return.
        if (!(permission instanceof ComponentPermission))
        {
            throw new IllegalArgumentException("invalid permission: " + permission);
        }
    }

    /**
     * Checks if <code>ComponentPermissionCollection</code> 
     * implies the given <code>ComponentPermission</code>. Every 
     * <code>ComponentPermission</code> is implied; if it has no 
     * bean name, the name of the component to which this 
     * <code>ComponentPermissionCollection</code> refers is set 
     * on it.
     * 
     * @param permission the <code>ComponentPermission</code> to
     * verify if it is implied by the current <code>ComponentPermissionCollection</code>
     * 
     * @return <code>true</code> if the passed in permission is a
     * <code>ComponentPermission</code>, <code>false</code> otherwise 
     */
    @Override
	public boolean implies(Permission permission)
    {
        // Any other permission type is denied. Every ComponentPermission is granted.
        if (!(permission instanceof ComponentPermission))
        {
            return false;
        }
        
        final ComponentPermission up = (ComponentPermission)permission;
        
        // This changes the caller's permission object as a side effect of the check, so the
        // outcome depends on which collection saw it first.
        if (up.getBeanName() == null) {
        	up.setName(componentName);	// no bean name given, use the component name
        }
        
        return true;
    }
    
    /**
     * this method should never be used.
     * 
     * @return an empty <code>Enumeration</code>
     */
    @Override
	public Enumeration elements ()
    {
        // The enumeration is always empty because add() keeps nothing.
        return new Enumeration() 
        {
            @Override
			public boolean hasMoreElements ()
            {
                return false;
            }

            @Override
			public Object nextElement ()
            {
                throw new NoSuchElementException("");
            }
        };
    }
    
    /** 
     * the name of the <code>System</code> component the 
     * <code>ComponentPermissionCollection</code> makes a 
     * restriction for
     */
    private String componentName;
}
