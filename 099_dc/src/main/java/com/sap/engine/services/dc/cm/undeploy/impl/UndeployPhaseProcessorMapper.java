package com.sap.engine.services.dc.cm.undeploy.impl;

import com.sap.engine.services.dc.cm.undeploy.UndeploymentData;

/**
 * Used to map the deployment phase to corresponding processor.
 */
final class UndeployPhaseProcessorMapper {

  /**
   * Singleton instance.
   */
  private static final UndeployPhaseProcessorMapper INSTANCE = new UndeployPhaseProcessorMapper();

  /**
   * Returns the singleton instance.
   */
  static UndeployPhaseProcessorMapper getInstance() {
    return INSTANCE;
  }

  /**
   * Prevent instantiation.
   */
  private UndeployPhaseProcessorMapper() {
    // nop
  }

  /**
   * Maps the deployment phase to corresponding processor.
   * 
   * @param deployPhase
   *          phase is used for mapping.
   * @return item processor for specific deployment phase.
   */
  AbstractUndeployPhaseProcessor map(UndeployPhase deployPhase, UndeploymentData undeploymentData) {
    if (UndeployPhase.OFFLINE.equals(deployPhase)) {
      return new OfflineUndeployPhaseProcessor(undeploymentData);
    } else{
      return new OnlineUndeployPhaseProcessor(undeploymentData);
    }
  }
}
