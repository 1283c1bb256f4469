/*
 * Tracks the current and previous mark id of a client context and the System.nanoTime at which the
 * mark id last changed. isValidParallelRequest accepts a request whose mark id equals the previous
 * value while that change is younger than the validity period. The period defaults to two seconds
 * and is static, so setMarkIdValidityPeriod changes it for all instances. Updates and checks lock
 * one monitor; the getters read the fields without it.
 */
package com.sap.engine.session.runtime.http;

import com.sap.engine.session.exec.SessionExecContext;
import com.sap.engine.session.trace.Locations;
import com.sap.tc.logging.Location;

import java.util.concurrent.TimeUnit;

public class MarkIdInfo {
    protected static final Location loc = Location.getLocation(MarkIdInfo.class.getName(),
            "kernel.sda", "BC-JAS-COR-SES");
    private Location ParallelRequestsHandlingLoc = Locations.PARALLEL_REQS_LOC;
    private String markId = "";
    /**
     * -1 means setMarkId was never called; isValidParallelRequest throws in that state.
     */
    private long validityStartTime = -1;
    private String markIdPrevValue = "";
    /**
     * Kept in nanoseconds so it can be added directly to nanoTime values.
     */
    private static long validityDuration = TimeUnit.MILLISECONDS.toNanos(2000L);
    /**
     * A distinct String instance, so this lock is not shared with any other object.
     */
    private Object monitor = new String("markid");
    
    public MarkIdInfo() {
        //initial values
        this.markIdPrevValue = "";
        this.markId = "";
        this.validityStartTime = -1;
    }
    
    public void setMarkId(String markid) {
        synchronized (monitor) {
            // The old id moves into the previous value before it is overwritten, so a request
            // still carrying it stays acceptable during the grace period.
            this.markIdPrevValue = this.markId;
            this.markId = markid;
            this.validityStartTime = System.nanoTime();
        }
        if (ParallelRequestsHandlingLoc.beDebug()) {
            ParallelRequestsHandlingLoc.debugT("MarkIdInfo.setMarkId(): newMarkId is ["
                    + markid + "]; markIdPrevValue is [" + this.markIdPrevValue
                    + "]; validityStartTime is [" + this.validityStartTime 
                    + "] ns. Current SessionExecContext is [" + SessionExecContext.getExecutionContext() + "]. ");
        }
    }
    
    public String getMarkId() {
        return this.markId;
    }
    
    public long getValidityStartTime() {
        return this.validityStartTime;
    }
    
    public String getMarkIdPrevValue() {
        return this.markIdPrevValue;
    }
    
    /**
     * Example: 500 becomes 500,000,000 ns, and it also applies to instances that already exist.
     */
    public static void setMarkIdValidityPeriod(int ms) {
        //transform the time to nanosecond
        validityDuration = TimeUnit.MILLISECONDS.toNanos(ms);
    }

    public boolean isValidParallelRequest(String markIdToCheck) {
        if (this.validityStartTime == -1) {
            throw new IllegalStateException("Cannot determine if the request is valid parallel request. No markid is yet set in the Client Context");
        }
        //this is to avoid a NPE from the next if statement
        if (markIdToCheck == null) {
            // Null is treated as the empty id, so right after the first setMarkId, when the
            // previous value is still empty, a null id passes within the period.
            markIdToCheck = "";
        }
        synchronized (monitor) {
            if (ParallelRequestsHandlingLoc.beDebug()) {
                ParallelRequestsHandlingLoc.debugT("MarkIdInfo.isValidParallelRequest(): markIdToCheck is ["
                        + markIdToCheck + "]; markIdPrevValue is [" + this.markIdPrevValue
                        + "]; current time in ns is [" + System.nanoTime() 
                        + "]; validityStartTime is [" + this.validityStartTime
                        + "] ns; validityDuration is [" + validityDuration + "] ns.");
            }
             
            // Example: with the default period and a change at time t, a request with the old id
            // passes until t + 2,000,000,000 ns and fails after that.
            if (this.markIdPrevValue.equals(markIdToCheck) && isInGracePeriod()) {
                return true;
            } else {
                return false;
            } 
        }
    }
    
    private boolean isInGracePeriod() {
        if (ParallelRequestsHandlingLoc.beDebug()) {
            //this variable is just to make the below expression more readable 
            boolean inGracePeriod = validityStartTime + validityDuration >= System.nanoTime();    
            ParallelRequestsHandlingLoc.debugT("MarkIdInfo.isInGracePeriod(): will return [" + inGracePeriod + "]");
        }
        // The test is inclusive, so a check at exactly start plus duration still counts as inside
        // the period.
        return validityStartTime + validityDuration >= System.nanoTime();
    }
}
