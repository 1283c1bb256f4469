/*
 * Declares callbacks for group events: a group added or removed by name, and a child group linked
 * to or unlinked from a parent. Each callback may throw SecurityException.
 */
package com.sap.engine.interfaces.security.userstore.listener;

public interface GroupListener {

    /**
     * The INFORM_ON_ flags are distinct powers of two, so they combine into one mask. For example,
     * 0x0001|0x0004 = 5 covers added and linked.
     */
    public static final int INFORM_ON_GROUP_ADDED = 0x0001;

    public static final int INFORM_ON_GROUP_REMOVED = 0x0002;

    public static final int INFORM_ON_GROUP_LINKED = 0x0004;

    public void groupAdded(String name) throws SecurityException;

    public void groupRemoved(String name) throws SecurityException;

    public void groupLinked(String childGroup, String parent)
            throws SecurityException;

    public void groupUnlinked(String childGroup, String parentGroup)
            throws SecurityException;
}
