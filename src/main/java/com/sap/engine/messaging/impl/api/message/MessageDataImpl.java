/*
 * Presents one stored message entry as a mostly read-only bean by pairing a MessageProperties
 * object with per-entry values passed to the constructor. Most getters read straight from props.
 * Others substitute defaults: an empty string for a missing endpoint, credential, headers or
 * principal propagation user, a null Date for an absent time, and zero for negative retries. The
 * serialization context holds "undefined" until initSerializationContext is called, which asks the
 * event handler registered for the protocol to compute it from this object. Passport getters hand
 * the raw passport bytes to MessagingSystem resources for decoding.
 */
package com.sap.engine.messaging.impl.api.message;

import com.sap.engine.interfaces.messaging.api.Action;
import com.sap.engine.interfaces.messaging.api.DeliverySemantics;
import com.sap.engine.interfaces.messaging.api.MessageClass;
import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.MessageStatus;
import com.sap.engine.interfaces.messaging.api.MessageType;
import com.sap.engine.interfaces.messaging.api.Party;
import com.sap.engine.interfaces.messaging.api.Service;
import com.sap.engine.interfaces.messaging.api.exception.EventHandlerUnavailableException;
import com.sap.engine.interfaces.messaging.api.message.MessageData;
import com.sap.engine.interfaces.messaging.spi.EventHandler;
import com.sap.engine.interfaces.messaging.spi.KeyFields;
import com.sap.engine.interfaces.messaging.spi.MessagePriority;
import com.sap.engine.interfaces.messaging.spi.MessageProperties;
import com.sap.engine.interfaces.messaging.spi.transport.Transport;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.runtime.MessagingSystem;

import java.sql.Date;

/**
 * Implements the message data interface.
 */
public class MessageDataImpl implements MessageData {

  /** The version id string */
  private static final String VERSION_ID =
    "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/api/message/MessageDataImpl.java#1 $";

  /** The trace */
  private static final Trace TRACE =
    new Trace(VERSION_ID);

  /** used for serialization */
  private static final long serialVersionUID = 42L;

  /** message properties */
  private final MessageProperties props;

  /**
   * Message type; getSentReceiveTime also uses it to choose between the sent and the received
   * timestamp.
   */
  private final MessageType type;

  /** message status */
  private final MessageStatus messageStatus;

  /** protocol */
  private final String protocol;

  /** channel name */
  private final String connectionName;

  /** node id; 0 marks a log entry */
  private int nodeId;

  /** flag if persistent */
  private boolean isPersistent = false;

  /** how many times transmitting this message has failed */
  private final int timesFailed;

  /** future transmit deliver time */
  private Long transDelivTime;

  /** Scheduling time of the message */
  private Long scheduleTime;

  /**
   * Stored exactly as passed and may be null; it is returned unchanged and shown in toString.
   */
  private String errorCategory;

  private String errorCode;

  /**
   * Not a constructor argument: it starts as "undefined" and only changes when
   * initSerializationContext runs.
   */
  private String serializationContext;

  private MessagePriority messagePriority;

  /**
   * Taken from the constructor argument, not computed from props or any payload.
   */
  private int messageSize;

  /**
   * Returned by getMessageClass and printed by toString.
   */
  private MessageClass msgClass;

  /**
   * This is the constructor of the class.
   * In general this is a read only bean.
   *
   * @param props             The properties of the message
   * @param type              The type
   * @param messageStatus     The status
   * @param protocol          The protocol name
   * @param connName          The connection name
   * @param nodeId            The node id
   * @param isPersistent      The persistency flag
   * @param timesFailed       Times the transmission of the message has failed
   * @param transDelivTime    The transmit deliver time
   * @param scheduleTime      The scheduling time
   * @param errorCategory     The error category
   * @param errorCode         The error code
   * @param msgPrio           The message priority
   * @param size              The size of the message in bytes.
   * @param msgClass          The message class
   */
  public MessageDataImpl(MessageProperties props,
                         MessageType type,
                         MessageStatus messageStatus,
                         String protocol,
                         String connName,
                         int nodeId,
                         boolean isPersistent,
                         int timesFailed,
                         Long transDelivTime,
                         Long scheduleTime,
                         String errorCategory,
                         String errorCode,
                         MessagePriority msgPrio,
                         int size,
                         MessageClass msgClass) {

    // The same signature string is passed to both entering and exiting so the two trace records
    // pair up.
    final String SIGNATURE = "MessageDataImpl(MessageProperties, MessageType, MessageStatus, String, String," +
      " int, boolean, int, Long, Long, String, String, MessagePriority, int, MessageClass)";
    TRACE.entering(SIGNATURE);

    // Every argument is stored by reference without null checks, so changes that the caller makes
    // later to the same props object appear in the props-based getters.
    this.props = props;
    this.type = type;
    this.messageStatus = messageStatus;
    this.protocol = protocol;
    this.connectionName = connName;
    this.nodeId = nodeId;
    this.isPersistent = isPersistent;
    this.timesFailed = timesFailed;
    this.transDelivTime = transDelivTime;
    this.scheduleTime = scheduleTime;
    this.errorCategory = errorCategory;
    this.errorCode = errorCode;
    this.messagePriority = msgPrio;
    // Fixed placeholder that getSerializationContext returns if initSerializationContext is never
    // called.
    this.serializationContext = "undefined";
    this.messageSize = size;
    this.msgClass = msgClass;

    TRACE.exiting(SIGNATURE);
  }

  /**
   * Initializes the serialization context to the appropriate value
   */
  public void initSerializationContext() {

    // Builds the result in a local variable so the field is assigned once, after the lookup has
    // either succeeded or fallen back.
    String localSerializationContext = "";
    try {
      // The handler is chosen by this entry's protocol and receives this object, so it reads the
      // values already set by the constructor. Exceptions other than
      // EventHandlerUnavailableException propagate and leave the field unchanged.
      EventHandler handler = MessagingSystem.lookupEventHandler(protocol);
      localSerializationContext = handler.getSerializationContextFromMessageData(this);
    } catch (EventHandlerUnavailableException euex) {
      // Fallback text is stored instead of failing when no handler can be obtained for the
      // protocol.
      localSerializationContext = "Currently not available.";
    }
    this.serializationContext = localSerializationContext;
  }

  /**
   * Returns the status whether this message was persistent when it was put into the persistency
   * @return True if persistent, false otherwise
   */
  public boolean isPersistent() {
    return this.isPersistent;
  }

  /**
   * A value of 0 makes isLog return true.
   */
  public int getNodeId() {
    return this.nodeId;
  }

  public MessageType getType() {
    return type;
  }

  public String getMessageID() {
    // Dereferences props.messageKey directly, so this getter needs a non-null message key in
    // props.
    return this.props.messageKey.getMessageId();
  }

  public MessageKey getMessageKey() {
    return this.props.messageKey;
  }


  public String getRefToMsgID() {
    return this.props.refToMessageId;
  }

  public String getCorrelationID() {
    return this.props.correlationId;
  }

  public String getSequenceID() {
    return this.props.sequenceId;
  }

  public String getProtocol() {
    return this.protocol;
  }

  public String getConnectionName() {
    return this.connectionName;
  }

  public MessageStatus getStatus() {
    return this.messageStatus;
  }

  /**
   * Boxes the primitive count on each call, so every call returns a new Integer object.
   */
  public Integer getTimesFailed() {
    return new Integer(this.timesFailed);
  }

  public DeliverySemantics getDeliverySemantics() {
    return this.props.deliverySemantics;
  }

  public long getPersistUntil() {
    return this.props.persistUntil;
  }

  /**
   * Returns the number of retries; negative values are reported as 0.
   */
  public Integer getRetries() {
    // Clamps only values below zero: a stored -1 is reported as 0, while 3 is reported as 3.
    int retries = this.props.retries;
    if (retries < 0) {
      retries = 0;
    }
    return new Integer(retries);
  }

  public long getRetryInterval() {
    return this.props.retryInterval;
  }

  public Transport getTransport() {
    // Returns null, not a default, when props has no endpoint.
    Transport transport = null;
    if (this.props.endpoint != null) {
      transport = this.props.endpoint.getTransport();
    }
    return transport;
  }

  public long getValidUntil() {
    return this.props.validUntil;
  }

  /**
   * A null scheduleTime means that no next delivery time exists; getNextDeliveryTime depends on
   * this check.
   */
  public boolean hasNextDeliveryTime() {
    return this.scheduleTime != null;
  }

  public Date getNextDeliveryTime() {
    Date nextDelvTime = null;
    if (hasNextDeliveryTime()) {
      // Treats the stored value as epoch milliseconds, so a scheduleTime of 0 yields the epoch
      // date rather than null.
      nextDelvTime = new Date(this.scheduleTime.longValue());
    }
    return nextDelvTime;
  }

  /**
   * Returns the sent time for outbound types (SEND, CALL, RESPONSE),
   * otherwise the received time.
   */
  public Date getSentReceiveTime() {
    Date d;
    // SEND, CALL and RESPONSE take props.timeSent. Every other type, including a null type, takes
    // props.timeReceived.
    if (type != MessageType.SEND && type != MessageType.CALL && type != MessageType.RESPONSE) {
      d = new Date(this.props.timeReceived);
    } else {
      d = new Date(this.props.timeSent);
    }
    return d;
  }

  /**
   * Mirrors hasNextDeliveryTime, but for the transmit deliver time.
   */
  public boolean hasTransmitDeliverTime() {
    return this.transDelivTime != null;
  }

  public Date getTransmitDeliverTime() {
    Date transDelvTime = null;
    if (hasTransmitDeliverTime()) {
      transDelvTime = new Date(this.transDelivTime.longValue());
    }
    return transDelvTime;
  }


  /**
   * The key field getters below call props.keyFields without a null check, so they need keyFields
   * to be set.
   */
  public KeyFields getKeyFields() {
    return this.props.keyFields;
  }

  public Party getFromParty() {
    return this.props.keyFields.getFromParty();
  }

  public Service getFromService() {
    return this.props.keyFields.getFromService();
  }

  public Party getToParty() {
    return this.props.keyFields.getToParty();
  }

  public Service getToService() {
    return this.props.keyFields.getToService();
  }

  public Action getAction() {
    return this.props.keyFields.getAction();
  }

  public long getSequenceNumber() {
    return props.sequenceNumber;
  }

  public String getAddress() {
    // Unlike getTransport, this getter returns an empty string rather than null when there is no
    // endpoint.
    String address = "";
    if (this.props.endpoint != null) {
      address = this.props.endpoint.getAddress();
    }
    return address;
  }

  public String getCredential() {
    String credential = "";
    if (this.props.credential != null) {
      // The credential is shown through its toString form. A missing credential gives an empty
      // string.
      credential = this.props.credential.toString();
    }
    return credential;
  }

  public String getHeaders() {
    // Without headers the result is an empty string. Otherwise the transport headers are rendered
    // as one string by the headers object.
    String headers = "";
    if (this.props.headers != null) {
      headers = this.props.headers.getTransportHeadersAsString();
    }
    return headers;
  }

  public String getErrorCategory() {
    return errorCategory;
  }

  public String getErrorCode() {
    return errorCode;
  }

  public String getSerializationContext() {
    return serializationContext;
  }

  public String getPrincipalPropagationUser() {
    final String SIGNATURE = "getPrincipalPropagationUser()";
    TRACE.entering(SIGNATURE);
    // Default empty string for a missing principal propagation user; the trace logs exactly the
    // value that is returned.
    String user = "";
    if (this.props.ppUserName != null) {
      user = this.props.ppUserName;
    }
    TRACE.exiting(SIGNATURE, user);
    return user;
  }

  public int getVersionNumber() {
    return props.versionNumber;
  }

  public MessagePriority getMessagePriority() {
    return messagePriority;
  }

  public boolean wasEdited() {
    return props.wasEdited;
  }

  public boolean isLog() {
    // A node id of 0 marks the entry as a log entry; any other node id, including a negative one,
    // does not.
    return nodeId == 0;
  }

  public String getStage() {
    return props.stage;
  }

  public String getParentID() {
    return props.parentId;
  }

  public String getRootID() {
    return props.rootId;
  }

  public MessageProperties getMessageProperties() {
    return props;
  }

  public int getMessageSize() {
    return messageSize;
  }

  public String getPassport() {
    // The passport getters pass the raw props.dsrPassportBytes to the resources helper without
    // checking them first. Each helper extracts its own part of the passport.
    byte[] dsrPassportBytes = this.props.dsrPassportBytes;
    return MessagingSystem.getResources().byteArrayToHex(dsrPassportBytes);
  }

  public String getPassportTID() {
    byte[] dsrPassportBytes = this.props.dsrPassportBytes;
    return MessagingSystem.getResources().getDSRPassportTransId(dsrPassportBytes);
  }

  public String getPassportPreviousComponent() {
    byte[] dsrPassportBytes = this.props.dsrPassportBytes;
    return MessagingSystem.getResources().getPreviousComponent(dsrPassportBytes);
  }

  public String getPassportConnectionID() {
    byte[] dsrPassportBytes = this.props.dsrPassportBytes;
    return MessagingSystem.getResources().getConnectionID(dsrPassportBytes);
  }

  public int getPassportConnectionCounter() {
    byte[] dsrPassportBytes = this.props.dsrPassportBytes;
    return MessagingSystem.getResources().getConnectionCounter(dsrPassportBytes);
  }

  public String getPassportRootContextID() {
    byte[] dsrPassportBytes = this.props.dsrPassportBytes;
    return MessagingSystem.getResources().getRootContextID(dsrPassportBytes);
  }

  public String getScenarioIdentifier() {
    return props.scenarioIdentifier;
  }

  @Override
  public MessageClass getMessageClass() {
    return this.msgClass;
  }

  public String toString() {
    // Appends every instance field, with props rendered through its own toString. Null fields
    // print as "null" through StringBuilder.append.
    StringBuilder b = new StringBuilder();
    b.append("MessageDataImpl [connectionName=");
    b.append(connectionName);
    b.append(", errorCategory=");
    b.append(errorCategory);
    b.append(", errorCode=");
    b.append(errorCode);
    b.append(", isPersistent=");
    b.append(isPersistent);
    b.append(", messagePriority=");
    b.append(messagePriority);
    b.append(", messageSize=");
    b.append(messageSize);
    b.append(", messageStatus=");
    b.append(messageStatus);
    b.append(", msgClass=");
    b.append(msgClass);
    b.append(", nodeId=");
    b.append(nodeId);
    b.append(", props=");
    b.append(props);
    b.append(", protocol=");
    b.append(protocol);
    b.append(", scheduleTime=");
    b.append(scheduleTime);
    b.append(", serializationContext=");
    b.append(serializationContext);
    b.append(", timesFailed=");
    b.append(timesFailed);
    b.append(", transDelivTime=");
    b.append(transDelivTime);
    b.append(", type=");
    b.append(type);
    b.append("]");
    return b.toString();
  }
}
