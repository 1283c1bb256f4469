/*
 * A permission collection for ComponentPermission that stores nothing: add only checks the type,
 * implies grants every ComponentPermission, and elements is always empty.
 */
package com.sap.engine.lib.security;

import java.security.Permission;
import java.security.PermissionCollection;
import java.util.Enumeration;
import java.util.NoSuchElementException;

final class ComponentPermissionCollection extends PermissionCollection {

    private String componentName;

    public ComponentPermissionCollection(String name) {
        this.componentName = name;
    }

    public void add(Permission permission) {
        if (!(permission instanceof ComponentPermission)) {
            throw new IllegalArgumentException("invalid permission: " + permission);
        }
    }

    /**
     * Returns true for any ComponentPermission, even one that was never added, and names an
     * unnamed permission after this collection as a side effect.
     */
    public boolean implies(Permission permission) {
        if (!(permission instanceof ComponentPermission)) {
            return false;
        }

        ComponentPermission up = (ComponentPermission) permission;

        // For example, a permission built with (name, actions) has a null bean name, so after this
        // check getBeanName returns this collection's componentName.
        if (up.getBeanName() == null) {
            up.setName(componentName);
        }

        return true;
    }

    public Enumeration elements() {
        return new Enumeration() {
            public boolean hasMoreElements() {
                return false;
            }

            public Object nextElement() {
                throw new NoSuchElementException("");
            }

        };
    }
}
