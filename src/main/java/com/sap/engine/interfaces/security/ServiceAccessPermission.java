package com.sap.engine.interfaces.security;

import java.security.Permission;

/**
 *  The permission to use an administrative function of a service, named by the service's
 *  permission name and an action (which may be empty). The user management checks users
 *  against it; a permission implies another of the same name and action.
 */
public class ServiceAccessPermission extends Permission {

    private static final long serialVersionUID = 42L;

    private final String actions;

    public ServiceAccessPermission(String name, String actions) {
        super(name);
        this.actions = actions == null ? "" : actions;
    }

    public boolean implies(Permission permission) {
        return equals(permission);
    }

    public String getActions() {
        return actions;
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof ServiceAccessPermission)) {
            return false;
        }
        ServiceAccessPermission other = (ServiceAccessPermission) obj;
        return getName().equals(other.getName()) && actions.equals(other.actions);
    }

    public int hashCode() {
        return getName().hashCode() * 31 + actions.hashCode();
    }
}
