/*
 * Adapts a group information provider to the user store context interface by delegating each call,
 * including toString, to the wrapped provider, with no state of its own.
 */
package com.sap.engine.services.security.userstore.context;

import com.sap.engine.interfaces.security.userstore.spi.GroupInfoSpi;

import java.util.Iterator;

public final class GroupInfo implements com.sap.engine.interfaces.security.userstore.context.GroupInfo {
    
    private GroupInfoSpi spi = null;
    
    /**
     * The provider is not checked here; a null one fails with NullPointerException only when a
     * method is called.
     */
    public GroupInfo(GroupInfoSpi spi) {
        this.spi = spi;
    }

    
    public String getName() {
        return spi.engineGetName();
    }

    public Iterator getParentGroups() {
        return spi.engineGetParentGroups();
    }

    public Iterator getChildGroups() {
        return spi.engineGetChildGroups();
    }

    public Iterator getUsersInGroup() {
        return spi.engineGetUsersInGroup();
    }

    protected GroupInfoSpi getSpi() {
        return spi;
    }
    
    public String toString() {
        return spi.toString();
    }
}
