package com.sap.engine.frame.cluster;

/**
 * This class provides access to application cluster related components.
 */
public interface ApplicationClusterContext extends ClusterContext {
}
