/*
 * Base class for offline-phase undeploy processors. A final entry method sends the item through a
 * visitor, which dispatches it by concrete type to the matching overloaded doProcess. Any failure
 * is then rethrown; otherwise the item's status is logged and persisted through the storage
 * manager. Subclasses must handle plain undeploy items and may handle SCA items, whose default
 * does nothing.
 */
package com.sap.engine.services.dc.cm.undeploy.offline_phase.impl;

import com.sap.engine.services.dc.cm.undeploy.GenericUndeployItem;
import com.sap.engine.services.dc.cm.undeploy.ScaUndeployItem;
import com.sap.engine.services.dc.cm.undeploy.UndeployItem;
import com.sap.engine.services.dc.cm.undeploy.UndeployItemVisitor;
import com.sap.engine.services.dc.cm.undeploy.offline_phase.OfflinePhaseUndeployException;
import com.sap.engine.services.dc.cm.undeploy.storage.UndeplDataStorageException;
import com.sap.engine.services.dc.cm.undeploy.storage.UndeploymentDataStorageManager;
import com.sap.engine.services.dc.util.logging.DCLog;
import com.sap.tc.logging.Location;

abstract class AbstractOfflinePhaseUndeployProcessor {
  
  private final Location location = DCLog.getLocation(getClass());
  private final UndeploymentDataStorageManager storageManager;
  

  
  AbstractOfflinePhaseUndeployProcessor(UndeploymentDataStorageManager storageManager) {
    this.storageManager = storageManager;
  }
  
  
  /**
   * The session-first parameter order tells this final entry method apart from the protected
   * per-type overloads.
   */
  final void doProcess(final String sessionId, final GenericUndeployItem item) throws OfflinePhaseUndeployException {
    
    final ProcessorHelper helper = new ProcessorHelper(this, sessionId);
    // The visitor methods cannot throw checked exceptions, so a failure is stored in the helper
    // and rethrown right after accept. In that case the item is neither logged as finished nor
    // persisted.
    item.accept(helper);
    
    helper.checkException();
    
    DCLog.logInfo(location, "ASJ.dpl_dc.004016", 
      "Offline Phase Undeploy - undeployment of component [{0}] finished with [{1}]", 
      new Object [] {item.getId(), item.getUndeployItemStatus()});
    
    try {
      // Each item is persisted right after it is processed, so status changes are stored one item
      // at a time. Storage errors are wrapped with key dc_1003.
      storageManager.persist(sessionId, item);
      DCLog.logInfo(location, "ASJ.dpl_dc.004017", 
        "Offline Phase Undeploy - item [{0}] is persisted into storage.", new Object[] {item});
    } catch (UndeplDataStorageException udse) {
        throw new OfflinePhaseUndeployException("dc_1003", udse);
    }
 
  }
  
  
  protected UndeploymentDataStorageManager getStorageManager() {
    return storageManager;
  }
  
  
  protected abstract void doProcess(final UndeployItem item, final String sessionId) throws OfflinePhaseUndeployException;
  
  
  /**
   * An SCA item passing through this default keeps its status and is still persisted unchanged.
   */
  protected void doProcess(final ScaUndeployItem item, final String sessionId) throws OfflinePhaseUndeployException {
    // this default implementation does nothing
  }
  
  
  /**
   * Created fresh for each item and bound to one processor and session. It only carries the call,
   * and any exception it raises, across accept.
   */
  private static final class ProcessorHelper implements UndeployItemVisitor {
    
    private final AbstractOfflinePhaseUndeployProcessor undeplProcessor;
    private final String sessionId;
    private OfflinePhaseUndeployException undeplException;
    
    
    ProcessorHelper(final AbstractOfflinePhaseUndeployProcessor processor, final String sessionId) {
      this.undeplProcessor = processor;
      this.sessionId = sessionId;
    }
    
    
    void checkException() throws OfflinePhaseUndeployException {
      if (undeplException != null) {
        throw undeplException;
      }
    }
    
    
    public void visit(UndeployItem undeployItem) {
      // Clears any earlier result so that checkException reflects only this visit.
      undeplException = null;
      try {
        undeplProcessor.doProcess(undeployItem, sessionId);
      } catch (OfflinePhaseUndeployException e) {
          undeplException = e;
      }
    }
    
    
    public void visit(ScaUndeployItem undeployItem) {
      undeplException = null;
      try {
        undeplProcessor.doProcess(undeployItem, sessionId);
      } catch (OfflinePhaseUndeployException e) {
          undeplException = e;
      }
    }
    
  }
  
}
