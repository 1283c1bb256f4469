/*
 * Chooses which offline-phase deploy processor should handle a deployment batch item by visiting
 * it. The item's accept call dispatches to one of the visit methods, which stores the chosen
 * processor, and getProcessor then returns it. Composite items always get the default processor,
 * while single items are classified by their SDA software type through the software type service.
 * The storage manager given at construction is passed to every processor created. The item must
 * accept this visitor before getProcessor is read, or getProcessor returns null.
 */
package com.sap.engine.services.dc.cm.deploy.offline_phase.impl;

import com.sap.engine.services.dc.cm.deploy.CompositeDeploymentItem;
import com.sap.engine.services.dc.cm.deploy.DeploymentBatchItemVisitor;
import com.sap.engine.services.dc.cm.deploy.DeploymentItem;
import com.sap.engine.services.dc.cm.deploy.storage.DeploymentDataStorageManager;
import com.sap.engine.services.dc.cm.server.ServerFactory;
import com.sap.engine.services.dc.cm.server.spi.SoftwareTypeService;
import com.sap.engine.services.dc.repo.SoftwareType;

import java.util.Set;

final class SwtTypeDeplProcessorMapper implements DeploymentBatchItemVisitor {

  private final DeploymentDataStorageManager storageManager;
  /**
   * Holds the processor picked by the most recent visit and is replaced on each visit, so one
   * mapper instance reflects only the last item it saw.
   */
  private AbstractOfflinePhaseDeployProcessor processor;

  SwtTypeDeplProcessorMapper(final DeploymentDataStorageManager storageManager) {
    this.storageManager = storageManager;
  }

  AbstractOfflinePhaseDeployProcessor getProcessor() {
    return processor;
  }

  public void visit(final DeploymentItem deploymentItem) {
    processor = map(deploymentItem.getSda().getSoftwareType());
  }

  public void visit(final CompositeDeploymentItem deploymentItem) {
    processor = new DefaultOfflinePhaseDeployProcessor(storageManager);
  }

  /**
   * The checks run in a fixed order, and the first match wins: DB content, then DB schema, each
   * only if the type is also an offline type, then external offline component. A type that is DB
   * content but not offline falls through to the later checks, and a type that matches none gets
   * the default processor.
   */
  private AbstractOfflinePhaseDeployProcessor map(final SoftwareType softwareType) {

    // The service is looked up again on every call, so each mapped item queries the server afresh.
    final SoftwareTypeService stService
        = (SoftwareTypeService)ServerFactory.getInstance().createServer().getServerService(
                ServerFactory.getInstance().createSoftwareTypeRequest());

    // offline db content
    final Set<SoftwareType> dbContentTypes = stService.getSoftwareTypesByAttribute("isDBContent");
    if (dbContentTypes.contains(softwareType)) {
      final Set<SoftwareType> offlineDeplTypes = stService.getOfflineSoftwareTypes();
      if (offlineDeplTypes.contains(softwareType)) {
        return new DBSCOfflinePhaseDeployProcessor(storageManager);
      }
    }

    // offline db schema
    final Set<SoftwareType> dbSchemaTypes = stService.getSoftwareTypesByAttribute("isDBSchema");
    if (dbSchemaTypes.contains(softwareType)) {
      final Set<SoftwareType> offlineDeplTypes = stService.getOfflineSoftwareTypes();
      if (offlineDeplTypes.contains(softwareType)) {
        return new JddOfflinePhaseDeployProcessor(storageManager);
      }
    }

    // j2ee engine item
    final Set<SoftwareType> j2eeeEngineDeplTypes = stService.getSoftwareTypesByAttribute("externalOfflineComponentType");
    if (j2eeeEngineDeplTypes.contains(softwareType)) {
      return new J2EEEngineOfflinePhaseDeployProcessor(storageManager);
    } else {
      return new DefaultOfflinePhaseDeployProcessor(storageManager);
    }

  }

}
