/*
 * Static diagnostics for the transaction attribute handlers: one assertion that runs only while
 * debug logging is enabled, plus path-level messages for begin, commit, rollback, association,
 * suspend, resume and rollback-only marking. Each public trace or assertion method checks the
 * logging level first, so with tracing off it neither builds a message nor queries the transaction
 * manager. Messages name the attribute through translate, which accepts only the constants TX_None
 * through TX_Mandatory.
 */
package com.sap.engine.services.ejb.tx;

import com.sap.tc.logging.Location;

import javax.transaction.SystemException;
import javax.transaction.Transaction;

/**
 * A utility class for tracing the transaction attribute handling.
 *
 */
public class TxDebugger {
	private static Location location = Location.getLocation(TxDebugger.class);
	
	public TxDebugger(){
		//empty constructor;
	}
	
	
	/**
	 * Compares the association's transaction with the thread's current one by identity and throws
	 * AssertionError when they differ; with debug off it does nothing, so callers cannot rely on
	 * it for control flow.
	 */
	public static final void assertTransactionNotChanged(TransactionAssociation ta) throws SystemException{
		if (location.beDebug()){
			Transaction current = ta.getTransactionManager().getTransaction();
			if (ta.getAssociatedTransaction() != current) {
				throw new AssertionError("Associated transaction: ["+ta.getAssociatedTransaction()
						+"] differs from current transaction: ["+current+"]");
			}
		}
	}
	
	
	public static final void traceBegin(TransactionAssociation ta,int attribute) throws SystemException{
		// The current transaction is read after begin, so the message shows the new transaction
		// next to the one found before the call.
		if (location.bePath()){
			location.pathT("began new transaction: ["+ta.getTransactionManager().getTransaction()+"]. Found transaction is: ["+
					ta.getFoundTransaction()+"]. Attribute is: "+translate(attribute)+". Transaction association is: ["+ta+"].");
		}
	}
	
	
	public static final void traceCommit(TransactionAssociation ta,int attribute) throws SystemException{
		if (location.bePath()){
			location.pathT("commiting transaction: ["+ta.getTransactionManager().getTransaction()+"] "+
					"associated transaction is: ["+ta.getAssociatedTransaction()+"]. Attribute is: "+translate(attribute)
					+". Transaction association is: ["+ta+"].");
		}
	}
	
	
	public static final void traceRollback(TransactionAssociation ta,int attribute) throws SystemException{
		if (location.bePath()){
			location.pathT("rollbacking transaction: ["+ta.getTransactionManager().getTransaction()+"] "+
					"associated transaction is: ["+ta.getAssociatedTransaction()+"]. Attribute is: "+translate(attribute)
					+". Transaction association is: ["+ta+"].");
		}
	}
	
	
	public static final void traceAssociate(TransactionAssociation ta,Transaction tran){
		if (location.bePath()){
			location.pathT("transaction association: ["+ta+"] associated with transaction: ["+tran+"]. Found transaction is: ["+
					ta.getFoundTransaction()+"].");
		}
	}

	
	/**
	 * The text depends on isAssociated, so an unassociated handler is logged without an associated
	 * transaction.
	 */
	public static final void traceSuspend(TransactionAssociation ta,int attribute) throws SystemException{
		if (location.bePath()){
			location.pathT("suspending transaction: ["+ta.getTransactionManager().getTransaction()+"]. Found transaction is: ["+ta.getFoundTransaction()+
					"]."+(ta.isAssociated()?("Associated transaction is: ["+ta.getAssociatedTransaction()
					+"]."):"No associated transaction")+
					"Attribute is:"+ translate(attribute)+". Transaction association is: ["+ta+"].");
		}
	}
	
	
	public static final void traceResume(TransactionAssociation ta,Transaction transaction,int attribute){
		if (location.bePath()){
			location.pathT("resuming transaction: ["+transaction+"]. Found transaction is: ["+
					ta.getFoundTransaction()+"]. Associated transaction is: ["+ta.getAssociatedTransaction()+
					"]. Attribute is: "+translate(attribute)+". Transaction association is: ["+ta+"].");
		}
	}
	
	
	public static final void traceSetRollbackOnly(TransactionAssociation ta,Transaction transaction,int attribute) throws SystemException{
		if (location.bePath()){
			location.pathT("setting transaction: ["+transaction+"] rollback only. Found transaction is: ["+ta.getFoundTransaction()+
					"]. Associated transaction is: ["+ta.getAssociatedTransaction()+"]. Current transaction is: [" +
					ta.getTransactionManager().getTransaction()+
					"]. Attribute is: "+translate(attribute)+". Transaction association is: ["+ta+"].");
		}
	}
	
	
	/**
	 * Maps an attribute code to its constant name for messages; TX_Default (8) has no case here.
	 */
	private final static String translate(int attribute){
		switch(attribute){
		case TxHandler.TX_None:{
			return "TX_None";
		}
		case TxHandler.TX_Bean:{
			return "TX_Bean";
		}
		case TxHandler.TX_Supports:{
			return "TX_Supports";
		}
		case TxHandler.TX_Never:{
			return "TX_Never";
		}
		case TxHandler.TX_Required:{
			return "TX_Required";
		}
		case TxHandler.TX_RequiresNew:{
			return "TX_RequiresNew";
		}
		case TxHandler.TX_NotSupported:{
			return "TX_NotSupported";
		}
		case TxHandler.TX_Mandatory:{
			return "TX_Mandatory";
		}
		// An unknown code, including TX_Default, throws IllegalArgumentException, and a trace call
		// surfaces it only while path tracing is enabled.
		default:{
			throw new IllegalArgumentException("attribute");
		}
		}
	}
}
