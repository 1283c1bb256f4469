package com.sap.engine.core.service630.context.cluster.balance;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The default estimator of a balancing topic.
 */
public class RoundRobinEstimatorTest {

  @Test
  public void balancesOverTheRegisteredElements() throws Exception {
    RoundRobinEstimator estimator = new RoundRobinEstimator();
    short id = estimator.registerDestination(new int[] {3, 4}, new int[] {50, 50});
    assertEquals(3, estimator.getLessBusyElement(id));
    assertEquals(4, estimator.getLessBusyElement(id));
    assertEquals(3, estimator.getLessBusyElement(id));
  }
}
