package com.sap.engine.messaging.impl.blacklist;

import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.MessageStatus;
import com.sap.engine.interfaces.messaging.api.auditlog.AuditLogStatus;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.messaging.impl.core.MessageController;
import com.sap.engine.messaging.impl.core.status.MessageStatusTuple;
import com.sap.engine.messaging.impl.core.store.MessageStore;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.impl.util.auditlog.AuditAccessImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Decides when a message goes on the {@link BlackList} and when a blacklisted message
 * is taken out of processing.
 * <p>
 * A message that is found in delivery when its node starts again (or when its node is
 * lost and its messages go to another node) may have broken that node. The first time
 * it is blacklisted and delivered again; if it is found in delivery a second time while
 * blacklisted, it is set to non-delivered and not processed again until an
 * administrator restarts it. A message that exceeds the large message limit is
 * blacklisted and taken out of processing at once.
 */
public final class BlacklistController {

	private static final String VERSION_ID = "$Id: BlacklistController.java $";
	private static final Trace TRACE = new Trace(VERSION_ID);

	private BlacklistController() {
	}

	/**
	 * Called for each message recovered at startup with the status it was found in.
	 *
	 * @return <code>true</code> if the message was set to non-delivered and must not be queued
	 */
	public static boolean blacklistMessageOnStartup(MessageKey key, MessageStatus status) {
		final String SIGNATURE = "blacklistMessageOnStartup(MessageKey, MessageStatus)";
		TRACE.entering(SIGNATURE, key, status);
		boolean removed = false;
		if (MessageStatus.DELIVERING.equals(status)) {
			removed = blacklistInterrupted(key, status, "MS_BLACKLIST_ADDING_MSG_START", "MS_BLACKLIST_NDLV_MSG_STRT");
		}
		TRACE.exiting(SIGNATURE, Boolean.valueOf(removed));
		return removed;
	}

	/**
	 * Called for each message of a lost node before it is handed to another node.
	 */
	public static void blacklistMessageOnFailover(MessageKey key) {
		final String SIGNATURE = "blacklistMessageOnFailover(MessageKey)";
		TRACE.entering(SIGNATURE, key);
		MessageStatus status = null;
		try {
			com.sap.engine.interfaces.messaging.api.message.MessageData data = MessageStore.getInstance().getMessageData(key);
			status = data == null ? null : data.getStatus();
		} catch (Exception e) {
			TRACE.catching(SIGNATURE, e);
			new AuditAccessImpl().addAuditLogEntry(key, AuditLogStatus.ERROR, "MS_BLACKLIST_MSG_CHKSTATUS_FAIL",
				new Object[] { e.toString() });
		}
		if (MessageStatus.DELIVERING.equals(status)) {
			blacklistInterrupted(key, status, "MS_BLACKLIST_ADDING_MSG_FAILOVER", "MS_BLACKLIST_NDLV_MSG_FAILOVER");
		}
		TRACE.exiting(SIGNATURE);
	}

	/**
	 * Blacklists an asynchronous message that exceeds the large message limit and sets it
	 * to non-delivered.
	 *
	 * @param status the status the message has now
	 */
	public static void blacklistAsyncMessageOnQueueInsert(MessageKey key, MessageStatus status) {
		final String SIGNATURE = "blacklistAsyncMessageOnQueueInsert(MessageKey, MessageStatus)";
		TRACE.entering(SIGNATURE, key, status);
		AuditAccessImpl audit = new AuditAccessImpl();
		add(key, audit, "MS_BLACKLIST_QUEUE_INSERT_MSG");
		setNonDelivered(key, status, audit, "MS_BLACKLIST_NDLV_MSG");
		TRACE.exiting(SIGNATURE);
	}

	/**
	 * Blacklists a synchronous message that exceeds the large message limit; the call
	 * fails.
	 *
	 * @throws MessagingException always, to fail the synchronous call
	 */
	public static void blacklistSyncMessageOnQueueInsert(MessageKey key) throws MessagingException {
		final String SIGNATURE = "blacklistSyncMessageOnQueueInsert(MessageKey)";
		TRACE.entering(SIGNATURE, key);
		add(key, new AuditAccessImpl(), "MS_BLACKLIST_QUEUE_INSERT_MSG");
		MessagingException me = new MessagingException("Message " + key
			+ " exceeds the large message limit and was blacklisted; it is not processed.");
		TRACE.throwing(SIGNATURE, me);
		throw me;
	}

	/**
	 * @return those of the given messages that are on the blacklist
	 */
	public static MessageKey[] getBlacklistedMessages(MessageKey[] keys) {
		List<MessageKey> result = new ArrayList<MessageKey>();
		for (MessageKey key : keys) {
			if (BlackList.contains(key)) {
				result.add(key);
			}
		}
		return result.toArray(new MessageKey[result.size()]);
	}

	/**
	 * A message was interrupted in delivery: blacklist it the first time, set it to
	 * non-delivered if it was blacklisted already.
	 *
	 * @return whether it was set to non-delivered
	 */
	private static boolean blacklistInterrupted(MessageKey key, MessageStatus status, String addKey,
			String ndlvKey) {
		AuditAccessImpl audit = new AuditAccessImpl();
		if (BlackList.contains(key)) {
			return setNonDelivered(key, status, audit, ndlvKey);
		}
		add(key, audit, addKey);
		return false;
	}

	private static void add(MessageKey key, AuditAccessImpl audit, String auditKey) {
		audit.addAuditLogEntry(key, AuditLogStatus.WARNING, auditKey);
		if (BlackList.add(key) || BlackList.contains(key)) {
			audit.addAuditLogEntry(key, AuditLogStatus.WARNING, "MS_BLACKLIST_ADDED_MSG");
		} else {
			audit.addAuditLogEntry(key, AuditLogStatus.ERROR, "MS_BLACKLIST_ADD_MSG_FAIL");
		}
	}

	private static boolean setNonDelivered(MessageKey key, MessageStatus status, AuditAccessImpl audit,
			String auditKey) {
		final String SIGNATURE = "setNonDelivered(MessageKey, MessageStatus)";
		try {
			new MessageController().updateMessageStatus(key,
				new MessageStatusTuple(MessageStatus.NON_DELIVERED, status), false);
			audit.addAuditLogEntry(key, AuditLogStatus.ERROR, auditKey);
			return true;
		} catch (MessagingException e) {
			TRACE.catching(SIGNATURE, e);
			audit.addAuditLogEntry(key, AuditLogStatus.ERROR, "MS_BLACKLIST_NDLV_MSG_FAIL",
				new Object[] { e.toString() });
			return false;
		}
	}
}
