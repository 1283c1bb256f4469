package com.sap.engine.services.ejb.tx;

import com.sap.engine.services.ejb.EJBResourceAccessor;
import com.sap.tc.logging.Location;

import javax.ejb.TransactionRolledbackLocalException;
import javax.transaction.SystemException;
import javax.transaction.Transaction;

/**
 * Clients that use this kind of transaction behaviour propagate their transactions to the
 * business method. If there is no transaction supplied by the client the method runs without one.
 *
 */
public class TxSupports implements TxAttributeHandler {
	
	private static final Location location = EJBResourceAccessor.location;
	
	
	public void start(TransactionAssociation ta) throws SystemException {
		// Associate to an externally supplied transaction.
		// If there is none then leave this attribute unassociated.
		Transaction t = ta.getTransactionManager().getTransaction();
		// With no client transaction nothing is associated, so error will not mark anything.
		if(t != null){
			ta.associate(t);		
		}
	}
	

	public void end(TransactionAssociation ta) throws SystemException {
		//The method is called by the client so nothing particular to be done.
	}
	

	public void error(TransactionAssociation ta, Throwable error) throws SystemException {
		// If the client supplied a transaction then mark it for rollback only.
		if(ta.getAssociatedTransaction() != null){
			// Marks the thread's current transaction, which is expected to be the associated one.
			Transaction t = ta.getTransactionManager().getTransaction();
			TxDebugger.traceSetRollbackOnly(ta,t,TxHandler.TX_Supports);
			t.setRollbackOnly();
			// Thrown only when a client transaction existed; with none, the error is left to the
			// caller.
			throw new TransactionRolledbackLocalException(error.getMessage());
		}
		// There was no supplied transaction, so no transaction is marked for rollback only.
	}
}
