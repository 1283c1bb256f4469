package com.sap.engine.messaging.runtime.failover;

import com.sap.engine.messaging.impl.core.job.executor.RecoverExecutor;
import com.sap.engine.messaging.impl.core.store.access.StoreStartup;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.runtime.AbstractMSWork;
import com.sap.engine.messaging.runtime.ClusterController;
import com.sap.engine.messaging.runtime.ConfigHandler;
import com.sap.engine.messaging.runtime.MessagingSystem;

/**
 * Performs the messaging failover at startup time. Waits
 * "reassignCheck.waitTime" minutes and then tries to acquire the lock for
 * reassigning lost messages to the living nodes.
 * 
 */
public class StartupFailoverWork extends AbstractMSWork {

    /** The version */
    private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/runtime/failover/StartupFailoverWork.java#1 $";
    /**
     * Tracer for this class.
     */
    private static final Trace TRACE = new Trace(VERSION_ID);

    /** Time to wait at startup, before a reassignment is executed. */
    private static long WAIT_TIME = 30;

    /**
     * Constructor for the StartupFailoverWork. It checks a configuration
     * parameter for the waiting time before executing the reassignment.
     * The waiting time value must be defines in minutes.
     */
    public StartupFailoverWork() {
        final String SIGNATURE = "StartupFailoverWork()";

        TRACE.entering(SIGNATURE);
        this.workName = "StartupFailoverWork";

        // get configuration parameter
        WAIT_TIME = ConfigHandler.getPropertyAsLong("reassignCheck.waitTime", 30);
        TRACE.debugT(SIGNATURE, "Reassign wait time (property ): {0} minutes", new Long(WAIT_TIME));
        // Minutes to milliseconds: the default 30 becomes 1800000 ms.
        WAIT_TIME = WAIT_TIME * 60000;
        TRACE.exiting(SIGNATURE);
    }

    /**
     * Overrides the superclass.release method.
     */
    @Override
    public void release() {
        // Does not interrupt the sleep in run(), so the wait is cut short only by an interrupt
        // from elsewhere.
        final String SIGNATURE = "release()";
        TRACE.entering(SIGNATURE);
        TRACE.exiting(SIGNATURE);
    }

    /**
     * Thread waits a time period and then tries to acquire the lock and
     * reassign the messages of lost nodes to the living nodes.
     */
    @Override
    public void run() {
        final String SIGNATURE = "run()";
        TRACE.entering(SIGNATURE);
        boolean locked = false;

        ClusterController clusterController = MessagingSystem.getResources().getClusterController();

        /**
         * Try to acquire the lock for reassigning the lost node's messages.
         * The main idea is that at least one node is able to acquire the lock
         * for the reassigning.and do it. If not the messages in the declining
         * node will be lost.
         */
        try {
            TRACE.debugT(SIGNATURE, "Waiting {0} milliseconds to inspect for messages for other nodes...", new Long(WAIT_TIME));
            // The delay comes before the lock so that nodes still starting up can join and show up
            // in getLivingNodes.
            Thread.sleep(WAIT_TIME);
            // Shares the lock name with NodeLossFailoverWork, so startup and node-loss
            // reassignment never run at the same time.
            clusterController.blockAndSetLock("REASSIGN_LOST_NODES");
            locked = true;

            String[] livingNodes = clusterController.getLivingNodes();
            boolean reassigned = StoreStartup.reassignMessagesAtStartup(livingNodes);
            if (reassigned) {
                // at least one message changed owner - so a full recovery is needed
                RecoverExecutor.recoverForFailover(true);
            }
        } catch (InterruptedException e) {
            // This thread was interrupted
            if (!MessagingSystem.isShuttingDown()) {
                TRACE.catching(SIGNATURE, e);
                TRACE.warningT(SIGNATURE, "Thread {0} was interrupted.", Thread.currentThread());
            } else {
                TRACE.debugT(SIGNATURE, "StartupFailoverWork was interrupted due to MS shutdown.");
            }
        } catch (Exception ex) {
            TRACE.catching(SIGNATURE, ex);
            String error = "The StartupFailoverWork failed. Reason: " + ex.toString();
            TRACE.errorT(SIGNATURE, error);
        } finally {
            // The lock is only released when it was acquired, so an interrupt during the sleep
            // releases nothing.
            if (locked) {
                TRACE.debugT(SIGNATURE, "Releasing lock for: {0}", "REASSIGN_LOST_NODES");
                try {
                    clusterController.releaseLock("REASSIGN_LOST_NODES");
                    TRACE.debugT(SIGNATURE, "Lock released.");
                } catch (Exception ex) {
                    TRACE.catching(SIGNATURE, ex);
                    TRACE.errorT(SIGNATURE, "Releasing the lock failed. Reason: {0}", ex.toString());
                }
            }
        }
        TRACE.exiting(SIGNATURE);
    }
}
