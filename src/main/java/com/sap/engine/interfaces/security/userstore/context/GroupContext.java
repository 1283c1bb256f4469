package com.sap.engine.interfaces.security.userstore.context;

import java.util.Iterator;

/**
 *  The groups of a user store.
 */
public interface GroupContext {

    /**
     * Returns the group of the name, or <null>.
     */
    GroupInfo getGroupInfo(String groupName);

    /**
     * Returns the names of the groups that are in no other group.
     */
    Iterator listRootGroups();

    /**
     * Returns the names of the groups in the group.
     */
    Iterator getChildGroups(String groupName);

    /**
     * Returns the names of the users in the group.
     */
    Iterator getUsersOfGroup(String groupName);
}
