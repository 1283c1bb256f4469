/*
 * Maps the engine's static TxManager calls onto the messaging MSTransactionManager interface and
 * traces entry and exit of every call. required() and requiresNew() wrap the engine ticket in an
 * SAPTransactionTicket, and commitLevel() and leaveLevel() unwrap it again, so a caller closes
 * each level by passing back the ticket that opened it. The class keeps no state of its own beyond
 * the trace.
 */
package com.sap.engine.messaging.runtime.j2ee.sapengine;

import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.runtime.MSTransactionManager;
import com.sap.engine.messaging.runtime.MSTransactionTicket;
import com.sap.transaction.TransactionTicket;
import com.sap.transaction.TxException;
import com.sap.transaction.TxManager;
import com.sap.transaction.TxRollbackException;

import javax.transaction.Synchronization;

/**
 * This is the SAP specific MessagingService implementation of the 
 * transaction manager on the topic level.
 */
public class SAPTransactionManager implements MSTransactionManager{
  
  private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/runtime/j2ee/sapengine/SAPTransactionManager.java#1 $";
  private static final Trace TRACE = new Trace(VERSION_ID);
  
  /**
   * Only traces; the declared TxException is never thrown from this body.
   */
  public SAPTransactionManager() throws TxException {
    final String SIGNATURE = "SAPTransactionManager()";
    TRACE.entering(SIGNATURE);
    
    // nothing to do here
    
    TRACE.exiting(SIGNATURE);
  }
  
  /**
   * Delegates the Container required call to
   * the SAP TransactionManager service.
   */
  public MSTransactionTicket required() throws TxException {
    final String SIGNATURE = "required()";
    TRACE.entering(SIGNATURE);
    
    // The engine ticket is wrapped so callers only handle the MSTransactionTicket type, and the
    // wrapper is what commitLevel and leaveLevel expect back.
    TransactionTicket ticket = TxManager.required();
    SAPTransactionTicket txTicket = new SAPTransactionTicket(ticket);
    
    TRACE.exiting(SIGNATURE, txTicket);
    return txTicket;
  }
  
  public MSTransactionTicket requiresNew() throws TxException{
    final String SIGNATURE = "requiresNew()";
    TRACE.entering(SIGNATURE);
    
    TransactionTicket ticket = TxManager.requiresNew();
    SAPTransactionTicket txTicket = new SAPTransactionTicket(ticket);
    
    TRACE.exiting(SIGNATURE, txTicket);
    return txTicket;
  }
  
  public void commitLevel(MSTransactionTicket ticket) throws TxException {
    final String SIGNATURE = "commitLevel(MSTransactionTicket)";
    TRACE.entering(SIGNATURE, ticket);
    
    // The ticket must come from required() or requiresNew(), since it is cast to
    // SAPTransactionTicket to reach the engine ticket; null is not checked here as it is in
    // leaveLevel.
    TxManager.commitLevel(((SAPTransactionTicket) ticket).getTxTicket());
    
    TRACE.exiting(SIGNATURE);
  }
  
  public void leaveLevel(MSTransactionTicket ticket) throws TxException{
    final String SIGNATURE = "leaveLevel(MSTransactionTicket)";
    TRACE.entering(SIGNATURE, ticket);
    
    // a null ticket is only logged
    if (ticket == null) {
      TRACE.errorT(SIGNATURE, "The given ticket is null.");
    } else {
      try {
        TxManager.leaveLevel(((SAPTransactionTicket) ticket).getTxTicket());
      }
      catch (TxRollbackException txre) {
        // a rolled back transaction is only logged
        TRACE.catching(SIGNATURE, txre);
        String warning = "Leaving unhandled transaction level. Transaction was rolled back or marked for rollback.";
        TRACE.warningT(SIGNATURE, warning);
      }
    }
    
    TRACE.exiting(SIGNATURE);
  }
  
  public void setRollbackOnly() throws TxException{
    final String SIGNATURE = "setRollbackOnly()";
    TRACE.entering(SIGNATURE);
    
    // Acts on the transaction of the current thread, as no ticket is passed.
    TxManager.setRollbackOnly();
    
    TRACE.exiting(SIGNATURE);
  }
  
  public void registerSynchronization(String sid, Synchronization sync) throws TxException{
    final String SIGNATURE = "registerSynchronization(String, Synchronization)";
    TRACE.entering(SIGNATURE, sid, sync);
    
    TxManager.registerSynchronization(sid, sync);
    
    TRACE.exiting(SIGNATURE);
  }
  
  public boolean isTxActive() throws TxException {
    final String SIGNATURE = "isTxActive()";
    TRACE.entering(SIGNATURE);
    
    boolean isActive = TxManager.isTxActive();
    
    // The flag is boxed only so the trace can record it.
    TRACE.exiting(SIGNATURE, new Boolean(isActive));
    return isActive;
  }
  
  public boolean isTxMarkedRollback() throws TxException {
    final String SIGNATURE = "isTxMarkedRollback()";
    TRACE.entering(SIGNATURE);
    
    boolean isMarkedForRollback = TxManager.isTxMarkedRollback();
    
    TRACE.exiting(SIGNATURE, new Boolean(isMarkedForRollback));
    return isMarkedForRollback;
  }
}
