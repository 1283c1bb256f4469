/*
 * Runs the method in a transaction of its own: start suspends the caller's transaction, begins a
 * new one and associates it; end commits it unless it is marked for rollback, error rolls it back,
 * and both then resume the suspended transaction. The suspended and resumed transaction is the
 * found transaction recorded by TxHandler.start.
 */
package com.sap.engine.services.ejb.tx;

import com.sap.engine.services.ejb.EJBResourceAccessor;
import com.sap.tc.logging.Location;

import javax.transaction.HeuristicMixedException;
import javax.transaction.HeuristicRollbackException;
import javax.transaction.InvalidTransactionException;
import javax.transaction.NotSupportedException;
import javax.transaction.RollbackException;
import javax.transaction.Status;
import javax.transaction.SystemException;
import javax.transaction.Transaction;

/**
 * Defines the transaction behaviour of the TX_RequiresNew transaction attribute.
 *
 */
public class TxRequiresNew implements TxAttributeHandler {
	
	private static final Location location = EJBResourceAccessor.location;
	
	public void start(TransactionAssociation ta) throws SystemException {
		// Suspend the current transaction (to which the client is associated).
        Transaction t = ta.getFoundTransaction();
        // found is the thread's transaction at entry, so a non-null value means one is active and
        // must be suspended before begin.
        if(t != null){
        	TxDebugger.traceSuspend(ta,TxHandler.TX_RequiresNew);
        	ta.getTransactionManager().suspend();
        }
        
        // Begin a new transaction and associate the current request to the transaction.
        boolean begun = false;
        try{
        	ta.getTransactionManager().begin();
        	begun = true;
        	TxDebugger.traceBegin(ta,TxHandler.TX_RequiresNew);
        	ta.associate(ta.getTransactionManager().getTransaction());
        }catch(NotSupportedException nse){
        	// begin reports NotSupportedException for nested transactions; the suspend above has
        	// already cleared the thread, so this case is treated as impossible.
        	throw new AssertionError(nse);
        }finally{
        	// A failed begin leaves no handler to resume the suspended transaction, so it is resumed here.
        	if(!begun && t != null){
        		try{
        			ta.getTransactionManager().resume(t);
        		}catch(InvalidTransactionException ite){
        			// A failed resume here is only logged, so the begin failure is the exception
        			// that propagates.
        			location.traceThrowableT(500, "start", ite);
        		}
        	}
        }
	}
	
	
	public void end(TransactionAssociation ta) throws SystemException,
	    InvalidTransactionException, RollbackException, HeuristicRollbackException, HeuristicMixedException {
		try{
	        Transaction own = ta.getAssociatedTransaction();
	        // A transaction marked rollback-only cannot commit, so it is rolled back instead; any
	        // other status is committed.
	        if(own.getStatus() != Status.STATUS_MARKED_ROLLBACK){
	        	TxDebugger.traceCommit(ta,TxHandler.TX_RequiresNew);
	            ta.getTransactionManager().commit();
	        }else{
	        	TxDebugger.traceRollback(ta,TxHandler.TX_RequiresNew);
	            ta.getTransactionManager().rollback();
	        }
		}finally{
	        // Resume if there was previously started or associated transaction.
	        Transaction t = ta.getFoundTransaction();
	        // Runs in finally so the caller's transaction is resumed even when commit throws, for
	        // example with RollbackException.
	        if(t != null){
	        	TxDebugger.traceResume(ta,t,TxHandler.TX_RequiresNew);
	            ta.getTransactionManager().resume(t);
	        }
		}
	}
	
	
	public void error(TransactionAssociation ta, Throwable error) throws SystemException,InvalidTransactionException {
		try{
			TxDebugger.traceRollback(ta,TxHandler.TX_RequiresNew);
			// Rolls back the thread's current transaction, which is the one begun in start.
			ta.getTransactionManager().rollback();
		}finally{
			Transaction t = ta.getFoundTransaction();
			if(t != null){
				TxDebugger.traceResume(ta,t,TxHandler.TX_RequiresNew);
				ta.getTransactionManager().resume(t);
			}
		}
	}
}
