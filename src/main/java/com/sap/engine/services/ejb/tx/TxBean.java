/*
 * Runs a bean-managed method with no container transaction on the thread: start suspends whatever
 * transaction the caller had, and end or error resumes it from the association's found
 * transaction.
 */
package com.sap.engine.services.ejb.tx;

import javax.transaction.InvalidTransactionException;
import javax.transaction.SystemException;
import javax.transaction.Transaction;

/**
 * Handler for bean managed transactions: suspends the current transaction at the beginning
 * and resumes it at the end of the execution.
 *
 */
public class TxBean implements TxAttributeHandler {
	public void start(TransactionAssociation ta) throws SystemException, InvalidTransactionException {
		TxDebugger.traceSuspend(ta,TxHandler.TX_Bean);
		// suspend returns null when the thread had no transaction, and in that case the found
		// transaction is left as it was.
		Transaction wasHere = ta.getTransactionManager().suspend();
		if (wasHere != null) {
			ta.setFoundTransaction(wasHere);
		}
	}

	
	public void end(TransactionAssociation ta) throws SystemException, InvalidTransactionException {
		Transaction wasHere = ta.getFoundTransaction();
		if (wasHere != null) {
			TxDebugger.traceResume(ta,wasHere,TxHandler.TX_Bean);
			ta.getTransactionManager().resume(wasHere);
		}
	}
	
	public void error(TransactionAssociation ta, Throwable error) throws SystemException, InvalidTransactionException {
		// A transaction the bean began and left open is still on the thread at this point, so it
		// is rolled back before the caller's suspended transaction is resumed.
		Transaction found = ta.getTransactionManager().getTransaction();
		if (found != null) {
			ta.getTransactionManager().rollback();
		}
		Transaction wasHere = ta.getFoundTransaction();
		if (wasHere != null) {
			TxDebugger.traceResume(ta,wasHere,TxHandler.TX_Bean);
			ta.getTransactionManager().resume(wasHere);
		}
	}
}
