package com.sap.engine.services.dc.cm.undeploy.impl;

/**
 * Maps the deployment phase to corresponding post processor used after undeployment.
 */
final class UndeployPostProcessorMapper {
  /**
   * Thread-safe singleton instance.
   */
  private static final UndeployPostProcessorMapper INSTANCE = new UndeployPostProcessorMapper();

  /**
   * Returns the singleton instance.
   */
  static UndeployPostProcessorMapper getInstance() {
    return INSTANCE;
  }

  /**
   * Prevent instantiation.
   */
  private UndeployPostProcessorMapper() {
    // nop
  }


  /**
   * Maps the deployment phase to corresponding post processor used after undeployment.
   * 
   * @param undeployPhase
   *          for which post processor is obtained.
   * @return instance of UndeployPostProcessor for given {@link UndeployPhase} phase. It is one of the
   *         {@link OfflineUndeployPostProcessor} or {@link DefaultUndeployPostProcessor}.
   */
  AbstractUndeployPostProcessor map(UndeployPhase undeployPhase) {
    if (UndeployPhase.OFFLINE.equals(undeployPhase)) {
      return new OfflineUndeployPostProcessor();
    } else {
      return new DefaultUndeployPostProcessor();
    }
  }
}
