package com.sap.engine.interfaces.messaging.spi;

import com.sap.engine.interfaces.messaging.api.DeliverySemantics;
import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.spi.transport.Credential;
import com.sap.engine.interfaces.messaging.spi.transport.Endpoint;
import com.sap.engine.interfaces.messaging.spi.transport.TransportHeaders;

import java.io.Serializable;

public class MessageProperties implements Serializable {

  /**
   * Changing this value makes instances serialized under the old value fail to deserialize.
   */
  private static final long serialVersionUID = 42;
  public MessageKey messageKey;

  /**
   * Message ID of the previous message the current one refers to
   */
  public String refToMessageId;

  public String sequenceId;
  public String parentId;
  public String rootId;
  public long sequenceNumber;
  public String correlationId;
  
  public KeyFields keyFields;

  /**
   * Strategy for handling of the message
   */
  public DeliverySemantics deliverySemantics;

  /**
   * Scheduling information
   */
  public int retries;
  public long retryInterval;

  /**
   * Timestamps
   */
  public long timeSent;
  public long timeReceived;

  /**
   * Scheduling timestamps
   */
  public long validUntil;   // The message's time to live
  public long persistUntil;

  public Endpoint   endpoint;
  public Credential credential;

  public TransportHeaders headers;

  // Credentials of the caller of the message
  public String ppUserName;
  
  /**
   * Held as a raw byte array; any change to its contents is visible to every copy.
   */
  public byte[] dsrPassportBytes;
  
  public byte[] ppHash;
  
  public int versionNumber;
  
  public boolean wasEdited = false;
  public String stage;
  
  // Used for sticky delivery
  public boolean isSticky = false;
  
  /**
   * subSequenceHandling is not copied by the copy constructor, so a copy always starts with
   * NoSubSequenceHandling whatever the source holds.
   */
  public SubSequenceHandling subSequenceHandling = SubSequenceHandling.NoSubSequenceHandling;
  
  public String scenarioIdentifier = null;

  public MessageProperties() {
  }

  /**
   * Copy constructor. Only headers is cloned; every other reference field, including messageKey,
   * keyFields and the two byte arrays, is shared with the source, so changing them through one
   * object is seen by the other.
   */
  public MessageProperties(MessageProperties props) {
    messageKey       = props.messageKey;
    refToMessageId   = props.refToMessageId;
    sequenceId       = props.sequenceId;
    correlationId    = props.correlationId;
    parentId         = props.parentId;
    rootId           = props.rootId;
    keyFields        = props.keyFields;
    deliverySemantics= props.deliverySemantics;
    sequenceNumber	 = props.sequenceNumber;
    retries          = props.retries;
    retryInterval    = props.retryInterval;
    timeSent         = props.timeSent;
    timeReceived     = props.timeReceived;
    validUntil       = props.validUntil;
    persistUntil     = props.persistUntil;
    endpoint         = props.endpoint;
    credential       = props.credential;
    // A null headers value stays null instead of being cloned, so the copy can later change its
    // headers without touching the source.
    headers          = props.headers != null ? (TransportHeaders) props.headers.clone() : null;
    ppUserName       = props.ppUserName;
    dsrPassportBytes = props.dsrPassportBytes;
    ppHash           = props.ppHash;
    versionNumber    = props.versionNumber;
    stage            = props.stage;
    wasEdited        = props.wasEdited;
    isSticky         = props.isSticky;
    scenarioIdentifier = props.scenarioIdentifier;
  }
}
