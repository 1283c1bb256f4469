/*
 * Finishes an offline undeployment by handing the work to a server restart. It refuses to proceed
 * in SKIP bootstrap mode, persists the undeployment data, takes the UNDEPLOY database lock, tells
 * listeners a cluster restart was triggered, and asks the restart service for a safe-mode restart.
 * The bootstrap check and persistence run before the lock, so their failures leave no lock to
 * release. The release in finally is skipped while the DC state is RESTARTING, so a restart that
 * was triggered keeps the lock. Server services are looked up anew through ServerFactory on each
 * call and type-checked before use.
 */
package com.sap.engine.services.dc.cm.undeploy.impl;

import com.sap.engine.frame.core.configuration.ConfigurationHandler;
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
import com.sap.engine.services.dc.cm.undeploy.UndeployListenersList;
import com.sap.engine.services.dc.cm.undeploy.UndeployParallelismStrategy;
import com.sap.engine.services.dc.cm.undeploy.UndeploymentData;
import com.sap.engine.services.dc.cm.undeploy.UndeploymentException;
import com.sap.engine.services.dc.cm.undeploy.storage.UndeplDataStorageException;
import com.sap.engine.services.dc.cm.undeploy.storage.UndeploymentDataStorageFactory;
import com.sap.engine.services.dc.cm.undeploy.storage.UndeploymentDataStorageManager;
import com.sap.engine.services.dc.manage.DCManager;
import com.sap.engine.services.dc.manage.DCState;
import com.sap.engine.services.dc.manage.ServiceConfigurer;
import com.sap.engine.services.dc.util.logging.DCLog;
import com.sap.tc.logging.Location;

final class OfflineUndeployPostProcessor extends AbstractUndeployPostProcessor
{
  private Location location = DCLog.getLocation(getClass());

  void postProcess(UndeploymentData undeploymentData)
    throws UndeploymentException
  {
    if (this.location.bePath()) {
      DCLog.tracePath(this.location, "Start offline undeployment post processing logic ...");
    }

    // Runs first so that no data is written and no lock is taken when offline undeployment cannot
    // work in the current bootstrap mode.
    checkBootstrapMode();

    // The data is stored before the lock and the restart request, so it is already persisted by
    // the time the restart is asked for.
    persistUndeploymentData(undeploymentData);

    // Locked before the try, so a failed lock is not followed by an unlock of a lock not taken here.
    lockDBForUndeploy(undeploymentData.getUndeployParallelismStrategy());

    try {
      // Lock and unlock are paired through finally. Any failure after the lock runs
      // unlockDBForUndeploy, which leaves the lock alone while the DC state is RESTARTING.
      UndeployListenersList undeployListenersList = undeploymentData.getUndeployListenersList();

      if (undeployListenersList != null) {
        // Listeners hear of the restart before it is requested. A null listener list simply skips
        // this notification.
        UndeployListenersNotifier.getInstance().clusterRestartTriggered(undeployListenersList);
      }

      String sessionId = undeploymentData.getSessionId();
      try {
        getRestartServerService().restartInSafeMode(LockAction.UNDEPLOY, true, sessionId);
      } catch (RestartServerService.RestartServerServiceException rsse) {
        UndeploymentException ue = new UndeploymentException("An error occurred while restarting the server.", rsse);

        ue.setMessageID("ASJ.dpl_dc.003192");
        throw ue;
      }
      // Returning from inside try still runs the finally block, so the unlock step is reached on
      // success as well as on failure.
      return;
    } finally {
      unlockDBForUndeploy(undeploymentData.getUndeployParallelismStrategy());
    }
  }

  private void checkBootstrapMode()
    throws UndeploymentException
  {
    // This lookup happens outside the try, so an UndeploymentException from a missing or
    // wrong-typed service propagates unchanged.
    ServerBootstrapService bootstrapService = getServerBootstrapService();
    try
    {
      // The comparison is made on the SKIP constant, so a null bootstrap mode does not throw and
      // is treated as not SKIP.
      if (BootstrapMode.SKIP.equals(bootstrapService.getBootstrapMode())) {
        UndeploymentException ue = new UndeploymentException(new StringBuilder().append("The server bootstrap mode is '").append(BootstrapMode.SKIP).append("'. ").append("The Deploy Controller is not able to perform offline undeployments.").toString());

        ue.setMessageID("ASJ.dpl_dc.003193");
        throw ue;
      }
    } catch (ServerBootstrapService.ServerBootstrapServiceException sbse) {
      UndeploymentException ue = new UndeploymentException(new StringBuilder().append("An error occurred while getting the server bootstrap mode. ").append("The Deploy Controller is unable to ensure that the bootstrap is not in '").append(BootstrapMode.SKIP).append("' mode.").toString(), sbse);

      ue.setMessageID("ASJ.dpl_dc.003194");
      throw ue;
    }
  }

  private void persistUndeploymentData(UndeploymentData undeploymentData)
    throws UndeploymentException
  {
    if (this.location.bePath()) {
      DCLog.tracePath(this.location, "Persisting temporary undeployment data ...");
    }
    try
    {
      // A new storage manager is built for each call from the configuration handler factory.
      UndeploymentDataStorageManager storageManager = UndeploymentDataStorageFactory.getInstance().createUndeploymentDataStorageManager(ServiceConfigurer.getInstance().getConfigurationHandlerFactory());

      storageManager.persistUndeploymentData(undeploymentData);
    } catch (UndeplDataStorageException udse) {
      // The string "dc_1302" becomes the exception message, and no message ID is set, unlike the
      // other failures here.
      throw new UndeploymentException("dc_1302", udse);
    }
  }

  private RestartServerService getRestartServerService()
    throws UndeploymentException
  {
    // A new Server is created on every call. A null service and a service of the wrong type both
    // end in ASJ.dpl_dc.003196.
    Server server = ServerFactory.getInstance().createServer();

    ServerService serverService = server.getServerService(ServerFactory.getInstance().createRestartServerRequest());

    if ((serverService != null) && (serverService instanceof RestartServerService)) {
      return (RestartServerService)serverService;
    }

    String errMsg = "Received ServerService for restarting the server which is not of type RestartServerService.";

    UndeploymentException ue = new UndeploymentException("Received ServerService for restarting the server which is not of type RestartServerService.");
    ue.setMessageID("ASJ.dpl_dc.003196");
    throw ue;
  }

  private ServerBootstrapService getServerBootstrapService()
    throws UndeploymentException
  {
    Server server = ServerFactory.getInstance().createServer();

    // Same lookup pattern as getRestartServerService, but with a bootstrap request. Failure gives
    // ASJ.dpl_dc.003197.
    ServerService serverService = server.getServerService(ServerFactory.getInstance().createServerBootstrapRequest());

    if ((serverService != null) && (serverService instanceof ServerBootstrapService)) {
      return (ServerBootstrapService)serverService;
    }

    String errMsg = "Received ServerService for managing the server bootstrap which is not of type ServerBootstrapService.";

    UndeploymentException ue = new UndeploymentException("Received ServerService for managing the server bootstrap which is not of type ServerBootstrapService.");
    ue.setMessageID("ASJ.dpl_dc.003197");
    throw ue;
  }

  private void lockDBForUndeploy(UndeployParallelismStrategy undeployParallelismStrategy)
    throws UndeploymentException
  {
    DCLockManager lock = DCLockManagerFactory.getInstance().createDCLockManager();

    LockAction undeployAction = LockAction.UNDEPLOY;

    // The configuration handler is fetched before the lock attempt, so a failure to get it throws
    // ASJ.dpl_dc.003200 and no lock is tried.
    ConfigurationHandler cfgHandler = getConfigurationHandler();
    try
    {
      lock.lockDB(undeployAction, cfgHandler);
    } catch (DCLockException dcle) {
      UndeploymentException ue = new UndeploymentException("This undeployment won't be started, because service [tc~bl~deploy_controller] cannot lock the database.\r\nHint: 1). Retry, when there is no system activity.", dcle);

      ue.setMessageID("ASJ.dpl_dc.003198");
      throw ue;
    }
  }

  private void unlockDBForUndeploy(UndeployParallelismStrategy undeployParallelismStrategy)
    throws UndeploymentException
  {
    // While the DC is RESTARTING the lock is deliberately kept, so the method returns before
    // creating any lock manager.
    if (DCState.RESTARTING.equals(DCManager.getInstance().getDCState()))
    {
      if (this.location.bePath()) {
        DCLog.tracePath(this.location, "Deploy Controller is in [{0}] state. The DB lock is not going to be unlocked.", new Object[] { DCState.RESTARTING });
      }

      return;
    }

    DCLockManager lock = DCLockManagerFactory.getInstance().createDCLockManager();

    LockAction undeployAction = LockAction.UNDEPLOY;

    ConfigurationHandler cfgHandler = getConfigurationHandler();
    try
    {
      // Because this runs from finally in postProcess, an unlock failure throws ASJ.dpl_dc.003199.
      // By Java semantics, that exception replaces any exception already leaving the try block.
      lock.unlockDB(undeployAction, cfgHandler);
    } catch (DCLockException dcle) {
      UndeploymentException ue = new UndeploymentException("The Deploy Controller cannot unlock the database because of the offline undeployment. The undeployment could not be performed.", dcle);

      ue.setMessageID("ASJ.dpl_dc.003199");
      throw ue;
    }
  }

  private ConfigurationHandler getConfigurationHandler()
    throws UndeploymentException
  {
    // Any exception from the configurer, checked or unchecked, is wrapped with message ID
    // ASJ.dpl_dc.003200.
    try {
      return ServiceConfigurer.getInstance().getConfigurationHandler();
    } catch (Exception e) {
      UndeploymentException ue = new UndeploymentException("An error occurred while getting a Configuration Handler from the Undeployer.", e);

      ue.setMessageID("ASJ.dpl_dc.003200");
      throw ue;
    }
  }
}
