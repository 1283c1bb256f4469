/*
 * For an item whose offline undeployment succeeded, checks that the item carries an SDU and then
 * notifies each registered undeployment observer in the order the data's observer collection
 * yields them. The first observer failure marks the item OFFLINE_ABORTED, stores the error in its
 * description, persists the item and throws. Observers after the failing one are therefore not
 * notified.
 */
package com.sap.engine.services.dc.cm.undeploy.impl;

import com.sap.engine.services.dc.cm.undeploy.GenericUndeployItem;
import com.sap.engine.services.dc.cm.undeploy.UndeployItemStatus;
import com.sap.engine.services.dc.cm.undeploy.UndeploymentData;
import com.sap.engine.services.dc.cm.undeploy.UndeploymentException;
import com.sap.engine.services.dc.cm.undeploy.UndeploymentObserver;
import com.sap.engine.services.dc.cm.undeploy.UndeploymentObserverException;
import com.sap.engine.services.dc.repo.Repository;
import com.sap.engine.services.dc.util.logging.DCLog;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

import java.util.Enumeration;
import java.util.Iterator;

final class OfflineSuccessSafeUndeplProcessor extends AbstractUndeplStatusSafeUndeplProcessor
{
  Location location = DCLog.getLocation(getClass());

  void process(GenericUndeployItem undeployItem, Enumeration dataEnumeration, UndeploymentData undeploymentData, Repository repository)
    throws UndeploymentException
  {
    // A missing SDU aborts the call before any observer is notified, because every observer is
    // handed this SDU.
    if (undeployItem.getSdu() == null) {
      UndeploymentException ue = new UndeploymentException(new StringBuilder().append("The safe mode undeployment registration could not be performed for the component '").append(undeployItem).append("'. The undeployment item does not contain SDA. Solution: Please, perform ").append("the undeployment process again.").toString());
      ue.setMessageID("ASJ.dpl_dc.003190");
      throw ue;
    }

    notifyObservers(undeployItem, undeploymentData);
  }

  private void notifyObservers(GenericUndeployItem undeployItem, UndeploymentData undeploymentData)
    throws UndeploymentException
  {
    Iterator iter = undeploymentData.getUndeploymentObservers().iterator();

    while (iter.hasNext()) {
      UndeploymentObserver observer = (UndeploymentObserver)iter.next();
      try
      {
        observer.sduUndeployed(undeployItem.getSdu());

        // The trace entry is written only when path tracing is enabled for this location.
        if (this.location.bePath())
          SimpleLogger.trace(200, this.location, "Observer [{0}] has been notified", new Object[] { observer });
      }
      catch (UndeploymentObserverException uoe) {
        undeployItem.setUndeployItemStatus(UndeployItemStatus.OFFLINE_ABORTED);

        String errMsg = new StringBuilder().append("An error occurred while notifying the registered undeployment observers after the component '").append(undeployItem).append("' has been undeployed.").toString();

        // The observer's message is appended directly after errMsg with no separator, and a null
        // message adds nothing.
        undeployItem.setDescription(new StringBuilder().append(errMsg).append(uoe.getMessage() != null ? uoe.getMessage() : "").toString());

        // The item is persisted before throwing so that the OFFLINE_ABORTED status and description
        // are stored even though the exception ends the notification loop.
        persistItem(getUndeploymentDataStorageManager(), undeploymentData.getSessionId(), undeployItem, undeploymentData.getUndeploymentErrorStrategy());

        UndeploymentException ue = new UndeploymentException(errMsg, uoe);
        ue.setMessageID("ASJ.dpl_dc.003191");
        throw ue;
      }
    }
  }
}
