package com.sap.engine.services.ejb.tx;

import com.sap.engine.interfaces.resourcecontext.ResourceContext;
import com.sap.engine.interfaces.transaction.SynchronizationPriorityExtension;

import java.lang.reflect.Method;

import javax.transaction.RollbackException;
import javax.transaction.Status;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;

/**
 * Associates a bean method invocation with a transaction and receives its synchronization callbacks.
 *
 */
public class TransactionAssociation implements SynchronizationPriorityExtension {
	/**
	 * Transaction this object is registered with as a synchronization; cleared by dissociate and
	 * by afterCompletion.
	 */
	private Transaction associated;
	/**
	 * Transaction current on the thread when the handler started; null means the caller had none.
	 */
	private Transaction found;
	private final TransactionManager tm;
	private Method m;
	private ResourceContext rc;
	private int priority;
	/**
	 * Starts as STATUS_NO_TRANSACTION until TxHandler records the manager status in start, end or
	 * error.
	 */
	private int lastStatus = Status.STATUS_NO_TRANSACTION;
	
	public TransactionAssociation(TransactionManager tm) {
		// Uses a default synchronization priority of 75.
		this(tm,75);
	}

	public TransactionAssociation(TransactionManager tm,int priority){
		this.tm = tm;
		this.priority = priority;
	}
	
	
	/**
	 * Set the Transaction status variable from the outside.
	 * @param status
	 */
	protected void setLastStatus(int status){
		this.lastStatus = status;
	}

	/**
	 * Get the status from the last transaction handling.
	 * @return the last recorded status
	 */
	public int getLastStatus(){
		return lastStatus;
	}
	
	
	/**
	 * Associate a bean method with this transaction association.
	 * Throws an AssertionError if a method is already associated and a non-null method is supplied.
	 * To remove the association call asscMethod(null) at the end of the method.
	 * @param m The method we want to associate a transaction with.
	 */
	public void asscMethod(Method m){
		// Clearing with null is always allowed, so cleanup paths may call this more than once.
		if((this.m != null) && (m != null))
			throw new AssertionError("A transaction association should be associated with only one bean method at a single moment.");
		this.m = m;
	}

	
	/**
	 * Returns the method to which the current transaction is associated.
	 * @return A method object which invocation caused this type of association,
	 * or null if there is no association.
	 */
	public Method getAsscMethod(){
		if (m == null){
		}
		return m;
	}
	
	
	/**
	 * Associate the current method with a resource context object.
	 * @param r The resource context object.
	 */
	protected void setResourceContext(ResourceContext r){
		rc =r;
	}
	
	
	/**
	 * Get the resource context to which this transaction is associated.
	 * @return A ResourceContext object.
	 */
	protected ResourceContext getResourceContext(){
		return rc;
	}
	
	
	public int getPriority() {
		return this.priority;
	}
	
	
	/**
	 * Associate the supplied transaction and register this object as a synchronization object to it
	 * if it is active. Throws TransactionAssociatedException if a different transaction is already associated.
	 * @param transaction
	 */
	public void associate(Transaction transaction) throws SystemException, IllegalStateException{
		associateSync(transaction);
	}
	
	
	protected final void associateSync(Transaction transaction) throws SystemException, IllegalStateException{
		if (transaction == null){
			throw new NullPointerException("transaction");
		}
		
		// Only an ACTIVE transaction is recorded and registered; for any other status nothing is
		// associated and isAssociated stays false.
		if (associated == null){
			try {
				if (transaction.getStatus() == Status.STATUS_ACTIVE){
					associated = transaction;
					transaction.registerSynchronization(this);
				}
			}catch(RollbackException rbe){
				// registerSynchronization only runs after the status was seen as ACTIVE, so a
				// RollbackException here is treated as impossible.
				throw new AssertionError();
			}
		}else if (associated != transaction){
			throw new TransactionAssociatedException();
		}
		
		TxDebugger.traceAssociate(this,transaction);
	}
	
	
	/**
	 * Records the transaction without checking its status and without registering for callbacks,
	 * so beforeCompletion and afterCompletion are not driven by it.
	 */
	protected final void associateNoSync(Transaction transaction) throws SystemException, IllegalStateException{
		if (transaction == null){
			throw new NullPointerException("transaction");
		}
		
		if (associated == null){
			associated = transaction;
		}else if (associated != transaction){
			throw new TransactionAssociatedException();
		}
		
		TxDebugger.traceAssociate(this,transaction);
	}

	
	public boolean isAssociated() {
		return associated != null;
	}
	

	public Transaction getAssociatedTransaction(){
		return associated;	
	}
		
	
	public Transaction getFoundTransaction() {
		return found;
	}

	
	public void setFoundTransaction(Transaction found) {
		this.found = found;
	}

	
	public TransactionManager getTransactionManager() {
		return tm;
	}

	
	public void dissociate(){
		associated = null;
	}
	
	
	protected void enterHandler(TxAttributeHandler h) {
		//empty;
	}
	
	
	protected void exitHandler(TxAttributeHandler h) {
		//empty;
	}
	
	
	/**
	 * Skips the subclass hook when the association has already been cleared.
	 */
	public final void beforeCompletion() {
		if (!isAssociated()){
			return;
		}
		beforeAssociatedCompletion();
	}
	
	
	public final void afterCompletion(int status) {
		// Dissociates before the hook runs, so afterAssociatedCompletion always sees
		// isAssociated() as false.
		dissociate();
		afterAssociatedCompletion(status);
	}
	
	
	public final void beforeRollback() {
		if (!isAssociated()){
			return;
		}
		beforeAssociatedRollback();
	}
	
	
	protected void afterAssociatedCompletion(int status) {
		//EMPTY
	}
	
	
	protected void beforeAssociatedCompletion(){
		//EMPTY
	}
	
	
	protected void beforeAssociatedRollback(){
		//EMPTY
	}
}
