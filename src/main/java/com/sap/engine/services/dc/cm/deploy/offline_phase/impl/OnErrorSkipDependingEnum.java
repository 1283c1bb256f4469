/*
 * Wraps an enumeration of deployment batch items and yields only those whose dependencies all have
 * an accepted status. Each other item is marked SKIPPED with a note naming the offending
 * dependency, and it is persisted for the session as it is passed over. hasMoreElements does the
 * filtering lazily: it advances the wrapped enumeration until it finds a usable item, caches that
 * item in nextDeplBatchItem and records the scan in hasMoreChecked. nextElement hands out the
 * cached item and clears the flag. Statuses are read when an item is reached, so a dependency that
 * failed earlier in the same pass causes its dependents to be skipped.
 */
package com.sap.engine.services.dc.cm.deploy.offline_phase.impl;

import com.sap.engine.services.dc.cm.deploy.CompositeDeploymentItem;
import com.sap.engine.services.dc.cm.deploy.DeploymentBatchItem;
import com.sap.engine.services.dc.cm.deploy.DeploymentBatchItemVisitor;
import com.sap.engine.services.dc.cm.deploy.DeploymentItem;
import com.sap.engine.services.dc.cm.deploy.DeploymentStatus;
import com.sap.engine.services.dc.cm.deploy.storage.DeplDataStorageException;
import com.sap.engine.services.dc.cm.deploy.storage.DeploymentDataStorageManager;
import com.sap.engine.services.dc.util.logging.DCLog;
import com.sap.tc.logging.Location;

import java.util.Collection;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Set;

// skips every item which depends on an item that was not delivered
final class OnErrorSkipDependingEnum implements Enumeration {

  private final Location location = DCLog.getLocation(this.getClass());

  /**
   * These are the statuses that count as delivered for a dependency when the caller gives no set
   * of its own. Any other status, including SKIPPED, makes the dependent item skip.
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
   * Holds the item found by the last hasMoreElements scan, or null when that scan ran out of
   * items.
   */
  private DeploymentBatchItem nextDeplBatchItem;
  /**
   * Stays true between a hasMoreElements scan and the nextElement that consumes its result, so
   * repeated hasMoreElements calls do not advance the wrapped enumeration again.
   */
  private boolean hasMoreChecked;

  private final Enumeration deploymentBatchItemsEnum;
  private final DeploymentDataStorageManager storageManager;
  private final String sessionId;
  private final Set acceptedDeploymentStatuses;

  public OnErrorSkipDependingEnum(final Enumeration deploymentItemsEnum, final DeploymentDataStorageManager storageManager,
      final String sessionId) {
    this(deploymentItemsEnum, storageManager, sessionId, DEFAULT_ACCEPTED_STATUSES);
  }

  public OnErrorSkipDependingEnum(final Enumeration deploymentItemsEnum, final DeploymentDataStorageManager storageManager,
      final String sessionId, final Set acceptedDeploymentStatuses) {
    this.deploymentBatchItemsEnum = deploymentItemsEnum;
    this.storageManager = storageManager;
    this.sessionId = sessionId;
    // A null or empty set falls back to the defaults; otherwise the set is copied, so later
    // changes to the caller's set do not affect this enumeration.
    if (acceptedDeploymentStatuses == null || acceptedDeploymentStatuses.isEmpty()) {
      this.acceptedDeploymentStatuses = DEFAULT_ACCEPTED_STATUSES;
    } else {
      this.acceptedDeploymentStatuses = new HashSet();
      this.acceptedDeploymentStatuses.addAll(acceptedDeploymentStatuses);
    }
  }

  public boolean hasMoreElements() {
    if (hasMoreChecked) {
      return nextDeplBatchItem != null;
    }
    hasMoreChecked = true;
    boolean hasMore = false;
    // The loop stops at the first item whose dependencies are all accepted, so at most one usable
    // item is consumed per scan. Skipped items before it are consumed and cannot be returned
    // later.
    while (deploymentBatchItemsEnum.hasMoreElements() && !hasMore) {
      final DeploymentBatchItem deplBatchItem = (DeploymentBatchItem) deploymentBatchItemsEnum.nextElement();
      final DeploymentBatchItem undeliveredDeplBatchItem = hasUndeliveredDependingDeplItem(deplBatchItem);
      if (undeliveredDeplBatchItem == null) {
        // set has more to true
        hasMore = true;
        // set the next element
        nextDeplBatchItem = deplBatchItem;
      } else {
        // update status
        deplBatchItem.setDeploymentStatus(DeploymentStatus.SKIPPED);
        // Only the first unaccepted dependency found is named here, even if several dependencies
        // failed.
        deplBatchItem.addDescription("Item is skipped because at least one item on which depends "
            + "is not delivered - \'" + undeliveredDeplBatchItem.getBatchItemId() + "\'");
        // persist
        try {
          storageManager.persist(sessionId, deplBatchItem);
          DCLog.logInfo(location, "ASJ.dpl_dc.001140", "Offline Phase Deployer - item [{0}] is persisted into storage.",
              new Object[] { deplBatchItem });
        } catch (final DeplDataStorageException ddse) {
          // Enumeration methods declare no checked exceptions, so the storage failure is wrapped
          // and ends the iteration midway. Items already marked SKIPPED keep that status.
          throw new DeployEnumStorageException(ddse);
        }
      }
    }
    // Clearing the cache makes later hasMoreElements calls report false while the flag is set, and
    // makes nextElement throw.
    if (!hasMore) {
      nextDeplBatchItem = null;
    }
    return hasMore;
  }

  /**
   * Example: with items A and B, where B depends on an item whose status is not accepted,
   * hasMoreElements caches A and nextElement returns A and clears the flag. The next
   * hasMoreElements skips and persists B, finds nothing more and returns false. A nextElement call
   * after that throws NoSuchElementException.
   */
  public Object nextElement() {
    if (hasMoreChecked) {
      hasMoreChecked = false;
      if (nextDeplBatchItem != null) {
        return nextDeplBatchItem;
      } else {
        throw new NoSuchElementException();
      }
    } else if (hasMoreElements() && nextDeplBatchItem != null) {
      hasMoreChecked = false;
      return nextDeplBatchItem;
    }
    throw new NoSuchElementException();
  }

  /**
   * Returns the first dependency whose status is outside the accepted set, or null when there is
   * none. A new checker is used for each item, so no result carries over between items.
   */
  private DeploymentBatchItem hasUndeliveredDependingDeplItem(final DeploymentBatchItem deplItem) {
    final DepDeliveredChecker deliveredChecker = new DepDeliveredChecker(acceptedDeploymentStatuses);
    deplItem.accept(deliveredChecker);
    return deliveredChecker.hasUndeliveredDependingDeplItem();
  }

  /**
   * This visitor records the first unaccepted dependency of a single item. Composite items are not
   * inspected, so they always pass.
   */
  private static class DepDeliveredChecker implements DeploymentBatchItemVisitor {

    private final Set acceptedDeploymentStatuses;
    private DeploymentBatchItem undeliveredDependingDeplItem = null;

    private DepDeliveredChecker(final Set acceptedDeplStatuses) {
      this.acceptedDeploymentStatuses = acceptedDeplStatuses;
    }

    private DeploymentBatchItem hasUndeliveredDependingDeplItem() {
      return undeliveredDependingDeplItem;
    }

    public void visit(final DeploymentItem deplItem) {
      // A null or empty collection leaves the result null, so the item passes.
      final Collection dependingDeploymentItems = deplItem.getDepending();
      if (dependingDeploymentItems != null && !dependingDeploymentItems.isEmpty()) {
        // has depending
        final Iterator iter = dependingDeploymentItems.iterator();
        while (iter.hasNext()) {
          final DeploymentBatchItem deploymentItem = (DeploymentBatchItem) iter.next();
          // if the depending item is not delivered
          if (!acceptedDeploymentStatuses.contains(deploymentItem.getDeploymentStatus())) {
            // set the undelivered depending item
            undeliveredDependingDeplItem = deploymentItem;
            // The check stops at the first offender; later dependencies are not examined.
            return;
          }
        }
      }
    }

    public void visit(final CompositeDeploymentItem deploymentItem) {
    }
  }

}
