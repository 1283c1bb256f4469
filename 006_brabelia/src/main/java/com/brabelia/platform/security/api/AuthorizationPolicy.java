package com.brabelia.platform.security.api;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * An authorization policy as getPolicy and getPolicies hand it out: its ID, the principals it
 * applies to (BrabeLiaPrincipalName) and the permissions it grants (AuthorizationPermission).
 */
public class AuthorizationPolicy implements Serializable {

    private AuthorizationPolicyID id;
    private Set principals = new HashSet();
    private Set permissions = new HashSet();

    public AuthorizationPolicy(AuthorizationPolicyID id, Collection principals, Collection permissions) {
        this.id = id;
        if (principals != null) {
            this.principals.addAll(principals);
        }
        if (permissions != null) {
            this.permissions.addAll(permissions);
        }
    }

    public AuthorizationPolicyID getAuthorizationPolicyID() {
        return id;
    }

    public Set getPrincipals() {
        return principals;
    }

    public Set getPermissions() {
        return permissions;
    }

    public String toString() {
        return String.valueOf(id);
    }
}
