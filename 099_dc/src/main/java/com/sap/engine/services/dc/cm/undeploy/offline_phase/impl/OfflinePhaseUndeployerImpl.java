package com.sap.engine.services.dc.cm.undeploy.offline_phase.impl;

import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.services.dc.cm.undeploy.UndeployWorkflowStrategy;
import com.sap.engine.services.dc.cm.undeploy.UndeploymentData;
import com.sap.engine.services.dc.cm.undeploy.offline_phase.OfflinePhaseUndeployException;
import com.sap.engine.services.dc.cm.undeploy.offline_phase.OfflinePhaseUndeployer;
import com.sap.engine.services.dc.cm.undeploy.storage.UndeplDataStorageException;
import com.sap.engine.services.dc.cm.undeploy.storage.UndeploymentDataStorageFactory;
import com.sap.engine.services.dc.cm.undeploy.storage.UndeploymentDataStorageManager;
import com.sap.engine.services.dc.util.logging.DCLog;

/**
 * Entry point of the offline phase. It loads the active undeployment data and dispatches it to the
 * undeployer matching the stored workflow strategy.
 */
final class OfflinePhaseUndeployerImpl implements OfflinePhaseUndeployer {

  /** Instance of storage manager. */
  private final UndeploymentDataStorageManager storageManager;
  
  /**
   * Constructs and initializes fields of offline phase undeployer.
   * 
   * @param cfgHandlerFactory an instance of configuration handler factory used for retrieval of 
   *        other necessary factories.
   *        The passed factory mustn't be <code>null</code>.
   */
  OfflinePhaseUndeployerImpl(ConfigurationHandlerFactory cfgHandlerFactory) {
    storageManager = UndeploymentDataStorageFactory.getInstance().
        createUndeploymentDataStorageManager(cfgHandlerFactory);
  }
  
  /* (non-Javadoc)
   * @see com.sap.engine.services.dc.cm.undeploy.offline_phase.OfflinePhaseUndeployer#undeploy()
   */
  public void undeploy() throws OfflinePhaseUndeployException {
    try {
      final UndeploymentData undeplData = loadUndeploymentData();

      // The logging session is opened only after loading succeeds. The finally block clears it in
      // every case, including when loading fails before begin.
      DCLog.Session.begin(undeplData.getSessionId());

      getUndeployer(undeplData.getUndeployWorkflowStrategy()).
          undeploy(undeplData, storageManager);
    } finally {
      DCLog.Session.clear();
    }
  }
  
  /**
   * Undeployer which must be applied depends on passed undeploy workflow strategy.
   * Supported by now are only 'Normal' and 'Safety' undeploy workflow strategies.
   * 
   * @param undeployWorkflowStrategy
   * @return undeployer which is accepted by the strategy
   * @throws IllegalStateException if undeploy workflow strategy is other than 'Normal' or 'Safety'
   */
  private AbstractWorkflowStrategyUndeployer getUndeployer(UndeployWorkflowStrategy undeployWorkflowStrategy) {
    
    // Only NORMAL and SAFETY are handled. Any other strategy ends in IllegalStateException, and a
    // null strategy would fail with NullPointerException when its name is read.
    if (UndeployWorkflowStrategy.NORMAL.equals(undeployWorkflowStrategy)) {
      return new NormalWorkflowUndeployer();
    }
    
    if (UndeployWorkflowStrategy.SAFETY.equals(undeployWorkflowStrategy)) {
      return new SafetyWorkflowUndeployer();
    }
    
    throw new IllegalStateException("ASJ.dpl_dc.003234 " +
        "The undeployment workflow strategy '" + undeployWorkflowStrategy.getName() + "' is not supported.");
  }
  
  /**
   * Loads and returns undeployment data which are (intended) for offline phase 
   * undeployment. If during loading the storage goes wrong, then the thrown underlying 
   * {@link UndeplDataStorageException} is wrapped into an instance of OfflinePhaseUndeployException.
   * 
   * @return undeployment data for managing 
   * @throws OfflinePhaseUndeployException if an error occurs during storage's loading of data
   */
  private UndeploymentData loadUndeploymentData() throws OfflinePhaseUndeployException {
    try {
      return storageManager.loadFullActiveUndeploymentData();
    } catch (UndeplDataStorageException udse) {
      throw new OfflinePhaseUndeployException("dc_1002", udse);
    }
  }
}
