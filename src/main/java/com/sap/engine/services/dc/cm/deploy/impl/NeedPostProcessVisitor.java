/*
 * Decides whether a batch needs post processing by checking each single item's software type
 * against the post-online types that the server's software type service supplies once, in the
 * constructor.
 */
package com.sap.engine.services.dc.cm.deploy.impl;

import com.sap.engine.services.dc.cm.deploy.CompositeDeploymentItem;
import com.sap.engine.services.dc.cm.deploy.DeploymentBatchItemVisitor;
import com.sap.engine.services.dc.cm.deploy.DeploymentItem;
import com.sap.engine.services.dc.cm.server.ServerFactory;
import com.sap.engine.services.dc.cm.server.spi.SoftwareTypeService;
import com.sap.engine.services.dc.repo.SoftwareType;

import java.util.Set;

/**
 * Visitor responsible to validate whether post processing is internally needed
 * for the current deployment batch.
 * 
 * 
 */
class NeedPostProcessVisitor implements DeploymentBatchItemVisitor {

  private final Set<SoftwareType> postOlineTypes;
  // is there post online type in this deployment batch
  private boolean postOnlineFound;

  /**
   * Reflects only the most recent visit, whereas postOnlineFound stays true once any post-online
   * item is seen.
   */
  private boolean needPostProcess;

  public NeedPostProcessVisitor() {
    postOnlineFound = false;
    needPostProcess = false;

    SoftwareTypeService stService = (SoftwareTypeService) ServerFactory
        .getInstance().createServer()
        .getServerService(ServerFactory.getInstance()
            .createSoftwareTypeRequest());
    postOlineTypes = stService.getPostOnlineSoftwareTypes();
  }

  public void visit(DeploymentItem deploymentItem) {

    // Example: a post-online item followed by a non-post-online one leaves needPostProcess false
    // and postOnlineFound true.
    final boolean postOnlineType = postOlineTypes.contains(deploymentItem
        .getSda().getSoftwareType());
    if (postOnlineType) {
      postOnlineFound = true;
      needPostProcess = true;
    } else {
      needPostProcess = false;
    }
  }

  public void visit(CompositeDeploymentItem deploymentItem) {
    // A composite visit restores the result from postOnlineFound, so a composite visited last
    // yields true if any earlier single item was post-online.
    if(postOnlineFound){
      needPostProcess = true;
    } else{
      needPostProcess = false;
    }

  }

  boolean getNeedPostProcessing() {
    return needPostProcess;
  }

}
