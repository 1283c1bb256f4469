/*
 * Provides the base for queue consumers of synchronous messages: it checks whether a queued
 * message may still be passed on and, if not, answers the waiting side with an error. isStillValid
 * runs its checks in order (failed status, then validity, then persist expiry), and the first
 * reason found becomes the error text. That text picks the exception type, and the message
 * direction picks the error code, audit entry and response path, Request for inbound and Call for
 * outbound. isAlreadyFailed only reports the failed status, without any response.
 */
package com.sap.engine.messaging.impl.core.queue.consumer;

import com.sap.engine.interfaces.messaging.api.MessageDirection;
import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.MessageStatus;
import com.sap.engine.interfaces.messaging.api.auditlog.AuditLogStatus;
import com.sap.engine.interfaces.messaging.api.exception.MessageExpiredException;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.messaging.impl.core.queue.Queue;
import com.sap.engine.messaging.impl.core.queue.QueueMessage;
import com.sap.engine.messaging.impl.core.service.Call;
import com.sap.engine.messaging.impl.core.service.Request;
import com.sap.engine.messaging.impl.util.Trace;

public abstract class SyncConsumer extends QueueConsumer
{
	private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/queue/consumer/SyncConsumer.java#1 $";
	private static final Trace TRACE = new Trace(VERSION_ID);

	// ----- constructor section
	protected SyncConsumer(Queue parentQueue)
	{
		super(parentQueue);
		String SIGNATURE = "SyncConsumer(Queue)";
		TRACE.entering(SIGNATURE, parentQueue);
		TRACE.exiting(SIGNATURE);
	}

	// ----- implementation section

	protected boolean isStillValid(QueueMessage queueMessage)
	{
		String SIGNATURE = "isStillValid(QueueMessage)";
		if (TRACE.beLogged(200)) { TRACE.entering(SIGNATURE, queueMessage);	}

		// the error text tells why the message can't pass the consumer
		String errorText = null;
		final MessageKey messageKey = queueMessage.getMessageKey();
		final boolean inbound = messageKey.getDirection() == MessageDirection.INBOUND;

		if (queueMessage.getMessageStatus() == MessageStatus.FAILED)
		{
			TRACE.warningT(
					SIGNATURE,
					"Message {0} has been failed, will not be processed by queue {1}.",
					messageKey, queueName);

			errorText = "Synchronous " + (inbound ? "inbound" : "outbound") +
					" message has been failed.";
		}

		if (errorText == null && !queueMessage.isValid())
		{
			errorText = "Could not transmit message: No longer valid.";
		}

		if(errorText == null && queueMessage.persistExpired())
		{
			errorText = "Could not transmit message: Persist until expired.";
		}

		boolean isValid = errorText == null;
		if (!isValid)
		{
			MessagingException mex = null;
			// The failed-status text contains neither "valid" nor "expired", so it yields a plain
			// MessagingException, while the other two texts yield a MessageExpiredException;
			// changing any text can change the exception type.
			if (errorText.indexOf("valid") < 0 && errorText.indexOf("expired") < 0)
			{
				mex = new MessagingException(
						messageKey, errorText);
			}
			else
			{
				mex = new MessageExpiredException(
						messageKey, errorText);
			}
			// Inbound and outbound messages get separate error codes and audit keys so the audit
			// log shows which side rejected the message.
			if (inbound)
			{
				mex.setErrorCode("REQUEST_CONSUMER_ERROR");
				audit.addAuditLogEntry(
						messageKey,
						AuditLogStatus.ERROR,
						"REQUEST_SYNC_ERROR_RETURN",
						new Object[]{mex});
			}
			else
			{
				mex.setErrorCode("CALL_CONSUMER_ERROR");
				audit.addAuditLogEntry(
						messageKey,
						AuditLogStatus.ERROR,
						"CALL_SYNC_ERROR_RETURN",
						new Object[]{mex});
			}

			TRACE.debugT(SIGNATURE,
					"Returning sync error for failed sync " + (inbound ? "inbound" : "outbound") + " message."
			);

			if (inbound)
			{
				Request.respond(messageKey, mex);
			}
			else
			{
				Call.respond(messageKey, mex);
			}

			// Collected audit entries are flushed only for persistent messages.
			if (queueMessage.isPersistent())
			{
				audit.flushAuditLogEntries(messageKey);
			}
		}

		if (TRACE.beLogged(200)) { TRACE.exiting(SIGNATURE, isValid); }
		return isValid;
	}

	protected boolean isAlreadyFailed(QueueMessage queueMessage)
	{
		String SIGNATURE = "isAlreadyFailed(QueueMessage)";
		if (TRACE.beLogged(200)) { TRACE.entering(SIGNATURE, queueMessage);	}

		boolean isAlreadyFailed = false;
		// Unlike isStillValid, this sends no response and adds no audit entry, leaving any error
		// handling to the caller.
		if (queueMessage.getMessageStatus() == MessageStatus.FAILED)
		{
			isAlreadyFailed = true;
			TRACE.debugT(SIGNATURE,
					"Message {0} was already failed on the front side of the queue, most likely because of sync timeout expiry.",
					queueMessage.getMessageKey());
		}
		if (TRACE.beLogged(200)) { TRACE.exiting(SIGNATURE, isAlreadyFailed); }
		return isAlreadyFailed;
	}
}
