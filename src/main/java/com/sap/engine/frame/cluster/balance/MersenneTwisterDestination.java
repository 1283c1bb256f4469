package com.sap.engine.frame.cluster.balance;

import com.sap.engine.lib.util.MersenneTwister;

/**
 * Picks cluster ids at random with a Mersenne Twister generator.
 */
public class MersenneTwisterDestination extends Destination {
  
  private MersenneTwister counter = new MersenneTwister();

  /**
   * Gets a randomly chosen cluster id from the destination, or -1 if the destination is empty.
   */
  public synchronized int getNext() {
    if (clusterIds == null || clusterIds.length <= 0) {
      return -1;
    }
    // Index lies in [0, length), e.g. 0..2 for three ids.
    int dest = counter.nextInt(clusterIds.length);
    return clusterIds[dest];
  }

}
