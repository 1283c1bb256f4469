/*
 * Pairs a security permission spec with a description. clone copies both strings, and equals and
 * hashCode both use both fields.
 */
package com.sap.engine.services.connector.jca.deploy.descriptor;

import java.io.Serializable;

public class SecurityPermission implements Serializable {

    static final long serialVersionUID = -3509370912631343885L;

    private String description             = null;
    private String securityPermissionSpec = null;


    public SecurityPermission() {}

    /**
     * The spec comes first and the description second, the reverse of the field order above.
     */
    public SecurityPermission(String spec, String descr) {
        securityPermissionSpec = spec;
        description            = descr;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSecurityPermissionSpec() {
        return securityPermissionSpec;
    }

    public void setSecurityPermissionSpec(String spec) {
        securityPermissionSpec = spec;
    }

    /**
     * Each non-null string is copied into a new String, and null stays null.
     */
    public Object clone() {
        SecurityPermission cloning = new SecurityPermission();

        cloning.securityPermissionSpec = (securityPermissionSpec == null)
            ? null : new String(securityPermissionSpec);
        cloning.description            = (description == null) ? null : new String(description);

        return cloning;
    }

    /**
     * Hash over spec and description, consistent with equals.
     */
    public int hashCode() {
        int result = (securityPermissionSpec == null) ? 0 : securityPermissionSpec.hashCode();
        return 31 * result + ((description == null) ? 0 : description.hashCode());
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        if (!(obj instanceof SecurityPermission)) {
            return false;
        }

        SecurityPermission permission = (SecurityPermission) obj;

        // Each field matches only if both sides are null or both hold equal strings; the
        // description is checked the same way below.
        if (permission.securityPermissionSpec != null) {
            if (!permission.securityPermissionSpec.equals(securityPermissionSpec)) {
                return false;
            }
        } else {
            if (securityPermissionSpec != null) {
                return false;
            }
        }

        if (permission.description != null) {
            if (!permission.description.equals(description)) {
                return false;
            }
        } else {
            if (description != null) {
                return false;
            }
        }

        return true;
    }
}
