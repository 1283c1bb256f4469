/*
 * Maps a deployment status to the safe-mode processor that handles items in that status. The table
 * is filled once in a static block and only read afterwards. OFFLINE_SUCCESS and OFFLINE_WARNING
 * share one processor instance, while ADMITTED and OFFLINE_ADMITTED each get their own
 * AdmittedSafeDeplProcessor.
 */
package com.sap.engine.services.dc.cm.deploy.impl;

import com.sap.engine.services.dc.cm.deploy.DeploymentStatus;

import java.util.HashMap;
import java.util.Map;

final class DeplStatusSafeDeplProcessorMapper {

  private static final DeplStatusSafeDeplProcessorMapper INSTANCE = new DeplStatusSafeDeplProcessorMapper();

  private static final Map STATUS_PROCESSOR_MAP = new HashMap();

  static {
    final AbstractDeplStatusSafeDeplProcessor safeSuccessProcessor = new OfflineSuccessSafeDeplProcessor();
    STATUS_PROCESSOR_MAP.put(DeploymentStatus.OFFLINE_SUCCESS, safeSuccessProcessor);
    STATUS_PROCESSOR_MAP.put(DeploymentStatus.OFFLINE_WARNING, safeSuccessProcessor);

    STATUS_PROCESSOR_MAP.put(DeploymentStatus.WARNING, new WarningSafeDeplProcessor());
    STATUS_PROCESSOR_MAP.put(DeploymentStatus.OFFLINE_ABORTED, new OfflineAbortedSafeDeplProcessor());
    STATUS_PROCESSOR_MAP.put(DeploymentStatus.ADMITTED, new AdmittedSafeDeplProcessor());
    STATUS_PROCESSOR_MAP.put(DeploymentStatus.OFFLINE_ADMITTED, new AdmittedSafeDeplProcessor());
  }

  static DeplStatusSafeDeplProcessorMapper getInstance() {
    return INSTANCE;
  }

  private DeplStatusSafeDeplProcessorMapper() {
  }

  /**
   * Returns null for any status without an entry, such as SUCCESS or ABORTED, so callers must
   * handle a missing processor.
   */
  AbstractDeplStatusSafeDeplProcessor map(DeploymentStatus deplStatus) {
    return (AbstractDeplStatusSafeDeplProcessor)STATUS_PROCESSOR_MAP.get(deplStatus);
  }

}
