/*
 * A permission for a named component that grants every check: implies returns true for any
 * permission, and its collection gives a missing component name a value.
 */
package com.sap.engine.lib.security;

import java.io.Serializable;
import java.security.Permission;
import java.security.PermissionCollection;

public final class ComponentPermission extends Permission implements Serializable {

    private String componentName;

    public ComponentPermission(String name) {
        super(name);
        this.componentName = name;
    }

    /**
     * The actions argument is ignored and componentName stays null here;
     * ComponentPermissionCollection.implies later sets it to the collection's name.
     */
    public ComponentPermission(String name, String actions) {
        super(name);
    }

    public void setName(String name) {
        this.componentName = name;
    }

    public String getBeanName() {
        return componentName;
    }

    public boolean implies(Permission permission) {
        return true;
    }

    /**
     * Any two instances of exactly this class are equal, whatever their names.
     */
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if ((obj == null) || (obj.getClass() != getClass())) {
            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        return System.identityHashCode(this);
    }

    public String getActions() {
        return "";
    }

    public PermissionCollection newPermissionCollection() {
        return new ComponentPermissionCollection(componentName);
    }
}
