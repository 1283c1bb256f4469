package com.sap.engine.services.ejb.tx;

import com.sap.engine.services.ejb.EJBResourceAccessor;
import com.sap.tc.logging.Location;

import javax.transaction.InvalidTransactionException;
import javax.transaction.SystemException;
import javax.transaction.Transaction;

/**
 * Suspends the found transaction before a business method with this attribute executes and
 * resumes it once the method returns, also in the case of an exception. So transactions are
 * not propagated through calls with this transaction attribute.
 */
class TxNotSupported implements TxAttributeHandler {
	
	private static Location location = EJBResourceAccessor.location;
	
	
	public void start(TransactionAssociation ta) throws SystemException {
		Transaction t = ta.getFoundTransaction();
		if (t != null) {
			TxDebugger.traceSuspend(ta,TxHandler.TX_NotSupported);
			// Suspend is only called when a transaction was found, so resume in end and error has
			// a matching transaction.
			ta.getTransactionManager().suspend();
		}
	}
	

	public void end(TransactionAssociation ta) throws SystemException, InvalidTransactionException {
		Transaction t = ta.getFoundTransaction();
		if (t != null) {
			TxDebugger.traceResume(ta,t,TxHandler.TX_NotSupported);
			ta.getTransactionManager().resume(t);
		}
	}
	

	public void error(TransactionAssociation ta, Throwable cause) throws SystemException,InvalidTransactionException {
		Transaction t = ta.getFoundTransaction();
		// Resumes without tracing, unlike end.
		if (t != null) {
			// The found transaction must not be marked for rollback here.
			ta.getTransactionManager().resume(t);
		}
	}
}
