package com.sap.engine.messaging.impl.util.largemessage;

import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.messaging.impl.util.Trace;

/**
  * <p>LargeMessageTicket is handle (ticket) for processing a message by large msg pipe.</p>
  * 
  * <p>LargeMessageTicket approves certain resources (permits) for a specific msg.
  * It is issued by a {@link LargeMessageSemaphore} and holds the number of acquired
  * permits together with the key of the message it was issued for.
  * 
  * In the large message pipeline the amount of parallel large messages is limited because of
  * memory problems, so the ticket has to be released once processing is finished.
  */
public final class LargeMessageTicket {

	public static final String VERSION_ID = "$Id: //tc/xpi.ms/NW731EXT_06_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/util/largemessage/LargeMessageTicket.java#1 $";
	private static final Trace TRACE = new Trace("$Id: //tc/xpi.ms/NW731EXT_06_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/util/largemessage/LargeMessageTicket.java#1 $");

	/**
	  * Message key for which the semaphore ticket is registered.
	  */
	private MessageKey messageKey;

	/**
	  * How many permits are approved within a certain ticket
	  */
	private int acquiredPermits;

	/**
	  * Flag if this ticket is released.
	  */
	private boolean released;

	/**
	  * Reference of the LargeMessageSemaphore object that issued this ticket.
	  * We use it to delegate resource releasing of the acquired permits.
	  */
	private LargeMessageSemaphore semaphore;

	/**
	 * Tickets are created only by LargeMessageSemaphore in this package, and only after their
	 * permits have been acquired.
	 */
	LargeMessageTicket(int acquiredPermits, MessageKey messageKey, LargeMessageSemaphore semaphore) {
		this.acquiredPermits = acquiredPermits;
		this.messageKey      = messageKey;
		this.semaphore       = semaphore;
		this.released        = false;
	}

	/**
	  * Get number of the permits acquired with this ticket.
	  * 
	  * @return number of acquired permits
	  */
	public int getAcquiredPermits() {
		final String SIGNATURE = "getAcquiredPermits()";
		TRACE.entering(SIGNATURE);
		return TRACE.exiting(SIGNATURE, acquiredPermits);
	}

	/**
	  * Get key of the message for which this ticket has been issued.
	  *
	  * @return <code>MessageKey</code> key of the message
	  */
	public MessageKey getMessageKey() {
		return messageKey;
	}
	
	/**
	  * Tells the large message semaphore, that resource is no longer used.
	  * <p>This action signalizes the large msg semaphore, that 
	  * the message processing in large message processing pipeline has finished.
	  * <p>After it, the acquired resources are released.
	  * Releasing an already released ticket has no effect.
	 */
	public synchronized void release() {
		final String SIGNATURE = "release()";
		TRACE.entering(SIGNATURE);
		// The semaphore is told about the release before the flag is set, because the semaphore
		// checks isReleased and skips the release if the flag is already true.
		if (!released) {
			semaphore.release(this);
			released = true;
		}
		TRACE.exiting(SIGNATURE);
	}

	/**
	  * Checks if this ticket is released.
	  *
	  * @return true if the ticket is released. false otherwise.
	  */
	public boolean isReleased() {
		final String SIGNATURE = "isReleased()";
		TRACE.entering(SIGNATURE);
		// This read is not synchronized, so a thread other than the one calling release may still
		// see the old value for a moment.
		return TRACE.exiting(SIGNATURE, released);
	}
}
