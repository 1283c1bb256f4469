/*
 * Finishes an online deployment by walking the batch items in their sorted order. For each item, a
 * NeedPostProcessVisitor decides whether post-processing applies; for those items, status
 * DELIVERED is raised to SUCCESS and the post-processor observers are notified. getInstance hands
 * out one shared instance.
 */
package com.sap.engine.services.dc.cm.deploy.impl;

import com.sap.engine.services.dc.cm.deploy.DeploymentBatchItem;
import com.sap.engine.services.dc.cm.deploy.DeploymentData;
import com.sap.engine.services.dc.cm.deploy.DeploymentException;
import com.sap.engine.services.dc.cm.deploy.DeploymentStatus;

import java.util.Collection;
import java.util.Iterator;

public class PostOnlineDeployPostProcessor extends AbstractDeployPostProcessor {

  private static PostOnlineDeployPostProcessor INSTANCE;
  
  @Override
  void postProcess(DeploymentData deploymentData) throws DeploymentException {
    Collection sortedComponents = deploymentData.getSortedDeploymentBatchItem();

    // One visitor serves every item, and its flag is read straight after that item's accept, so
    // the read must stay right after each accept.
    NeedPostProcessVisitor postProcessVisitor = new NeedPostProcessVisitor();
    
    for (Iterator iter = sortedComponents.iterator(); iter.hasNext();) {
      DeploymentBatchItem item = (DeploymentBatchItem) iter.next();
      
      item.accept(postProcessVisitor);
      
      if (postProcessVisitor.getNeedPostProcessing()) {
        // Only DELIVERED is changed. Any other status is kept, but the observers are still
        // notified for that item.
        if (item.getDeploymentStatus().equals(DeploymentStatus.DELIVERED)) {
          item.setDeploymentStatus(DeploymentStatus.SUCCESS);
        }
        notifyPostProcessorObservers(item, deploymentData);
      }
    }
  }

  /**
   * @return the shared instance, created on first use.
   */
  public static synchronized PostOnlineDeployPostProcessor getInstance() {
    if (INSTANCE == null) {
      INSTANCE = new PostOnlineDeployPostProcessor();
    }

    return INSTANCE;
  }
}
