package com.sap.engine.messaging.impl.api.collector;

import com.sap.engine.interfaces.messaging.api.Message;
import com.sap.engine.interfaces.messaging.api.MessageProcessingFeature;
import com.sap.engine.interfaces.messaging.api.MessageProcessingFeatures;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.api.message.MessageData;
import com.sap.engine.interfaces.messaging.spi.TransportableMessage;
import com.sap.engine.messaging.impl.core.queue.QueueMessage;
import com.sap.engine.messaging.impl.core.store.access.StoreMonitor;
import com.sap.engine.messaging.impl.util.Trace;

/**
 * Util class for the message aggregation flag
 */
public class MessageCollectorUtil {

  private static final String VERSION_ID =
      "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/api/collector/MessageCollectorUtil.java#1 $";

  /* Message Trace */
  private static final Trace TRACE = new Trace(VERSION_ID);

  /**
   * Enables the aggregation feature for a message
   * 
   * @param message the message to flag; must be a TransportableMessage
   * @throws IllegalArgumentException if message is not a TransportableMessage
   */
  public static final void flagForMessageAggregation(Message message) {
    // Only a TransportableMessage can hold processing features, so every other type is rejected.
    if (message instanceof TransportableMessage) {
      TransportableMessage tMsg = (TransportableMessage) message;
      MessageProcessingFeatures mpfs = tMsg.getMessageProcessingFeatures();
      // If the message has no features object yet, one is created and attached so the flag has
      // somewhere to be stored.
      if (mpfs == null) {
        mpfs = new MessageProcessingFeatures();
        tMsg.setMessageProcessingFeatures(mpfs);
      }
      mpfs.enableAggregation();
    } else {
      throw new IllegalArgumentException("Only TransportableMessage objects can be flagged.");
    }
  }/* end of flagForMessageAggregation() */

  /**
   * Disables the aggregation feature for a message
   * 
   * @param qMsg the queue message, may be null
   */
  public static final void removeFlagForMessageAggregation(QueueMessage qMsg) {
    if (qMsg != null) {
      // A message with no features object is left as it is, since it cannot carry the flag.
      if (qMsg.getTransportableMessage().getMessageProcessingFeatures() != null) {
        qMsg.getTransportableMessage().getMessageProcessingFeatures().disableAggregation();
      }// end of if
    }
  }/* end of removeFlagForMessageAggregation() */

  /**
   * Checks whether a message is flagged for aggregation
   * 
   * @param qMsg the queue message, may be null
   * @return true if the aggregation feature is set, false otherwise
   */
  public static final boolean isFlaggedForAggregation(QueueMessage qMsg) {

    // Short-circuits on a null message or a missing features object, so either case yields false.
    boolean isFlagged =
        (qMsg != null
            && qMsg.getTransportableMessage().getMessageProcessingFeatures() != null && qMsg
            .getTransportableMessage().getMessageProcessingFeatures()
            .isFeatureSet(MessageProcessingFeature.AGGREGATION));

    return (isFlagged);
  }

  /**
   * Checks if {@code msg} is a retried message, i.e. whether the {@code timesFailed} property of its MessageData is
   * greater than zero. If the message data cannot be read, an initial delivery attempt is assumed.
   * 
   * @param msg the message to check
   * @return true if msg is retried, false otherwise
   */
  public static final boolean isRetriedMessage(Message msg) {
    final String SIG = "isRetriedMessage(Message)";
    if (TRACE.beLogged(200)) {
      TRACE.entering(SIG, "MsgKey: " + msg.getMessageKey());
    }
    try {
      MessageData data = StoreMonitor.getMessageData(msg.getMessageKey());
      // A message counts as retried when timesFailed is above zero; for example 1 gives true and 0
      // gives false.
      return TRACE.exiting(SIG, Boolean.valueOf(data.getTimesFailed().intValue() > 0)).booleanValue();
    } catch (MessagingException ex) {
      TRACE.catching(SIG, ex);
      TRACE.errorT(
          SIG,
          "Could not check whether msg {0} has been retried due to {1}. Assuming initial delivery attempt",
          msg.getMessageKey(), ex.getMessage());
      return TRACE.exiting(SIG, Boolean.FALSE).booleanValue();
    }
  }

}/* end of class */
