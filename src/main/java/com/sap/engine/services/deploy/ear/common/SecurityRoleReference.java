/*
 * Links a role name used by a component to a SecurityRoles object, together with a description and
 * a security role name. The fields are public, so callers can set them directly as well as through
 * the setters. roleName starts as an empty string unless a constructor replaces it. clone copies
 * the strings and deep-copies the linked role through SecurityRoles.clone, which duplicates its
 * arrays. equals and hashCode both use all four fields, handing the link to SecurityRoles.
 */
package com.sap.engine.services.deploy.ear.common;

import java.io.Serializable;

/**
 * Every security role reference descriptor is represented as a
 * <code>SecurityRoleReference</code> object.
 */

public class SecurityRoleReference implements Serializable {

    final static long serialVersionUID = 4414391486055646708L;
    /**
     * Public and writable, so equals and hashCode also see values set without the setters; any
     * constructor taking roleName may store null here.
     */
    public String roleName = "";
    public String description;
    public SecurityRoles roleLink;
    public String securityRoleName;

    public SecurityRoleReference() {
    }

    public SecurityRoleReference(String roleName) {
        this.roleName = roleName;
    }

    public SecurityRoleReference(String roleName, String descr) {
        this.roleName = roleName;
        this.description = descr;
    }

    public SecurityRoleReference(String roleName, SecurityRoles roles) {
        this.roleName = roleName;
        this.roleLink = roles;
    }

    public SecurityRoleReference(String roleName, String descr, SecurityRoles roles) {
        this.roleName = roleName;
        this.description = descr;
        this.roleLink = roles;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String descr) {
        this.description = descr;
    }

    public String getSecurityRoleName() {
        return securityRoleName;
    }

    public void setSecurityRoleName(String securityRoleName) {
        this.securityRoleName = securityRoleName;
    }

    public SecurityRoles getRoleLink() {
        return roleLink;
    }

    public void setRoleLink(SecurityRoles roleLink) {
        this.roleLink = roleLink;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String name) {
        roleName = name;
    }

    /**
     * The description String is shared with the copy and securityRoleName gets a new String.
     * roleLink is cloned, so later edits to the copy's user or group arrays leave this object's
     * role untouched.
     */
    public Object clone() throws CloneNotSupportedException {
        SecurityRoleReference secRoleRef = new SecurityRoleReference(roleName, description);
        secRoleRef.securityRoleName = securityRoleName != null ? new String(securityRoleName) : null;
        if (roleLink != null) {
            secRoleRef.roleLink = (SecurityRoles) roleLink.clone();
        }
        return secRoleRef;
    }

    public boolean equals(Object secRoleRef) {
        if (secRoleRef == null) {
            return false;
        }
        if (secRoleRef instanceof SecurityRoleReference) {
            SecurityRoleReference tempDescr = (SecurityRoleReference) secRoleRef;
            if (roleName != null) {
                if (!roleName.equals(tempDescr.roleName)) {
                    return false;
                }
            } else if (tempDescr.roleName != null) {
                return false;
            }

            if (description != null) {
                if (!description.equals(tempDescr.description)) {
                    return false;
                }
            } else if (tempDescr.description != null) {
                return false;
            }

            // Linked roles are compared with SecurityRoles.equals, which checks the name,
            // description, server role name and all four user and group arrays, not object
            // identity.
            if (roleLink != null) {
                if (!roleLink.equals(tempDescr.roleLink)) {
                    return false;
                }
            } else if (tempDescr.roleLink != null) {
                return false;
            }
            if (securityRoleName != null) {
                if (!securityRoleName.equals(tempDescr.securityRoleName)) {
                    return false;
                }
            } else if (tempDescr.securityRoleName != null) {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    public int hashCode() {
        int result = roleName != null ? roleName.hashCode() : 0;
        result = 29 * result + (description != null ? description.hashCode() : 0);
        // SecurityRoles.hashCode uses only its role name. Links that compare equal have equal
        // names, so references that compare equal still hash alike.
        result = 29 * result + (roleLink != null ? roleLink.hashCode() : 0);
        result = 29 * result + (securityRoleName != null ? securityRoleName.hashCode() : 0);
        return result;
    }
}
