package com.brabelia.platform.security.api;

import java.io.Serializable;

/**
 * The realm authorization policies apply in: a virtual database (name and version) and, below
 * it, an optional sub-realm.
 */
public class AuthorizationRealm implements Serializable {

    private String superRealmName;
    private String subRealmName;
    private String description;

    public AuthorizationRealm(String superRealmName, String subRealmName, String description) {
        this.superRealmName = superRealmName;
        this.subRealmName = subRealmName;
        this.description = description;
    }

    public String toString() {
        return subRealmName == null ? superRealmName : superRealmName + "." + subRealmName; //$NON-NLS-1$
    }
}
