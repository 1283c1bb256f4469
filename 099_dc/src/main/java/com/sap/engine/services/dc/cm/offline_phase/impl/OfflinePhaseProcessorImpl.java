/*
 * Runs the offline phase of Deploy Controller on the cluster instance where the deploy or undeploy
 * was started. process first compares the instance id from the system profile with the performer
 * id stored in the configuration; on any other instance it returns without doing anything. It then
 * reads the lock action from the database lock store and hands control to a new offline deployer
 * or undeployer built from the same handler factory. Any other lock action only logs a warning.
 * Every configuration access goes through getConfigurationHandler, which asks the factory for a
 * new handler on each call.
 */
package com.sap.engine.services.dc.cm.offline_phase.impl;

import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.services.dc.cm.deploy.offline_phase.OfflinePhaseDeployFactory;
import com.sap.engine.services.dc.cm.deploy.offline_phase.OfflinePhaseDeployer;
import com.sap.engine.services.dc.cm.lock.DCLockException;
import com.sap.engine.services.dc.cm.lock.DCLockManager;
import com.sap.engine.services.dc.cm.lock.DCLockManagerFactory;
import com.sap.engine.services.dc.cm.lock.LockAction;
import com.sap.engine.services.dc.cm.lock.LockActionBuilder;
import com.sap.engine.services.dc.cm.lock.LockActionLocation;
import com.sap.engine.services.dc.cm.offline_phase.OfflinePhaseProcessException;
import com.sap.engine.services.dc.cm.offline_phase.OfflinePhaseProcessor;
import com.sap.engine.services.dc.cm.undeploy.offline_phase.OfflinePhaseUndeployFactory;
import com.sap.engine.services.dc.cm.undeploy.offline_phase.OfflinePhaseUndeployer;
import com.sap.engine.services.dc.util.ClusterUtils;
import com.sap.engine.services.dc.util.SystemProfileManager;
import com.sap.engine.services.dc.util.logging.DCLog;
import com.sap.tc.logging.Location;

/**
 * Start point of the offline phase of Deploy Controller
 * This class runs Deploy Controller on offline phase
 * According to the LockAction undeployer or deployer will be called 
 *
 */
final class OfflinePhaseProcessorImpl implements OfflinePhaseProcessor { 
  
    private Location location = DCLog.getLocation(getClass());
    private final ConfigurationHandlerFactory cfgHandlerFactory;
    /**
     * Holds the handler from the most recent getConfigurationHandler call and is replaced on every
     * call; process causes two such calls.
     */
    private ConfigurationHandler cfgHandler;
    
    /**
     * Only the factory in this package creates instances; the handler factory passed here is also
     * given to the deployer or undeployer.
     */
    OfflinePhaseProcessorImpl(ConfigurationHandlerFactory cfgHandlerFactory) {
      this.cfgHandlerFactory = cfgHandlerFactory;
    }
  
    /**
   * Executes offline deploy or undeploy depending on the lock action
   * @see com.sap.engine.services.dc.cm.offline_phase.OfflinePhaseProcessor#process()
   */
    public void process() throws OfflinePhaseProcessException {
      DCLog.logInfo(location, "dc_1006", "Starting Offline Phase of Deploy Controller");
      // Prevent the execution on the cluster instance on 
      // which the dpl_dc was not run inline with the deployment/undeployment phases.
      if (!isClusterInstanceApplicable()) { 
            if (location.beDebug()) {
              DCLog.traceDebug(location,
                  "Deploy Controller has been run on cluster instance which is not the one where (un)deployment has been triggered");
            }
        return;
      }
      
        DCLockManager dcLockManager = DCLockManagerFactory.getInstance().createDCLockManager();
        LockAction lockAction;
        try {
            // The lock action location is built for a single thread before the stored lock action
            // is queried.
            LockActionLocation lockActionLocation = LockActionBuilder.getInstance().buildSingleThread();
            lockAction = dcLockManager.getDBLockAction(getConfigurationHandler(), lockActionLocation);
        } catch (DCLockException dcle) {
            throw new OfflinePhaseProcessException("dc_2115",
                new Object[] { "ASJ.dpl_dc.003112 An error occurred while getting the Deploy Controller lock action store within the configuration." }, dcle);
        }
      
        // Calling equals on the constant keeps a null lock action out of this branch, so null
        // falls to the warning below.
        if (LockAction.DEPLOY.equals(lockAction)) {
          if (location.bePath()) {
            DCLog.tracePath(location, "Starting offline phase deployment ...");
          }
          OfflinePhaseDeployer offlineDeployer = OfflinePhaseDeployFactory.getInstance().createOfflinePhaseDeployer(cfgHandlerFactory);
          offlineDeployer.deploy();
          if (location.bePath()) {
            DCLog.tracePath(location, "Offline phase deployment ended.");
          }
        
        } else if (LockAction.UNDEPLOY.equals(lockAction)) {
          if (location.bePath()) {
            DCLog.tracePath(location, "Starting phase offline undeployment ...");
          }
          OfflinePhaseUndeployer offlineUndeployer = OfflinePhaseUndeployFactory.getInstance().createOfflinePhaseUndeployer(cfgHandlerFactory);
          offlineUndeployer.undeploy();
          if (location.bePath()) {
            DCLog.tracePath(location, "Offline phase undeployment ended.");
          }
          
        } else {
               DCLog.logWarning(location, "ASJ.dpl_dc.004011",
                  "Deploy Controller will not perform any deploy or undeploy operations.");
        }
    }
    
    /**
     * Returns true only if the (un)deployment has been triggered on the current cluster instance.
     * <br> Otherwise - in the safe mode, the server can be started on cluster node different from 
     * the one where (un)deployment has been triggered.
     * 
     * @return true if the current cluster instance is the one where (un)deployment has been triggered
     * @throws OfflinePhaseProcessException 
     */
    private boolean isClusterInstanceApplicable() throws OfflinePhaseProcessException {
      // The id must be present and non-blank; otherwise the whole offline phase fails rather than
      // being skipped.
      String currentClusterInstanceId = SystemProfileManager.getSysParamValue("j2ee/instance_id");
      if(currentClusterInstanceId == null || currentClusterInstanceId.trim().equals("")){
        throw new OfflinePhaseProcessException("dc_2115",
            new Object[] { "ASJ.dpl_dc.003113 The cluster instance id on which the current process has been run is '" + currentClusterInstanceId + "'" }, null);
      }
      String safeModeClusterInstanceId;

      try {
            // The performer id is read through a new configuration handler taken from the factory.
            safeModeClusterInstanceId = ClusterUtils.getClusterPerformerId(getConfigurationHandler());  
        } catch (ConfigurationException ce) {
            DCLog.logInfo(location, "ASJ.dpl_dc.004012", "Could not get the cluster instance performer id. Reason: [{0}]", 
                    new String[] { ce.getMessage() });
            // A configuration error is treated as not applicable, which only skips the offline
            // phase, while a NullPointerException below aborts it.
            return false;
        } catch (NullPointerException npe) {
            throw new OfflinePhaseProcessException("ASJ.dpl_dc.003114 The cluster instance performer id could not be obtained." , npe);
      }
      
      // A readable but null or blank performer id is an error, not a skip.
      if(safeModeClusterInstanceId == null || safeModeClusterInstanceId.trim().equals("")){
        throw new OfflinePhaseProcessException("dc_2115",
              new Object[] { "ASJ.dpl_dc.003115 The cluster instance id on which the restart has been triggered is '" + safeModeClusterInstanceId + "'" }, null);
      }
      
      // The comparison ignores case, so "Node7" and "node7" count as the same instance.
      return currentClusterInstanceId.equalsIgnoreCase(safeModeClusterInstanceId);
    }
    
    private ConfigurationHandler getConfigurationHandler() throws OfflinePhaseProcessException {
    try {
      // A new handler is requested on every call, including the ones from
      // isClusterInstanceApplicable and process.
      cfgHandler = cfgHandlerFactory.getConfigurationHandler();
      
    } catch (ConfigurationException ce) {
        throw new OfflinePhaseProcessException("dc_2115",
          new Object[] { "ASJ.dpl_dc.003116 The offline processing could not be performed. " + 
          "An error occurred while getting configuration handler from the configuration factory." }, ce);
      }
      
      return cfgHandler;
    }
}
