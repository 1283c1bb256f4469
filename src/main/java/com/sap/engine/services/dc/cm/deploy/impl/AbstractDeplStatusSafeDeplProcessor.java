/*
 * Base class for processors that handle a batch item according to its status in safe mode. It
 * supplies the shared steps that subclasses combine inside process: persisting an item under the
 * deployment session id, and notifying the deployment observers. When an observer fails, the item
 * is marked ABORTED, the reason is persisted, and a DeploymentException ends the notification.
 */
package com.sap.engine.services.dc.cm.deploy.impl;

import com.sap.engine.services.accounting.Accounting;
import com.sap.engine.services.dc.cm.deploy.DeploymentBatchItem;
import com.sap.engine.services.dc.cm.deploy.DeploymentData;
import com.sap.engine.services.dc.cm.deploy.DeploymentException;
import com.sap.engine.services.dc.cm.deploy.DeploymentObserver;
import com.sap.engine.services.dc.cm.deploy.DeploymentObserverException;
import com.sap.engine.services.dc.cm.deploy.DeploymentStatus;
import com.sap.engine.services.dc.cm.deploy.storage.DeplDataStorageException;
import com.sap.engine.services.dc.cm.deploy.storage.DeploymentDataStorageFactory;
import com.sap.engine.services.dc.cm.deploy.storage.DeploymentDataStorageManager;
import com.sap.engine.services.dc.manage.ServiceConfigurer;

import java.util.Iterator;

abstract class AbstractDeplStatusSafeDeplProcessor {

  abstract void process(DeploymentBatchItem deploymentBatchItem, DeploymentData deploymentData)
      throws DeploymentException;

  /**
   * Creates a new storage manager on every call instead of caching one.
   */
  protected DeploymentDataStorageManager getDeploymentDataStorageManager() {

    return DeploymentDataStorageFactory.getInstance().createDeploymentDataStorageManager(
        ServiceConfigurer.getInstance().getConfigurationHandlerFactory());
  }

  /**
   * Storage failures are wrapped in a DeploymentException carrying message ID ASJ.dpl_dc.003027,
   * so callers only deal with one exception type.
   */
  protected void persistComponent(DeploymentBatchItem deplBatchItem, DeploymentData deploymentData,
      DeploymentDataStorageManager storageManager) throws DeploymentException {
    try {
      storageManager.persist(deploymentData.getSessionId(), deplBatchItem);
    } catch (DeplDataStorageException ddse) {
      final DeploymentException de =
          new DeploymentException("An error occurred while persisting the component '" + deplBatchItem
              + "'.", ddse);
      de.setMessageID("ASJ.dpl_dc.003027");
      throw de;
    }
  }

  protected void notifyObservers(DeploymentBatchItem deploymentBatchItem,
      DeploymentData deploymentData) throws DeploymentException {
    deploymentBatchItem.startTimeStatEntry("Notify Observers", 1);

    final String tagName = "Notify Observers:" + deploymentBatchItem.getSdu().getId();
    Accounting.beginMeasure(tagName, AbstractDeplStatusSafeDeplProcessor.class);
    try {
      // Observers are called in the order the collection returns them, and each one receives the
      // full sorted item list besides the current item.
      for (Iterator iter = deploymentData.getDeploymentObservers().iterator(); iter.hasNext();) {
        DeploymentObserver observer = (DeploymentObserver) iter.next();
        try {
          observer.deployPerformed(deploymentBatchItem, deploymentData.getSortedDeploymentBatchItem());
        } catch (DeploymentObserverException doe) {
          String errMsg =
              "The safe mode deployment registration could not be performed. An error occurred while notifying the "
                  + "registered deployment observers after the component '"
                  + deploymentBatchItem + "' has been deployed.";
          // The ABORTED status and its description are persisted before throwing, so the failure
          // survives even though the remaining observers are never called.
          deploymentBatchItem.setDeploymentStatus(DeploymentStatus.ABORTED);
          deploymentBatchItem.addDescription(errMsg +
              ((doe.getMessage() != null) ? doe.getMessage() : ""));
          // If this persist itself fails, its 003027 exception propagates in place of the 003028
          // one built below.
          persistComponent(deploymentBatchItem, deploymentData,
              getDeploymentDataStorageManager());

          DeploymentException de
              = new DeploymentException(errMsg, doe);
          de.setMessageID("ASJ.dpl_dc.003028");
          throw de;
        }
      }
    } finally {
      Accounting.endMeasure(tagName);
      deploymentBatchItem.finishTimeStatEntry();
    }
  }
}
