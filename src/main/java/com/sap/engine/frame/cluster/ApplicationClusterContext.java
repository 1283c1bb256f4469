package com.sap.engine.frame.cluster;

import com.sap.engine.frame.cluster.session.ApplicationSessionContext;

/**
 * This interface holds the cluster context for applications.
 */
public interface ApplicationClusterContext extends ClusterContext {

  /**
   * Gets the application session context interface.
   */
  public ApplicationSessionContext getApplicationSessionContext();

}
