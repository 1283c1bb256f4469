package com.brabelia.platform.security.api;

import java.io.Serializable;

/**
 * A permission of a policy: the actions (read, create, update, delete, ...) allowed on one
 * resource in a realm. checkAccess asks whether the caller holds it.
 */
public class AuthorizationPermission implements Serializable {

    private String resourceName;
    private AuthorizationRealm realm;
    private String actions;

    public AuthorizationPermission(String resourceName, AuthorizationRealm realm, String actions) {
        this.resourceName = resourceName;
        this.realm = realm;
        this.actions = actions;
    }

    public String getResourceName() {
        return resourceName;
    }

    public AuthorizationRealm getRealm() {
        return realm;
    }

    public String getActions() {
        return actions;
    }

    public String toString() {
        return realm + ":" + resourceName + "[" + actions + "]"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    }
}
