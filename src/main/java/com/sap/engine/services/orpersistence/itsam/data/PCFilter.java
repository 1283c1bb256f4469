/*
 * Filters persistence contexts. createInstance returns null unless a PC filter is set, and the
 * constructor copies the type, operation count, managed entity count and start time from the data.
 * match checks a PersistenceContextMonitorInfo against type, operation count, start time and
 * managed entity count, in that order, and returns false at the first miss.
 */
package com.sap.engine.services.orpersistence.itsam.data;

import com.sap.engine.services.orpersistence.monitor.data.PersistenceContextMonitorInfo;

import javax.management.openmbean.CompositeData;

public class PCFilter extends AbstractFilter {

    private TextFilter pcType;

    private long opCount;

    private long startTime;

    private long manEntityCount;
    
    private PCFilter(CompositeData filter) {
        this.filter = filter;
        this.pcType = extractFilter(getPCType());
        this.opCount = getOpCount();
        this.manEntityCount = getManEntityCount();
        this.startTime = getStartTime();
    }

    public static PCFilter createInstance(CompositeData filter) {

        if (!pcFilterSet(filter)) {
            return null;
        }
        return new PCFilter(filter);
    }

    public boolean match(PersistenceContextMonitorInfo pcInfo) {
        if (!match(this.pcType, pcInfo.getPersistenceContextType().name())) {
            return false;
        }
        if (!match(this.opCount, pcInfo.getOperationCount())) {
            return false;
        }
        // Start time uses matchTime instead of the numeric match that the other criteria use.
        if (!matchTime(this.startTime, pcInfo.getStartTime())) {
            return false;
        }
        if (!match(this.manEntityCount, pcInfo.getManagedEntityCount())) {
            return false;
        }
        return true;
    }
}
