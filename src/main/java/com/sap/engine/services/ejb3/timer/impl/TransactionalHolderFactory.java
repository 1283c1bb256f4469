/*
 * Supplies holders for transactional sessions. Inside a transaction it first looks up a holder
 * already associated with that transaction under the session name and returns it, so repeated
 * requests within one transaction share a single holder. Otherwise it creates a new
 * TransactionalHolder and, if a transaction is active, binds it at once. Outside a transaction
 * each call yields a new, unbound holder.
 */
package com.sap.engine.services.ejb3.timer.impl;

import com.sap.engine.interfaces.transaction.TransactionExtension;
import com.sap.engine.session.AbstractSessionHolder;
import com.sap.engine.session.SessionDomain;
import com.sap.engine.session.SessionHolderFactory;
import com.sap.tc.logging.Severity;
import com.sap.tc.logging.SimpleLogger;

import javax.transaction.SystemException;

/**
 * Creates transactional session holders, reusing the holder already
 * associated with the current transaction if there is one.
 */
class TransactionalHolderFactory implements SessionHolderFactory {

  /* (non-Javadoc)
   * @see com.sap.engine.session.SessionHolderFactory#getInstance(java.lang.String, com.sap.engine.session.SessionDomain)
   */
  public AbstractSessionHolder getInstance(String sessionName, SessionDomain sd) {
    try {
      // The cast requires the transaction manager's transactions to implement
      // TransactionExtension.
      TransactionExtension t = (TransactionExtension)TimerServiceModuleImpl.getTransactionManager().getTransaction();
      TransactionalHolder holder;
      // The object is found under the session name key that
      // TransactionalHolder.registerAccessCompletion stores.
      if(t != null && ((holder = (TransactionalHolder)t.getAssociatedObjectWithTransaction(sessionName)) != null)) {
        if(TimerServiceModuleImpl.LOCATION.beDebug()) {
          TimerServiceModuleImpl.LOCATION.debugT("Holder for session with id [" + sessionName  + "] exists " +
          		"in the current transcation [" + t +"]. Returning it. Holder is: [" + holder + "]");
        }
        return holder;
      }
      TransactionalHolder newHolder = new TransactionalHolder(sessionName, sd);
      if(TimerServiceModuleImpl.LOCATION.beDebug()) {
        TimerServiceModuleImpl.LOCATION.debugT("Holder for session with id [" + sessionName  + "] does not exist " +
        		"in the current transaction "+ t + "]. Creating a new holder. Holder is: [" + newHolder + "]");
      }
      if(t != null) {
      	// Binding now makes the next getInstance call for this session name in the same
      	// transaction return this holder.
      	newHolder.registerAccessCompletion(t);
      }
      return newHolder;
    } catch (SystemException se) {
    	SimpleLogger.traceThrowable(Severity.ERROR, TimerServiceModuleImpl.LOCATION, se, "ASJ.ejb.006013", "");
    	// A transaction manager failure is logged and rethrown unchecked, because getInstance
    	// declares no checked exceptions.
    	throw new RuntimeException(se);
    }
  }

}
