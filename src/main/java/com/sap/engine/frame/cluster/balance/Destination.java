package com.sap.engine.frame.cluster.balance;

/**
 * Basic balance destination. Could be overridden for calculating balance destinations.
 */
public class Destination {

  /**
   * Never null after construction; empty destinations hold a zero-length array.
   */
  protected int[] clusterIds;

  /**
   * Creates empty destination.
   */
  public Destination() {
    clusterIds = new int[0];
  }

  /**
   * Creates destination with cluster id.
   */
  public Destination(int clusterId) {
    clusterIds = new int[1];
    clusterIds[0] = clusterId;
  }

  /**
   * Creates destination with cluster ids.
   */
  public Destination(int[] clusterIds) {
    // Copies the caller's array so later changes to it do not affect this destination; a null
    // argument throws NullPointerException.
    this.clusterIds = new int[clusterIds.length];
    System.arraycopy(clusterIds, 0, this.clusterIds, 0, clusterIds.length);
  }

  /**
   * Removes element from the destination using cluster id. If cluster id not found in the destination, operation does nothing.
   */
  public synchronized void removeElement(int clusterId) {
    int i = 0;
    for (i = 0; i < clusterIds.length; i++) {
      if (clusterIds[i] == clusterId) {
        // Only the first match is removed; e.g. ids {4,7,9} without 7 become {4,9}.
        int[] tmp = new int[clusterIds.length - 1];

        System.arraycopy(clusterIds, 0, tmp, 0, i);
        System.arraycopy(clusterIds, i + 1, tmp, i, (clusterIds.length - i - 1));
        clusterIds = tmp;
        break;
      }
    }
  }

  /**
   * Adds element to the destination using cluster id. If cluster id found in the destination, operation does nothing.
   */
  public synchronized void addElement(int clusterId) {
    int i;

    // Keeps ids unique; a duplicate add leaves the array unchanged.
    for (i = 0; i < clusterIds.length; i++) {
      if (clusterIds[i] == clusterId) {
        return;
      }
    }
    int[] tmp = new int[clusterIds.length + 1];

    System.arraycopy(clusterIds, 0, tmp, 0, clusterIds.length);
    tmp[tmp.length - 1] = clusterId;
    clusterIds = tmp;
  }

  /**
   * Gets destination cluster ids.
   */
  public synchronized int[] getClusterIds() {
    // Returns a copy so callers cannot modify the internal array.
    int result[] = new int[clusterIds.length];
    System.arraycopy(clusterIds, 0, result, 0, clusterIds.length);
    return result;
  }

  /**
   * Asks destination for cluster id.
   */
  public synchronized boolean hasClusterId(int clusterId) {
    boolean result = false;
    for (int i = 0; i < clusterIds.length; i++) {
      if (clusterIds[i] == clusterId) {
        result = true;
        break;
      }
    }
    return result;
  }

  /**
   * Asks for destination equality.<br>
   * Returns true if this destination contains every cluster id of the given destination.
   */
  public synchronized boolean equals(Destination destination) {
    // One-way containment check, not symmetric equality: {1,2} equals {1} is true, but {1} equals
    // {1,2} is false. It overloads rather than overrides Object.equals.
    boolean result = true;
    int[] external = destination.getClusterIds();
    for (int i = 0; i < external.length; i++) {
      if (!hasClusterId(external[i])) {
        result = false;
        break;
      }
    }
    return result;
  }

}
