package com.sap.engine.services.dc.cm.undeploy.offline_phase.impl;

import com.sap.engine.services.dc.cm.undeploy.GenericUndeployItem;
import com.sap.engine.services.dc.cm.undeploy.UndeployItem;
import com.sap.engine.services.dc.cm.undeploy.UndeployItemStatus;
import com.sap.engine.services.dc.cm.undeploy.storage.UndeplDataStorageException;
import com.sap.engine.services.dc.cm.undeploy.storage.UndeploymentDataStorageManager;
import com.sap.engine.services.dc.util.logging.DCLog;
import com.sap.tc.logging.Location;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * Undeploy items enumeration, which is an apply of the on-error-skip-depending-items strategy.
 *
 */
final class OfflineUndeplEnumOnErrorSkipDepending implements Enumeration<GenericUndeployItem> {
  
  /**
   * Enumeration that skips an item while any item depending on it has a status outside the
   * accepted set. Skipped items are persisted as SKIPPED before moving on.
   */
  private Location location = DCLog.getLocation(getClass());
  
  /** Default used statuses of undeployed items in order to filter a next undeploy item. */
  private final static Set<UndeployItemStatus> DEFAULT_ACCEPTED_STATUSES = new HashSet<UndeployItemStatus>();
  static {
    // OFFLINE_ABORTED counts as accepted here but OFFLINE_WARNING does not, unlike the
    // on-error-stop enumeration.
    DEFAULT_ACCEPTED_STATUSES.add(UndeployItemStatus.WARNING);
    DEFAULT_ACCEPTED_STATUSES.add(UndeployItemStatus.OFFLINE_ABORTED);
    DEFAULT_ACCEPTED_STATUSES.add(UndeployItemStatus.OFFLINE_SUCCESS);
    DEFAULT_ACCEPTED_STATUSES.add(UndeployItemStatus.SUCCESS);
  }
  
  /** In case of <tt>hasMoreElements()</tt> must be true, this field holds the next item. */
  private GenericUndeployItem nextUndeployItem;
  /** Only when hasMore is previously checked this value is set to true. */
  private boolean hasMoreChecked;
  
  /** The underlying used enumeration. */
  private final Enumeration<GenericUndeployItem> undeployItemsEnum;
  /** Used storage manager during marking of items as {@link UndeployItemStatus#SKIPPED}. */
  private final UndeploymentDataStorageManager storageManager;
  /** Current session id. Used during persisting. */
  private final String sessionId;
  /** Statuses accepted for next undeployment during undeploy workflow. */
  private final Set<UndeployItemStatus> acceptedDeploymentStatuses;
  
  /**
   * Uses {@link #DEFAULT_ACCEPTED_STATUSES}.
   * @param undeploymentsEnum (must not be <code>null</code>)
   * @param storageManager (must not be <code>null</code>)
   * @param sessionId (must not be <code>null</code>)
   */
  public OfflineUndeplEnumOnErrorSkipDepending(
      Enumeration<GenericUndeployItem> undeploymentsEnum,
      UndeploymentDataStorageManager storageManager,
      String sessionId) {
    this(undeploymentsEnum, storageManager, sessionId, DEFAULT_ACCEPTED_STATUSES);
  }
  
  /**
   * @param undeployItemsEnum (must not be <code>null</code>)
   * @param storageManager (must not be <code>null</code>)
   * @param sessionId (must not be <code>null</code>)
   * @param acceptedDeploymentStatuses (if <code>null</code> or empty, the defaults are used)
   */
  public OfflineUndeplEnumOnErrorSkipDepending(
      Enumeration<GenericUndeployItem> undeployItemsEnum,
      UndeploymentDataStorageManager storageManager,
      String sessionId,
      Set<UndeployItemStatus> acceptedDeploymentStatuses) {
    this.undeployItemsEnum = undeployItemsEnum;
    this.storageManager = storageManager;
    this.sessionId = sessionId;
    if ((acceptedDeploymentStatuses == null) || (acceptedDeploymentStatuses.isEmpty())) {
      this.acceptedDeploymentStatuses = DEFAULT_ACCEPTED_STATUSES;
    } else {
      // The caller's set is copied, so later changes to it do not affect filtering.
      this.acceptedDeploymentStatuses = new HashSet<UndeployItemStatus>();
      this.acceptedDeploymentStatuses.addAll(acceptedDeploymentStatuses);
    }
  }

  /* (non-Javadoc)
   * @see java.util.Enumeration#hasMoreElements()
   */
  public boolean hasMoreElements() throws UndeployEnumStorageException {
    // Repeated calls before nextElement return the cached answer, so items are neither skipped
    // twice nor consumed twice.
    if (hasMoreChecked) {
      return (nextUndeployItem != null);
    }
    hasMoreChecked = true;
    
    boolean hasMore = false;
    // Reads ahead until it finds an item with no unaccepted dependent. Every item passed over on
    // the way is marked SKIPPED and persisted.
    while (undeployItemsEnum.hasMoreElements() && !hasMore) {
      final GenericUndeployItem undeployItem = undeployItemsEnum.nextElement();
      
      final GenericUndeployItem dependingUndeployedItem = hasDependingUndeployed(undeployItem);
      if (dependingUndeployedItem == null) {
        nextUndeployItem = undeployItem;
        hasMore = true;
      } else {
        undeployItem.setUndeployItemStatus(UndeployItemStatus.SKIPPED);
        undeployItem.setDescription(
            "Item is skipped because at least one item which depends on it is not undeployed - '" +
            dependingUndeployedItem.getId() + "'.");
        
        try {
          storageManager.persist(sessionId, undeployItem);
          DCLog.logInfo(location, "ASJ.dpl_dc.004018",
              "Offline Phase Undeploy - item [{0}] is persisted into storage.", new Object[]{undeployItem});
        } catch (UndeplDataStorageException udse) {
          // Storage failures escape as an unchecked exception because Enumeration methods cannot
          // declare checked ones.
          throw new UndeployEnumStorageException(udse);
        }
      }
    }
    
    if (!hasMore) {
      nextUndeployItem = null;
    }
    
    return hasMore;
  }

  /* (non-Javadoc)
   * @see java.util.Enumeration#nextElement()
   */
  public GenericUndeployItem nextElement() {
    // Clearing the flag makes the next hasMoreElements call read ahead again. A second nextElement
    // without a check advances past the cached item.
    if (hasMoreChecked) {
      hasMoreChecked = false;
      if (nextUndeployItem != null) {
        return nextUndeployItem;
      }
      throw new NoSuchElementException();
    } else {
      if (hasMoreElements() && (nextUndeployItem != null)) {
        /*
         * Order of the following expressions have meaning.
         */
        hasMoreChecked = false;
        return nextUndeployItem;
      } else {
        throw new NoSuchElementException();
      }
    }
  }
  
  /**
   * Returns an item depending on this undeployItem whose status is not accepted.
   * Or <code>null</code> if all depending items have an accepted status or if depending item list is empty.
   * 
   * The accepted statuses of depending items are collected in {@link #acceptedDeploymentStatuses}.
   * 
   * @param undeployItem
   * @return an item which depends on this undeployItem and whose status is not accepted or null in case all dependencies are with accepted status
   */
  @SuppressWarnings("unchecked")
  private GenericUndeployItem hasDependingUndeployed(GenericUndeployItem undeployItem) {
    // Only UndeployItem carries dependents. Any other item type is never skipped by this
    // enumeration.
    if (undeployItem instanceof UndeployItem) {
      final Set dependingOnThis = ((UndeployItem) undeployItem).getDependingOnThis();
      if ((dependingOnThis != null) && !dependingOnThis.isEmpty()) {
        for (Iterator iter = dependingOnThis.iterator(); iter.hasNext(); ) {
          final GenericUndeployItem depUndeployItem = (GenericUndeployItem) iter.next();
          // The first dependent found with an unaccepted status is returned; set iteration order
          // decides which one is named in the description.
          if (!acceptedDeploymentStatuses.contains(depUndeployItem.getUndeployItemStatus())) {
            return depUndeployItem;
          }
        }
      }
    }
    
    return null;
  }
}
