/*
 * Keeps a session holder whose commit, release and remove are put off while a JTA transaction is
 * active, and passed straight to the superclass when no transaction is active. The first access
 * inside a transaction binds the holder through registerAccessCompletion. That call stores the
 * transaction in t, registers an AccessCompletionSynchronization and associates the holder with
 * the transaction under the session name. Each public entry point first checks that the current
 * transaction is the bound one. When the transaction ends, afterCompletion clears t. On commit it
 * then removes the session if remove was called, or else commits access; on rollback it releases
 * access and clears the removal mark.
 */
package com.sap.engine.services.ejb3.timer.impl;

import com.sap.engine.interfaces.transaction.SynchronizationPriorityExtension;
import com.sap.engine.interfaces.transaction.TransactionExtension;
import com.sap.engine.session.AbstractSessionHolder;
import com.sap.engine.session.Session;
import com.sap.engine.session.SessionDomain;
import com.sap.engine.session.SessionException;
import com.sap.engine.session.SessionFactory;
import com.sap.engine.session.SessionNotFoundException;
import com.sap.tc.logging.Severity;
import com.sap.tc.logging.SimpleLogger;

import java.io.IOException;

import javax.transaction.RollbackException;
import javax.transaction.Status;
import javax.transaction.SystemException;
import javax.transaction.Transaction;

/**
 * Session holder that defers committing, releasing and removing the session
 * until the associated transaction completes.
 */
class TransactionalHolder extends AbstractSessionHolder {
	/**
	 * Transaction this holder is bound to, or null when unbound; it holds at most one transaction
	 * at a time and is reset to null in afterCompletion.
	 */
	private Transaction t;
	/**
	 * Set by remove; within a transaction it marks the session for removal at commit, and it is
	 * cleared again on rollback.
	 */
	private boolean removed = false;
	/**
	 * Kept here as well so that getDomain can return the domain passed to the constructor.
	 */
	private SessionDomain domain;
	
	TransactionalHolder(String session, SessionDomain domain) {
		super(session, domain);
		this.domain = domain;
	}
	
	public SessionDomain getDomain() {
		return domain;
	}
	
	/**
	 * @return true if this holder is associated with the current transaction
	 */
	public synchronized boolean isApplied() {
		if(t == null) {
			return false;
		}
		try {
			// Identity comparison with the transaction manager's current transaction; a
			// SystemException is logged and rethrown unchecked.
			if(t == TimerServiceModuleImpl.getTransactionManager().getTransaction()) {
				return true;
			} else {
				return false;
			}
		}catch (SystemException se) {
			SimpleLogger.traceThrowable(Severity.ERROR, TimerServiceModuleImpl.LOCATION, se, "ASJ.ejb.006004", "");
			throw new RuntimeException(se);
		}
		
	}


	/*
	 * (non-Javadoc)
	 * 
	 * @see com.sap.engine.session.AbstractSessionHolder#getSession(com.sap.engine.session.SessionFactory)
	 */
	public synchronized Session getSession(SessionFactory sf) throws SessionException {
		try {
			Transaction current = TimerServiceModuleImpl.getTransactionManager().getTransaction();
			// A holder bound to one transaction may not be used from another transaction or from
			// outside any transaction.
			if(t != null && current != t) {
				throw new IllegalStateException("t != null && current != t");
			}
			if(TimerServiceModuleImpl.LOCATION.beDebug()) {
				if(t == current && t != null) {
					TimerServiceModuleImpl.LOCATION.debugT("Transactional session [" + getSessionName() + "] created within transaction [" + t + "] by holder [" + this + "]. Holder already associated with same transaction");
				}
				if(t == null && current == null ) {
					TimerServiceModuleImpl.LOCATION.debugT("Transactional session [" + getSessionName() + "]. Created outside transaction by holder [" + this + "].");
				}	
			}
			// The session is fetched first. An unbound holder then either binds itself to the
			// current transaction, so the commit waits for it, or commits access at once when no
			// transaction is active. A bound holder leaves the commit to its registered
			// synchronization.
			Session session = super.getSession(sf);
			if (t == null) {
				if(current != null) {
					registerAccessCompletion(current);
				} else {
					try {
						commitAccess();
					} catch (IOException ioe) {
						SimpleLogger.traceThrowable(Severity.ERROR, TimerServiceModuleImpl.LOCATION, ioe, "ASJ.ejb.006005", "");
						// The IOException from commitAccess is wrapped so that callers only see
						// SessionException.
						throw new SessionException(ioe);
					}
				}
			}
			
			return session;
		} catch (SystemException se) {
			SimpleLogger.traceThrowable(Severity.ERROR, TimerServiceModuleImpl.LOCATION, se, "ASJ.ejb.006006", "");
			throw new SessionException(se);
		}
	}


	/* (non-Javadoc)
	 * @see com.sap.engine.session.AbstractSessionHolder#getSession()
	 */
	public synchronized Session getSession() throws SessionNotFoundException {
		// This check may bind the holder to the current transaction, and it throws
		// SessionNotFoundException once remove has been called.
		checkSessionInTransaction();
		return super.getSession();
	}
	
	/* (non-Javadoc)
	 * @see com.sap.engine.session.AbstractSessionHolder#getTimerSession()
	 */
	public synchronized Session getTimerSession() throws SessionNotFoundException {
		checkSessionInTransaction();
		return super.getTimerSession();
	}

	/**
	 * @throws SessionNotFoundException
	 */
	private void checkSessionInTransaction() throws SessionNotFoundException {
		try {
			Transaction current = TimerServiceModuleImpl.getTransactionManager().getTransaction();
			if(t != null && current != t) {
				throw new IllegalStateException("t != null && current != t");
			}
			// After remove, the session counts as gone even while its removal is still waiting for
			// the commit.
			if(removed) {
				throw new SessionNotFoundException();
			}
			if(TimerServiceModuleImpl.LOCATION.beDebug()) {
				if(t == current && t != null) {
					TimerServiceModuleImpl.LOCATION.debugT("Transactional session [" + getSessionName() + "] accessed within transaction [" + t + "] by holder [" + this + "]. Holder already associated with same transaction");
				}
				if(t == null && current == null ) {
					TimerServiceModuleImpl.LOCATION.debugT("Transactional session [" + getSessionName() + "]. Accessed outside transaction by holder [" + this + "].");
				}	
			}
			// Plain access inside a transaction also binds the holder, so a later commitAccess is
			// postponed until the transaction ends.
			if(t == null && current != null) {
				this.registerAccessCompletion(current);
			}
		}catch (SystemException se) {
			SimpleLogger.traceThrowable(Severity.ERROR, TimerServiceModuleImpl.LOCATION, se, "ASJ.ejb.006007", "");
			throw new RuntimeException(se);
		}
	}
	
	/**
	 * Delegates to the superclass renewal without checking any transaction.
	 */
	void renew() {
		super.sessionRenew();
	}


	/* (non-Javadoc)
	 * @see com.sap.engine.session.AbstractSessionHolder#commitAccess()
	 */
	public synchronized void commitAccess() throws SessionException, IOException {
		try {
			Transaction current = TimerServiceModuleImpl.getTransactionManager().getTransaction();
			if(t != null && current != t) {
				throw new IllegalStateException("t != null && current != t");
			}
			// Together with the previous check this requires current == t, so an unbound holder
			// passes only when no transaction is active.
			if(t == null && current != t) {
				throw new IllegalStateException("t == null && current != t");
			}
			// Access is committed here only when unbound and outside a transaction; a bound holder
			// does nothing, and afterCompletion commits later.
			if(t == null && current == null) {
				// A session already removed outside a transaction cannot have its access
				// committed.
				if(removed) {
					throw new IllegalStateException("removed");
				}
				if(TimerServiceModuleImpl.LOCATION.beDebug()) {
					TimerServiceModuleImpl.LOCATION.debugT("Committing access outside transaction. Holder is [" + this + "]. Session is [" + getSessionName() + "].");
				}
				super.commitAccess();
			}
		}catch (SystemException se) {
			SimpleLogger.traceThrowable(Severity.ERROR, TimerServiceModuleImpl.LOCATION, se, "ASJ.ejb.006008", "");
			throw new SessionException(se);
		}
	}


	/**
	 * Associates this holder with the given transaction and registers a
	 * synchronization that completes the access when the transaction ends.
	 * 
	 * @param assc
	 * @throws SystemException 
	 */
	synchronized void registerAccessCompletion(Transaction assc) throws SystemException {
		try {
			// A repeated call with the same transaction does nothing, so only one synchronization
			// is registered per transaction; a different transaction is rejected.
			if(t != null) {
				if(t != assc) {
					throw new IllegalStateException("t != null && t != assc");
				}
			} else {
				// A null transaction leaves the holder unbound.
				if(assc != null) {
					// The association keyed by the session name is what
					// TransactionalHolderFactory.getInstance looks up to hand out this same holder
					// again within the transaction.
					t = assc;
					((TransactionExtension)assc).registerSynchronizationWithoutStatusChecks(new AccessCompletionSynchronization());
					((TransactionExtension)t).associateObjectWithTransaction(this.getSessionName(), this);
					if(TimerServiceModuleImpl.LOCATION.beDebug()) {
						TimerServiceModuleImpl.LOCATION.debugT("Transactional holder ["  + this + "] associated with transaction [" + t +"]");
					}
				}
			}
		}catch (RollbackException re) {
			SimpleLogger.traceThrowable(Severity.ERROR, TimerServiceModuleImpl.LOCATION, re, "ASJ.ejb.006009", "Unreachable code stepped.");
		}
		
	}
	
	/* (non-Javadoc)
	 * @see com.sap.engine.session.AbstractSessionHolder#releaseAccess()
	 */
	public synchronized void releaseAccess() {
		try {
			Transaction current = TimerServiceModuleImpl.getTransactionManager().getTransaction();
			if(t != null && current != t) {
				throw new IllegalStateException("t != null && current != t");
			}
			// Release happens now only when unbound and outside a transaction; a bound holder is
			// released by afterCompletion on rollback. A SystemException is logged here and not
			// rethrown.
			if(t == null && current == null) {
				super.releaseAccess();
			}
		}catch (SystemException se) {
			SimpleLogger.traceThrowable(Severity.ERROR, TimerServiceModuleImpl.LOCATION, se, "ASJ.ejb.006010", "");
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.sap.engine.session.AbstractSessionHolder#remove()
	 */
	public synchronized void remove() throws SessionException {
		try {
			Transaction current = TimerServiceModuleImpl.getTransactionManager().getTransaction();
			if(t != null && current != t) {
				throw new IllegalStateException("t != null && current != t");
			}
			if(TimerServiceModuleImpl.LOCATION.beDebug()) {
				if(t == current && t != null) {
					TimerServiceModuleImpl.LOCATION.debugT("Transactional session [" + getSessionName() + "] removed within transaction [" + t + "] by holder [" + this + "]. Holder already associated with same transaction");
				}
				if(t == null && current == null ) {
					TimerServiceModuleImpl.LOCATION.debugT("Transactional session [" + getSessionName() + "]. Removed outside transaction by holder [" + this + "].");
				}	
			}
			// Outside a transaction the session is removed at once. Inside one, binding defers the
			// real removal to commit, and the removed flag set below makes afterCompletion remove
			// rather than commit.
			if (t == null) {
				if (current == null) {
					super.remove();
				} else {
					registerAccessCompletion(current);
				}
			} 
			// Set on every path that does not throw, including when the holder was already bound.
			removed = true;
		} catch (SystemException se) {
			SimpleLogger.traceThrowable(Severity.ERROR, TimerServiceModuleImpl.LOCATION, se, "ASJ.ejb.006011", "");
			throw new SessionException(se);
		}
	}

	
	/**
	 * Registered once for each transaction the holder binds to, and it acts only after that
	 * transaction has completed.
	 */
	private class AccessCompletionSynchronization implements SynchronizationPriorityExtension {

		
		/* (non-Javadoc)
		 * @see javax.transaction.Synchronization#afterCompletion(int)
		 */
		public void afterCompletion(int status) {
			// Locks the outer holder so that completion cannot interleave with its synchronized
			// methods.
			synchronized (TransactionalHolder.this) {
				// Unbinding comes first, so the holder can be bound to a later transaction; t
				// stays null for the rest of this method.
				t = null;
				if(status == Status.STATUS_COMMITTED) {
					try {
						if(removed) {
							if(TimerServiceModuleImpl.LOCATION.beDebug()) {
								TimerServiceModuleImpl.LOCATION.debugT("Transaction commited. Removing session by holder [" + TransactionalHolder.this + "]. Session is [" + getSessionName() + "]. Transaction is [" + t + "].");
							}
							// TransactionalHolder.super calls the superclass code directly and
							// skips this class's overrides, whose transaction checks would reject
							// the call or defer it again.
							TransactionalHolder.super.remove();
						} else {
							if(TimerServiceModuleImpl.LOCATION.beDebug()) {
								TimerServiceModuleImpl.LOCATION.debugT("Transaction commited. Committing access to holder [" + TransactionalHolder.this + "]. Session is [" + getSessionName() + "]. Transaction is [" + t + "].");
							}
							TransactionalHolder.super.commitAccess();
						}
					}catch (Exception e) {
						SimpleLogger.traceThrowable(Severity.ERROR, TimerServiceModuleImpl.LOCATION, e, "ASJ.ejb.006012", "");
						// A failed removal or commit is logged and rethrown unchecked to the
						// transaction's completion handling.
						throw new RuntimeException(e);
					}
				} else if (status == Status.STATUS_ROLLEDBACK) {
					// Rollback cancels any pending removal and releases access, so the session
					// stays available.
					removed = false;
					TransactionalHolder.super.releaseAccess();
					if(TimerServiceModuleImpl.LOCATION.beDebug()) {
						TimerServiceModuleImpl.LOCATION.debugT("Transaction rolled back. Releasing access to holder [" + TransactionalHolder.this + "]. Session is [" + getSessionName() + "]. Transaction is [" + t + "].");
					}
				} else {
					// Any completion status other than committed or rolled back is rejected.
					throw new IllegalArgumentException("status = " + status);
				}
			}
		}

		/* (non-Javadoc)
		 * @see javax.transaction.Synchronization#beforeCompletion()
		 */
		public void beforeCompletion() {
			// No actions
		}


		/* (non-Javadoc)
		 * @see com.sap.engine.interfaces.transaction.SynchronizationPriorityExtension#beforeRollback()
		 */
		public void beforeRollback() {
		}


		/* (non-Javadoc)
		 * @see com.sap.engine.interfaces.transaction.SynchronizationPriorityExtension#getPriority()
		 */
		public int getPriority() {
			// Priority reported through SynchronizationPriorityExtension.
			return 50;
		}
		
	}

	
}
