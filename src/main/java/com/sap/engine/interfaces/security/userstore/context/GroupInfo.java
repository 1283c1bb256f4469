/*
 * Declares a group's name and raw iterators over its parent groups, child groups and users.
 */
package com.sap.engine.interfaces.security.userstore.context;

import java.util.Iterator;

public interface GroupInfo {

    String getName();

    Iterator getParentGroups();

    Iterator getChildGroups();

    Iterator getUsersInGroup();

}
