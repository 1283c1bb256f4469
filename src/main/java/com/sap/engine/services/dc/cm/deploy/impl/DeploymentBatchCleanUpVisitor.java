/*
 * Deletes the SDU files of batch items once a batch is done with them, as a visitor obtained only
 * through createInstance. A composite item removes its own file and then the file of each
 * contained item. The boolean result of File.delete is ignored, so a file that cannot be deleted
 * is left in place without notice.
 */
package com.sap.engine.services.dc.cm.deploy.impl;

import com.sap.engine.services.dc.cm.deploy.CompositeDeploymentItem;
import com.sap.engine.services.dc.cm.deploy.DeploymentBatchItemVisitor;
import com.sap.engine.services.dc.cm.deploy.DeploymentItem;

import java.io.File;
import java.util.Collection;

final class DeploymentBatchCleanUpVisitor implements DeploymentBatchItemVisitor {  

  static DeploymentBatchCleanUpVisitor createInstance() {
    return new DeploymentBatchCleanUpVisitor();
  }

  private DeploymentBatchCleanUpVisitor() {
  }  
  
  public void visit(DeploymentItem deploymentItem) {
    (new File(deploymentItem.getSduFilePath())).delete();
  }

  public void visit(CompositeDeploymentItem compositeItem) {
    (new File(compositeItem.getSduFilePath())).delete();

    Collection<DeploymentItem> deploymentItems = compositeItem.getDeploymentItems();

    for (DeploymentItem deplItem : deploymentItems) {
      (new File(deplItem.getSduFilePath())).delete();
    }
  }  
}
