package com.sap.engine.messaging.impl.core.service;

import com.sap.engine.interfaces.messaging.api.Action;
import com.sap.engine.interfaces.messaging.api.DeliverySemantics;
import com.sap.engine.interfaces.messaging.api.MessageDirection;
import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.MessageProcessingFeature;
import com.sap.engine.interfaces.messaging.api.MessageProcessingFeatures;
import com.sap.engine.interfaces.messaging.api.MessageStatus;
import com.sap.engine.interfaces.messaging.api.MessageType;
import com.sap.engine.interfaces.messaging.api.auditlog.AuditLogStatus;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.api.message.SequenceStatus;
import com.sap.engine.interfaces.messaging.spi.SerializationContext;
import com.sap.engine.interfaces.messaging.spi.TransportableMessage;
import com.sap.engine.messaging.impl.blacklist.BlackList;
import com.sap.engine.messaging.impl.core.MessageController;
import com.sap.engine.messaging.impl.core.event.EventTrigger;
import com.sap.engine.messaging.impl.core.queue.QueueManager;
import com.sap.engine.messaging.impl.core.queue.QueueMessage;
import com.sap.engine.messaging.impl.core.queue.ReceiverData;
import com.sap.engine.messaging.impl.core.status.MessageStatusTuple;
import com.sap.engine.messaging.impl.core.status.StatusCollectorDataImpl;
import com.sap.engine.messaging.impl.core.store.MessageStore;
import com.sap.engine.messaging.impl.core.store.SequenceStore;
import com.sap.engine.messaging.impl.core.store.access.StoreAccess;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.impl.util.optimization.ICOHandler;

import java.util.Date;

/**
 * @description provides the necessary operations for processing an incoming Send message
 */
public class Send extends AbstractAsyncCommand {
  private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/service/Send.java#1 $";
  private static final Trace TRACE = new Trace(VERSION_ID);

  /**
   * @param transportableMessage - the {@link TransportableMessage} that the command should be executed on
   * @param connectionName - the connection name under which the message was received
   * @throws {@link MessagingException}
   * @description public constructor - creates a Send command
   */
  public Send(MessageController controller, TransportableMessage transportableMessage, String connectionName) throws MessagingException
  {
    super(controller, transportableMessage, connectionName);
    
    final String SIGNATURE = "Send(MessageController, TransportableMessage, String)";
    if (TRACE.beLogged(200)) { TRACE.entering(SIGNATURE, new Object[]{controller, transportableMessage, connectionName}); }
    
    if (TRACE.beLogged(200)) { TRACE.exiting(SIGNATURE); }
  }

  /**
   * @throws {@link MessagingException}
   * @description handles incoming Send and Response Messages accordingly and puts them into the database
   */
  public void execute() throws MessagingException {
    final String SIGNATURE = "execute()";
    TRACE.entering(SIGNATURE);

    MessageKey msgKey = this.transportableMessage.getMessageKey();
    
    
    try {
      if (this.transportableMessage.getTimeSent() <= 0)
        this.transportableMessage.setTimeSent(System.currentTimeMillis());

      QueueMessage queueMessage = null;
      MessageKey refToMsgKey = new MessageKey(this.transportableMessage.getRefToMessageId(), MessageDirection.INBOUND);
      TRACE.debugT(SIGNATURE, "RefToMessageId for message {0} in send: {1}. Determining if message is a response...", msgKey, refToMsgKey);
      
      byte[] dsrPassportBytes = this.transportableMessage.getMessageProperties().dsrPassportBytes;
      if (dsrPassportBytes == null) getDSRPassportBytes();
      
      boolean isLoopBack = false;
      MessageProcessingFeatures mpf = this.transportableMessage.getMessageProcessingFeatures();
      if (mpf != null) isLoopBack = mpf.isFeatureSet(MessageProcessingFeature.ICO);


      //CASE1: the incoming Send message is a SyncReply to a Request message
      boolean isRequestMessageBlocked = Request.isMessageBlocked(refToMsgKey);
      // A message with a RefToMessageId and BestEffort semantics counts as a sync reply even when
      // no waiter is blocked, for example after the request has already expired.
      boolean isRefToBestEffort = this.transportableMessage.getRefToMessageId() != null && (this.transportableMessage.getDeliverySemantics() == DeliverySemantics.BestEffort);
      // Loopback (ICO) replies with no blocked Request fall through to the Call branch, which
      // handles replies to outbound messages.
      boolean isRequestSyncResponse = isRequestMessageBlocked || (!isLoopBack && isRefToBestEffort);

      if (isRequestSyncResponse) {
        //Message is the sync response to a blocked Request
        //or to a BestEffort request of a non-loopback message
        TRACE.debugT(SIGNATURE, "Message {0} is a synchronous response to message {1}.", this.transportableMessage.getMessageId(), this.transportableMessage.getRefToMessageId());

        //Store the message as response and wake up the waiting Request thread
        long validUntil = System.currentTimeMillis();
        QueueMessage requestMsg = MessageStore.getInstance().getQueueMessage(refToMsgKey); // needed for SyncMessageCorrelation event trigger
        //compute validUntil just in case of "big" clock-skew:
        if (requestMsg != null) {
          //compute time from blocked message ...
          TransportableMessage blockedMsg = requestMsg.getTransportableMessage();
          // This keeps the request's validity window but measures it from the reply's send time,
          // so clock skew between sender and receiver does not shorten it. Example: request
          // received at 1000 with validUntil 31000 gives a 30000 ms window; a reply sent at 5000
          // gets validUntil 35000.
          validUntil = this.transportableMessage.getTimeSent() + (blockedMsg.getValidUntil() - blockedMsg.getTimeReceived());
          TRACE.debugT(SIGNATURE, "ValidUntil timestamp for reply message was calculated from blocked request message: {0}.", new Long(validUntil));
        }
        this.transportableMessage.setValidUntil(validUntil);

        queueMessage = new QueueMessage(this.transportableMessage, MessageType.RESPONSE, this.connectionName);
        controller.putMessageInStore(queueMessage, true);
        TRACE.debugT(SIGNATURE, "Sync reply message (RESPONSE): waking up response thread.");
        // The waiting thread gets a clone, so its copy is separate from the message that was just
        // stored.
        TransportableMessage clone = (TransportableMessage)this.transportableMessage.clone();
        // false means no blocked Request was found, so the reply is marked FAILED instead of
        // DELIVERED.
        boolean notified = Request.respond(clone);
        if (notified) {
          try {
            if (requestMsg != null) {
              // The correlation event runs only when a waiter was notified, and its failure is
              // traced without affecting the status update.
              EventTrigger.triggerSyncMessageCorrelationEvent(requestMsg, new QueueMessage(clone, MessageType.RESPONSE, this.connectionName));
            }
          }
          catch (Exception e) {
            TRACE.traceThrowable(500, "Error triggering SyncMessageCorrelationEvent: ", e);
          }
          audit.addAuditLogEntry(msgKey, AuditLogStatus.SUCCESS, "RESPONSE_SUCCESS", new Object[] {refToMsgKey});
          MessageStatusTuple mst = new MessageStatusTuple(MessageStatus.DELIVERED, null);
          controller.updateMessageStatus(msgKey, mst, null, new java.util.Date(), null, false);
        }
        else {
          audit.addAuditLogEntry(msgKey, AuditLogStatus.ERROR, "RESPONSE_ERROR", new Object[] {refToMsgKey});
          MessageStatusTuple mst = new MessageStatusTuple(MessageStatus.FAILED, null);
          controller.updateMessageStatus(msgKey, mst, null, new java.util.Date(), null, false);
        }
      }
      //CASE2: the incoming Send message is a SyncReply to a Call message
      else {
        //Check if the incoming Send message is a sync response to a blocked outbound message
        MessageKey loopbackRefToMsgKey = new MessageKey(this.transportableMessage.getRefToMessageId(), MessageDirection.OUTBOUND);
        boolean isCallMessageBlocked = Call.isMessageBlocked(loopbackRefToMsgKey);
       
        boolean isLoopbackSyncResponse = isCallMessageBlocked || (isLoopBack && isRefToBestEffort);

        if (isLoopbackSyncResponse) {
          TRACE.debugT(SIGNATURE, "Message {0} is a synchronous response to message {1}.", this.transportableMessage.getMessageId(), this.transportableMessage.getRefToMessageId());

          //Store the message as return message and wake up the waiting Call thread
          long validUntil = System.currentTimeMillis();

          //compute validUntil just in case of "big" clock-skew:
          QueueMessage requestMsg = MessageStore.getInstance().getQueueMessage(loopbackRefToMsgKey); // needed for SyncMessageCorrelation event trigger
          if (requestMsg != null) {
            TransportableMessage blockedMsg = requestMsg.getTransportableMessage();
            long blockedTimeReceived = blockedMsg.getTimeReceived();
            // A zero received time means no window can be computed, so the request's absolute
            // validUntil is used instead.
            if (blockedTimeReceived != 0) {
              validUntil = this.transportableMessage.getTimeSent() + (blockedMsg.getValidUntil() - blockedTimeReceived);
              TRACE.debugT(SIGNATURE, "ValidUntil timestamp for reply message was calculated from blocked request message: {0}.", new Long(validUntil));
            }
            else {
              validUntil = blockedMsg.getValidUntil();
              TRACE.debugT(SIGNATURE, "ValidUntil timestamp for reply message was taken from blocked request message: {0}.", new Long(validUntil));
            }
          }

          this.transportableMessage.setValidUntil(validUntil);
          // The return message takes its send time as its received time.
          this.transportableMessage.setTimeReceived(this.transportableMessage.getTimeSent());
          queueMessage = new QueueMessage(this.transportableMessage, MessageType.RETURN, this.connectionName);
          StatusCollectorDataImpl data = new StatusCollectorDataImpl(queueMessage, MessageStatus.TO_BE_DELIVERED, false);
          MessageProcessingFeatures mpfs = this.transportableMessage.getMessageProcessingFeatures();
          if (mpfs != null && mpfs.isFeatureSet(MessageProcessingFeature.LOGGING)) {
            Object[] params = mpfs.getFeatureParams(MessageProcessingFeature.LOGGING);
            // This assumes the first LOGGING feature parameter is an Action.
            data.updateLogAction((Action)params[0]);
          }
          data.setLoopbackReturn();
          data.setOldStatus(null);
          controller.putMessageInStore(queueMessage, data);
          TRACE.debugT(SIGNATURE, "Return message: waking up caller thread.");
          TransportableMessage clone = (TransportableMessage)this.transportableMessage.clone();
          // The status data is given the original message, while the caller thread gets the clone.
          data.setReturnMessage(this.transportableMessage);
          boolean notified = Call.respond(clone);
          if (notified) {
            try {
              if (requestMsg != null) {
                EventTrigger.triggerSyncMessageCorrelationEvent(requestMsg, new QueueMessage(this.transportableMessage, MessageType.RETURN, this.connectionName));
              }
            }
            catch (Exception e) {
              TRACE.traceThrowable(500, "Error triggering SyncMessageCorrelationEvent: ", e);
            }
            audit.addAuditLogEntry(msgKey, AuditLogStatus.SUCCESS, "RESPONSE_SUCCESS", new Object[] {loopbackRefToMsgKey});
            MessageStatusTuple mst = new MessageStatusTuple(MessageStatus.DELIVERED, null);
            controller.updateMessageStatus(msgKey, mst, null, new java.util.Date(), null, false);
          }
          else {
            audit.addAuditLogEntry(msgKey, AuditLogStatus.ERROR, "RESPONSE_ERROR", new Object[] {loopbackRefToMsgKey});
            MessageStatusTuple mst = new MessageStatusTuple(MessageStatus.FAILED, null);
            controller.updateMessageStatus(msgKey, mst, null, new java.util.Date(), null, false);
          }
        }//end of Call-specific branch
        else {
          //CASE 3: the incoming Send message is a regular ASYNC one - store it in the database
          //Initially read the current message status of this msg
          MessageStatus old = getCurrentMessageStatus(msgKey);
          queueMessage = new QueueMessage(this.transportableMessage, MessageType.SEND, this.connectionName);
          // This is taken before the message is stored, so NONE here means no sequence existed
          // before this message.
          SequenceStatus seqStatus = getSequenceStatusAndCheckForTermination(queueMessage);
          
          // Register the processor for a new queue insert. The registration is
          // removed again in the 'catch' at an exception, or right here when the
          // message is blacklisted and not placed in the queue.
          try {
            // Registration must come before the store write and queue insert; every exit path that
            // does not queue the message must deregister it.
            QueueManager.getInstance().registerForQueueInsert(queueMessage);
            
            if (queueMessage.needsSequenceNumber()) {
              // Messages that need a sequence number are stored through the sequence-number
              // assignment, not through putMessageInStore.
              StoreAccess.assignSequenceNumber(controller, queueMessage);
            }
            else {
              controller.putMessageInStore(queueMessage);
            }
            
            /*
             * If the message is EOIO and no sequence exists yet then 
             * a new instance of the sequence data is created which is used for keeping
             * the sequence list.
             */
            if (queueMessage.isEOIO() && seqStatus == SequenceStatus.NONE) {
              SerializationContext serializationContext = this.transportableMessage.getSerializationContextDefinition();
              SequenceStore.getInstance().createSequenceData(serializationContext);
            }
              StatusCollectorDataImpl data = createStatusCollectorDataForQueueMessageInTBDLStatus(queueMessage, old);
              ReceiverData recvData = ICOHandler.createReceiverData(queueMessage);
          
              // The && short-circuits, so blacklistXLargeMessage is never called when blacklisting
              // is disabled for SEND.
              boolean blacklisted = BlackList.isEnabledForXLMessage(MessageType.SEND) && blacklistXLargeMessage(queueMessage, data);
              if (blacklisted) {
                // just deregister the queue insert as not placed in queue in this case
                QueueManager.getInstance().deregisterFromQueueInsert(queueMessage);
              }
              else {
                controller.putMessageInQueue(msgKey, this.connectionName, queueMessage.getMessageType(), queueMessage.getTransportableMessage().getMessagePriority(), data, recvData);
                audit.addAuditLogEntry(msgKey, AuditLogStatus.SUCCESS, "QUEUE_PUT_SUCCESS");
                TRACE.infoT(SIGNATURE, "Send Command: message put in queue.");
              }
          }
          catch (Exception e) {
            TRACE.catching(SIGNATURE, e);
            // if queue insert fails then make sure we remove this item from the
            // registry of items to wait for
            QueueManager.getInstance().deregisterFromQueueInsert(queueMessage);
            //But pass this exception up the line
            throw e;
          }
        }
      }
    }
    catch (MessagingException ex) {
      TRACE.catching(SIGNATURE, ex);
      TRACE.throwing(SIGNATURE, ex);
      throw ex;
    }
    catch (Exception e) {
      TRACE.catching(SIGNATURE, e);
      // The wrapped exception carries error code SEND_COMMAND_ERROR, and its cause is kept as the
      // nested exception.
      String error = "Could not queue send for message " + msgKey + ". Reason: " + e;
      TRACE.errorT(SIGNATURE, error);
      MessagingException me = new MessagingException(this.transportableMessage, error);
      me.setNestedException(e);
      me.setErrorCode("SEND_COMMAND_ERROR");
      TRACE.throwing(SIGNATURE, me);
      throw me;
    }

    TRACE.exiting(SIGNATURE);
  }
}
