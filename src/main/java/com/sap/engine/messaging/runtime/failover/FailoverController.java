package com.sap.engine.messaging.runtime.failover;

import com.sap.engine.messaging.impl.core.job.executor.RecoverExecutor;
import com.sap.engine.messaging.impl.core.store.access.StoreStartup;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.runtime.ClusterController;
import com.sap.engine.messaging.runtime.MessagingSystem;
import com.sap.engine.messaging.runtime.Resources;

/**
 * This class controls the reassignment of messages when a node is lost.
 */
public class FailoverController {
    private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/runtime/failover/FailoverController.java#1 $";
    private static final Trace TRACE = new Trace(VERSION_ID);

    /** Private no-arg constructor. */
    private FailoverController() {
    }

    /**
     * Reassigns any messages that could be flagged as belonging to the serverNodeId in the store to the target nodes.
     * 
     * @param serverNodeId not {@code null} not empty
     * @param targetNodeIds not {@code null} not empty
     */
    public static void reassignMessagesAtNodeLoss(String serverNodeId, String[] targetNodeIds) {
        final String SIGNATURE = "reassignMessagesAtNodeLoss(String, String[])";
        if (TRACE.beLogged(200)) {
            TRACE.entering(SIGNATURE, serverNodeId, targetNodeIds);
        }
        if (TRACE.beLogged(100)) {
            TRACE.debugT(
                SIGNATURE,
                "Reassigning messages for node {0} to {1} nodes: {2}",
                serverNodeId,
                new Integer(targetNodeIds.length),
                targetNodeIds);

        }

        // try to get the lock, as otherwise two nodes at the same time could
        // start the receovery
        String REASSIGN_LOCK = "REASSIGN_" + serverNodeId;

        Resources myResources = MessagingSystem.getResources();
        ClusterController clusterController = myResources.getClusterController();
        boolean locked = false;

        try {
            // During shutdown nothing is locked or reassigned and the method only traces.
            if (!MessagingSystem.isShuttingDown()) {
                // The lock is per lost node, so two nodes handling the same loss serialize here
                // and the second sees wasLocked true and skips the store work.
                boolean wasLocked = clusterController.blockAndSetLock(REASSIGN_LOCK);
                // Set right after blockAndSetLock returns, so the finally block releases the lock
                // even when wasLocked is true or the store call throws.
                locked = true;
                if (wasLocked) {
                    TRACE
                        .debugT(
                            SIGNATURE,
                            "ElementLoss reassignment for node {0} was already done by different node. Skipping.",
                            serverNodeId);
                } else {
                    // at least one message changed owner - so a full recovery is needed
                    boolean reassigned = StoreStartup.reassignMessagesAtNodeLoss(serverNodeId, targetNodeIds);
                    // Recovery runs only when the store reports that at least one message changed
                    // owner.
                    if (reassigned) {
                        RecoverExecutor.recoverForFailover(true);
                    }
                }
            }
        } catch (Exception e) {
            TRACE.catching(SIGNATURE, e);
            TRACE.errorT(SIGNATURE, "Could not redistribute messages. Reason: {0}", e);
        } finally {
            if (locked) {
                TRACE.debugT(SIGNATURE, "Releasing lock for: {0}", REASSIGN_LOCK);
                try {
                    // A failed release is only traced as a warning; the method still returns
                    // normally.
                    myResources.getClusterController().releaseLock(REASSIGN_LOCK);
                    TRACE.debugT(SIGNATURE, "Lock released.");
                } catch (Exception ex) {
                    TRACE.catching(SIGNATURE, ex);
                    TRACE.warningT(SIGNATURE, "Releasing the lock failed. Reason: {0}", ex.toString());
                }
            }
        }
        if (TRACE.beLogged(200)) {
            TRACE.exiting(SIGNATURE);
        }
    }
}
