package com.sap.engine.services.deploy.server;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.services.deploy.container.ContainerInterface;
import com.sap.engine.services.deploy.container.DeploymentException;

/**
 * What the deploy service's transactions and utilities use of the service: the deployed
 * applications, the registered containers, the applications' work directory and the logging.
 */
public interface TransactionCommunicator {

  public DeploymentInfo getApplicationInfo(String appName);

  /**
   * Keeps the deployment information of an application that a transaction has deployed.
   */
  public void addApplicationInfo(String appName, DeploymentInfo info);

  public void removeApplicationInfo(String appName);

  /**
   * Reads the deployment information of an application from its configuration and downloads its
   * files to this node.
   */
  public DeploymentInfo loadApplicationInfo(String appName) throws DeploymentException;

  public void setLocalApplicationStatus(String appName, byte status);

  /**
   * The container registered under this name, or null.
   */
  public ContainerInterface getContainer(String containerName);

  /**
   * The registered containers whose ContainerInfo claims the file by its name or extension,
   * the one of highest priority first.
   */
  /**
   * The registered containers (ContainerInterface), in the order they came.
   */
  public java.util.Enumeration getContainers();

  public ContainerInterface[] getContainersFor(String fileName);

  /**
   * The applications' work directory, ending with a separator.
   */
  public String getAppsWorkDir();

  public ApplicationServiceContext getApplicationServiceContext();

  public int getClusterID();

  public void logInfo(String message);

  public void logWarning(String message);

  public void trace(int severity, String message);
}
