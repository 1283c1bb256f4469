/*
 * Runs the offline undeployment for the normal workflow strategy and always asks the server to
 * restart to its previous mode afterwards. It does this whether the undeploy succeeded or failed.
 * The restart service is looked up through ServerFactory using the storage manager's configuration
 * handler factory, and it must be a RestartServerService.
 */
package com.sap.engine.services.dc.cm.undeploy.offline_phase.impl;

import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.services.dc.cm.server.Server;
import com.sap.engine.services.dc.cm.server.ServerFactory;
import com.sap.engine.services.dc.cm.server.ServerService;
import com.sap.engine.services.dc.cm.server.spi.RestartServerService;
import com.sap.engine.services.dc.cm.undeploy.UndeploymentData;
import com.sap.engine.services.dc.cm.undeploy.offline_phase.OfflinePhaseUndeployException;
import com.sap.engine.services.dc.cm.undeploy.storage.UndeploymentDataStorageManager;
import com.sap.engine.services.dc.util.logging.DCLog;
import com.sap.tc.logging.Location;

final class NormalWorkflowUndeployer extends AbstractWorkflowStrategyUndeployer {
  
  private Location location = DCLog.getLocation(getClass());

  /* (non-Javadoc)
   * @see com.sap.engine.services.dc.cm.undeploy.offline_phase.impl.AbstractWorkflowStrategyUndeployer#undeploy(com.sap.engine.services.dc.cm.undeploy.UndeploymentData, com.sap.engine.services.dc.cm.undeploy.storage.UndeploymentDataStorageManager)
   */
  void undeploy(UndeploymentData undeplData, UndeploymentDataStorageManager storageManager) throws OfflinePhaseUndeployException {
    try {
      doUndeploy(undeplData, storageManager);
    } catch (OfflinePhaseUndeployException opue) {
      // Logs the failure here before rethrowing, because the restart in the finally block may
      // replace this exception.
      DCLog.logErrorThrowable(location, opue);
      throw opue;
    } finally {
      // The restart runs on every exit path. If it fails, the exception thrown from the finally
      // block replaces any exception already propagating from doUndeploy. That exception can come
      // from the restart itself or from the lookup in getRestartServerService.
      try {
        getRestartServerService(storageManager.getConfigurationHandlerFactory()).restartToPreviousMode();
      } catch (RestartServerService.RestartServerServiceException rsse) {
        // Wraps the restart failure so callers only see OfflinePhaseUndeployException, with the
        // original kept as the cause.
        throw new OfflinePhaseUndeployException("ASJ.dpl_dc.003232 " +
            "An error occurred while restarting the server.", rsse);
      }
    }
  }
  
  /**
   * Retrieves and returns a concrete restart server service which proxy is 
   * created via a server factory.
   * 
   * @param configurationHandlerFactory mustn't be <code>null</code>
   * @return a concrete restart server service
   * @throws OfflinePhaseUndeployException if retrieval of server service has failed
   */
  private RestartServerService getRestartServerService(
      ConfigurationHandlerFactory configurationHandlerFactory) throws OfflinePhaseUndeployException {
    final Server server = ServerFactory.getInstance().createServer();
    // The two null arguments are passed as they stand to the offline restart request.
    final ServerService serverService = server.getServerService(
        ServerFactory.getInstance().createOfflineRestartServerRequest(
            configurationHandlerFactory, null, null));
    // A null service, or one of any other type, falls through to the error below instead of being
    // cast.
    if ((serverService != null) && (serverService instanceof RestartServerService)) {
      return (RestartServerService) serverService;
    }
    
    final String errMsg = "ASJ.dpl_dc.003233 " +
        "Received ServerService for restarting the server which is not of type RestartServerService.";
    throw new OfflinePhaseUndeployException(errMsg);
  }
}
