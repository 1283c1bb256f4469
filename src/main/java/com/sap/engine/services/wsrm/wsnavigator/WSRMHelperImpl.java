/*
 * Exposes outbound reliable-messaging records to the navigator by reading them from the messaging
 * system and converting them into the navigator's WSRM types. The message-level methods build a
 * MessageKey from the given ID with OUTBOUND direction, call the message access obtained from
 * RMU.MS_API, and wrap any exception in a TechnicalException. Message data is copied field by
 * field into a new WSRMMessageData, with priority, status, transport and type translated by
 * private mapping methods. A single shared instance is created when the class loads and is handed
 * out by getInstance.
 */
package com.sap.engine.services.wsrm.wsnavigator;

import com.sap.engine.interfaces.messaging.api.MessageDirection;
import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.MessageStatus;
import com.sap.engine.interfaces.messaging.api.MessageType;
import com.sap.engine.interfaces.messaging.api.message.MessageData;
import com.sap.engine.interfaces.messaging.spi.MessagePriority;
import com.sap.engine.interfaces.messaging.spi.transport.Transport;
import com.sap.engine.services.webservices.espbase.query.exceptions.TechnicalException;
import com.sap.engine.services.webservices.wsnavigator.wsrm.WSRMHelper;
import com.sap.engine.services.webservices.wsnavigator.wsrm.WSRMMessageData;
import com.sap.engine.services.webservices.wsnavigator.wsrm.WSRMMessagePriority;
import com.sap.engine.services.webservices.wsnavigator.wsrm.WSRMMessageStatus;
import com.sap.engine.services.webservices.wsnavigator.wsrm.WSRMMessageType;
import com.sap.engine.services.webservices.wsnavigator.wsrm.WSRMTransport;
import com.sap.engine.services.wsrm.main.RMU;

public class WSRMHelperImpl implements WSRMHelper {
  /**
   * Created eagerly at class load; the class has no instance fields, so every caller shares this
   * one object.
   */
  private static WSRMHelperImpl SINGLETON = new WSRMHelperImpl(); 

  /**
   * Delegates entirely to RMU.trimMessageID; the result depends only on that call.
   */
  public String getWSRMMessageID(String wsaMessageID) {
    return RMU.trimMessageID(wsaMessageID);
  }

  /**
   * ABSTRACT_HIGH becomes HIGH and ABSTRACT_NORMAL becomes NORMAL; any other priority falls
   * through to LOW. equals is called on the argument, so a null priority throws
   * NullPointerException.
   */
  private WSRMMessagePriority mapMessagePriority(MessagePriority pri) {
    if (pri.equals(MessagePriority.ABSTRACT_HIGH))
      return WSRMMessagePriority.HIGH;
    else if (pri.equals(MessagePriority.ABSTRACT_NORMAL))
      return WSRMMessagePriority.NORMAL;
    else
      return WSRMMessagePriority.LOW;
  }

  /**
   * Six statuses map to their namesakes; anything else, including an unmatched value, is reported
   * as WAITING. A null status throws NullPointerException.
   */
  private WSRMMessageStatus mapMessageStatus(MessageStatus status) {
    if (status.equals(MessageStatus.DELIVERED))
      return WSRMMessageStatus.DELIVERED;
    else if (status.equals(MessageStatus.DELIVERING))
      return WSRMMessageStatus.DELIVERING;
    else if (status.equals(MessageStatus.FAILED))
      return WSRMMessageStatus.FAILED;
    else if (status.equals(MessageStatus.HOLDING))
      return WSRMMessageStatus.HOLDING;
    else if (status.equals(MessageStatus.NON_DELIVERED))
      return WSRMMessageStatus.NON_DELIVERED;
    else if (status.equals(MessageStatus.TO_BE_DELIVERED))
      return WSRMMessageStatus.TO_BE_DELIVERED;
    else
      return WSRMMessageStatus.WAITING;
  }

  /**
   * Five transports are matched explicitly; every other transport value is reported as SONIC_MQ. A
   * null transport throws NullPointerException.
   */
  private WSRMTransport mapMessageTransport(Transport transport) {
    if (transport.equals(Transport.HTTP))
      return WSRMTransport.HTTP;
    else if (transport.equals(Transport.HTTPS))
      return WSRMTransport.HTTPS;
    else if (transport.equals(Transport.HTTP_PP))
      return WSRMTransport.HTTP_PP;
    else if (transport.equals(Transport.Internal))
      return WSRMTransport.INTERNAL;
    else if (transport.equals(Transport.Loopback))
      return WSRMTransport.LOOPBACK;
    else
      return WSRMTransport.SONIC_MQ;
  }

  /**
   * Six types are matched explicitly; any remaining type falls through to SEND. A null type throws
   * NullPointerException.
   */
  private WSRMMessageType mapMessageType(MessageType type) {
    if (type.equals(MessageType.CALL))
      return WSRMMessageType.CALL;
    else if (type.equals(MessageType.DISPATCHER))
      return WSRMMessageType.DISPATCHER;
    else if (type.equals(MessageType.RECEIVE))
      return WSRMMessageType.RECEIVE;
    else if (type.equals(MessageType.REQUEST))
      return WSRMMessageType.REQUEST;
    else if (type.equals(MessageType.RESPONSE))
      return WSRMMessageType.RESPONSE;
    else if (type.equals(MessageType.RETURN))
      return WSRMMessageType.RETURN;
    else
      return WSRMMessageType.SEND;

  }

  /**
   * Plain fields are passed on as returned by the getters. The four enumerated fields go through
   * the mappers above, so a null in any of them aborts the whole conversion.
   */
  private WSRMMessageData mapWSRMMessageData(MessageData data) {
    WSRMMessageData result = new WSRMMessageData();
    result.setAddress(data.getAddress());
    result.setConnectionName(data.getConnectionName());
    result.setCorrelationID(data.getCorrelationID());
    result.setCredential(data.getCredential());
    result.setErrorCategory(data.getErrorCategory());
    result.setErrorCode(data.getErrorCode());
    result.setGetNextDeliveryTime(data.getNextDeliveryTime());
    result.setHeaders(data.getHeaders());
    result.setMessageID(data.getMessageID());
    result.setMessagePriority(mapMessagePriority(data.getMessagePriority()));
    result.setNodeID(data.getNodeId());
    result.setPersistUntil(data.getPersistUntil());
    result.setPrincipalPropagationUser(data.getPrincipalPropagationUser());
    result.setProtocol(data.getProtocol());
    result.setRefToMsgID(data.getRefToMsgID());
    result.setRetries(data.getRetries());
    result.setRetryInterval(data.getRetryInterval());
    result.setSentReceiveTime(data.getSentReceiveTime());
    result.setSequenceID(data.getSequenceID());
    result.setSequenceNumber(data.getSequenceNumber());
    result.setStatus(mapMessageStatus(data.getStatus()));
    result.setTimesFailed(data.getTimesFailed());
    result.setTransmitDeliverTime(data.getTransmitDeliverTime());
    result.setTransport(mapMessageTransport(data.getTransport()));
    result.setType(mapMessageType(data.getType()));
    result.setValidUntil(data.getValidUntil());
    result.setVersionNumber(data.getVersionNumber());

    return result;
  }

  /**
   * Looks up only the OUTBOUND direction for the ID. The catch covers both the lookup and the
   * mapping, so a NullPointerException from a mapper also surfaces as "Obtaining message data
   * failed".
   */
  public WSRMMessageData getMessageData(String msgID) throws TechnicalException {
    try {
      return mapWSRMMessageData(
                                RMU.MS_API.getMessageAccess().getMessageData(
                                new MessageKey(msgID, MessageDirection.OUTBOUND)));
    } catch (Exception e) {
      throw new TechnicalException("Obtaining message data failed", e);
    }
  }

  /**
   * Performs the full lookup and conversion and keeps only the status, so its failures carry the
   * same message-data error text.
   */
  public WSRMMessageStatus getMessageStatus(String msgID) throws TechnicalException {
    return getMessageData(msgID).getStatus();
  }

  /**
   * Cancelling is done by marking the outbound message as failed through failMessage.
   */
  public void cancelMessage(String msgID) throws TechnicalException {
    try {
      RMU.MS_API.getMessageAccess().failMessage(new MessageKey(msgID, MessageDirection.OUTBOUND));
    } catch (Exception e) {
      throw new TechnicalException("Canceling message failed", e);
    } 
  }

  /**
   * Resending asks the message access to retry the outbound message with this ID.
   */
  public void resendMessage(String msgID) throws TechnicalException {
    try {
      RMU.MS_API.getMessageAccess().retryMessage(new MessageKey(msgID, MessageDirection.OUTBOUND));
    } catch (Exception e) {
      throw new TechnicalException("Resending message failed", e);
    }     
  }

  /**
   * Returns the instance created at class load, typed as the WSRMHelper interface.
   */
  public static WSRMHelper getInstance() {
    return SINGLETON;
  }
}
