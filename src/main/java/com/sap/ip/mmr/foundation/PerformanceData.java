package com.sap.ip.mmr.foundation;

import java.util.HashMap;
import java.util.Map;

/**
 * Performance counters of a connection: for each component (e.g. a
 * persistence of a workspace) the number of times each named operation was
 * counted. The connection counts into it while one is set.
 */
public class PerformanceData {

    /** component name -> (counter name -> Integer count) */
    private final Map counters = new HashMap();

    /**
     * Counts one more occurrence of the counter of the component.
     *
     * @param nameOfComponent name of the component
     * @param nameOfCounter   name of the counter
     */
    public synchronized void incrementCounter(String nameOfComponent, String nameOfCounter) {
        Map map = (Map)counters.get(nameOfComponent);
        if (map == null) {
            map = new HashMap();
            counters.put(nameOfComponent, map);
        }
        Integer count = (Integer)map.get(nameOfCounter);
        map.put(nameOfCounter, new Integer(count == null ? 1 : count.intValue() + 1));
    }
}
