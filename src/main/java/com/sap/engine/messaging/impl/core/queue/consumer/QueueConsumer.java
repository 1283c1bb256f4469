package com.sap.engine.messaging.impl.core.queue.consumer;

import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.MessageStatus;
import com.sap.engine.interfaces.messaging.api.MessageType;
import com.sap.engine.interfaces.messaging.api.event.FinalMessageStatusData;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.spi.TransportableMessage;
import com.sap.engine.messaging.impl.core.MessageController;
import com.sap.engine.messaging.impl.core.queue.Queue;
import com.sap.engine.messaging.impl.core.queue.QueueEntry;
import com.sap.engine.messaging.impl.core.queue.QueueMessage;
import com.sap.engine.messaging.impl.core.status.MessageStatusTuple;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.impl.util.Util;
import com.sap.engine.messaging.impl.util.auditlog.AuditAccessImpl;
import com.sap.engine.messaging.impl.util.performance.ThroughputStatistics;
import com.sap.engine.messaging.runtime.MSPrincipalContext;
import com.sap.engine.messaging.runtime.MSSecurityContext;
import com.sap.engine.messaging.runtime.MessagingSystem;
import com.sap.engine.messaging.runtime.j2ee.sapengine.SAPPrincipalContext;

import java.sql.Timestamp;

/* ****************************************************************************
1. Abstract class QueueConsumer
 *************************************************************************** */
public abstract class QueueConsumer {

	/* ***********************************************************************
	1.1 Version identifier
	*********************************************************************** */
	private final static String VERSION_ID =
		"$Id: //tc/xpi.ms/NW731EXT_06_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/queue/consumer/QueueConsumer.java#1 $";

	/* ***********************************************************************
	1.2 Trace
	*********************************************************************** */
	private static final Trace TRACE = new Trace(VERSION_ID);

	/* ***********************************************************************
	1.3 Members
	*********************************************************************** */
	protected Queue queue;
	protected String connectionName;
	protected String queueName;
	protected MessageType type;
	protected AuditAccessImpl audit = null;

	/* ***********************************************************************
	1.4 Constructors
	*********************************************************************** */

	protected QueueConsumer(Queue queue) {
		final String SIGNATURE = "QueueConsumer(Queue)";
		TRACE.entering(SIGNATURE, queue);
		this.queue = queue;
		// Connection name, type and queue name are read from the queue once, here. Later code uses
		// these copies, including the type check in updateThroughputStatistics.
		this.connectionName = queue.getConnectionName();
		this.type = queue.getType();
		this.queueName = queue.getQueueName();
		// Every consumer instance gets its own audit access object.
		audit = new AuditAccessImpl();
		TRACE.exiting(SIGNATURE);
	}

	/* ***********************************************************************
	1.5 Methods
	*********************************************************************** */

	public abstract void onMessage(QueueMessage queueMessage, QueueEntry queueEntry)
		throws MessagingException;

	/**
	 * The base implementation ignores the exception. Subclasses that need to react to a messaging
	 * failure for an entry must override this.
	 */
	public void handleMessagingException(QueueEntry queueEntry, MessagingException mex) {

	}

	/**
	 * Update the message status to DELIVERED.
	 *
	 * @param controller the instance of MessageController to be used
	 * @param messageKey the message key
	 * @param fmsd the <code>FinalMessageStatusData</code> instance to be used
	 * @param transDelivTime the point in time when the message is delivered to this
	 * recipient transport
	 * @param oldStatus the old status of the message
	 */

	protected void updateStatusToDelivered(MessageController controller,
			MessageKey messageKey,
			FinalMessageStatusData fmsd,
			Long transDelivTime, MessageStatus oldStatus) {

		final String SIGNATURE = "updateStatusToDelivered(MessageController, MessageKey, FinalMessageStatusData, Long, MessageStatus)";
		TRACE.entering(SIGNATURE, controller, messageKey, fmsd, transDelivTime, oldStatus);

		Timestamp transDeliv = null;

		// A null delivery time is passed on as a null firstTransferConsumeTime and is not replaced
		// by the current time. For example, 1000L becomes a Timestamp one second after the epoch.
		if (transDelivTime != null) {
			transDeliv = new Timestamp(transDelivTime.longValue());
		}

		try {
			// The tuple pairs the target status with the status the caller believes the message
			// has now.
			MessageStatusTuple mst = new MessageStatusTuple(
					MessageStatus.DELIVERED, oldStatus);

			// A failed status update is only traced and not rethrown. The consumer therefore
			// carries on as if the status had changed, and the caller cannot tell that it did not.
			controller.updateMessageStatus(
					messageKey,
					mst,
					fmsd,
					null, // Integer failureCount
					transDeliv, // Timestamp firstTransferConsumeTime
					null, // Timestamp lastTransferConsumeTime
					null, // Exception exception
					false // boolean setExcNull
					);

		} catch (MessagingException e) {
			TRACE.catching(SIGNATURE, e);
			TRACE.errorT(SIGNATURE,
					"Failed to update status of message {0} to DELIVERED due to {1}.", messageKey, e);
		}

		TRACE.exiting(SIGNATURE);
	}

	/**
	 * Update the message status to DELIVERING.
	 *
	 * @param controller the instance of MessageController to be used
	 * @param messageKey the message key
	 * @param transDelivTime the point in time when the message is delivered to this
	 * recipient transport
	 * @param oldStatus the old status of the message
	 */
	protected void updateStatusToDelivering(MessageController controller,
			MessageKey messageKey, Long transDelivTime, MessageStatus oldStatus) {
		final String SIGNATURE = "updateStatusToDelivering(MessageController, MessageKey, Long, MessageStatus)";
		TRACE.entering(SIGNATURE, controller, messageKey, transDelivTime, oldStatus);

		Timestamp transDeliv = null;

		if (transDelivTime != null) {
			transDeliv = new Timestamp(transDelivTime.longValue());
		}

		try {
			MessageStatusTuple mst = new MessageStatusTuple(
					MessageStatus.DELIVERING, oldStatus);

			// This shorter overload takes neither final status data nor an exception, because
			// DELIVERING is an intermediate state.
			controller.updateMessageStatus(
					messageKey,
					mst,
					null, // Integer failureCount
					transDeliv, // Timestamp firstTransferConsumeTime
					null, // Timestamp lastTransferConsumeTime
					false // boolean setExcNull
					);
		} catch (MessagingException e) {
			TRACE.catching(SIGNATURE, e);
			TRACE.errorT(SIGNATURE,
					"Failed to update status of message {0} to DELIVERING due to {1}.", messageKey, e);
		}

		TRACE.exiting(SIGNATURE);
	}

	/**
	 * Update the message status to FAILED.
	 *
	 * @param controller the instance of MessageController to be used
	 * @param messageKey the message key
	 * @param fmsd the <code>FinalMessageStatusData</code> instance to be used
	 * @param timesFailed the failure count
	 * @param transDelivTime the point in time when the message is delivered to this
	 * recipient transport
	 * @param ex the exception
	 * @param oldStatus the old status of the message
	 */
	protected void updateStatusToFailed(MessageController controller,
			MessageKey messageKey,
			FinalMessageStatusData fmsd, int timesFailed, Long transDelivTime,
			Exception ex, MessageStatus oldStatus) {

		final String SIGNATURE = "updateStatusToFailed(MessageController, MessageKey, FinalMessageStatusData, int, Long, Exception, MessageStatus)";
		TRACE.entering(SIGNATURE, controller, messageKey, fmsd, timesFailed, transDelivTime, ex, oldStatus);

		Timestamp transDeliv = null;

		if (transDelivTime != null) {
			transDeliv = new Timestamp(transDelivTime.longValue());
		}

		try {
			MessageStatusTuple mst = new MessageStatusTuple(
					MessageStatus.FAILED, oldStatus);

			// The failure count and the exception are both stored together with the FAILED status.
			// setExcNull stays false, as in every update in this class.
			controller.updateMessageStatus(
					messageKey,
					mst,
					fmsd,
					new Integer(timesFailed), // Integer failureCount
					transDeliv, // Timestamp firstTransferConsumeTime
					null, // Timestamp lastTransferConsumeTime
					ex, // Exception exception
					false // boolean setExcNull
					);
		} catch (MessagingException e) {
			TRACE.catching(SIGNATURE, e);
			TRACE.errorT(SIGNATURE,
					"Failed to update status of message {0} to FAILED due to {1}.", messageKey, e);
		}

		TRACE.exiting(SIGNATURE);
	}

	/**
	 * Update the message status to HOLDING.
	 *
	 * @param controller the instance of MessageController to be used
	 * @param messageKey the message key
	 * @param oldStatus the old status of the message
	 */
	protected void updateStatusToHolding(MessageController controller,
			MessageKey messageKey, MessageStatus oldStatus) {

		final String SIGNATURE = "updateStatusToHolding(MessageController, MessageKey, MessageStatus)";
		TRACE.entering(SIGNATURE, controller, messageKey, oldStatus);

		try {
			MessageStatusTuple mst = new MessageStatusTuple(
					MessageStatus.HOLDING, oldStatus);

			// HOLDING records no failure count and no times, so every optional field is null.
			controller.updateMessageStatus(
					messageKey,
					mst,
					null, // Integer failureCount
					null, // Timestamp firstTransferConsumeTime
					null, // Timestamp lastTransferConsumeTime
					false // boolean setExcNull
					);
		} catch (MessagingException e) {
			TRACE.catching(SIGNATURE, e);
			TRACE.errorT(SIGNATURE,
					"Failed to update status of message {0} to HOLDING due to {1}.", messageKey, e);
		}

		TRACE.exiting(SIGNATURE);
	}

	/**
	 * Update the message status to NON_DELIVERED.
	 *
	 * @param controller the instance of MessageController to be used
	 * @param messageKey the message key
	 * @param timesFailed the failure count
	 * @param transDelivTime the point in time when the message is delivered to this
	 * recipient transport
	 * @param ex the exception
	 * @param oldStatus the old status of the message
	 */
	protected void updateStatusToNonDelivered(
			MessageController controller,
			MessageKey messageKey,
			int timesFailed,
			Long transDelivTime,
			Exception ex,
			MessageStatus oldStatus) {

		final String SIGNATURE = "updateStatusToNonDelivered(MessageController, MessageKey, int, Long, Exception, MessageStatus)";
		TRACE.entering(SIGNATURE, controller, messageKey, new Integer(timesFailed), transDelivTime, ex, oldStatus);

		Timestamp transDeliv = null;

		if (transDelivTime != null) {
			transDeliv = new Timestamp(transDelivTime.longValue());
		}

		try {
			MessageStatusTuple mst = new MessageStatusTuple(
					MessageStatus.NON_DELIVERED, oldStatus);

			// No final status data is passed for NON_DELIVERED, unlike DELIVERED and FAILED.
			controller.updateMessageStatus(
					messageKey,
					mst,
					null, // FinalMessageStatusData
					new Integer(timesFailed), // Integer failureCount
					transDeliv, // Timestamp firstTransferConsumeTime
					null, // Timestamp lastTransferConsumeTime
					ex, // Exception exception
					false); // boolean setExcNull
		} catch (MessagingException e) {
			TRACE.catching(SIGNATURE, e);
			TRACE.errorT(SIGNATURE,
					"Failed to update status of message {0} to NON_DELIVERED due to {1}.", messageKey, e);
		}

		TRACE.exiting(SIGNATURE);
	}

	/**
	 * Updates the throughput statistics.
	 *
	 * @param queueMessage a queue message is used since the TransportableMessage is
	 * cached by the QueueMessage and thus its retrieval is faster.
	 */
	protected void updateThroughputStatistics(QueueMessage queueMessage) {

		final String SIGNATURE = "updateThroughputStatistics(QueueMessage)";
		// The entry and exit traces are guarded by level because this runs for every consumed
		// message.
		if (TRACE.beLogged(200)) 
			TRACE.entering(SIGNATURE, queueMessage);

		// Statistics are secondary to delivery, so any failure here, including a null
		// transportable message or protocol, is traced and swallowed.
		try {
			TransportableMessage tMsg = queueMessage.getTransportableMessage();

			// Messages whose protocol is "Exception", compared without regard to case, are left
			// out of the counters entirely.
			if (tMsg.getProtocol().equalsIgnoreCase("Exception")) {

				// do not update throughput statts for exceptions
				TRACE.debugT(SIGNATURE,
						"Exception message are not taken into account for the throughput statistics.");

			} else {

				int bytes = Util.getPayloadSize(tMsg);

				// Only SEND, RECEIVE, CALL and REQUEST queues update a counter. Any other queue
				// type falls through with no change, but the success message is still traced.
				if (type == MessageType.SEND) {

					ThroughputStatistics.incSendCount(bytes);

				} else if (type == MessageType.RECEIVE) {

					ThroughputStatistics.incReceiveCount(bytes);

				} else if (type == MessageType.CALL) {

					ThroughputStatistics.incCallCount(bytes);

				} else if (type == MessageType.REQUEST) {

					ThroughputStatistics.incRequestCount(bytes);

				}

				TRACE.debugT(SIGNATURE,
						"Throughput statistics successfully updated.");
			}
		} catch (Exception ex) {
			TRACE.catching(SIGNATURE, ex);
			TRACE.errorT(SIGNATURE,
					"Failed to update throughput statistics.");
		}

		if (TRACE.beLogged(200)) 
			TRACE.exiting(SIGNATURE);
	}

	/**
	 * Performs principal propagation, that is creates a
	 * <code>MSPrincipalContext</code> object used to perform logout and
	 * - if appropriate - sets on the current thread the restored subject.<br>
	 * Note: Logout is to be done in the finally block!<br>
	 * Example:<br>
	 * <pre>
	 * MSPrincipalContext mspc = null;
	 * try {
	 *     mspc = qco.restorePrincipal(qMsg);
	 *     // do some work
	 * } catch (MessagingException ex) {
	 *     // handle exception
	 * } finally {
	 *     // execute the logout of the MSPrincipalContext (if performed)
	 *     qco.logoutPrincipal(mspc);
	 * }
	 * </pre>
	 * Note: You can perform principal propagation and logout only in the same class, 
	 * where this method qco.restorePrincipal is called.
	 *
	 * @param queueMessage the QueueMessage holding the principal propagation
	 * information.
	 * @return a new <code>MSPrincipalContext</code>
	 */
	protected MSPrincipalContext restorePrincipal(QueueMessage queueMessage)
			throws com.sap.engine.interfaces.messaging.api.exception.SecurityException {

		final String SIGNATURE = "restorePrincipal(QueueMessage)";
		if (TRACE.beLogged(200)) 
			TRACE.entering(SIGNATURE, queueMessage);

		TransportableMessage tmsg = queueMessage.getTransportableMessage();

		String ppUser = tmsg.getPrincipalPropagationUserName();

		MSPrincipalContext principalContext = null;

		if (ppUser == null) {
			TRACE.infoT(SIGNATURE,
					"No principal propagation for message {0}", tmsg.getMessageKey());
			// An empty context is returned instead of null when the message has no principal
			// propagation user. Callers can then pass the result to logoutPrincipal without a null
			// check. Whether a logout runs is decided there by loginPerformed().
			principalContext = new SAPPrincipalContext(null, null, null);
		} else {
			// The security context is looked up only when a propagation user name is present. Its
			// SecurityException is not caught, so it reaches the caller.
			MSSecurityContext msSecCtx = MessagingSystem.getResources()
					.getSecurityContext();

			principalContext = msSecCtx.restorePrincipal(tmsg);

		}

		if (TRACE.beLogged(200)) 
			TRACE.exiting(SIGNATURE, principalContext);

		return principalContext;
	}

	/**
	 * Executes the logout of the {@link MSPrincipalContext} object.<br>
	 * Note: You can perform principal propagation and logout only in the same class, 
	 * where this method the restorePrincipal is called.
	 *
	 * @param principalContext the {@link MSPrincipalContext} holding the logout
	 * information.
	 */
	protected void logoutPrincipal(MSPrincipalContext principalContext) {

		final String SIGNATURE = "logoutPrincipal(MSPrincipalContext)";
		if (TRACE.beLogged(200)) 
			TRACE.entering(SIGNATURE, principalContext);

		// A null context is accepted so that the documented finally block can call this even when
		// restorePrincipal threw before returning anything.
		if ((principalContext != null) && principalContext.loginPerformed()) {

			if (TRACE.beLogged(100))
				TRACE.debugT(SIGNATURE, "Performing logout using the provided PrincipalContext");

			// Logout runs only when the context reports a performed login, so contexts created
			// without propagation are skipped.
			principalContext.logout();
		}

		if (TRACE.beLogged(200)) 
			TRACE.exiting(SIGNATURE);
	}

	/**
	 * Performs DSR Passport propagation, that is restore the DSR Passport on the
	 * current thread.<br>
	 * Note: You have to invoke removeDSRPassport to remove the propagate Passport
	 * from the current thread context.
	 * Example:<br>
	 * <pre>
	 * boolean success = false;
	 * try {
	 *     success = qco.restoreDSRPassport(qMsg);
	 *     // do some work
	 * } catch (MessagingException ex) {
	 *     // handle exception
	 * } finally {
	 *     // execute the remove of DSR passport (if successfull restore has been performed)
	 *     if (success) qco.removeDSRPassport();
	 * }
	 * </pre>
	 * Note: You can perform DSR Passport propagation and removal only in the same class, 
	 * where this method the restoreDSRPassport is called.
	 *
	 * @param qMsg the QueueMessage holding the serialized DSR Passport.
	 * @return boolean <code>true</code> if the  serialized DSR Passport has been
	 * retrieved from the QueueMessage and successfully restored on the current
	 * thread context, <code>false</code> otherwise. If no DSR Passport information
	 * has been found in QueueMessage, the returned boolean is <code>false</code>.
	 */
	protected boolean restoreDSRPassport(QueueMessage qMsg) {

		final String SIGNATURE = "restoreDSRPassport(QueueMessage)";
		if (TRACE.beLogged(200)) 
			TRACE.entering(SIGNATURE, qMsg);

		boolean success = false;

		// Any exception while reading or restoring the passport is caught and only traced, so
		// callers never see a failure here and get the flag back instead.
		try {
			// A null byte array means the message carries no passport. The method then returns
			// false, and the caller must not call removeDSRPassport.
			byte[] dsrPassportBytes = qMsg.getDsrPassportBytes();
			if (dsrPassportBytes == null) {
				TRACE.debugT(SIGNATURE,
						"No DSR passport propagation for message {0}", qMsg.getMessageKey());
			} else {
				success = MessagingSystem.getResources().restoreDSRPassport(dsrPassportBytes, qMsg.getMessageKey().toString());
				success = true;
				TRACE.debugT(SIGNATURE,
						"DSR passport succefully restored on current thread for message {0}", qMsg.getMessageKey());
			}
		} catch (Exception ex) {
			TRACE.catchingFatal(SIGNATURE, ex);
			TRACE.errorT(SIGNATURE,
					"Failed to restore DSR passport on current thread for message {0}. Reason: {1}",
					qMsg.getMessageKey(), ex);
		}

		if (TRACE.beLogged(200)) 
			TRACE.exiting(SIGNATURE, new Boolean(success));

		return success;
	}

	/**
	 * Removes the DSR Passport from the current thread context.<br>
	 * Note: You can perform DSR Passport propagation and removal only in the same class, 
	 * where this method the removeDSRPassport is called.
	 */
	protected void removeDSRPassport() {

		final String SIGNATURE = "removeDSRPassport()";
		// Unlike the other helpers, entry and exit here are traced without a level guard.
		TRACE.entering(SIGNATURE);

		try {
			// A failure to remove the passport is only traced, so the finally block that calls
			// this never throws from here.
			MessagingSystem.getResources().removeDSRPassport();
			TRACE.debugT(SIGNATURE, "DSR passport succefully removed from current thread.");
		} catch (Exception ex) {
			TRACE.catchingFatal(SIGNATURE, ex);
			TRACE.errorT(SIGNATURE,
					"Failed to remove DSR passport from current thread.");
		}
		TRACE.exiting(SIGNATURE);
	}
}

/* ****************************************************************************
 End of public abstract class QueueConsumer
 *************************************************************************** */
