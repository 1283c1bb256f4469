package com.brabelia.platform.security.api;

import java.io.Serializable;

/**
 * The name of a user or group principal and which of the two it is, as the authorization service
 * takes it (getRoleNamesForPrincipal, removePrincipalFromAllPolicies). Equal by name and type.
 */
public class BrabeLiaPrincipalName implements Serializable {

    private String name;
    private int type;

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BrabeLiaPrincipalName)) {
            return false;
        }
        BrabeLiaPrincipalName other = (BrabeLiaPrincipalName) obj;
        return type == other.type && String.valueOf(name).equals(String.valueOf(other.name));
    }

    public int hashCode() {
        return String.valueOf(name).hashCode() * 31 + type;
    }
}
