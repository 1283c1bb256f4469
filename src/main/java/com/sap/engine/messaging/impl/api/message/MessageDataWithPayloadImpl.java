package com.sap.engine.messaging.impl.api.message;

import com.sap.engine.interfaces.messaging.api.MessageClass;
import com.sap.engine.interfaces.messaging.api.MessageStatus;
import com.sap.engine.interfaces.messaging.api.MessageType;
import com.sap.engine.interfaces.messaging.api.message.MessageDataWithPayload;
import com.sap.engine.interfaces.messaging.spi.MessagePriority;
import com.sap.engine.interfaces.messaging.spi.MessageProperties;

/**
 * Message data together with the message payload.
 */
public class MessageDataWithPayloadImpl
    extends MessageDataImpl
    implements MessageDataWithPayload {


  /**
   * used for serialization
   */
  private static final long serialVersionUID = 198224948647379472L;

  /* message content  */
  private byte[] payload;

  /**
   * This is the constructor of the class.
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
   * @param payloadBytes      The message payload
   */
  public MessageDataWithPayloadImpl(MessageProperties props, MessageType type,
                                    MessageStatus messageStatus, String protocol,
                                    String connName, int nodeId,
                                    boolean isPersistent, int timesFailed,
                                    Long transDelivTime, Long scheduleTime,
                                    String errorCategory, String errorCode,
                                    MessagePriority msgPrio, int size,
                                    MessageClass msgClass, byte[] payloadBytes) {

    // All shared message fields are set by the parent; the serialization context starts as
    // "undefined" here as well.
    super(props, type, messageStatus, protocol, connName, nodeId, isPersistent,
        timesFailed, transDelivTime, scheduleTime, errorCategory, errorCode,
        msgPrio, size, msgClass);

    // The array is kept by reference, so changes the caller makes to it later show up in
    // getPayloadBytes.
    this.payload = payloadBytes;
  }
  
  
  /**
   * Returns the held array itself, so callers that change it also change this object's payload.
   */
  public byte[] getPayloadBytes() {
    return this.payload;
  }

  /**
   * Replaces the payload without updating the message size, so getMessageSize may no longer match
   * the new bytes.
   */
  public void setPayloadBytes(byte[] newPayload) {
    payload = newPayload;
  }  

}
