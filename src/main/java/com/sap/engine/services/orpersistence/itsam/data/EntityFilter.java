/*
 * Builds an entity-level filter from composite filter data and tests one entity's monitoring
 * totals against it. createInstance returns null when no entity filter is set. Otherwise the
 * constructor copies the criteria into fields once, and match compares them to an
 * EntityMonitorInfo, returning false at the first criterion that fails.
 */
package com.sap.engine.services.orpersistence.itsam.data;

import com.sap.engine.services.orpersistence.monitor.data.EntityMonitorInfo;

import javax.management.openmbean.CompositeData;

public class EntityFilter extends AbstractFilter {

    private TextFilter name;

    private int fieldCount;

    private long sumEntityOpsCount;

    private long sumEntityDBOpsCount;

    private long sumEntityOpsTime;

    private double avgEntityOpsTime;

    private EntityFilter(CompositeData filter) {
        // The wrapped data is assigned before the getter calls that fill the other fields.
        this.filter = filter;
        this.name = extractFilter(getEntityName());
        this.fieldCount = getFieldCount();
        this.sumEntityOpsCount = getSumEntityOpsCount();
        this.sumEntityDBOpsCount = getSumEntityDBOpsCount();
        this.sumEntityOpsTime = getSumEntityOpsTime();
        this.avgEntityOpsTime = getAvgEntityOpsTime();
    }

    public static EntityFilter createInstance(CompositeData filter) {

        if (!entityFilterSet(filter)) {
            return null;
        }
        return new EntityFilter(filter);
    }

    public boolean match(EntityMonitorInfo entityInfo) {

        if (!match(this.name, entityInfo.getName())) {
            return false;
        }
        // An average of 0.0 means there is no average criterion. When one is set, an entity with
        // no database operations fails the match instead of reaching the division, so the divisor
        // is never zero. Example: an execution time of 900 over 3 database operations gives 300 to
        // compare.
        if (this.avgEntityOpsTime != 0.0
            && (entityInfo.getSumDatabaseOperationCount().longValue() == 0 
            || !match(this.avgEntityOpsTime, entityInfo.getSumOperationExecutionTime() / entityInfo.getSumDatabaseOperationCount()))) {
            return false;
        }
        if (!match(this.sumEntityDBOpsCount, entityInfo.getSumDatabaseOperationCount())) {
            return false;
        }
        if (!match(this.fieldCount, entityInfo.getFieldCount())) {
            return false;
        }
        if (!match(this.sumEntityOpsCount, entityInfo.getSumOperationCount())) {
            return false;
        }
        if (!match(this.sumEntityOpsTime, entityInfo.getSumOperationExecutionTime())) {
            return false;
        }

        return true;
    }
}
