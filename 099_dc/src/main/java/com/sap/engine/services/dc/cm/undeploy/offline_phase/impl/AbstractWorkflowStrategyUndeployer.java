/*
 * Drives the offline undeploy loop shared by the concrete strategies, while undeploy itself is
 * left to subclasses. From the undeployment data, doUndeploy keeps only the items admitted for the
 * offline phase, in their sorted order. It wraps them in an enumeration chosen by the data's error
 * strategy and hands each item that enumeration yields to a processor picked per item by a
 * visitor. The storage manager is shared by the enumeration, the processor mapper and every
 * processor.
 */
package com.sap.engine.services.dc.cm.undeploy.offline_phase.impl;

import com.sap.engine.services.dc.cm.ErrorStrategy;
import com.sap.engine.services.dc.cm.undeploy.GenericUndeployItem;
import com.sap.engine.services.dc.cm.undeploy.UndeployItemStatus;
import com.sap.engine.services.dc.cm.undeploy.UndeploymentData;
import com.sap.engine.services.dc.cm.undeploy.offline_phase.OfflinePhaseUndeployException;
import com.sap.engine.services.dc.cm.undeploy.storage.UndeploymentDataStorageManager;
import com.sap.engine.services.dc.util.CollectionEnumerationMapper;
import com.sap.engine.services.dc.util.logging.DCLog;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;

abstract class AbstractWorkflowStrategyUndeployer {
  
  private Location location = DCLog.getLocation(getClass());
  
  
  abstract void undeploy(final UndeploymentData undeplData, final UndeploymentDataStorageManager storageManager)
    throws OfflinePhaseUndeployException;
  
  
  protected void doUndeploy(final UndeploymentData undeplData, final UndeploymentDataStorageManager storageManager) 
    throws OfflinePhaseUndeployException {
    
    // This ordering survives filtering and enumeration, so items are processed in the sorted order
    // the data supplies.
    final Collection sortedUndeploymentBatchItems = undeplData.getSortedUndeploymentBatchItem();
    
    /**
     * All items with statuses different than OFFLINE_ADMITTED are not from interest to the Offline Phase Undeploy,
     * so they are filtered and at the next steps only OFFLINE_ADMITTED items will be accessed.
     */
    final Collection sortedFilteredUndeploymentBatchItems = 
      filterUndeploymentBatchItems(sortedUndeploymentBatchItems);
    
    final Enumeration batchEnum = CollectionEnumerationMapper.map(
      sortedFilteredUndeploymentBatchItems);
    
    // Items are pulled through this strategy-specific enumeration rather than the plain one, so
    // the chosen strategy controls the iteration.
    final Enumeration errStrategyEnum = 
      getEnumByErrHandlingStrategy(batchEnum, undeplData, storageManager);
 
    // One mapper serves all items, and accept sets its current processor. getProcessor must
    // therefore be read right after accept, before the next item is visited.
    final SwtTypeUndeplProcessorMapper swtProcessorMapper = new SwtTypeUndeplProcessorMapper(storageManager);
    
    try {
      while (errStrategyEnum.hasMoreElements()) {
        final GenericUndeployItem undeployItem = (GenericUndeployItem) errStrategyEnum.nextElement();
        DCLog.logInfo(location, "ASJ.dpl_dc.004013", "Offline Phase Undeploy processing item [{0}].", 
          new Object[] {undeployItem.getId()});
                
        undeployItem.accept(swtProcessorMapper);
        
        final AbstractOfflinePhaseUndeployProcessor processor = swtProcessorMapper.getProcessor();
        // The final base-class doProcess runs the type-specific step and then persists the item
        // with its new status.
        processor.doProcess(undeplData.getSessionId(), undeployItem);
      }
    } catch (UndeployEnumStorageException uese) {
        throw new OfflinePhaseUndeployException("dc_1003", uese);
    }
 
  }
  
  
  /**
   * Returns a new list in input order holding only OFFLINE_ADMITTED items; an empty input gives an
   * empty list, and the loop then does nothing.
   */
  private Collection filterUndeploymentBatchItems(final Collection sortedUndeploymentBatchItems) {
    final Collection filteredItems= new ArrayList();
    final Iterator iter = sortedUndeploymentBatchItems.iterator();
    while (iter.hasNext()) {
      GenericUndeployItem undeployItem = (GenericUndeployItem) iter.next();
      if (undeployItem.getUndeployItemStatus().equals(UndeployItemStatus.OFFLINE_ADMITTED)) {
        filteredItems.add(undeployItem);
      }
    }
    
    return filteredItems;
  }
  
  
  private Enumeration getEnumByErrHandlingStrategy(final Enumeration batchEnum, final UndeploymentData undeplData,
    final UndeploymentDataStorageManager storageManager) {
    final ErrorStrategy errorStrategy = undeplData.getUndeploymentErrorStrategy();
    final String sessionId = undeplData.getSessionId();
    // Only ON_ERROR_SKIP_DEPENDING selects the skipping enumeration; every other strategy falls
    // through to the stop-on-error one.
    if (errorStrategy.equals(ErrorStrategy.ON_ERROR_SKIP_DEPENDING)) {
      return new OfflineUndeplEnumOnErrorSkipDepending(batchEnum, storageManager, sessionId);
    }
    
    return new OfflineUndeplEnumOnErrorStop(batchEnum, storageManager, sessionId);
  }
  
}
