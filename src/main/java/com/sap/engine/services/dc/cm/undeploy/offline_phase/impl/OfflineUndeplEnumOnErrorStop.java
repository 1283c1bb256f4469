package com.sap.engine.services.dc.cm.undeploy.offline_phase.impl;

import com.sap.engine.services.dc.cm.ErrorStrategy;
import com.sap.engine.services.dc.cm.undeploy.GenericUndeployItem;
import com.sap.engine.services.dc.cm.undeploy.UndeployItemStatus;
import com.sap.engine.services.dc.cm.undeploy.storage.UndeplDataStorageException;
import com.sap.engine.services.dc.cm.undeploy.storage.UndeploymentDataStorageManager;
import com.sap.engine.services.dc.util.logging.DCLog;
import com.sap.tc.logging.Location;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * Undeploy items enumeration, which is an apply of the on-error-stop strategy.
 *
 */
/*internal*/final class OfflineUndeplEnumOnErrorStop implements Enumeration {
  
  /**
   * Enumeration that stops at the first returned item whose status is not accepted, then marks
   * every remaining item as SKIPPED.
   */
  private Location location = DCLog.getLocation(getClass());
  
  /** Default used statuses of undeployed items in order to filter a next undeploy item. */
  private final static Set DEFAULT_ACCEPTED_STATUSES = new HashSet();
  static {
    // OFFLINE_WARNING counts as accepted here; OFFLINE_ABORTED does not.
    DEFAULT_ACCEPTED_STATUSES.add(UndeployItemStatus.WARNING);
    DEFAULT_ACCEPTED_STATUSES.add(UndeployItemStatus.OFFLINE_WARNING);
    DEFAULT_ACCEPTED_STATUSES.add(UndeployItemStatus.OFFLINE_SUCCESS);
    DEFAULT_ACCEPTED_STATUSES.add(UndeployItemStatus.SUCCESS);
  }
  
  /** The last returned item by this enumeration. */
  private GenericUndeployItem currentUndeployItem;
  
  /** The underlying used enumeration. */
  private final Enumeration undeployItemsEnum;
  /** Used storage manager during marking of items as {@link UndeployItemStatus#SKIPPED}. */
  private final UndeploymentDataStorageManager storageManager;
  /** Current session id. Used during persisting. */
  private final String sessionId;
  /** Statuses accepted for next undeployment during undeploy workflow. */
  private final Set acceptedDeploymentStatuses;
  
  /**
   * Uses {@link #DEFAULT_ACCEPTED_STATUSES}.
   * @param undeployItemsEnum (must not be <code>null</code>)
   * @param storageManager (must not be <code>null</code>)
   * @param sessionId (must not be <code>null</code>)
   */
  public OfflineUndeplEnumOnErrorStop(Enumeration undeployItemsEnum,
                                      UndeploymentDataStorageManager storageManager,
                                      String sessionId) {
    this(undeployItemsEnum, storageManager, sessionId, DEFAULT_ACCEPTED_STATUSES);
  }
  
  /**
   * @param undeployItemsEnum (must not be <code>null</code>)
   * @param storageManager (must not be <code>null</code>)
   * @param sessionId (must not be <code>null</code>)
   * @param acceptedDeploymentStatuses (if <code>null</code> or empty, the defaults are used)
   */
  public OfflineUndeplEnumOnErrorStop(Enumeration undeployItemsEnum,
                                      UndeploymentDataStorageManager storageManager,
                                      String sessionId,
                                      Set acceptedDeploymentStatuses) {
    this.undeployItemsEnum = undeployItemsEnum;
    this.storageManager = storageManager;
    this.sessionId = sessionId;
    if ((acceptedDeploymentStatuses == null) || (acceptedDeploymentStatuses.isEmpty())) {
      this.acceptedDeploymentStatuses = DEFAULT_ACCEPTED_STATUSES;
    } else {
      // The caller's set is copied, so later changes to it do not affect filtering.
      this.acceptedDeploymentStatuses = new HashSet();
      this.acceptedDeploymentStatuses.addAll(acceptedDeploymentStatuses);
    }
  }

  /* (non-Javadoc)
   * @see java.util.Enumeration#hasMoreElements()
   */
  public boolean hasMoreElements() throws UndeployEnumStorageException {
    /*
     * If this is not the first item to be returned by this enumeration and
     * it's status is other than accepted one for undeployment workflow, then
     * the remaining items are marked as skipped.
     * In case the status is the accepted one, then the answer of question if
     * there are more element is delegated directly to the hasMoreElements method
     * of the underlying enumeration.
     */
    if ((currentUndeployItem != null) &&
        !acceptedDeploymentStatuses.contains(currentUndeployItem.getUndeployItemStatus())) {
      // This drains the underlying enumeration, so later calls find no elements left and persist
      // nothing more.
      setDeplItemsSkipped(undeployItemsEnum);
      return false;
    }
    
    // Until the first nextElement call, currentUndeployItem is null, so the check defers to the
    // underlying enumeration.
    return undeployItemsEnum.hasMoreElements();
  }

  /* (non-Javadoc)
   * @see java.util.Enumeration#nextElement()
   */
  public Object nextElement() {
    if (hasMoreElements()) {
      // The status of the returned item is checked only on the next call, after the caller has
      // processed it.
      currentUndeployItem = (GenericUndeployItem) undeployItemsEnum.nextElement();
      return currentUndeployItem;
    } else {
      throw new NoSuchElementException();
    }
  }
  
  /**
   * Sets undeployment item status of all undeployment items from the passed
   * enumeration to {@link UndeployItemStatus#SKIPPED}.
   * 
   * @param undeployItemsEnum the enumeration which items will be to be skipped
   */
  private void setDeplItemsSkipped(Enumeration undeployItemsEnum) throws UndeployEnumStorageException {
    
    // Each item is persisted immediately; a storage failure stops the loop, and the rest stay
    // unmarked.
    while (undeployItemsEnum.hasMoreElements()) {
      final GenericUndeployItem undeplItem = (GenericUndeployItem) undeployItemsEnum.nextElement();
      undeplItem.setUndeployItemStatus(UndeployItemStatus.SKIPPED);
      undeplItem.setDescription(
          "Item is skipped because of failed undeployment of item '" +
          currentUndeployItem.getId() + "' and because the applied error strategy is " +
          ErrorStrategy.ON_ERROR_STOP);
      
      try {
        storageManager.persist(sessionId, undeplItem);
        DCLog.logInfo(location, "ASJ.dpl_dc.004019",
            "Offline Phase Undeploy - item [{0}] is persisted into storage.", new Object[]{undeplItem});
      } catch (UndeplDataStorageException udse) {
        // Storage failures escape as an unchecked exception because Enumeration methods cannot
        // declare checked ones.
        throw new UndeployEnumStorageException(udse);
      }
    }
  }
}
