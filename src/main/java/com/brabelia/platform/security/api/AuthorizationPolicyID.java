package com.brabelia.platform.security.api;

import java.io.Serializable;

/**
 * The name of an authorization policy and the realm it belongs to. Two IDs with the same name and
 * realm are the same policy (containsPolicy, getPolicy and findPolicyIDs look policies up by it).
 */
public class AuthorizationPolicyID implements Serializable {

    private String name;
    private AuthorizationRealm realm;

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AuthorizationPolicyID)) {
            return false;
        }
        AuthorizationPolicyID other = (AuthorizationPolicyID) obj;
        return String.valueOf(name).equals(String.valueOf(other.name))
            && String.valueOf(realm).equals(String.valueOf(other.realm));
    }

    public int hashCode() {
        return String.valueOf(name).hashCode() * 31 + String.valueOf(realm).hashCode();
    }
}
