package com.sap.engine.messaging.runtime.failover;

import java.util.Comparator;

/**
 * Server node was lost.
 */
public class LostNode {

    /**
     * Node id.
     */
    private int clusterId;

    /**
     * Time of loss.
     */
    private long timeOfLoss;

    /**
     * Creates new instance.
     * @param clusterId lost cluster node id.
     * @param timeOfLoss time when the cluster element was lost.
     */
    public LostNode(int clusterId, long timeOfLoss) {
        this.clusterId = clusterId;
        this.timeOfLoss = timeOfLoss;
    }

    /**
     * Getter for the node id.
     * 
     * @return the node's id.
     */
    public int getClusterId() {
        return clusterId;
    }

    /**
     * Getter for the time of loss. 
     * 
     * @return the time of loss
     */
    public long getTimeOfLoss() {
        return timeOfLoss;
    }

    /**
     * Overrides equals method. Checks clusterID.
     * 
     * @param obj LostNode object.
     * @return equality of objects.
     */
    @Override
    public boolean equals(Object obj) {
        boolean equal = false;
    
        if (obj == this) {
            equal = true;
        } else if (!(obj instanceof LostNode)) {
            equal = false;
        } else {
            // Equality uses only clusterId, so two losses of the same node at different times are
            // equal and remove(Object) drops whichever entry comes first.
            equal = ((LostNode) obj).clusterId == this.clusterId;
        }
    
        return equal;
    }

    /**
     * Overrides hashCode method. Return the clusterId.
     * 
     * @return the clusterId value
     */
    @Override
    public int hashCode() {
        // Consistent with equals: the hash depends on clusterId alone and ignores timeOfLoss.
        return this.clusterId;
    }

    /**
     * Returns a string representation of this instance.
     * 
     * @return a string for output purposes.
     */
    @Override
    public String toString() {
        return "LostNode clusterId: " + this.clusterId + " lost at: " + this.timeOfLoss;
    }

    /**
     * Static comparator for LostNodes.
     */
    public static Comparator<LostNode> comparatorByTimeOfLoss = new Comparator<LostNode>() {

        /**
         * 
         * @param lostNode1
         *            LostNode object
         * @param lostNode2
         *            LostNode object
         * @return LostNode instances in order of timeOfLoss.
         */
        @Override
        public int compare(LostNode lostNode1, LostNode lostNode2) {
            // Explicit comparisons instead of subtracting the longs, which could overflow and give
            // the wrong sign when casting to int.
            return lostNode1.timeOfLoss < lostNode2.timeOfLoss ? -1 : lostNode1.timeOfLoss > lostNode2.timeOfLoss ? 1 : 0;
        }
    };
}
