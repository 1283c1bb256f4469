package com.sap.engine.services.ejb.tx;

import com.sap.engine.services.ejb.EJBResourceAccessor;
import com.sap.tc.logging.Location;

import javax.ejb.TransactionRolledbackLocalException;
import javax.transaction.HeuristicMixedException;
import javax.transaction.HeuristicRollbackException;
import javax.transaction.NotSupportedException;
import javax.transaction.RollbackException;
import javax.transaction.Status;
import javax.transaction.SystemException;
import javax.transaction.Transaction;

/**
 * Ensures that a transaction is associated with the business method. If the client supplies a
 * transaction it is associated with the method, otherwise a new transaction is begun. A transaction
 * begun here is committed or rolled back at the end; on error a client transaction is marked for
 * rollback only and a transaction begun here is rolled back.
 *
 */
class TxRequired implements TxAttributeHandler {
	
	private static final Location location = EJBResourceAccessor.location;
	
	
	public void start(TransactionAssociation ta) throws SystemException{
		try{
			Transaction t = ta.getTransactionManager().getTransaction();
			// A client transaction is reused; otherwise a new one is begun on this thread.
			if(null != t){
				ta.associate(t);
			}else{
				ta.getTransactionManager().begin();
				TxDebugger.traceBegin(ta,TxHandler.TX_Required);
				ta.associate(ta.getTransactionManager().getTransaction());
			}
		}catch(NotSupportedException nse){
			// begin is only reached with no current transaction, so NotSupportedException is not
			// expected.
			throw new AssertionError(nse);
		}
	}
	
	
	public void end(TransactionAssociation ta)throws SystemException, RollbackException, HeuristicRollbackException, HeuristicMixedException{
	    //Check if there is transaction that should be commited by us! 
	    // we should not commit a supplied transaction 'cause the client
	    // manages it.
	    if(ta.getAssociatedTransaction() != ta.getFoundTransaction()){
	        Transaction tran = ta.getTransactionManager().getTransaction();
	        // Fire assertion in debug state.
	        TxDebugger.assertTransactionNotChanged(ta);
	        // A transaction marked rollback only is rolled back rather than committed, so commit
	        // does not fail with a RollbackException.
	        if(tran.getStatus() != Status.STATUS_MARKED_ROLLBACK){
	            TxDebugger.traceCommit(ta,TxHandler.TX_Required);
	            ta.getTransactionManager().commit();
	        }else{
	            TxDebugger.traceRollback(ta,TxHandler.TX_Required);
	        	ta.getTransactionManager().rollback();
	        }
	    }
	}
	
	
	public void error(TransactionAssociation ta,Throwable error) throws SystemException{
		Transaction t = ta.getAssociatedTransaction();
		// Fire assertion if in debug state.
		TxDebugger.assertTransactionNotChanged(ta);
		// Client transaction: it is only marked, and the caller is told by the exception thrown.
		if(ta.getFoundTransaction() == ta.getAssociatedTransaction()){
			// Just mark for rollback.
			TxDebugger.traceSetRollbackOnly(ta,t,TxHandler.TX_Required);
			t.setRollbackOnly();
			throw new TransactionRolledbackLocalException(error.getMessage());
		}else{
			// This transaction was begun here, so roll it back.
			TxDebugger.traceRollback(ta,TxHandler.TX_Required);
			ta.getTransactionManager().rollback();
		}
	}
}
