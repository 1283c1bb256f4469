/*
 * Callbacks for a cluster element being suspended or resumed, registered through Loadbalance.
 */
package com.sap.engine.frame.cluster.balance;

public interface SuspensionListener {
  
  public void serverSuspended(int clusterId);
  
  public void serverResumed(int clusterId);

}
