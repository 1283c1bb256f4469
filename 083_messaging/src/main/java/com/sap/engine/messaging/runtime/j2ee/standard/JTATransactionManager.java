/*
 * Supplies a transaction manager that manages no transaction. Each begin call hands back a ticket
 * that wraps null. Commit, leave, rollback marking and synchronization registration only write
 * entry and exit records to the trace, and both status queries report false. Callers can run the
 * usual sequence of required or requiresNew, then commitLevel and leaveLevel on the returned
 * ticket, without a transaction being started, and no state is kept between calls.
 */
package com.sap.engine.messaging.runtime.j2ee.standard;

import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.runtime.MSTransactionManager;
import com.sap.engine.messaging.runtime.MSTransactionTicket;
import com.sap.transaction.TxException;

import javax.transaction.Synchronization;

/**
 * Implementation of the {@link MSTransactionManager} interface.
 * All methods are implemented to do nothing.
 */
public class JTATransactionManager implements MSTransactionManager {

	private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW731EXT_08_REL/src/_service/psrv/api/com/sap/engine/messaging/runtime/j2ee/standard/JTATransactionManager.java#1 $";
	/**
	 * One Trace shared by the class, built from the version identifier, receives every entering
	 * and exiting record below.
	 */
	private static final Trace TRACE = new Trace(VERSION_ID);

	public JTATransactionManager() throws TxException {
		final String SIGNATURE = "JTATransactionManager()";
		TRACE.entering(SIGNATURE);
		TRACE.exiting(SIGNATURE);
	}

	/**
	 * implements {@link MSTransactionManager#required()}
	 */
	public MSTransactionTicket required() throws TxException {
		final String SIGNATURE = "required()";
		TRACE.entering(SIGNATURE);
		// The ticket wraps null, so it stands for no underlying transaction; requiresNew builds
		// the same kind of ticket.
		MSTransactionTicket result = new JTATransactionTicket(null);
		TRACE.exiting(SIGNATURE, result);
		return result;
	}

	/**
	 * implements {@link MSTransactionManager#requiresNew()}
	 */
	public MSTransactionTicket requiresNew() throws TxException {
		final String SIGNATURE = "requiresNew()";
		TRACE.entering(SIGNATURE);
		MSTransactionTicket result = new JTATransactionTicket(null);
		TRACE.exiting(SIGNATURE, result);
		return result;
	}

	/**
	 * implements {@link MSTransactionManager#commitLevel(MSTransactionTicket)}
	 */
	public void commitLevel(MSTransactionTicket ticket) throws TxException {
		final String SIGNATURE = "commitLevel(MSTransactionTicket)";
		TRACE.entering(SIGNATURE, ticket);
		TRACE.exiting(SIGNATURE);
	}

	/**
	 * implements {@link MSTransactionManager#leaveLevel(MSTransactionTicket)}
	 */
	public void leaveLevel(MSTransactionTicket ticket) throws TxException {
		final String SIGNATURE = "leaveLevel(MSTransactionTicket)";
		TRACE.entering(SIGNATURE, ticket);

		// A null ticket is logged as an error but not thrown, so the caller carries on; the exit
		// record is written on both paths so entering and exiting stay paired.
		if (ticket == null) {
			TRACE.errorT(SIGNATURE, "The given ticket is null.");
			TRACE.exiting(SIGNATURE);
			return;
		}
		TRACE.exiting(SIGNATURE);

	}

	/**
	 * implements {@link MSTransactionManager#setRollbackOnly()}
	 */
	public void setRollbackOnly() throws TxException {
		final String SIGNATURE = "setRollbackOnly()";
		TRACE.entering(SIGNATURE);
		TRACE.exiting(SIGNATURE);
	}

	/**
	 * implements
	 * {@link MSTransactionManager#registerSynchronization(String, Synchronization)}
	 */
	public void registerSynchronization(String sid, Synchronization sync)
			throws TxException {
		final String SIGNATURE = "registerSynchronization(String, Synchronization)";
		TRACE.entering(SIGNATURE, sid, sync);
		TRACE.exiting(SIGNATURE);
	}

	/**
	 * implements {@link MSTransactionManager#isTxActive()}
	 */
	public boolean isTxActive() throws TxException {
		final String SIGNATURE = "isTxActive()";
		TRACE.entering(SIGNATURE);
		// Fixed at false, which matches required and requiresNew never starting a transaction; it
		// is boxed into a Boolean only for the trace record.
		boolean isActive = false;
		TRACE.exiting(SIGNATURE, new Boolean(isActive));
		return isActive;
	}

	/**
	 * implements {@link MSTransactionManager#isTxMarkedRollback()}
	 */
	public boolean isTxMarkedRollback() throws TxException {
		final String SIGNATURE = "isTxMarkedRollback()";
		TRACE.entering(SIGNATURE);
		// Also fixed at false, since setRollbackOnly stores nothing that could be read back here.
		boolean isMarkedForRollback = false;
		TRACE.exiting(SIGNATURE, new Boolean(isMarkedForRollback));
		return isMarkedForRollback;
	}

}
