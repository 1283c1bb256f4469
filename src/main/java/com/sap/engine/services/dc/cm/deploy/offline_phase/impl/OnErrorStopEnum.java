/*
 * Wraps an enumeration of deployment batch items and yields them in order until the item most
 * recently returned has a status outside the accepted set. The check happens in hasMoreElements,
 * so each returned item must be processed and given its status before the next one is requested.
 * When the check fails, every remaining item is marked SKIPPED, described with the failed item's
 * id and the ON_ERROR_STOP strategy, and persisted for the session. The wrapped enumeration is
 * drained by then, so later calls report no more elements.
 */
package com.sap.engine.services.dc.cm.deploy.offline_phase.impl;

import com.sap.engine.services.dc.cm.ErrorStrategy;
import com.sap.engine.services.dc.cm.deploy.DeploymentBatchItem;
import com.sap.engine.services.dc.cm.deploy.DeploymentStatus;
import com.sap.engine.services.dc.cm.deploy.storage.DeplDataStorageException;
import com.sap.engine.services.dc.cm.deploy.storage.DeploymentDataStorageManager;
import com.sap.engine.services.dc.util.logging.DCLog;
import com.sap.tc.logging.Location;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.NoSuchElementException;
import java.util.Set;

// if some item fails, then skip all next items and leave them with status SKIPPED
final class OnErrorStopEnum implements Enumeration {

  private final Location location = DCLog.getLocation(this.getClass());

  /**
   * These statuses count as success when the caller supplies no set.
   */
  private static final Set DEFAULT_ACCEPTED_STATUSES = new HashSet();
  static {
    DEFAULT_ACCEPTED_STATUSES.add(DeploymentStatus.DELIVERED);
    DEFAULT_ACCEPTED_STATUSES.add(DeploymentStatus.WARNING);
    DEFAULT_ACCEPTED_STATUSES.add(DeploymentStatus.OFFLINE_WARNING);
    DEFAULT_ACCEPTED_STATUSES.add(DeploymentStatus.OFFLINE_SUCCESS);
    DEFAULT_ACCEPTED_STATUSES.add(DeploymentStatus.SUCCESS);
  }

  /**
   * Holds the last item returned by nextElement. It is null until the first call, so the first
   * hasMoreElements only asks the wrapped enumeration.
   */
  private DeploymentBatchItem currentDeplBatchItem;

  private final Enumeration deploymentBatchItemsEnum;
  private final DeploymentDataStorageManager storageManager;
  private final String sessionId;
  private final Set acceptedDeploymentStatuses;

  public OnErrorStopEnum(final Enumeration deploymentItemsEnum, final DeploymentDataStorageManager storageManager,
      final String sessionId) {
    this(deploymentItemsEnum, storageManager, sessionId, DEFAULT_ACCEPTED_STATUSES);
  }

  public OnErrorStopEnum(final Enumeration deploymentItemsEnum, final DeploymentDataStorageManager storageManager,
      final String sessionId, final Set acceptedDeploymentStatuses) {
    this.deploymentBatchItemsEnum = deploymentItemsEnum;
    this.storageManager = storageManager;
    this.sessionId = sessionId;
    // A null or empty set falls back to the defaults; a given set is copied.
    if (acceptedDeploymentStatuses == null || acceptedDeploymentStatuses.isEmpty()) {
      this.acceptedDeploymentStatuses = DEFAULT_ACCEPTED_STATUSES;
    } else {
      this.acceptedDeploymentStatuses = new HashSet();
      this.acceptedDeploymentStatuses.addAll(acceptedDeploymentStatuses);
    }
  }

  /**
   * Example: with items A, B and C, A is returned and its status is then set to a value outside
   * the accepted set. The next hasMoreElements marks B and C SKIPPED, persists each one and
   * returns false. If A's status were SUCCESS, the call would just delegate and return true.
   */
  public boolean hasMoreElements() throws DeployEnumStorageException {
    // check current
    if (currentDeplBatchItem != null
        && !acceptedDeploymentStatuses.contains(currentDeplBatchItem.getDeploymentStatus())) {
      // not accepted
      // update and persist all following items
      setDeplItemsSkipped(deploymentBatchItemsEnum);
      return false;
    }
    // else delegate the check to wrapped enumeration
    return deploymentBatchItemsEnum.hasMoreElements();
  }

  public Object nextElement() {
    // This goes through the same check, so nextElement without a prior hasMoreElements also
    // triggers the skipping and then throws NoSuchElementException.
    if (hasMoreElements()) {
      currentDeplBatchItem = (DeploymentBatchItem) deploymentBatchItemsEnum.nextElement();
      return currentDeplBatchItem;
    }
    throw new NoSuchElementException();
  }

  private void setDeplItemsSkipped(final Enumeration deploymentItemsEnum) throws DeployEnumStorageException {
    while (deploymentItemsEnum.hasMoreElements()) {
      // get next
      final DeploymentBatchItem deplBatchItem = (DeploymentBatchItem) deploymentItemsEnum.nextElement();
      // update status
      deplBatchItem.setDeploymentStatus(DeploymentStatus.SKIPPED);
      // currentDeplBatchItem is the failed item here, because this method runs only after its
      // status was found unaccepted.
      deplBatchItem.addDescription("Item is skipped because of failed deployment of item \'"
          + currentDeplBatchItem.getBatchItemId() + "\' and because the applied error strategy is "
          + ErrorStrategy.ON_ERROR_STOP);
      // persist

      try {
        storageManager.persist(sessionId, deplBatchItem);
        DCLog.logInfo(location, "ASJ.dpl_dc.001141", "Offline Phase Deployer - item [{0}] is persisted into storage.",
            new Object[] { deplBatchItem });
      } catch (final DeplDataStorageException ddse) {
        // The exception is unchecked because Enumeration declares no checked exceptions. Items
        // after the one whose persist failed are left untouched.
        throw new DeployEnumStorageException(ddse);
      }
    }
  }

}
