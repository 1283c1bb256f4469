package com.sap.engine.frame.cluster;

import com.sap.localization.ResourceAccessor;

/**
 * This is a resource accessor for the cluster exceptions.
 */
public class ClusterResourceAccessor extends ResourceAccessor {
  private static final String BUNDLE_NAME = "com.sap.engine.frame.cluster.ClusterResourceBundle";
  /**
   * Created eagerly when the class loads, so getInstance always returns the same accessor and
   * never null.
   */
  private static final ClusterResourceAccessor instance = new ClusterResourceAccessor();

  private ClusterResourceAccessor() {
    super(BUNDLE_NAME);
  }

  /**
   * @return the single instance of this class.
   */
  public static ClusterResourceAccessor getInstance() {
    return instance;
  }
}
