/*
 * Runs the offline deployment through the inherited doDeploy and then restarts the server in a
 * finally block, so the restart is attempted whether deployment succeeds or fails. For the ROLLING
 * strategy only the current instance is restarted in its previous mode. Every other strategy calls
 * restartToPreviousMode. The restart service comes from a server request built from the storage
 * manager's configuration handler factory and the OS user name and password stored in the
 * deployment data.
 */
package com.sap.engine.services.dc.cm.deploy.offline_phase.impl;

import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.services.dc.cm.deploy.DeployWorkflowStrategy;
import com.sap.engine.services.dc.cm.deploy.DeploymentData;
import com.sap.engine.services.dc.cm.deploy.offline_phase.OfflinePhaseDeployException;
import com.sap.engine.services.dc.cm.deploy.storage.DeploymentDataStorageManager;
import com.sap.engine.services.dc.cm.server.Server;
import com.sap.engine.services.dc.cm.server.ServerFactory;
import com.sap.engine.services.dc.cm.server.ServerService;
import com.sap.engine.services.dc.cm.server.spi.RestartServerService;
import com.sap.engine.services.dc.util.logging.DCLog;
import com.sap.tc.logging.Location;

/**
 * The implementation of the NORMAL workflow strategy deploy. 
 *
 */
final class NormalStrategyDeployer extends AbstractWorkflowStrategyDeployer {
	
	/** The location used for logging within this class. */
	private final Location location = DCLog.getLocation(this.getClass());
	
    /**
     * Performs the offline phase deployment and restarts the server afterwards.
     * 
     * @throws OfflinePhaseDeployException If any error occurs while deploying or restarting the server
     */
    @Override
    protected void deploy(DeploymentData deplData, DeploymentDataStorageManager storageManager) 
    																throws OfflinePhaseDeployException {
    	try {
    		doDeploy(deplData, storageManager);
    	} catch (OfflinePhaseDeployException opde) {
    		// The error is logged before it is rethrown. If the restart in the finally block also
    		// throws, that exception replaces this one, and this log entry is then the only record
    		// of the deploy error.
    		DCLog.logErrorThrowable(location, opde);
    		throw opde;
    	} finally {
    		// change the instance mode to 'Previous' (e.g. restart the instance)
			RestartServerService restartServerService = null;
			try {
				restartServerService = 
					getRestartServerService(storageManager.getConfigurationHandlerFactory(), deplData);
				
				// ROLLING is checked first; NORMAL and any other strategy that reaches here take
				// the full restart to previous mode.
				if (DeployWorkflowStrategy.ROLLING.equals(deplData.getDeployWorkflowStrategy())) {
					restartServerService.restartCurrentInstInPrevMode();
				} else {
					restartServerService.restartToPreviousMode();
				}
			} catch (RestartServerService.RestartServerServiceException e) {
				// A restart failure becomes an OfflinePhaseDeployException even when the
				// deployment itself succeeded.
				throw new OfflinePhaseDeployException(
					"An error occurred while restarting the server.", e);
			}
    	}
    }
    
    private RestartServerService getRestartServerService(
									ConfigurationHandlerFactory configurationHandlerFactory,
									DeploymentData dData
									) throws OfflinePhaseDeployException {
		final Server server = ServerFactory.getInstance().createServer();
		
		ServerService serverService = server.getServerService(
			ServerFactory.getInstance().createOfflineRestartServerRequest(
				configurationHandlerFactory, dData.getOsUserName(), dData.getOsUserPass()));

		// The service is rejected unless it is a RestartServerService, and the error is raised
		// under key dc_2115. Because of this check, the cast below cannot fail.
		if (serverService == null || !(serverService instanceof RestartServerService)) {
			String errMsg = "Received ServerService for restarting the server which " +
				"is not of type RestartServerService.";
			throw new OfflinePhaseDeployException("dc_2115", new Object[]{errMsg}, null);
		}
		
		RestartServerService restartServerService = (RestartServerService) serverService;
		return restartServerService;
    }
}
