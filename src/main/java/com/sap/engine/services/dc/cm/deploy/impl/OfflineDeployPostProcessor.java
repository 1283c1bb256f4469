/*
 * Carries out the steps after an offline deployment that end in a server restart. postProcess
 * refuses to continue if the bootstrap mode is SKIP. It then persists the deployment data, locks
 * the database for the DEPLOY action, tells listeners that a restart is coming, and asks the
 * restart service for a restart. For the rolling strategy that is a restart of the current
 * instance; otherwise it is a safe-mode restart with the session id. The lock is released in a
 * finally block unless the Deploy Controller is already in RESTARTING state. The restart and
 * bootstrap services are looked up once and cached in fields.
 */
package com.sap.engine.services.dc.cm.deploy.impl;

import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.services.dc.cm.deploy.DeployListenersList;
import com.sap.engine.services.dc.cm.deploy.DeployWorkflowStrategy;
import com.sap.engine.services.dc.cm.deploy.DeploymentData;
import com.sap.engine.services.dc.cm.deploy.DeploymentException;
import com.sap.engine.services.dc.cm.deploy.storage.DeplDataStorageException;
import com.sap.engine.services.dc.cm.deploy.storage.DeploymentDataStorageFactory;
import com.sap.engine.services.dc.cm.deploy.storage.DeploymentDataStorageManager;
import com.sap.engine.services.dc.cm.lock.DCLockException;
import com.sap.engine.services.dc.cm.lock.DCLockManager;
import com.sap.engine.services.dc.cm.lock.DCLockManagerFactory;
import com.sap.engine.services.dc.cm.lock.LockAction;
import com.sap.engine.services.dc.cm.server.Server;
import com.sap.engine.services.dc.cm.server.ServerFactory;
import com.sap.engine.services.dc.cm.server.ServerService;
import com.sap.engine.services.dc.cm.server.spi.BootstrapMode;
import com.sap.engine.services.dc.cm.server.spi.RestartServerService;
import com.sap.engine.services.dc.cm.server.spi.ServerBootstrapService;
import com.sap.engine.services.dc.manage.DCManager;
import com.sap.engine.services.dc.manage.DCState;
import com.sap.engine.services.dc.manage.ServiceConfigurer;
import com.sap.engine.services.dc.util.exception.DCResourceAccessor;
import com.sap.engine.services.dc.util.logging.DCLog;
import com.sap.tc.logging.Location;

/**
 * Instances are created only through getNewInstance, because the constructor is private. Each
 * instance keeps its own cache of the two server services.
 */
final class OfflineDeployPostProcessor extends AbstractDeployPostProcessor {

  private final Location location = DCLog.getLocation(this.getClass());

  /**
   * Both fields stay null until the synchronized getters fill them. They remain null if the lookup
   * returns a service of the wrong type.
   */
  private RestartServerService restartServerService;
  private ServerBootstrapService serverBootstrapService;

  static OfflineDeployPostProcessor getNewInstance() {
    return new OfflineDeployPostProcessor();
  } 

  private OfflineDeployPostProcessor() {
  }

  /**
   * The bootstrap check comes first, so nothing is persisted or locked when the deployed data
   * would not be bootstrapped. The data is stored before the restart is requested. A lock failure
   * throws before the try block, so the finally block never tries to release a lock that was not
   * taken.
   */
  void postProcess(DeploymentData deploymentData) throws DeploymentException {

    if (location.bePath()) {
      DCLog.tracePath(location, "Start offline deployment post processing logic ...");
    }

    // check bootstrap mode
    checkBootstrapMode();

    // store deployment data
    persistDeploymentData(deploymentData);

    // lock the DB for the restarting
    lockDBForDeploy();

    try {
      // inform listeners that the server is going to restart
      DeployListenersList deployListenersList = deploymentData.getDeployListenersList();
      // A missing listener list only skips the notification; the restart request still follows.
      if (deployListenersList != null) {
        DeployListenersNotifier.getInstance().clusterRestartTriggered(deployListenersList);
      }

      // Now if the workflow is rolling -> we will call restart request for the current instance
      if (DeployWorkflowStrategy.ROLLING.equals(deploymentData.getDeployWorkflowStrategy())) {
        getRestartServerService().restartCurrentInstance(LockAction.DEPLOY, true);
      } else {
        // Instead of calling the plain restart request we will call specific request
        // which is responsible for safe mode startup
        String sessionId = deploymentData.getSessionId();
        getRestartServerService().restartInSafeMode(LockAction.DEPLOY, true, sessionId);
      }
    } catch (RestartServerService.RestartServerServiceException rsse) {
      DeploymentException de = new DeploymentException(
          "An error occurred while restarting the server.", rsse);
      de.setMessageID("ASJ.dpl_dc.003060");
      throw de;
    } finally {
      // release the DB lock after the restart request
      unlockDBForDeploy();
    }

  }

  /**
   * Deploying is refused both when the mode is SKIP and when the mode cannot be read, because in
   * either case the check cannot confirm that the data will be bootstrapped. If the bootstrap
   * service itself cannot be obtained, the getter's DeploymentException leaves this method before
   * the try block.
   */
  private void checkBootstrapMode() throws DeploymentException {
    ServerBootstrapService bootstrapService = getServerBootstrapService();

    try {
      if (BootstrapMode.SKIP.equals(bootstrapService.getBootstrapMode())) {

        // throw an exception to really warn administrators about the
        // possible consequences from deploying while the bootstrap
        // mode is SKIP
        DeploymentException de = new DeploymentException(
            new StringBuilder().append("The server bootstrap mode is '").append(
                BootstrapMode.SKIP).append(
                    "'. The Deploy Controller is not able to perform offline deployments as the ")
                .append("deployed data is not going to be bootstrapped and verified that is working ")
                .append("correctly.").toString());
        de.setMessageID("ASJ.dpl_dc.003061");
        throw de;
      }
    } catch (ServerBootstrapService.ServerBootstrapServiceException sbse) {
      DeploymentException de = new DeploymentException(
          "An error occurred while getting the server bootstrap mode. "
              + "The Deploy Controller is unable to ensure that the "
              + "bootstrap is not in '" + BootstrapMode.SKIP + "' mode.", sbse);
      de.setMessageID("ASJ.dpl_dc.003062");
      throw de;
    }
  }

  /**
   * A new storage manager is built on each call from the configuration handler factory. A storage
   * failure becomes a DeploymentException, so postProcess stops before it locks the database.
   */
  private void persistDeploymentData(DeploymentData deploymentData)
      throws DeploymentException {
    if (location.bePath()) {
      DCLog.tracePath(location, "Persisting temporary deployment data ...");
    }

    try {
      DeploymentDataStorageFactory factory = DeploymentDataStorageFactory.getInstance();
      DeploymentDataStorageManager storageManager = factory
          .createDeploymentDataStorageManager(
              ServiceConfigurer.getInstance().getConfigurationHandlerFactory());
      storageManager.persistDeploymentData(deploymentData);
    } catch (DeplDataStorageException ddse) {
      DeploymentException de = null;
      de = new DeploymentException(DCResourceAccessor
          .getInstance().getMessageText("dc_1100"), ddse);
      de.setMessageID("ASJ.dpl_dc.003063");
      throw de;
    }
  }

  /**
   * The first call asks a new Server for the service that matches a restart request and caches it.
   * A missing service or one of another type throws without caching, so a later call repeats the
   * lookup.
   */
  private synchronized RestartServerService getRestartServerService()
      throws DeploymentException {
    if (restartServerService == null) {
      Server server = ServerFactory.getInstance().createServer();
      ServerService serverService = server.getServerService(ServerFactory
          .getInstance().createRestartServerRequest());
      if (serverService == null
          || !(serverService instanceof RestartServerService)) {

        String errMsg = "ASJ.dpl_dc.003064 Received ServerService "
            + "for restarting the server which is not of type RestartServerService.";

        DeploymentException de = new DeploymentException(errMsg);
        de.setMessageID("ASJ.dpl_dc.003064");
        throw de;
      }
      restartServerService = (RestartServerService) serverService;
    }
    return restartServerService;
  }
  
  /**
   * Works the same way as getRestartServerService, but for the bootstrap request and with its own
   * message id.
   */
  private synchronized ServerBootstrapService getServerBootstrapService() throws DeploymentException {
      if (serverBootstrapService == null) {
          final Server server = ServerFactory.getInstance().createServer();
          final ServerService serverService = server.getServerService(ServerFactory.getInstance().createServerBootstrapRequest());
          if (serverService == null || !(serverService instanceof ServerBootstrapService)) {
              final String errMsg = "ASJ.dpl_dc.003065" + " Received ServerService for managing the server bootstrap which is not of type ServerBootstrapService.";
              DeploymentException de = new DeploymentException(errMsg);
              de.setMessageID("ASJ.dpl_dc.003065");
              throw de;
          }
          serverBootstrapService = (ServerBootstrapService)serverService;
      }
      return serverBootstrapService;
  }

  /**
   * A fresh lock manager is created on each call. unlockDBForDeploy uses the same DEPLOY action
   * and gets its handler from the same source.
   */
  private void lockDBForDeploy() throws DeploymentException {
    // get DBLockManager and lock DB
    final DCLockManager lock = DCLockManagerFactory.getInstance()
        .createDCLockManager();
    final LockAction deployAction = LockAction.DEPLOY;
    final ConfigurationHandler cfgHandler = getConfigurationHandler();

    try {
      lock.lockDB(deployAction, cfgHandler);
    } catch (DCLockException dcle) {
      DeploymentException de = null;
      de = new DeploymentException(
          "This deployment won't be started, because service [tc~bl~deploy_controller] cannot lock the database.\r\n" 
          + "Hint: 1). Retry, when there is no system activity.", dcle);
      de.setMessageID("ASJ.dpl_dc.003066");
      throw de;
    }
  }

  /**
   * Never throws: any failure, including one from getConfigurationHandler, is logged. Because of
   * this, it cannot replace an exception that postProcess is already propagating from its try
   * block.
   */
  private void unlockDBForDeploy() {
    try {

      // When the Deploy Controller has already entered RESTARTING, the lock is left in place, so
      // the database stays locked while the requested restart proceeds.
      if (DCState.RESTARTING.equals(DCManager.getInstance().getDCState())) {
        if (location.bePath()) {
          DCLog.tracePath(location, "Deploy Controller is in [{0}] state. "
              + "The DB lock is not going to be unlocked.",
              new Object[] { DCState.RESTARTING });
        }
        return;
      }

      // get DBLockManager and unlock DB
      final DCLockManager lock = DCLockManagerFactory.getInstance()
          .createDCLockManager();
      final LockAction deployAction = LockAction.DEPLOY;
      final ConfigurationHandler cfgHandler = getConfigurationHandler();

      lock.unlockDB(deployAction, cfgHandler);

      if (location.bePath()) {
        DCLog.tracePath(location, "Database unlocked successfuly.");
      }
    } catch (Exception ex) {
      // exceptions generated in this method are suppressed and logged
      DCLog.logErrorThrowable(
              location,
              "ASJ.dpl_dc.001074",
              "The Deploy Controller cannot unlock the database because a consequence" 
              + " deployment could not be performed.",
              ex);
    }
  }

  /**
   * Any exception from the lookup, checked or unchecked, is wrapped in a DeploymentException. In
   * unlockDBForDeploy that exception is then only logged.
   */
  private ConfigurationHandler getConfigurationHandler()
      throws DeploymentException {
    try {
      return ServiceConfigurer.getInstance().getConfigurationHandler();
    } catch (Exception e) {
      DeploymentException de = new DeploymentException(
          "An error occurred while getting a Configuration Handler "
              + "from the Deployer.", e);
      de.setMessageID("ASJ.dpl_dc.003069");
      throw de;
    }
  }
}
