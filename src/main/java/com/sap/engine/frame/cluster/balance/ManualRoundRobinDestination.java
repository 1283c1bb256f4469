package com.sap.engine.frame.cluster.balance;

/**
 * Round Robin implementation always starts from first element and then returns elements in the specified order. Making Round Robin like balance is the very general but sufficient solution for load balancing.<br>
 *<br>
 * So for the destination with ids: id 1, id 2, id 3, id 4<br>
 * The returns of the getNext() method is:<br>
 * id 1, id 2, id 3, id 4, [same order again] id 1, id 2, id 3, id 4 .... n times ...
 */
public class ManualRoundRobinDestination extends Destination {

  /**
   * Position of the next cluster id; kept below the length of the ids so it stays non-negative.
   */
  private int progressCounter = 0;

  /**
   * Gets next cluster id from the destination.
   */
  public synchronized int getNext() {
    int result = 0;
    // An empty destination makes % divide by zero and throw ArithmeticException.
    result = clusterIds[progressCounter % clusterIds.length];
    progressCounter = (progressCounter + 1) % clusterIds.length;
    return result;
  }

}
