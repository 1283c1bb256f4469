/*
 * Finishes a safe-mode offline deployment for one batch item. It builds the item's cluster
 * descriptor, insists on an SDU, lets the observers perform the registration, records SUCCESS or
 * ABORTED, and then notifies the deploy listeners about the result.
 */
package com.sap.engine.services.dc.cm.deploy.impl;

import com.sap.engine.services.dc.cm.deploy.DeploymentBatchItem;
import com.sap.engine.services.dc.cm.deploy.DeploymentData;
import com.sap.engine.services.dc.cm.deploy.DeploymentException;
import com.sap.engine.services.dc.cm.deploy.DeploymentStatus;
import com.sap.engine.services.dc.util.logging.DCLog;
import com.sap.tc.logging.Location;

final class OfflineSuccessSafeDeplProcessor extends AbstractOfflineSafeDeplProcessor {

  private final Location location = DCLog.getLocation(this.getClass());

  /**
   * The cluster descriptor is built before the SDU check, so it exists even when the method then
   * throws. Past that check no exception escapes: any Throwable from the observers, Errors
   * included, turns the item ABORTED and adds the cause to its description.
   */
  void process(DeploymentBatchItem item, DeploymentData deploymentData)
      throws DeploymentException {
    // build the cluster descriptor of the item
    makeClusterDescriptor(item, deploymentData);

    // A missing SDU throws before any observer or listener runs, and the item's deployment status
    // is left as it was.
    if (item.getSdu() == null) {
      final DeploymentException de = new DeploymentException(
          new StringBuilder().append("The safe mode deployment registration ").append(
              "could not be performed for the component '").append(item).append(
                  "'. The deployment does not contain SDU. Solution: Please, perform ")
              .append("the deployment process again.").toString());
      de.setMessageID("ASJ.dpl_dc.003071");
      throw de;
    }

    if (location.bePath()) {
      DCLog.tracePath(location, "Registering offline deployed component [{0}]",
          new Object[] { item });
    }

    try {
      // the registration is done by the observers
      notifyObservers(item, deploymentData);
      item.setDeploymentStatus(DeploymentStatus.SUCCESS);
    } catch (Throwable t) {
      item.setDeploymentStatus(DeploymentStatus.ABORTED);
      item.addDescription("The item is aborted because one of its "
          + "observers failed.");
      item.addDescription(t);
      DCLog.logErrorThrowable(
              location,
              "ASJ.dpl_dc.001078",
              "The observers of the item [{0}] did not finish normally",
              new Object[] { item }, t);
    }

    // Listeners are notified on both the success path and the aborted path, but not when the SDU
    // check threw.
    DeployListenersNotifier.getInstance().deploymentPerformed(item, null, true);

    if (location.bePath()) {
      DCLog.tracePath(location, "Component [{0}] has been registered", new Object[] { item
          .getBatchItemId() });
    }
  }

}
