/*
 * Holds component interface factories in one map per access type. The array is indexed by
 * AccessType value, and each map is keyed by the component interface class name. Registering a
 * second factory for the same name and access replaces the first.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.runtime.AccessType;
import com.sap.engine.services.ejb3.runtime.ComponentInterfaceFactory;
import com.sap.engine.services.ejb3.runtime.ComponentInterfaceManager;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class DefaultComponentInterfaceManager implements ComponentInterfaceManager {
    private Map[] factories;

    protected DefaultComponentInterfaceManager() {
        // The array length equals the number of AccessType constants, so every getValue result
        // must lie between 0 and that count minus one, or indexing fails.
        int size = EnumSet.allOf(AccessType.class).size();
        factories = new Map[size];
        for (int i = 0; i < size; i++) {
            factories[i] = new HashMap();
        }
    }

    public void registerComponentInterfaceFactory(ComponentInterfaceFactory cif) {
        factories[cif.getAccess().getValue()].put(cif.getComponentInterfaceClass().getName(), cif);
    }

    /**
     * Closes every registered factory, then swaps each map for a new empty one.
     */
    public void unregisterAllComponentInterfaceFactories() {
        int size = EnumSet.allOf(AccessType.class).size();
        for (int i = 0; i < size; i++) {
            for (Iterator iterator = factories[i].values().iterator(); iterator.hasNext();) {
                ComponentInterfaceFactory factory = (ComponentInterfaceFactory)iterator.next();
                factory.close();
            }
            factories[i] = new HashMap();
        }
    }
    
    public ComponentInterfaceFactory getComponentInterfaceFactory(String ciName, AccessType access) {
        return (ComponentInterfaceFactory)factories[access.getValue()].get(ciName);
    }

    /**
     * Checks only LOCAL and REMOTE, and lists LOCAL first. A name registered only for remote
     * access gives {REMOTE}. An unknown name gives an empty array, never null.
     */
    public AccessType[] getSupportedAccess(String ciName) {
        AccessType[] list;
        if (factories[AccessType.LOCAL.getValue()].get(ciName) != null) {
            if (factories[AccessType.REMOTE.getValue()].get(ciName) != null) {
                list = new AccessType[]{AccessType.LOCAL, AccessType.REMOTE};
            } else {
                list = new AccessType[]{AccessType.LOCAL};
            }
        } else {
            if (factories[AccessType.REMOTE.getValue()].get(ciName) != null) {
                list = new AccessType[]{AccessType.REMOTE};
            } else {
                list = new AccessType[0];
            }
        }
        return list;
    }
}
