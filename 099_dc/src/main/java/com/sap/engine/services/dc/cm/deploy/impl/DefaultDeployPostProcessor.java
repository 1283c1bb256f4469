/*
 * Runs the post-deployment start phase over every batch item of a deployment, in the order the
 * deployment data sorts them. Items whose status is delivered, warning, aborted or success are
 * eligible. Under the BULK lifecycle strategy each of them is started through a
 * LifeCycleManagerStartVisitor, a start failure is turned into an ABORTED status, and the error
 * strategy decides whether the run continues. Registered post-processor observers are told about
 * every eligible item, even when its processing throws.
 */
package com.sap.engine.services.dc.cm.deploy.impl;

import com.sap.engine.services.accounting.Accounting;
import com.sap.engine.services.dc.cm.ErrorStrategy;
import com.sap.engine.services.dc.cm.deploy.DeploymentBatchItem;
import com.sap.engine.services.dc.cm.deploy.DeploymentData;
import com.sap.engine.services.dc.cm.deploy.DeploymentException;
import com.sap.engine.services.dc.cm.deploy.DeploymentStatus;
import com.sap.engine.services.dc.cm.deploy.LifeCycleDeployStrategy;
import com.sap.engine.services.dc.cm.server.spi.ServerMode;
import com.sap.engine.services.dc.lcm.LCMException;
import com.sap.engine.services.dc.lcm.LifeCycleManager;
import com.sap.engine.services.dc.lcm.LifeCycleManagerFactory;
import com.sap.engine.services.dc.manage.ServiceConfigurer;
import com.sap.engine.services.dc.util.logging.DCLog;
import com.sap.tc.logging.Location;

import java.util.Collection;
import java.util.Iterator;

final class DefaultDeployPostProcessor extends AbstractDeployPostProcessor {

  private final Location location = DCLog.getLocation(this.getClass());

  private LifeCycleManager lcm;

  /**
   * Unlike the singleton processors, each call returns a fresh instance with its own observer list
   * and its own lazily created LifeCycleManager.
   */
  static synchronized DefaultDeployPostProcessor getNewInstance() {
    return new DefaultDeployPostProcessor();
  }

  private DefaultDeployPostProcessor() {
  }

  void postProcess(DeploymentData deploymentData) throws DeploymentException {
    // The server mode is read once per run, so a mode change during the loop does not affect items
    // that are still left.
    boolean safeMode = ServiceConfigurer.getInstance().getServerMode().equals(ServerMode.SAFE);

    final Collection sortedComponents = deploymentData.getSortedDeploymentBatchItem();
    for (Iterator iter = sortedComponents.iterator(); iter.hasNext();) {
      final DeploymentBatchItem deplBatchItem = (DeploymentBatchItem) iter.next();

      final boolean needPostProcess = needPostProcess(deplBatchItem);

      if (needPostProcess) {
        try {
          // Under any other lifecycle strategy eligible items are not started here, yet observers
          // are still notified for them.
          if (LifeCycleDeployStrategy.BULK.equals(deploymentData.getLifeCycleDeployStrategy())) {
            // A new visitor is built for each item so that an exception recorded while starting
            // one item is not seen when checking the next, while all visitors share the one cached
            // LifeCycleManager.
            final LifeCycleManagerStartVisitor lcmVisitor = new LifeCycleManagerStartVisitor(getLifeCycleManager());

            postProcessLCMDeplItem(deploymentData, lcmVisitor, deplBatchItem, safeMode);
          }
        } finally {
          // Because this sits in finally, observers hear about the item even when ON_ERROR_STOP
          // has made handleException throw; the exception then propagates and the remaining items
          // are not processed.
          notifyPostProcessorObservers(deplBatchItem, deploymentData);
        }
      }
    }

  }

  /**
   * Items in any other status, such as skipped or prerequisite-violated ones, get neither a start
   * attempt nor an observer notification.
   */
  private boolean needPostProcess(DeploymentBatchItem deplBatchItem) {
    return DeploymentStatus.DELIVERED.equals(deplBatchItem.getDeploymentStatus())
        || DeploymentStatus.WARNING.equals(deplBatchItem.getDeploymentStatus())
        || DeploymentStatus.ABORTED.equals(deplBatchItem.getDeploymentStatus())
        || DeploymentStatus.SUCCESS.equals(deplBatchItem.getDeploymentStatus());
  }

  private void postProcessLCMDeplItem(DeploymentData deploymentData, LifeCycleManagerStartVisitor lcmVisitor,
      DeploymentBatchItem deplBatchItem, boolean safeMode) throws DeploymentException {
    deplBatchItem.startTimeStatEntry("Post process", 8);

    final String tagName = "StartComponent:" + deplBatchItem.getSdu().getId().getVendorAndName();
    Accounting.beginMeasure(tagName, DefaultDeployPostProcessor.class);
    try {
      // In safe mode the start is skipped entirely, but the status check below still runs, so a
      // DELIVERED item is still promoted to SUCCESS.
      if (!safeMode) {
        deplBatchItem.accept(lcmVisitor);
      }

      handleException(deplBatchItem, lcmVisitor, deploymentData);

      // This check runs after handleException, so an item it set to ABORTED is not promoted, and
      // an item already at WARNING keeps that status.
      if (deplBatchItem.getDeploymentStatus().equals(DeploymentStatus.DELIVERED)) {
        deplBatchItem.setDeploymentStatus(DeploymentStatus.SUCCESS);
      }

    } finally {
      // Both the measurement and the time statistic are closed even when handleException throws
      // for ON_ERROR_STOP.
      Accounting.endMeasure(tagName);

      deplBatchItem.finishTimeStatEntry();
    }
  }

  private void handleException(DeploymentBatchItem deplBatchItem, LifeCycleManagerStartVisitor lcmVisitor,
      DeploymentData deploymentData) throws DeploymentException {
    try {
      // Any failure from the start visit is raised here as an LCMException rather than at visit
      // time, so the item status is only changed at this point.
      lcmVisitor.checkException();
    } catch (LCMException lcme) {
      deplBatchItem.setDeploymentStatus(DeploymentStatus.ABORTED);
      deplBatchItem.addDescription("The deployment batch item could not be started. The reason is: "
          + lcme.getMessage());

      String errMsg = DCLog.buildExceptionMessage("ASJ.dpl_dc.001025",
          "An error occurred while starting the deployment batch item [{0}].",
          new Object[]{deplBatchItem});

      DCLog.logErrorThrowable(location, null, errMsg, lcme);

      final ErrorStrategy errorStrategy = deploymentData.getDeploymentErrorStrategy();
      // Under any other error strategy the failure is logged and recorded on the item, and the
      // loop goes on with the next item.
      if (errorStrategy.equals(ErrorStrategy.ON_ERROR_STOP)) {
        throw new DeploymentException(errMsg, lcme);
      }
    }
  }

  /**
   * Synchronized lazy creation, so concurrent callers on one instance share a single manager.
   */
  private synchronized LifeCycleManager getLifeCycleManager() {
    if (lcm == null) {
      lcm = LifeCycleManagerFactory.getInstance().createLifeCycleManager();
    }
    return lcm;
  }

}
