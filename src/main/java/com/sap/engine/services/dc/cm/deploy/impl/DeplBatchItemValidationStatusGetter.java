/*
 * A visitor that reads the deployment status of a batch item, after first deriving that status for
 * composite items. A plain DeploymentItem keeps its own status. For a composite item each
 * contained status is recorded as a flag, then one status is chosen by fixed precedence: ADMITTED
 * or OFFLINE_ADMITTED first, then PREREQUISITE_VIOLATED, then INITIAL or SKIPPED (both give
 * SKIPPED), then ALREADY_DEPLOYED, then FILTERED. Callers run accept and then read
 * getDeploymentStatus, which holds the last visited item's status.
 */
package com.sap.engine.services.dc.cm.deploy.impl;

import com.sap.engine.services.dc.cm.deploy.CompositeDeploymentItem;
import com.sap.engine.services.dc.cm.deploy.DeploymentBatchItemVisitor;
import com.sap.engine.services.dc.cm.deploy.DeploymentItem;
import com.sap.engine.services.dc.cm.deploy.DeploymentStatus;
import com.sap.engine.services.dc.util.logging.DCLog;
import com.sap.tc.logging.Location;

import java.util.Collection;
import java.util.Iterator;

final class DeplBatchItemValidationStatusGetter implements DeploymentBatchItemVisitor {

  private final Location location = DCLog.getLocation(this.getClass());

  /**
   * Null until the first visit; overwritten by each later visit.
   */
  private DeploymentStatus deploymentStatus;

  DeploymentStatus getDeploymentStatus() {
    return this.deploymentStatus;
  }

  public void visit(DeploymentItem deploymentItem) {
    this.deploymentStatus = deploymentItem.getDeploymentStatus();
  }
  
  public void visit(CompositeDeploymentItem compDeploymentItem) {
    // The composite status must be derived before it is read on the next line.
    setCompositeDeplItemDeployResult(compDeploymentItem);
    this.deploymentStatus = compDeploymentItem.getDeploymentStatus();
  }

  private void setCompositeDeplItemDeployResult(CompositeDeploymentItem compositeDeplItem) {
    final Collection deploymentItems = compositeDeplItem.getDeploymentItems();

    boolean oneFinishedInital = false;
    boolean oneFinishedSkipped = false;
    boolean oneFinishedAdmitted = false;
    boolean oneFinishedPrerequisiteViolated = false;
    boolean oneFinishedAlreadyDeployed = false;
    boolean oneFinishedFiltered = false;
    boolean oneFinishedOfflineAdmitted = false;

    DeploymentStatus deplItemStatus;

    final Iterator iter = deploymentItems.iterator();
    while (iter.hasNext()) {
      // Every child is assumed to be a DeploymentItem; the cast fails for any other type.
      final DeploymentItem deploymentItem = (DeploymentItem)iter.next();

      deplItemStatus = deploymentItem.getDeploymentStatus();

      if (deplItemStatus.equals(DeploymentStatus.INITIAL)) {
        if (!oneFinishedInital) {
          oneFinishedInital = true;
        }
      } else if (deplItemStatus.equals(DeploymentStatus.SKIPPED)) {
        if (!oneFinishedSkipped) {
          oneFinishedSkipped = true;
        }
      } else if (deplItemStatus.equals(DeploymentStatus.ADMITTED)) {
        if (!oneFinishedAdmitted) {
          oneFinishedAdmitted = true;
        }
      } else if (deplItemStatus.equals(DeploymentStatus.PREREQUISITE_VIOLATED)) {
        if (!oneFinishedPrerequisiteViolated) {
          oneFinishedPrerequisiteViolated = true;
        }
      } else if (deplItemStatus.equals(DeploymentStatus.ALREADY_DEPLOYED)) {
        if (!oneFinishedAlreadyDeployed) {
          oneFinishedAlreadyDeployed = true;
        }
      } else if (deplItemStatus.equals(DeploymentStatus.FILTERED)) {
        if (!oneFinishedFiltered) {
          oneFinishedFiltered = true;
        }
      } else if (deplItemStatus.equals(DeploymentStatus.OFFLINE_ADMITTED)) {
        if (!oneFinishedOfflineAdmitted) {
          oneFinishedOfflineAdmitted = true;
        }
      } else {
        DCLog.logError(location, "ASJ.dpl_dc.001027",
            "Unknown deployment item status [{0}] detected for item [{1}]",
            new Object[]{deplItemStatus, deploymentItem});
      }
    }

    // admitted item has precedence
    if (oneFinishedAdmitted || oneFinishedOfflineAdmitted) {
      compositeDeplItem.setDeploymentStatus(DeploymentStatus.ADMITTED);

    } else if (oneFinishedPrerequisiteViolated) {
      compositeDeplItem.setDeploymentStatus(DeploymentStatus.PREREQUISITE_VIOLATED);

    } else if (oneFinishedInital || oneFinishedSkipped) {
      compositeDeplItem.setDeploymentStatus(DeploymentStatus.SKIPPED);

    } else if (oneFinishedAlreadyDeployed) {
      compositeDeplItem.setDeploymentStatus(DeploymentStatus.ALREADY_DEPLOYED);

    } else if (oneFinishedFiltered) {
      compositeDeplItem.setDeploymentStatus(DeploymentStatus.FILTERED);

    } else {
      DCLog.logError(location, "ASJ.dpl_dc.001028",
          "Entered illegal state while setting the deploy status of the composite deployment item [{0}]",
          new Object[]{compositeDeplItem});
    }
  }

}
