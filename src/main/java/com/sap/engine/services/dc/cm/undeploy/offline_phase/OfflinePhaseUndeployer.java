package com.sap.engine.services.dc.cm.undeploy.offline_phase;

/**
 * This interface provides means for the undeployment in offline phase.
 */
public interface OfflinePhaseUndeployer {
  
  
  /**
   * Performs undeployment in offline phase.
   * 
   * @throws OfflinePhaseUndeployException if exception occurs during the undeployment.
   */
  void undeploy() throws OfflinePhaseUndeployException;
  
}
