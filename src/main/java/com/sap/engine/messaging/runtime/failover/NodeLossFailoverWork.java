package com.sap.engine.messaging.runtime.failover;

import com.sap.engine.frame.cluster.ClusterElement;
import com.sap.engine.frame.cluster.monitor.ClusterMonitor;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.runtime.AbstractMSWork;
import com.sap.engine.messaging.runtime.ClusterController;
import com.sap.engine.messaging.runtime.ConfigHandler;
import com.sap.engine.messaging.runtime.MessagingSystem;

import java.util.ArrayList;
import java.util.List;

/**
 * Reassigns messages to other nodes.
 * 
 */
public class NodeLossFailoverWork extends AbstractMSWork {

    /** The version */
    private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/runtime/failover/NodeLossFailoverWork.java#1 $";

    /**
     * Tracer for this class.
     */
    private static final Trace TRACE = new Trace(VERSION_ID);

    /**
     * Reference to the Cluster Monitor.
     */
    private final ClusterMonitor clusterMonitor;

    /**
     * Reference to the list with the lost nodes.
     */
    private final List<LostNode> lostNodes;

    /**
     * Reference to the list with works that try to reassign messages.
     */
    private final List<NodeLossFailoverWork> works;

    /**
     * Flag that marks that the thread should be released.
     */
    boolean release = false;

    /**
     * Constructor. Initializes referencies.
     * 
     * @param clusterMonitor the cluster monitor
     * @param lostNodes list with lost server nodes
     * @param works list with NodeLossFailoverWorks that try to reassign messages
     */
    public NodeLossFailoverWork(ClusterMonitor clusterMonitor, List<LostNode> lostNodes, List<NodeLossFailoverWork> works) {
        final String SIGNATURE = "NodeLossFailoverWork(List<LostNode>, List<NodeLossFailoverWork>)";
        if (TRACE.beLogged(200)) {
            TRACE.entering(SIGNATURE, lostNodes, works);
        }
        this.workName = "NodeLossFailoverWork";
        this.clusterMonitor = clusterMonitor;
        this.lostNodes = lostNodes;
        this.works = works;
        if (TRACE.beLogged(200)) {
            TRACE.exiting(SIGNATURE);
        }
    }

    /**
     * Tries to acquire the lock for reassigning the lost messages. The thread
     * checks if the lostNode was already removed from the list. If not it tries to acquire the lock. If
     * succeeds calls the reassignMessagesAtNodeLoss(String, String[]) method.
     */
    @Override
    public void run() {
        final String SIGNATURE = "run()";

        TRACE.entering(SIGNATURE);

        // wait for releasing the thread
        while (!this.release && !MessagingSystem.isShuttingDown()) {

            LostNode lostNode = null;
            // All access to lostNodes, including wait and the notify in release(), happens under
            // this monitor so release() can wake a waiting worker.
            synchronized (this.lostNodes) {
                // An empty list ends the worker and takes it out of works while still holding the
                // lock, so a producer that adds a node under the same lock can see that no worker
                // is left.
                if (this.lostNodes.size() == 0) {
                    this.works.remove(this);
                    break;
                }

                // pick up the list but do not remove node
                lostNode = this.lostNodes.get(0);

                // get configuration parameter
                long waitTime = ConfigHandler.getPropertyAsLong("reassignOnNodeLoss.waitTime", 0L);
                if (TRACE.beLogged(100)) {
                    TRACE.debugT(SIGNATURE, "ReassignOnNodeLoss.waitTime property: {0} minutes", new Long(waitTime));
                }
                // The property is in minutes; for example 5 becomes 300000 ms, and the default 0
                // means no wait.
                waitTime = waitTime * 60000;
                // Remaining delay measured from the time of loss; a node lost 2 minutes ago with a
                // 5-minute setting waits 180000 ms more.
                long timeToWait = waitTime - (System.currentTimeMillis() - lostNode.getTimeOfLoss());
                if (timeToWait > 0) {
                    // wait for the monitor to be notified or the time to wait
                    // is elapsed
                    try {
                        // wait releases the monitor; after a timeout, notify or interrupt the loop
                        // re-reads the list head and recomputes the delay, so the node is only
                        // removed once the full delay has passed.
                        this.lostNodes.wait(timeToWait);
                    } catch (InterruptedException e) {
                        //report nothing
                    }

                    // check again if the node is alive (indirectly :( )
                    continue;
                }
                // time to wait has been elapsed - remove the Lost Node.
                this.lostNodes.remove(lostNode);
            }

            boolean locked = false;
            ClusterController clusterController = MessagingSystem.getResources().getClusterController();

            /**
             * Try to acquire the lock for reassigning the lost
             * node's messages. The main idea is that at least one node is able
             * to acquire the lock for the reassigning.and do it.
             * If not the messages in the declining node will be lost.
             */
            try {
                // The cluster-wide lock lets only one worker reassign lost-node messages at a
                // time.
                clusterController.blockAndSetLock("REASSIGN_LOST_NODES");
                locked = true;

                /**
                 * Check if cluster monitor did not already receive an signal
                 * that the lost node is active again.
                 */
                boolean nodeRestarted = false;
                if (!MessagingSystem.isShuttingDown()) {
                    ClusterElement[] survivingElements = this.clusterMonitor.getParticipants();
                    List<String> temp = new ArrayList<String>();
                    for (int i = 0; i < survivingElements.length; i++) {
                        // Only participants of type 2 are considered; in state 3 and with another
                        // id they become targets.
                        if (survivingElements[i].getType() == 2) {
                            if (survivingElements[i].getClusterId() != lostNode.getClusterId()
                                    && survivingElements[i].getState() == 3) {
                                temp.add(String.valueOf(survivingElements[i].getClusterId()));
                            } else if (survivingElements[i].getClusterId() == lostNode.getClusterId()
                                    && (survivingElements[i].getState() == 3
                                    || survivingElements[i].getState() == 2)) {
                                // The node reported by cluster monitor as lost is now running
                                nodeRestarted = true;
                                break;
                            }
                        }
                    }

                    if (!nodeRestarted) {
                        String ownNodeId = String.valueOf(MessagingSystem.getNodeId());
                        String lostNodeId = String.valueOf(lostNode.getClusterId());
                        // The own node is always a target, so survivingNodes is never empty even
                        // when no other participant qualifies.
                        temp.add(ownNodeId);

                        String[] survivingNodes = new String[temp.size()];
                        survivingNodes = temp.toArray(survivingNodes);
                        FailoverController.reassignMessagesAtNodeLoss(lostNodeId, survivingNodes);
                    }
                }
            } catch (Exception ex) {
                TRACE.catching(SIGNATURE, ex);
                String error = "The NodeLossFailoverWork failed. Reason: " + ex.toString();
                TRACE.errorT(SIGNATURE, error);
            } finally {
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
        }
        TRACE.exiting(SIGNATURE);
    }

    /**
     * Overrides the superclass.release method. Sets the release flag. Notifies
     * the monitor.
     */
    @Override
    public void release() {
        final String SIGNATURE = "release()";
        TRACE.entering(SIGNATURE);
        // Set before notifying, so a woken worker sees the flag on the loop check and exits.
        this.release = true;
        synchronized (this.lostNodes) {
            this.lostNodes.notifyAll();
        }
        TRACE.exiting(SIGNATURE);
    }
}
