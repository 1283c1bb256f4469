/*
 * Chooses the offline undeploy processor for an item through the UndeployItemVisitor callbacks.
 * Each visit replaces the stored processor, and getProcessor then returns the one chosen for the
 * last visited item. Plain items are mapped by their SDA's software type, looked up through the
 * server's SoftwareTypeService. SCA items always get the default processor.
 */
package com.sap.engine.services.dc.cm.undeploy.offline_phase.impl;

import com.sap.engine.services.dc.cm.server.ServerFactory;
import com.sap.engine.services.dc.cm.server.spi.SoftwareTypeService;
import com.sap.engine.services.dc.cm.undeploy.ScaUndeployItem;
import com.sap.engine.services.dc.cm.undeploy.UndeployItem;
import com.sap.engine.services.dc.cm.undeploy.UndeployItemVisitor;
import com.sap.engine.services.dc.cm.undeploy.storage.UndeploymentDataStorageManager;
import com.sap.engine.services.dc.repo.SoftwareType;

final class SwtTypeUndeplProcessorMapper implements UndeployItemVisitor {
  
  /** Used storage manager in order to create a concrete {@link AbstractOfflinePhaseUndeployProcessor}. */
  private final UndeploymentDataStorageManager storageManager;
  
  /** The concrete processor, which corresponds to this visitor. */
  private AbstractOfflinePhaseUndeployProcessor processor;
  
  /**
   * Constructs and assigns the fields of this visitor.
   * @param storageManager
   */
  SwtTypeUndeplProcessorMapper(UndeploymentDataStorageManager storageManager) {
    this.storageManager = storageManager;
  }

  /**
   * @return the processor
   */
  AbstractOfflinePhaseUndeployProcessor getProcessor() {
    // Returns null if no visit has happened yet.
    return processor;
  }

  public void visit(UndeployItem deploymentItem) {
    processor = map(deploymentItem.getSda().getSoftwareType());
  }
  
  /**
   * Sca undeployment items always get the default processor.
   */
  public void visit(ScaUndeployItem deploymentItem) {
    processor = new DefaultOfflinePhaseUndeployProcessor(storageManager);
  }
  
  private AbstractOfflinePhaseUndeployProcessor map(SoftwareType softwareType) {
    final SoftwareTypeService stService = (SoftwareTypeService) ServerFactory.getInstance().createServer().
    getServerService(ServerFactory.getInstance().createSoftwareTypeRequest());

    // Order matters: a type that is DB content and offline is matched here first, even if it also
    // carries isDBSchema.
    if (stService.getSoftwareTypesByAttribute("isDBContent").contains(softwareType) &&
        stService.getOfflineSoftwareTypes().contains(softwareType)) {
      return new DBSCOfflinePhaseUndeployProcessor(storageManager);
    }

    // Requires both the isDBSchema attribute and membership in the offline software types. A
    // schema type that is not offline falls through to the checks below.
    if (stService.getSoftwareTypesByAttribute("isDBSchema").contains(softwareType) &&
        stService.getOfflineSoftwareTypes().contains(softwareType)) {
      return new JddOfflinePhaseUndeployProcessor(storageManager);
    }

    // This check has no offline-type condition. For example, a non-offline type with both
    // isDBSchema and externalOfflineComponentType still gets the J2EE engine processor.
    if (stService.getSoftwareTypesByAttribute("externalOfflineComponentType").contains(softwareType)) {
      return new J2EEEngineOfflinePhaseUndeployProcessor(storageManager);
    }

    // Any type matching none of the three attribute checks is handled by the default processor.
    return new DefaultOfflinePhaseUndeployProcessor(storageManager);
  }
}
