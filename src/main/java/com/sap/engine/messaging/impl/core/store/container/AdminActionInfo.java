/*
 * Carries a fixed set of attributes of one message. The constructor stores its eleven arguments as
 * given, with no checks, and each getter hands one back unchanged. isAsyncMessage is the only
 * derived value, and it is computed from the delivery semantics on each call. No setter exists, so
 * values change only by building a new instance.
 */
package com.sap.engine.messaging.impl.core.store.container;

import com.sap.engine.interfaces.messaging.api.DeliverySemantics;
import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.MessageStatus;
import com.sap.engine.interfaces.messaging.api.MessageType;
import com.sap.engine.interfaces.messaging.spi.MessagePriority;
import com.sap.engine.messaging.impl.core.queue.ReceiverData;

/**
 * Contains information about a message needed for admin actions.
 */
public class AdminActionInfo {

	private MessageKey msgKey;
	private String protocol;
	private String connectionName;
	private MessageType messageType;
	private MessagePriority messagePriority;
	private MessageStatus messageStatus;
	private DeliverySemantics deliverySemantics;
	private String sequenceId;
	/**
	 * Paired with sequenceId and read through getSequenceNumber rather than a getter named after
	 * the field.
	 */
	private long seqNbr;
	private ReceiverData receiverData;
	private String parentId;
	
	/**
	 * Any reference argument may be null, since nothing here rejects it, and the matching getter
	 * then returns null.
	 */
	public AdminActionInfo(MessageKey msgKey, String protocol, String connectionName,
			MessageType messageType, MessagePriority messagePriority, MessageStatus messageStatus, 
			DeliverySemantics deliverySemantics, String sequenceId, long seqNbr, ReceiverData receiverData, String parentId) {
		this.msgKey = msgKey;
		this.protocol = protocol;
		this.connectionName = connectionName;
		this.messageType = messageType;
		this.messagePriority = messagePriority;
		this.messageStatus = messageStatus;
		this.deliverySemantics = deliverySemantics;
		this.sequenceId = sequenceId;
		this.seqNbr = seqNbr;
		this.receiverData = receiverData;
		this.parentId = parentId;
	}

	public MessageKey getMessageKey() {
		return msgKey;
	}

	public String getProtocol() {
		return protocol;
	}

	public String getConnectionName() {
		return connectionName;
	}
	
	public MessageType getMessageType() {
		return messageType;
	}
	
	public MessagePriority getMessagePriority() {
		return messagePriority;
	}
	
	public MessageStatus getMessageStatus() {
		return messageStatus;
	}
	
	public DeliverySemantics getDeliverySemantics() {
		return deliverySemantics;
	}
	
	public String getSequenceId() {
		return sequenceId;
	}
	
	public long getSequenceNumber() {
		return seqNbr;
	}
	
	/**
	 * Returns true for any non-null semantics other than BestEffort. A null value counts as not
	 * asynchronous, so a message whose semantics were never set reads as synchronous. For example,
	 * BestEffort gives false and null gives false, while any other value gives true.
	 */
	public boolean isAsyncMessage() {
		return deliverySemantics != null && deliverySemantics != DeliverySemantics.BestEffort;
	}
	
	public ReceiverData getReceiverData() {
		return receiverData;
	}

	public String getParentId() {
		return parentId;
	}
}
