/*
 * A dependency graph that also allows removing a single undeploy item.
 */
package com.sap.engine.services.dc.repo;

import com.sap.engine.services.dc.cm.undeploy.UndeployItem;

public interface DependencyUndeploymentGraph extends DependencyGraph {

  public void remove(UndeployItem item);
}
