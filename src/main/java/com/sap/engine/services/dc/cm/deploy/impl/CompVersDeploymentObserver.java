/*
 * Deployment observer that tells the component version manager which deployed units have changed.
 * Business-content units are ignored. Each other unit is reported, and for a DeploymentItem whose
 * SDA belongs to an SCA, the composite item for that SCA is found in the sorted list and its SCA
 * is reported as well. Component version errors are rethrown as DeploymentObserverException with
 * message ID ASJ.dpl_dc.003031.
 */
package com.sap.engine.services.dc.cm.deploy.impl;

import com.sap.engine.services.dc.cm.deploy.CompositeDeploymentItem;
import com.sap.engine.services.dc.cm.deploy.DeploymentBatchItem;
import com.sap.engine.services.dc.cm.deploy.DeploymentItem;
import com.sap.engine.services.dc.cm.deploy.DeploymentObserver;
import com.sap.engine.services.dc.cm.deploy.DeploymentObserverException;
import com.sap.engine.services.dc.compvers.CompVersException;
import com.sap.engine.services.dc.compvers.CompVersFactory;
import com.sap.engine.services.dc.compvers.CompVersManager;
import com.sap.engine.services.dc.repo.ScaId;

import java.util.Collection;
import java.util.Iterator;

final class CompVersDeploymentObserver implements DeploymentObserver {

  private static final String TO_STRING = "Comp Vers Deployment Observer";

  /**
   * Created lazily on first use and then reused for every later notification.
   */
  private transient CompVersManager compVersManager;

  public void deployPerformed(DeploymentBatchItem deploymentBatchItem,
      Collection sortedDeploymentItems) throws DeploymentObserverException {
    // Returns before the time statistic is opened, so business-content items get no "update CVers"
    // entry.
    if (deploymentBatchItem.getSdu().isBusinessContent()) {
      return;
    }

    deploymentBatchItem.startTimeStatEntry("update CVers", 1);
    try {
      getCompVersManager().sduChanged(deploymentBatchItem.getSdu());
      if (deploymentBatchItem instanceof DeploymentItem) {
        ScaId newScaId = ((DeploymentItem)deploymentBatchItem).getSda().getScaId();
        // An SDA with no SCA id needs only its own update.
        if (newScaId != null) {
          Iterator<DeploymentBatchItem> iter = sortedDeploymentItems.iterator();
          DeploymentBatchItem item;
          // Linear scan for the item whose id equals the SCA id; if none matches, the method
          // returns quietly after the SDA update, and the finally block still closes the
          // statistic.
          do {
            if (!iter.hasNext())
              return;
            item = iter.next();
          } while (!item.getSdu().getId().equals(newScaId));
          // Assumes the matching item is a composite one; any other type would raise
          // ClassCastException, which is not caught here.
          CompositeDeploymentItem compositeDeploymentItem = (CompositeDeploymentItem)item;
          getCompVersManager().sduChanged(compositeDeploymentItem.getSca());
        }
      }
    } catch (CompVersException cve) {
      DeploymentObserverException doe = new DeploymentObserverException("An error with component version manager occurred: ", cve);
      doe.setMessageID("ASJ.dpl_dc.003031");
      throw doe;

    } finally {
      deploymentBatchItem.finishTimeStatEntry();
    }
  }

  /**
   * Synchronized so concurrent notifications create only one manager; a creation failure is caught
   * and wrapped by deployPerformed.
   */
  private synchronized CompVersManager getCompVersManager() throws CompVersException {
    if (compVersManager == null) {
      compVersManager = CompVersFactory.getInstance().createCompVersManager();
    }
    return compVersManager;
  }

  public String toString() {
    return TO_STRING;
  }

}
