package com.sap.engine.interfaces.messaging.api.message;

import com.sap.engine.interfaces.messaging.api.Action;
import com.sap.engine.interfaces.messaging.api.DeliverySemantics;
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
 * Read-only view of a logged message. It is Serializable so it can be passed to monitoring
 * clients.
 */
public interface MessageData extends Serializable{
      
    /**
     * When this is false the message is not kept in the persistence layer.
     */
    public boolean isPersistent();
    public int getNodeId();
    public MessageType getType();
    public String getMessageID();
    public MessageKey getMessageKey();
    public String getRefToMsgID();
    public String getCorrelationID();
    public String getSequenceID();
    public String getProtocol();
    public String getConnectionName();
    public MessageStatus getStatus();
	/**
	 * Times failed and retries are boxed, so either may be null when the value is not recorded.
	 */
	public Integer getTimesFailed();
    public DeliverySemantics getDeliverySemantics();
    /**
     * Persist-until and valid-until are raw long timestamps, unlike the java.sql.Date fields
     * below.
     */
    public long getPersistUntil();
    public Integer getRetries();
    public long getRetryInterval();
    public Transport getTransport();
    public long getValidUntil();
    /**
     * Check the has-method before calling the matching getter, because that time may be absent.
     */
    public boolean hasNextDeliveryTime();
    public Date getNextDeliveryTime();
    public Date getSentReceiveTime();
    public boolean hasTransmitDeliverTime();
    public Date getTransmitDeliverTime();
    public KeyFields getKeyFields();
    public Party getFromParty();
    public Service getFromService();
    public Party getToParty();
    public Service getToService();
    public Action getAction();    
    public long getSequenceNumber();
    public String getAddress();
    public String getCredential();
    public String getHeaders();
    public String getErrorCategory();
    public String getErrorCode();
    /**
     * Method for getting a String representation the for serialization
     * context of the message.
     * @return serialization context if available, otherwise <code>null</code>
     */
    public String getSerializationContext();
    
    /**
     * Gets the inbound certificate, as stored in the "userCertificates" column
     * of the messageLog table. This is the certificate which is used in some
     * cases for principal propagation.
     * @return <br>Certificate, as a String, for AXIS and Integration Engine messages which were authenticated NON-MESSAGE-LEVEL (i.e. through basic authentication or SSL)
     * <br>Certificate, as a String, for XI messages authenticated through MESSAGE-LEVEL AUTHENTICATION
     * <br>null, otherwise */
    public String getPrincipalPropagationUser();
    
    /**
     * The version number grows when the message is edited, and wasEdited reports whether that has
     * happened.
     */
    public int getVersionNumber();
	public boolean wasEdited();
	public boolean isLog();
	/**
	 * This method returns the Priority of a message.
	 * @return com.sap.engine.interfaces.messaging.spi.MessagePriority object.
	 */
	public MessagePriority getMessagePriority();
    
	/**
	 * This method returns the Stage value of a message.
	 */
	public String getStage();
	
	/**
	 * This method returns the ParentID value of a message.
	 */
	public String getParentID();

	/**
	 * This method returns the size of the message 
	 */
	 public int getMessageSize();
	 
	 /**
	  * Matches the scenario identifier used by sequenceIsDelivered and by the scenario filter.
	  */
	 public String getScenarioIdentifier();
}
