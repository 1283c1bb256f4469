/*
 * Callback contract for cluster element join, loss, readiness and shutdown marking, which also
 * supplies shell commands, service context and the deploy service.
 */
package com.sap.engine.services.deploy.server;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.cluster.ClusterElement;
import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.services.deploy.DeployService;

public interface ClusterChangeListener {
  public void elementJoin(ClusterElement element);

  public void elementLoss(ClusterElement element);

  public void clusterElementReady();

  public void markForShutdown();

  public Command[] getCommands();

  public ApplicationServiceContext getApplicationServiceContext();

  public DeployService getDeployService();
}
