// Stand-in for the distributed statistics records / passport library: written from its callers in this tree.
package com.sap.jdsr.statistics;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Names of action and service type numbers, as components declared them in their static data
 * (see the writer's DsrFactory.setComponentStaticData). A number nobody named is given as the
 * number itself.
 */
public final class DSRActionStaticData {
    private static final Map<Integer, String> ACTIONS = new ConcurrentHashMap<Integer, String>();
    private static final Map<Integer, String> SERVICES = new ConcurrentHashMap<Integer, String>();

    private DSRActionStaticData() {
    }

    /** Records the name a component declared for an action type number. */
    public static void declareActionType(int type, String name) {
        if (name != null) {
            ACTIONS.put(Integer.valueOf(type), name);
        }
    }

    /** Records the name a component declared for a service type number. */
    public static void declareServiceType(int type, String name) {
        if (name != null) {
            SERVICES.put(Integer.valueOf(type), name);
        }
    }

    public static String getActionName(int type) {
        String n = ACTIONS.get(Integer.valueOf(type));
        return n != null ? n : String.valueOf(type);
    }

    public static String getServiceName(int type) {
        String n = SERVICES.get(Integer.valueOf(type));
        return n != null ? n : String.valueOf(type);
    }
}
