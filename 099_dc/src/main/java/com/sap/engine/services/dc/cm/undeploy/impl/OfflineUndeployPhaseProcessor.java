/*
 * Handles the undeploy phase for offline items without removing anything. It logs the item id and
 * sets the item's status to OFFLINE_ADMITTED, and that status change is the only effect on the
 * item.
 */
package com.sap.engine.services.dc.cm.undeploy.impl;

import com.sap.engine.services.dc.cm.undeploy.GenericUndeployItem;
import com.sap.engine.services.dc.cm.undeploy.UndeployItemStatus;
import com.sap.engine.services.dc.cm.undeploy.UndeploymentData;
import com.sap.engine.services.dc.util.logging.DCLog;
import com.sap.tc.logging.Location;

final class OfflineUndeployPhaseProcessor extends AbstractUndeployPhaseProcessor
{
  private Location location = DCLog.getLocation(getClass());

  OfflineUndeployPhaseProcessor(UndeploymentData undeploymentData)
  {
    super(undeploymentData);
  }

  void performUndeploy(GenericUndeployItem undeployItem)
  {
    DCLog.logInfo(this.location, "ASJ.dpl_dc.002512", "Undeploy item [{0}] is an offline one, therefore only its status is changed to [{1}].", new Object[] { undeployItem.getId(), UndeployItemStatus.OFFLINE_ADMITTED });

    undeployItem.setUndeployItemStatus(UndeployItemStatus.OFFLINE_ADMITTED);
  }
}
