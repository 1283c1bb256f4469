/*
 * Declares a serializable descriptor that lists security role names and, for a given role name,
 * the user names and group names in it.
 */
package com.sap.engine.interfaces.security.userstore.config;

import java.io.Serializable;

public interface AuthorizationDescriptor extends Serializable {

    /**
     * Role names are plain strings, so they can be compared with the names that listSecurityRoles
     * returns.
     */
    public static final String ROLE_ADMINISTRATORS = "administrators";

    public static final String ROLE_ALL = "all";

    public static final String ROLE_GUESTS = "guests";

    public String[] listSecurityRoles() throws SecurityException;

    public String[] listUsersInRole(String roleName) throws SecurityException;

    public String[] listGroupsInRole(String roleName) throws SecurityException;
}
