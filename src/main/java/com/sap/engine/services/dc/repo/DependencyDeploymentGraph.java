/*
 * A dependency graph that also allows removing a deployment item, with an optional recursive flag.
 */
package com.sap.engine.services.dc.repo;

import com.sap.engine.services.dc.cm.deploy.DeploymentItem;

public interface  DependencyDeploymentGraph extends DependencyGraph {

    public void remove(DeploymentItem item, boolean removeRecursive);

}
