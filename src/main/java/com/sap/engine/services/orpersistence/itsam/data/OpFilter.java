/*
 * Matches monitored entity-operation or relationship-operation statistics against one filter's
 * criteria. createInstance uses its flag to pick the entity or relationship key set, and returns
 * null when that kind of filter is not set. The constructor then copies the chosen values into
 * shared fields. Each single-argument match decides read or write from the runtime type of the
 * monitor info, then the two-argument overload checks the criteria in turn and returns false at
 * the first miss. Row criteria are checked only for write operations, whose info is cast to the
 * write subtype.
 */
package com.sap.engine.services.orpersistence.itsam.data;

import com.sap.engine.services.orpersistence.monitor.data.EntityOperationMonitorInfo;
import com.sap.engine.services.orpersistence.monitor.data.EntityWriteOperationMonitorInfo;
import com.sap.engine.services.orpersistence.monitor.data.RelationshipOperationMonitorInfo;
import com.sap.engine.services.orpersistence.monitor.data.RelationshipWriteOperationMonitorInfo;

import javax.management.openmbean.CompositeData;

public class OpFilter extends AbstractFilter {

    private TextFilter opType;

    /**
     * Boxed so that null can mean there is no read/write criterion.
     */
    private Boolean isReadOp;

    private long sumOpCount;

    private long sumDBOpCount;

    private long sumDBOpTime;

    /**
     * A value of 0.0 disables the average-time check.
     */
    private double avgDBOpTime;

    private long sumModifiedRows;

    private double avgModifiedRows;

    /**
     * Both kinds use the same fields. isEntityOp selects the Entity-named or Rel-named getter for
     * each one.
     */
    private OpFilter(CompositeData filter, boolean isEntityOp) {
        this.filter = filter;
        this.opType = extractFilter(isEntityOp ? getEntityOpType() : getRelOpType());
        String readOp = isEntityOp ? getIsEntityReadOp() : getIsRelReadOp();
        this.isReadOp = (readOp == null) ? null : Boolean.valueOf(readOp);
        this.sumOpCount = isEntityOp ? getSumEntityOpCount() : getSumRelOpCount();
        this.sumDBOpCount = isEntityOp ? getSumEntityDBOpCount() : getSumRelDBOpCount();
        this.sumDBOpTime = isEntityOp ? getSumEntityDBOpTime() : getSumRelDBOpTime();
        this.avgDBOpTime = isEntityOp ? getAvgEntityDBOpTime() : getAvgRelDBOpTime();
        this.sumModifiedRows = isEntityOp ? getSumEntityModifiedRows() : getSumRelModifiedRows();
        this.avgModifiedRows = isEntityOp ? getAvgEntityModifiedRows() : getAvgRelModifiedRows();
    }

    public static OpFilter createInstance(CompositeData filter, boolean isEntityOp) {

        // Callers get null when the flag for the chosen kind is not set, so they must check for
        // null before matching.
        if (isEntityOp && !entityOpFilterSet(filter)) {
            return null;
        }
        if (!isEntityOp && !relOpFilterSet(filter)) {
            return null;
        }
        return new OpFilter(filter, isEntityOp);
    }

    public boolean match(EntityOperationMonitorInfo opInfo) {
        // A write subtype means a write operation, and every other info is matched as a read. The
        // boolean passed on decides whether the row checks and the cast below run.
        if (opInfo instanceof EntityWriteOperationMonitorInfo) {
             return match(opInfo, false);
        }
        return match(opInfo, true);
    }

    public boolean match(EntityOperationMonitorInfo opInfo, boolean isReadOp) {
        // When an average is requested, a database operation count of zero fails the match and
        // keeps the division from seeing zero. Example: a database time of 600 over 4 operations
        // gives 150 to compare.
        if (this.avgDBOpTime != 0.0
            && (opInfo.getSumDatabaseOperationCount().longValue() == 0 
            || !match(this.avgDBOpTime, opInfo.getSumDatabaseTime() / opInfo.getSumDatabaseOperationCount()))) {
            return false;
        }
        if (!match(this.opType, opInfo.getEntityOperationType().name())) {
            return false;
        }
        if (!match(this.isReadOp, isReadOp)) {
            return false;
        }
        if (!match(this.sumOpCount, opInfo.getSumEntityOperationCount())) {
            return false;
        }
        if (!match(this.sumDBOpCount, opInfo.getSumDatabaseOperationCount())) {
            return false;
        }
        if (!match(this.sumDBOpTime, opInfo.getSumDatabaseTime())) {
            return false;
        }
        // Precondition: when isReadOp is false, opInfo must be an EntityWriteOperationMonitorInfo,
        // or the cast throws ClassCastException.
        if (!isReadOp) {
            if (!match(this.sumModifiedRows, ((EntityWriteOperationMonitorInfo) opInfo).getSumModifiedRows())) {
                return false;
            }
            long sumModRows = ((EntityWriteOperationMonitorInfo) opInfo).getSumModifiedRows();
            // The average rows value is the modified-row sum divided by the database operations,
            // so 12 rows over 4 operations gives 3. A criterion of zero disables the check, and
            // zero operations fail it.
            if (this.avgModifiedRows != 0
                && (opInfo.getSumDatabaseOperationCount().longValue() == 0
                || !match(this.avgModifiedRows, sumModRows / opInfo.getSumDatabaseOperationCount()))) {
                return false;
            }
        }
        return true;
    }

    public boolean match(RelationshipOperationMonitorInfo opInfo) {
        // Picks read or write the same way as the entity overload, from the relationship write
        // subtype.
        if (opInfo instanceof RelationshipWriteOperationMonitorInfo) {
            return match(opInfo, false);
       }
       return match(opInfo, true);
    }

    public boolean match(RelationshipOperationMonitorInfo opInfo, boolean isReadOp) {
        if (!match(this.opType, opInfo.getRelationshipOperationType().name())) {
            return false;
        }
        if (!match(this.isReadOp, isReadOp)) {
            return false;
        }
        if (!match(this.sumOpCount, opInfo.getSumRelationshipOperationCount())) {
            return false;
        }
        if (!match(this.sumDBOpCount, opInfo.getSumDatabaseOperationCount())) {
            return false;
        }
        if (!match(this.sumDBOpTime, opInfo.getSumDatabaseTime())) {
            return false;
        }
        // Same average rule as the entity overload, except that here it runs after the sum checks.
        if (this.avgDBOpTime != 0.0
          && (opInfo.getSumDatabaseOperationCount().longValue() == 0
            || !match(this.avgDBOpTime, opInfo.getSumDatabaseTime() / opInfo.getSumDatabaseOperationCount()))) {
            return false;
        }
        // Precondition: when isReadOp is false, opInfo must be a
        // RelationshipWriteOperationMonitorInfo, or the cast throws ClassCastException.
        if (!isReadOp) {
            if (!match(this.sumModifiedRows, ((RelationshipWriteOperationMonitorInfo) opInfo).getSumModifiedRows())) {
                return false;
            }
            long sumModRows = ((RelationshipWriteOperationMonitorInfo) opInfo).getSumModifiedRows();
            if (this.avgModifiedRows != 0
                && (opInfo.getSumDatabaseOperationCount().longValue() == 0
                || !match(this.avgModifiedRows, sumModRows / opInfo.getSumDatabaseOperationCount()))) {
                return false;
            }
        }
        return true;
    }
}
