/*
 * Implements MSTransactionManager without controlling any transaction: each method only writes
 * entry and exit records to one static Trace. required() and requiresNew() hand out tickets that
 * wrap null. The status queries always report false. commitLevel, leaveLevel, setRollbackOnly and
 * registerSynchronization change nothing. Because no state is kept, no call order between
 * obtaining a ticket and committing or leaving a level is enforced.
 */
package com.sap.engine.messaging.runtime.j2ee.standard;

import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.runtime.MSTransactionManager;
import com.sap.engine.messaging.runtime.MSTransactionTicket;
import com.sap.transaction.TxException;

import javax.transaction.Synchronization;

/**
 *  Transaction manager that does not control any transaction; its operations
 *  only trace their calls.
 */
public class JTATransactionManager implements MSTransactionManager {

	/**
	 * Identifier passed to the Trace constructor below; it is private, so only this class's trace
	 * uses it.
	 */
	private static final String VERSION_ID =
		"$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/runtime/j2ee/standard/JTATransactionManager.java#1 $";
	/**
	 * Static, so every instance writes to the same Trace.
	 */
	private static final Trace TRACE = new Trace(VERSION_ID);
	// default constructor
	public JTATransactionManager() throws TxException {
		// Labels the entry and exit records so they can be matched to this method.
		String SIGNATURE = "JTATransactionManager()";
		TRACE.entering(SIGNATURE);
		TRACE.exiting(SIGNATURE);
	}
	/**
	 * Returns a ticket that holds no transaction.
	 */
	@Override
	public MSTransactionTicket required() throws TxException {
		String SIGNATURE = "required()";
		TRACE.entering(SIGNATURE);
		// A new ticket is built on every call, so two calls never return the same instance.
		MSTransactionTicket result = new JTATransactionTicket(null);
		TRACE.exiting(SIGNATURE, result);
		return result;
	}
    /**
     * Returns a ticket that holds no transaction.
     */
	@Override
	public MSTransactionTicket requiresNew() throws TxException {
		String SIGNATURE = "requiresNew()";
		TRACE.entering(SIGNATURE);
		// Nothing is begun here, so this behaves exactly like required().
		MSTransactionTicket result = new JTATransactionTicket(null);
		TRACE.exiting(SIGNATURE, result);
		return result;
	}
	        /**
         * Does nothing besides tracing.
         */
	@Override
	public void commitLevel(MSTransactionTicket ticket) throws TxException {
		String SIGNATURE = "commitLevel(MSTransactionTicket)";
		// A null ticket is accepted without comment here, unlike in leaveLevel.
		TRACE.entering(SIGNATURE, ticket);
		TRACE.exiting(SIGNATURE);
	}
 
	/**
	 * Does nothing besides tracing; a null ticket is reported as an error.
	 */
	@Override
	public void leaveLevel(MSTransactionTicket ticket) throws TxException {
		String SIGNATURE = "leaveLevel(MSTransactionTicket)";
		TRACE.entering(SIGNATURE, ticket);
		// A null ticket is only logged as an error; no exception is thrown and the method returns
		// normally.
		if (ticket == null) {
			TRACE.errorT(SIGNATURE,"The given ticket is null.");
		}
		TRACE.exiting(SIGNATURE);
	}
 
	@Override
	public void setRollbackOnly() throws TxException {
		// No rollback mark is stored, so isTxMarkedRollback still returns false afterwards.
		String SIGNATURE = "setRollbackOnly()";
		TRACE.entering(SIGNATURE);
		TRACE.exiting(SIGNATURE);
	}
//     Does nothing besides tracing; the synchronization is not registered.
	@Override
	public void registerSynchronization(String sid, Synchronization sync) throws TxException {
		String SIGNATURE = "registerSynchronization(String, Synchronization)";
		// sid and sync go only to the trace, so the synchronization's callbacks are never invoked
		// by this class.
		TRACE.entering(SIGNATURE, sid, sync);

			TRACE.exiting(SIGNATURE);

	}

	@Override
	public boolean isTxActive() throws TxException {
		String SIGNATURE = "isTxActive()";
		TRACE.entering(SIGNATURE);
		// Constant, regardless of any earlier required() or requiresNew() call.
		boolean isActive = false;
		TRACE.exiting(SIGNATURE, new Boolean(isActive));
		return isActive;
	}
	@Override
	public boolean isTxMarkedRollback() throws TxException {
		String SIGNATURE = "isTxMarkedRollback()";
		TRACE.entering(SIGNATURE);
		boolean isMarkedForRollback = false;
		// False even after setRollbackOnly, since that call records nothing.
		TRACE.exiting(SIGNATURE, new Boolean(isMarkedForRollback));
		return isMarkedForRollback;
	}
 }
