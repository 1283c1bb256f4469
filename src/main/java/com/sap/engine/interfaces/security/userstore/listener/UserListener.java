/*
 * Declares callbacks for user events: a user added or removed by name, and a user put into or
 * taken out of a named group. Each callback may throw SecurityException.
 */
package com.sap.engine.interfaces.security.userstore.listener;

public interface UserListener {

    /**
     * The INFORM_ON_ flags are distinct powers of two, so they combine into one mask. For example,
     * 0x0001|0x0002 = 3 covers added and removed.
     */
    public static final int INFORM_ON_USER_ADDED = 0x0001;

    public static final int INFORM_ON_USER_REMOVED = 0x0002;

    public static final int INFORM_ON_USER_GROUPED = 0x0004;

    public void userAdded(String name) throws SecurityException;

    public void userRemoved(String name) throws SecurityException;

    public void userGrouped(String name, String groupName)
            throws SecurityException;

    public void userUngrouped(String name, String groupName)
            throws SecurityException;
}
