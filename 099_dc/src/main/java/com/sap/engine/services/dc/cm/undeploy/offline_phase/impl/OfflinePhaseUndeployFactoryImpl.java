package com.sap.engine.services.dc.cm.undeploy.offline_phase.impl;

import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.services.dc.cm.undeploy.offline_phase.OfflinePhaseUndeployFactory;
import com.sap.engine.services.dc.cm.undeploy.offline_phase.OfflinePhaseUndeployer;

/**
 * A concrete factory for the construction of offline phase undeployer.
 * <br><br>
 * This construction is made by the {@link #createOfflinePhaseUndeployer(ConfigurationHandlerFactory)} method. 
 * 
 */
public final class OfflinePhaseUndeployFactoryImpl extends OfflinePhaseUndeployFactory {

  /* (non-Javadoc)
   * @see com.sap.engine.services.dc.cm.undeploy.offline_phase.OfflinePhaseUndeployFactory#createOfflinePhaseUndeployer(com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory)
   */
  public OfflinePhaseUndeployer createOfflinePhaseUndeployer(
      ConfigurationHandlerFactory cfgHandlerFactory) {

    // A new undeployer, with its own storage manager, is built on every call; nothing is cached.
    return new OfflinePhaseUndeployerImpl(cfgHandlerFactory);
  }
}
