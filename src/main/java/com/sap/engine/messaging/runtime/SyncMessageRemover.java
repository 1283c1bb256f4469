/*
 * Runs a background loop that clears synchronous messages from the memory cache and prunes audit
 * log memory records, then sleeps. It keeps looping until MessagingSystem reports shutdown or
 * release() is called. The sleep length is read each pass from syncMessageRemover.checkInterval,
 * in minutes with a default of 60, and converted to milliseconds. Any exception is caught inside
 * the loop, so the thread survives it and keeps running.
 */
package com.sap.engine.messaging.runtime;

import com.sap.engine.messaging.impl.core.store.access.StoreAuditAccess;
import com.sap.engine.messaging.impl.core.store.access.StoreCleanup;
import com.sap.engine.messaging.impl.util.Trace;

public class SyncMessageRemover extends AbstractMSWork {

    private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW731EXT_06_REL/src/_service/psrv/api/com/sap/engine/messaging/runtime/SyncMessageRemover.java#1 $";

    private static final Trace TRACE = new Trace(VERSION_ID);

    /**
     * Holds the sleep length in milliseconds after the first pass; it starts at 0.
     */
    private long interval;

    /**
     * Checked only at the top of the loop, so a thread asleep in Thread.sleep sees it only after
     * the sleep ends or is interrupted.
     */
    private boolean release = false;

    public SyncMessageRemover() {
        final String SIGNATURE = "SyncMessageRemover()";
        TRACE.entering(SIGNATURE);
        this.workName = "SyncMessageRemover";
        TRACE.exiting(SIGNATURE);
    }

    public void release() {
        final String SIGNATURE = "release()";
        TRACE.entering(SIGNATURE);
        release = true;
        TRACE.exiting(SIGNATURE);
    }

    public void run() {
        final String SIGNATURE = "run()";
        TRACE.entering(SIGNATURE);

        TRACE.infoT(SIGNATURE, "SyncMessageRemover started.");
        Thread currentThread = Thread.currentThread();
        while (!MessagingSystem.isShuttingDown() && !release) {

            try { // protect the thread from any unexpected exception
                // Uses the interval from the previous pass, because the property is reread only
                // after the cleanup. On the first pass interval is 0, so the cutoff is the current
                // time; with 60 minutes it is 3,600,000 ms before now.
                long checkTime = System.currentTimeMillis() - interval;
                // Cleanup failures are traced and the loop still goes on to reread the interval
                // and sleep.
                try {
                    // remove synchronous messages from the memory cache
                    StoreCleanup.removeSyncMessages();
                    // remove records from Audit Log memory storage
                    StoreAuditAccess.removeRecAuditLogMemEntries(checkTime);
                } catch (Exception ex) {
                    TRACE.catching(SIGNATURE, ex);
                    TRACE.errorT(SIGNATURE,
                            "Failed to remove sync messages from "
                                    + "memory cache. Reason: {0}", ex);
                }
                // Reread on every pass, so a changed property takes effect from the next cycle.
                interval = ConfigHandler.getPropertyAsLong(
                        "syncMessageRemover.checkInterval", 60L);
                TRACE.debugT(SIGNATURE,
                        "Property syncMessageRemover.checkInterval: {0} minutes",
                        new Long(interval));
                // Converts minutes to milliseconds: 60 becomes 3,600,000.
                interval *= 60 * 1000;
                TRACE.debugT(SIGNATURE,
                        "The SyncMessageRemover thread is scheduled to run again in {0} minutes.",
                        new Long(interval / (60 * 1000)));
                Thread.sleep(interval);
            } catch (InterruptedException e) {
                if (!(MessagingSystem.isShuttingDown())) // be silent in the container shutdown case
                {
                    TRACE.catching(SIGNATURE, e);
                    TRACE.warningT(SIGNATURE, "Thread {0} was interrupted.",
                            currentThread);
                }
            } catch (Exception t) {
                TRACE.catching(SIGNATURE, t);
                // unexpected exception: wait before the next attempt
                try {
                    Thread.sleep(interval);
                } catch (InterruptedException e) {
                    TRACE.catching(SIGNATURE, e);
                }
            }
        }
        // Logs the release message when either stop condition holds after the loop.
        if (MessagingSystem.isShuttingDown() || release) {
            TRACE.infoT(SIGNATURE,
                    "System is shutting down, releasing SyncMessageRemover "
                            + "thread.");
        }
        TRACE.exiting(SIGNATURE);
    }
}
