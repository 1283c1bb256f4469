package com.sap.engine.interfaces.security;

/**
 *  A security role of a policy configuration: the users and groups it is granted to, or a
 *  reference to a role of another policy configuration, and the identity used to run as it.
 */
public interface SecurityRole {

    String getName();

    String getDescription();

    void setDescription(String description);

    /**
     * Returns the policy configuration and role this role refers to (two elements), or <null>
     * where it is no reference.
     */
    String[] getReference();

    String[] getUsers();

    void addUser(String user);

    void removeUser(String user);

    String[] getGroups();

    void addGroup(String group);

    void removeGroup(String group);

    /**
     * Returns true where the caller of the current thread is in the role.
     */
    boolean isCallerInRole();

    /**
     * Returns the user to run as in this role; where none is set and generate is true, one is
     * made as the account generation policy says.
     */
    String getRunAsIdentity(boolean generate);

    void setRunAsIdentity(String user);

    void setRunAsAccountGenerationPolicy(byte policy);
}
