package com.sap.engine.interfaces.messaging.api.message;

import com.sap.engine.interfaces.messaging.api.Action;
import com.sap.engine.interfaces.messaging.api.DeliverySemantics;
import com.sap.engine.interfaces.messaging.api.MessageClass;
import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.MessageStatus;
import com.sap.engine.interfaces.messaging.api.MessageType;
import com.sap.engine.interfaces.messaging.api.Party;
import com.sap.engine.interfaces.messaging.api.Service;
import com.sap.engine.interfaces.messaging.spi.KeyFields;
import com.sap.engine.interfaces.messaging.spi.MessagePriority;
import com.sap.engine.interfaces.messaging.spi.transport.Transport;

import java.io.Serializable;
import java.sql.Date;

/**
 * Represents message log table entries.
 */
public interface MessageData extends Serializable {

	/**
	 * 
	 * @return true if message store cache for persistent messages is on, otherwise false.
	 */
	public boolean isPersistent();
	
	/**
	 * @return the nodeId.
	 */
	public int getNodeId();

	/**
	 * @return the message type.
	 */
	public MessageType getType();

	/**
	 * @return the message class.
	 */
	public MessageClass getMessageClass();

	/**
	 * Returns the messageId.
	 * 
	 * @return the messageId.
	 */
	public String getMessageID();

	/**
	 * Returns the message key.
	 *
	 * @return the message key.
	 */
	public MessageKey getMessageKey();

	/**
	 * Returns the RefToMsgID.
	 * 
	 * @return the RefToMsgID.
	 */
	public String getRefToMsgID();

	/**
	 * Returns the CorrelationID.
	 * 
	 * @return correlationID.
	 */
	public String getCorrelationID();

	/**
	 * Returns the SequenceID.
	 * 
	 * @return the SequenceID.
	 */
	public String getSequenceID();

	/**
	 * Returns the protocol.
	 * 
	 * @return the protocol.
	 */
	public String getProtocol();

	/**
	 * Returns the connection name.
	 * 
	 * @return the connection name.
	 */
	public String getConnectionName();

	/**
	 * Returns the message status.
	 * 
	 * @return the message status.
	 */
	public MessageStatus getStatus();

	/**
	 * Returns the times the message has failed.
	 * 
	 * @return the times the message has failed.
	 */
	public Integer getTimesFailed();

	/**
	 * Returns the DeliverySemantics.
	 * 
	 * @return the DeliverySemantics.
	 */
	public DeliverySemantics getDeliverySemantics();

	/**
	 * Returns the timestamp till which the message is to be persisted.
	 * 
	 * @return the timestamp till which the message is to be persisted.
	 */
	public long getPersistUntil();

	/**
	 * @return the number of retries
	 */
	public Integer getRetries();

	/**
	 * @return retry interval
	 */
	public long getRetryInterval();

	
	

	/**
	 * Returns the transport used for this message log entry.
	 */
	public Transport getTransport();
	
	/**
	 * Returns the timestamp until which the message is valid. This is a separate value from
	 * getPersistUntil, which controls how long the entry is kept; a message can expire before its
	 * log entry is removed.
	 */
	public long getValidUntil();
	
	/**
	 * @return true, if there is a next delivery time for retries
	 */
	public boolean hasNextDeliveryTime();

	/**
	 * Returns the scheduled retry time
	 * 
	 * @return the scheduled retry time
	 */
	public Date getNextDeliveryTime();

	/**
	 * Returns the sent or received date.
	 * 
	 * @return the sent or received date.
	 */

	public Date getSentReceiveTime();

	/**
	 * 
	 * @return true if the transmit or deliver time is set, otherwise false.
	 */
	public boolean hasTransmitDeliverTime();

	/**
	 * Returns the time it was persisted for outbound messages before sending or delivered for inbound messages.
	 * 
	 * @return the time it was persisted for outbound messages before sending or delivered for inbound messages.
	 */

	public Date getTransmitDeliverTime();

	/**
	 * Returns the additional key fields from mapping.
	 * 
	 * @return the additional key fields from mapping.
	 */
	public KeyFields getKeyFields();

	/**
	 * Returns the complete from party.
	 * 
	 * @return the complete from party.
	 */
	public Party getFromParty();

	/**
	 * Returns the complete from service.
	 * 
	 * @return the complete from service.
	 */
	public Service getFromService();

	/**
	 * Returns the complete to party.
	 * 
	 * @return the complete to party.
	 */
	public Party getToParty();

	/**
	 * Returns the complete to service.
	 * 
	 * @return the complete to service.
	 */
	public Service getToService();

	/**
	 * Returns the complete action.
	 * 
	 * @return the complete action.
	 */
	public Action getAction();

	/**
	 * Returns the sequence number (only if the message is sequenced, otherwise -1).
	 * 
	 * @return the sequence number.
	 */
	public long getSequenceNumber();

	/**
	 * Returns the address.
	 * 
	 * @return the address.
	 */
	public String getAddress();

	/**
	 * Returns the credential.
	 * 
	 * @return the credential.
	 */
	public String getCredential();

	/**
	 * Returns the headers.
	 * 
	 * @return the headers.
	 */
	public String getHeaders();

	/**
	 * Returns the error category.
	 * 
	 * @return the error category.
	 */
	public String getErrorCategory();

	/**
	 * Returns the error code.
	 * 
	 * @return the error code.
	 */
	public String getErrorCode();

	/**
	 * Returns the serialization context.
	 * 
	 * @return the serialization context.
	 */
	public String getSerializationContext();
	
	/**
	 * Returns the p11n user id
	 * 
	 * @return the p11n user id.
	 */
	public String getPrincipalPropagationUser();

	/**
	 * Returns the version number.
	 * 
	 * @return the version number.
	 */
	public int getVersionNumber();

	/**
	 * Returns the information if the payload of the log was edited (e.g. resend).
	 */
	public boolean wasEdited();
	

	/**
	 * Returns the log flag.
	 * 
	 * @return the log flag.
	 */
	public boolean isLog();

	/**
	 * @return message priority
	 */
	public MessagePriority getMessagePriority();

	/**
	 * Returns the processing state.
	 * 
	 * @return the processing state.
	 */
	public String getStage();

	/**
	 * Returns the ID of the parent message.
	 * 
	 * @return the ID of the parent message.
	 */
	public String getParentID();

	/**
	 * Returns the ID of the current business process instance.
	 * 
	 * @return the ID of the current business process instance.
	 */
	public String getRootID();

	/**
	 * Returns the message size.
	 * 
	 * @return the message size.
	 */
	public int getMessageSize();

	/**
	 * Returns the current scenario identifier.
	 * 
	 * @return the current scenario identifier.
	 */
	public String getScenarioIdentifier();

	/**
	 * Returns the passport data recorded with this message log entry. The related getters below
	 * return individual parts of the same passport and are read together with this value.
	 */
	public String getPassport();

	/**
	 * Returns the transaction id part of the passport.
	 */
	public String getPassportTID();

	/**
	 * Returns the previous component recorded in the passport.
	 */
	public String getPassportPreviousComponent();

	/**
	 * Returns the connection id part of the passport; together with the connection counter it
	 * identifies the call within that connection.
	 */
	public String getPassportConnectionID();

	/**
	 * Returns the connection counter from the passport, which is read together with the connection
	 * id.
	 */
	public int getPassportConnectionCounter();
	
	/**
	 * Returns the root context id recorded in the passport.
	 */
	public String getPassportRootContextID();

}
