package com.sap.engine.messaging.impl.core.queue;

import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.MessageStatus;
import com.sap.engine.interfaces.messaging.spi.MessagePriority;
import com.sap.engine.messaging.impl.core.queue.provider.receiver.ReceiverTicket;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.impl.util.largemessage.LargeMessageTicket;

/**
 * A queue representative. It is a container for various attributes of the message.
 */
public class QueueEntry {

	/** 
	 * The version information for this class. 
	 */
	private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/queue/QueueEntry.java#1 $";
		
	/**
	 * Trace object used for tracing this class.
	 */
	private static final Trace TRACE = new Trace(VERSION_ID);
	
	/** The message key, that identifies the message in a unique way. */
	private MessageKey msgKey;
	
	/** <code>true</code> if the entry was created by an admin action. */
	private boolean adminAction = false;
	
	/**
	 * Message priority. 
	 */
	private MessagePriority messagePriority;

	/** Receiver data of the message. */
	private ReceiverData receiverData = null;
	
	/** String representation of the receiver data. */
	private String receiverDataStr = null;
	
	/** 
	 * The name of the message queue where the entry is placed. 
	 */
	private String queueName;
	
	/**
	 * The size of the message.
	 */
	private int messageSize = 0;
	
	/** The ticket to access the data of a large message. */
	private LargeMessageTicket largeMessageTicket;
	
	/**
	 * Ticket of the receiver.
	 */
	private ReceiverTicket receiverTicket;
	
	/** 
	 * The status of the message. 
	 */
	private MessageStatus messageStatus = MessageStatus.TO_BE_DELIVERED;

	/**
	 * Constructor combining message key, receiver data and priority.
	 * 
	 * @param msgKey The message key.
	 * @param recvData The receiver data.
	 * @param messagePriority The message priority.
	 * @param messageSize The size of the message.
	 */
	protected QueueEntry(MessageKey msgKey, ReceiverData recvData, MessagePriority messagePriority, int messageSize) {
		this(msgKey, recvData, messagePriority, messageSize, false);
	}

	/**
	 * Constructor combining message key, receiver data, priority and admin action flag.
	 * 
	 * @param msgKey The message key.
	 * @param recvData The receiver data.
	 * @param messagePriority The message priority.
	 * @param messageSize The size of the message.
	 * @param adminAction <code>true</code> if the entry was created by an admin action.
	 */
	protected QueueEntry(MessageKey msgKey, ReceiverData recvData, MessagePriority messagePriority, int messageSize, boolean adminAction) {
		this.msgKey = msgKey;
		this.receiverData = recvData;
		// Null receiver data gives an empty string, so getReceiverDataString returns null only if
		// getReceiverDataString on the receiver data itself returns null.
		this.receiverDataStr = 
				(receiverData != null ?
						this.receiverData.getReceiverDataString() : "");
		// Interning lets many entries for the same receiver share one string instance.
		this.receiverDataStr = (receiverDataStr != null) ? receiverDataStr.intern() : receiverDataStr;
		
		this.messagePriority = messagePriority;
		this.adminAction = adminAction;
		this.messageSize = messageSize;		
	}

	/**
	 * Constructor combining message key and message priority.
	 * 
	 * @param msgKey The message key.
	 * @param messagePriority The message priority.
	 */
	protected QueueEntry(MessageKey msgKey, MessagePriority messagePriority) {
		// Entries built this way have no receiver data, size 0 and are never admin actions.
		this(msgKey, null, messagePriority, 0, false);
	}

	/**
	 * @return Returns the receiverData.
	 */
	public ReceiverData getReceiverData() {
		return this.receiverData;
	}
		
	/**
	 * @return Returns the string representation of the receiver data.
	 */
	public String getReceiverDataString() {
		return this.receiverDataStr;
	}
	
	/**
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object other) {

		final String SIGNATURE = "equals(Object)";
		TRACE.entering(SIGNATURE, other);
		
		// is it me?
		boolean isEqual;
		// Equality uses only the message key; two entries for the same message with different
		// receivers, priorities or status are equal.
		if (other == this) {
			isEqual = true;
		} else if (!(other instanceof QueueEntry)) {
			isEqual = false;
		} else {
			
			QueueEntry otherEntry = (QueueEntry) other;
			
			// compare keys
			MessageKey otherKey = otherEntry.getMsgKey();
			// Two entries with null keys compare equal here, but hashCode would throw for them, so
			// null keys must not be put into hashed collections.
			if (otherKey == null && msgKey == null) {
				isEqual = true;
			} else if (otherKey == null || msgKey == null) {
				isEqual = false;
			} else {
				isEqual = msgKey.equals(otherKey);
			}		
		}
		
		// Boxing into a new Boolean happens on every call, even when tracing is off.
		TRACE.exiting(SIGNATURE, new Boolean(isEqual));
		return isEqual;
	}

	/**
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		// Only the message key is taken into account, matching equals().
		return msgKey.hashCode();
	}

	/**
	 * Returns true if the entry was created by an admin action.
	 * 
	 * @return Returns true if the entry was created by an admin action.
	 */
	public boolean isAdminAction() {
		return adminAction;
	}

	/**
	 * @return Returns the message key.
	 */
	public MessageKey getMsgKey() {
		return msgKey;
	}

	/**
	 * @return Returns the message priority.
	 */
	public MessagePriority getMessagePriority() {
		return messagePriority;
	}

	/**
	 * @return the messageSize
	 */
	public int getMessageSize() {
		return messageSize;
	}

	/**
	 * @return Returns the large message ticket if the message is a large message.
	 */ 
	public LargeMessageTicket getLargeMessageTicket() {
		return largeMessageTicket;
	}

	/**
	 * @param largeMessageTicket Sets the large message ticket if the message is a large message.
	 */
	public void setLargeMessageTicket(LargeMessageTicket largeMessageTicket) {
		this.largeMessageTicket = largeMessageTicket;
	}

	/**
	 * @return Returns the receiver ticket.
	 */
	public ReceiverTicket getReceiverTicket() {
		return receiverTicket;
	}

	/**
	 * @param receiverTicket Sets the receiver ticket.
	 */ 
	public void setReceiverTicket(ReceiverTicket receiverTicket) {
		this.receiverTicket = receiverTicket;
	}

	/**
	 * @return Returns the queue name.
	 */
	public String getQueueName() {
		return queueName;
	}

	/**
	 * @param queueName Sets the queue name.
	 */
	public void setQueueName(String queueName) {
		// A null name is ignored rather than clearing the current value, so once set the queue
		// name can't be reset to null.
		if (queueName != null) {
			this.queueName = queueName.intern();
		}
	}

	/**
	 * @return Returns the messageStatus.
	 */
	public MessageStatus getMessageStatus() {
		return messageStatus;
	}
	
	/**
	 * @param msgStatus Sets the messageStatus.
	 */
	public void setMessageStatus(MessageStatus msgStatus) {
		this.messageStatus = msgStatus;
	}
}
