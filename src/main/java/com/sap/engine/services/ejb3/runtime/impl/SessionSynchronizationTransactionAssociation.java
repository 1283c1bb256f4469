/*
 * Transaction association for stateful beans that implement SessionSynchronization, calling the
 * bean's afterBegin, beforeCompletion and afterCompletion callbacks around the base class's own
 * handling. Each callback switches the bean to a session-synchronization state for its duration
 * and restores the previous state afterwards. The two completion callbacks also enter and exit the
 * bean's resource usage tracker. Completion failures go to handleThrowable and never stop the base
 * class's completion logic. A failure in afterBegin marks the bean for discard and is rethrown as
 * EJBException.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.facades.internal.tx.ResourceUsageException;

import javax.ejb.EJBException;
import javax.ejb.SessionSynchronization;
import javax.transaction.Status;
import javax.transaction.Transaction;

public class SessionSynchronizationTransactionAssociation extends
		StatefulTransactionAssociation {
	/**
	 * When false, both completion callbacks skip the bean's methods, but the base class's
	 * completion handling still runs. afterBegin does not check this flag.
	 */
	private boolean callSessionSynchronizationMethods = true;
	/**
	 * Reset to false whenever a transaction is associated, and set to true just before the bean's
	 * afterBegin is called.
	 */
	private boolean afterBeginInvoked = false;
	
	protected SessionSynchronizationTransactionAssociation(StatefulBeanContext statefulBean) {
		super(statefulBean);
	}
	
	/**
	 * 
	 * @return whether afterBegin callback is executed or not
	 */
	public boolean isAfterBeginInvoked(){
		//don't remove
		return afterBeginInvoked;
	}
	
	/**
	 * @see javax.transaction.Synchronization#beforeCompletion()
	 */
	public void beforeCompletion() {
		try {
			if(callSessionSynchronizationMethods) {
				AllowedMethodsHolder.State oldState = getBean().getState();
				try {
					getBean().setState(AllowedMethodsHolder.State.SESSION_SYNC_TX);
						try {
							getBean().getResourceUsageTracker().enter("beforeCompletion",
									0);
						} catch (ResourceUsageException ruex) {
							throw new EJBException(			
									"Cannot assign resources for execution of method 'beforeCompletion' for bean "
											+ getBean().getInstanceIdentity(), ruex);
						}
						try {
							((SessionSynchronization) getBean().getBeanInstance()).beforeCompletion();
						} finally {
							try {
								// Exit runs in finally, so the tracker is left even when the
								// bean's callback throws. A tracker failure here becomes an
								// EJBException that the outer catch also hands to handleThrowable.
								getBean().getResourceUsageTracker().exit("beforeCompletion", true);
							} catch (ResourceUsageException ruex) {
								throw new EJBException(			
										"Cannot assign resources for execution of method 'beforeCompletion' for bean "
												+ getBean().getInstanceIdentity(), ruex);
							}												
						}
				} catch (Throwable re) {
					// it does not matter if runtime exception is thrown.
					// the complete processing shall continue.
					handleThrowable(re);
				} finally {
					getBean().setState(oldState);
				}
			}
		} finally {
			// Runs whether the bean's callback was skipped, succeeded or failed, so the base class
			// always completes its part.
			super.beforeCompletion();
		}
	}

	/**
	 * @see javax.transaction.Synchronization#afterCompletion(int)
	 */
	public void afterCompletion(int status) {
		try {
			if(callSessionSynchronizationMethods) {
				// Only STATUS_COMMITTED counts as committed; for example, STATUS_ROLLEDBACK or
				// STATUS_UNKNOWN is passed to the bean as false.
				boolean committed = status == Status.STATUS_COMMITTED;
				AllowedMethodsHolder.State oldState = getBean().getState();
				try {
					// Unlike beforeCompletion, this callback runs in SESSION_SYNC_NON_TX, so
					// allowed-method checks made by the bean here use that state.
					getBean().setState(AllowedMethodsHolder.State.SESSION_SYNC_NON_TX);
					try {
						getBean().getResourceUsageTracker().enter("afterCompletion",
								480);
					} catch (ResourceUsageException ruex) {
						throw new EJBException(			
								"Cannot assign resources for execution of method 'afterCompletion' for bean "
										+ getBean().getInstanceIdentity(), ruex);
					}
					try {
						((SessionSynchronization) getBean().getBeanInstance()).afterCompletion(committed);
					} finally {
						try {
							getBean().getResourceUsageTracker().exit("afterCompletion", true);
						} catch (ResourceUsageException ruex) {
							throw new EJBException(			
									"Cannot assign resources for execution of method 'afterCompletion' for bean "
											+ getBean().getInstanceIdentity(), ruex);
						}						
					}
				} catch (Throwable re) {
					// it does not matter if runtime exception is thrown. 
					// the complete processing shall continue.
					handleThrowable(re);
				} finally {
					getBean().setState(oldState);
				}
			}
		} finally {
			super.afterCompletion(status);
		}
	}

	/**
	 * Invokes the afterBegin() callback of the bean instance.
	 */
	protected void afterBegin() throws EJBException {
		AllowedMethodsHolder.State oldState = getBean().getState();
		try {
			getBean().setState(AllowedMethodsHolder.State.SESSION_SYNC_TX);
			// The flag is set before the call, so it stays true even if the bean's afterBegin
			// throws.
			afterBeginInvoked = true;
			((SessionSynchronization) getBean().getBeanInstance()).afterBegin();
		} catch (Throwable t) {
			handleThrowableEx(t);
		} finally {
			getBean().setState(oldState);
		}
	}
	
	/**
	 * Handles the throwable from afterBegin() method call.
	 * 
	 * @param re
	 *            - the throwable
	 * @throws EJBException
	 *             - the (converted) throwable
	 */
	private void handleThrowableEx(Throwable re) throws EJBException {
		String errorMsg = "Stateful instance afterBegin() failure."
				+ "The stateful instance with id " + getBean().getInstanceIdentity() 
				+ " is currentlly associated with transction"
				+ getBean().getAssociatedTransaction() + ".";
		// mark the bean for discard
		getBean().setMarkedForDiscard(true);		
		// rethrow the exception
		if (re instanceof OutOfMemoryError || re instanceof ThreadDeath ) {
			// OutOfMemoryError and ThreadDeath pass through unchanged.
			throw(Error)re;
		}
		// Other throwables become an EJBException. Non-Exception throwables are first wrapped in a
		// RuntimeException because this EJBException constructor takes an Exception.
		if (re instanceof Exception) {
			throw new EJBException(errorMsg, (Exception) re);			
		} 
		throw new EJBException(errorMsg, new RuntimeException(re));
	}
	
	/**
	 * @param _callSessionSynchronizationMethods the callSessionSynchronizationMethods to set
	 */
	protected void setCallSessionSynchronizationMethods(
			boolean _callSessionSynchronizationMethods) {
		//don't remove
		callSessionSynchronizationMethods = _callSessionSynchronizationMethods;
	}
	
	protected void setAssociatedTransaction(Transaction associatedTransaction) {
		super.setAssociatedTransaction(associatedTransaction);
		// Clears the flag for the new association, so isAfterBeginInvoked reports only on the
		// current transaction's afterBegin.
		afterBeginInvoked = false;
	}
}
