/*
 * Delivers a deployment item without starting it, as a lazily created singleton processor. After
 * delivery the observers are notified only when the item is DELIVERED or WARNING, and DELIVERED is
 * then raised to SUCCESS. The measurement and the time statistic opened at the start are closed on
 * every exit path, including the early return and exceptions.
 */
package com.sap.engine.services.dc.cm.deploy.impl;

import com.sap.engine.services.accounting.Accounting;
import com.sap.engine.services.dc.cm.deploy.DeploymentData;
import com.sap.engine.services.dc.cm.deploy.DeploymentException;
import com.sap.engine.services.dc.cm.deploy.DeploymentItem;
import com.sap.engine.services.dc.cm.deploy.DeploymentStatus;
import com.sap.engine.services.dc.util.logging.DCLog;
import com.sap.tc.logging.Location;

final class DeliverOnlineDeployProcessor extends OnlineDeployProcessor {

  private static DeliverOnlineDeployProcessor INSTANCE;

  private final Location location = DCLog.getLocation(getClass());

  /**
   * Synchronized so concurrent first calls cannot create two instances.
   */
  static synchronized DeliverOnlineDeployProcessor getInstance() {
    if (INSTANCE == null) {
      INSTANCE = new DeliverOnlineDeployProcessor();
    }
    return INSTANCE;
  }

  private DeliverOnlineDeployProcessor() {
  }

  protected void deploy(DeploymentItem deplItem, DeploymentData deploymentData) throws DeploymentException {
    deplItem.startTimeStatEntry("Disable LCM deployment", 1);

    final String tagName = "Disable LCM deployment:" + deplItem.getSdu().getId();
    Accounting.beginMeasure(tagName, DeliverOnlineDeployProcessor.class);
    try {
      if (location.bePath()) {
        DCLog.tracePath(location, "Starting delivery without start ...");
      }

      performDelivery(deplItem, deploymentData);

      if (location.bePath()) {
        DCLog.tracePath(location, "Delivery finished");
      }

      // Any other status after delivery, for example ABORTED, ends processing here without
      // notifying observers or changing the status.
      if (!DeploymentStatus.DELIVERED.equals(deplItem.getDeploymentStatus())
          && !DeploymentStatus.WARNING.equals(deplItem.getDeploymentStatus())) {
        return;
      }

      if (location.bePath()) {
        DCLog.tracePath(location, "Starting to notify deploy observers ...");
      }

      notifyObservers(deplItem, deploymentData);

      if (location.bePath()) {
        DCLog.tracePath(location,
            "Observers have been notified. Component:[{0}].", new Object[]{deplItem.getSdu().getId()});
      }

      // Re-read after notification, so a status changed by the observers is respected; a WARNING
      // item stays WARNING.
      if (deplItem.getDeploymentStatus().equals(DeploymentStatus.DELIVERED)) {
        deplItem.setDeploymentStatus(DeploymentStatus.SUCCESS);
      }

    } finally {
      Accounting.endMeasure(tagName);
      deplItem.finishTimeStatEntry();
    }
  }

}
