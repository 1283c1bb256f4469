package com.sap.engine.messaging.impl.core.service;

import com.sap.engine.interfaces.messaging.api.MessageDirection;
import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.MessageStatus;
import com.sap.engine.interfaces.messaging.api.MessageType;
import com.sap.engine.interfaces.messaging.api.auditlog.AuditLogStatus;
import com.sap.engine.interfaces.messaging.api.exception.MessageExpiredException;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.spi.TransportableMessage;
import com.sap.engine.messaging.impl.blacklist.BlackList;
import com.sap.engine.messaging.impl.core.MessageController;
import com.sap.engine.messaging.impl.core.queue.QueueMessage;
import com.sap.engine.messaging.impl.core.status.StatusCollectorDataImpl;
import com.sap.engine.messaging.impl.util.Trace;

import java.util.concurrent.ConcurrentHashMap;

/**
 * @description provides the necessary operations for processing an incoming SyncCall request message
 */
public class Request extends AbstractSyncCommand implements Command {
  private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/service/Request.java#2 $";
  
  private static final Trace TRACE = new Trace(VERSION_ID);

  //Map of request msg key to the blocked command object
  //used to block the requesting thread and to identify incoming synchronous response messages
  private static ConcurrentHashMap<MessageKey, Command> blockTable = new ConcurrentHashMap<>();

  /**
   * @param controller see {@link MessageController}
   * @param message - the {@link TransportableMessage} that the command should execute on
   * @param connectionName - the connection name under which the message was received
   * @throws {@link MessagingException}
   * @description public constructor - creates a Request command
   */
  public Request(MessageController controller, TransportableMessage message, String connectionName) throws MessagingException {
    super(controller, message, connectionName);
    
    final String SIGNATURE = "Request(MessageController, TransportableMessage, String)"; 
    if (TRACE.beLogged(200)) { TRACE.entering(SIGNATURE, new Object[]{controller, message, connectionName}); }
    
    if (TRACE.beLogged(200)) { TRACE.exiting(SIGNATURE); }
  }

  /**
   * @throws {@link MessagingException}
   * @description puts the incoming message into the queue and waits for the response
   */
  public void execute() throws MessagingException {
    final String SIGNATURE = "execute()";
    TRACE.entering(SIGNATURE);
    
    MessageKey msgKey = this.transportableMessage.getMessageKey();

    try {
      // A received time already set by the caller is kept; only zero or negative values are
      // replaced with the current time.
      if (this.transportableMessage.getTimeReceived() <= 0) {
        this.transportableMessage.setTimeReceived(System.currentTimeMillis());
      }
      // Set DSR passport properties
      byte[] dsrPassportBytes = this.transportableMessage.getMessageProperties().dsrPassportBytes;
      if (dsrPassportBytes == null) getDSRPassportBytes();

      QueueMessage queueMessage = new QueueMessage(this.transportableMessage, MessageType.REQUEST, this.connectionName);
      controller.putMessageInStore(queueMessage);
      
      long timeout = 0;
      long validUntil = this.transportableMessage.getValidUntil();
      // Without a positive validUntil there is no bound for the wait, so the request is refused
      // after it has been stored but before it is queued.
      if (validUntil <= 0) {
        MessagingException me = new MessagingException(this.transportableMessage, "Valid until not set.");
        me.setErrorCode("UNKNOWN_VALIDITY");
        TRACE.throwing(SIGNATURE, me);
        throw me;
      }
      else {
        timeout = validUntil - System.currentTimeMillis();
        // Example: validUntil 1000 ms in the past gives timeout -1000, and the request fails
        // before it is queued.
        if (timeout <= 0) {
          String error = "Negative sync timeout value not allowed.";
          TRACE.warningT(SIGNATURE, error);
          MessagingException me = new MessagingException(this.transportableMessage, error);
          me.setErrorCode("UNKNOWN_VALIDITY");
          TRACE.throwing(SIGNATURE, me);
          throw me;
        }
      }

      StatusCollectorDataImpl data = new StatusCollectorDataImpl(queueMessage, MessageStatus.TO_BE_DELIVERED, false);
      data.setOldStatus(null);
      if (BlackList.isEnabledForXLMessage(MessageType.REQUEST)) {
        blacklistXLargeMessage(queueMessage, data);
      }
      //Critical section: ensure atomic operation of the wait block
      //as well as placing request message in queue before response
      //message processing (invocation of respond call) may occur
      synchronized (this) {
        // The entry must be in blockTable before the message is queued, so a response that arrives
        // at once finds this waiter; both happen inside the monitor, so respond() cannot notify
        // before wait() has released it.
        blockTable.put(msgKey, this);
        try {
          controller.putMessageInQueue(msgKey, queueMessage.getConnectionName(), queueMessage.getMessageType(), queueMessage.getTransportableMessage().getMessagePriority(), data, data.getReceiverData());
        }
        catch (Exception e) {
          blockTable.remove(msgKey);
          throw e;
        }
        audit.addAuditLogEntry(msgKey, AuditLogStatus.SUCCESS, "QUEUE_PUT_SUCCESS");
        TRACE.infoT(SIGNATURE, "Request Command: message put in queue.");
        // timeout is always positive here, because non-positive values threw above; the else
        // branch cannot run.
        if (timeout > 0) {
          TRACE.infoT(SIGNATURE, "Waiting up to {0} ms for a response to message {1}.", new Long(timeout), queueMessage.getMessageKey());
          // The remaining time is recomputed on every pass, so a spurious wakeup never extends
          // the wait past validUntil; an interrupt ends the request.
          while (response == null && responseException == null && (timeout = validUntil - System.currentTimeMillis()) > 0)
          {
            // wait releases this object's monitor, which lets respond() enter
            // synchronized(blockingRequest), set the result and notify.
            try { wait(timeout); }
            catch (InterruptedException e) { Thread.currentThread().interrupt(); blockTable.remove(msgKey); throw e; }
          }
        }
        else {
          TRACE.warningT(SIGNATURE, "Request {0} is no longer valid, looking for an immediate response.", msgKey);
        }
        // This runs while the monitor is still held, so once it is removed no later respond() call
        // can reach this command; a response that arrives after this point is reported as expired.
        blockTable.remove(msgKey);
      }

      long currTime = System.currentTimeMillis();
      // A response or exception that was set while the request was still registered is accepted;
      // with neither present the call fails as expired.
      if (currTime >= validUntil && this.response == null && this.responseException == null) {
        MessageExpiredException me = new MessageExpiredException("Message " + this.transportableMessage.getMessageKey() + " expired");
        TRACE.throwing(SIGNATURE, me);
        throw me;
      }
    }
    catch (MessagingException e) {
      TRACE.catching(SIGNATURE, e);
      TRACE.throwing(SIGNATURE, e);
      throw e;
    }
    catch (Exception e) {
      TRACE.catching(SIGNATURE, e);
      String error = "Could not queue request for message " + this.transportableMessage.getMessageKey() + ". Reason: " + e.getMessage();
      TRACE.errorT(SIGNATURE, error);
      MessagingException me = new MessagingException(this.transportableMessage, error);
      me.setNestedException(e);
      me.setErrorCode("REQUEST_COMMAND_ERROR");
      TRACE.throwing(SIGNATURE, me);
      throw me;
    }

    TRACE.exiting(SIGNATURE);
  }

  /**
   * @param messageKey
   * @return boolean
   * @description indicates whether the specified message is waiting for a synchronous response
   */
  public static boolean isMessageBlocked(MessageKey messageKey) {
    final String SIGNATURE = "isMessageBlocked(MessageKey)";
    TRACE.entering(SIGNATURE, messageKey);

    boolean blocked = blockTable.containsKey(messageKey);

    TRACE.exiting(SIGNATURE, (blocked ? Boolean.TRUE : Boolean.FALSE));
    return blocked;
  }

  /**
   * @param message
   * @return boolean
   * @throws {@link MessagingException}
   * @description wakes up the waiting Request thread for this respond message
   */
  public static boolean respond(TransportableMessage message) throws MessagingException {
    final String SIGNATURE = "respond(TransportableMessage)";
    if (TRACE.beLogged(200)) { TRACE.entering(SIGNATURE, message); }
    
    boolean notified = false;
    
    try {
      MessageKey refToMsgKey = new MessageKey(message.getRefToMessageId(), MessageDirection.INBOUND);
      //Using a concurrent map here, for access from two different threads
      //(request thread waiting for response, and thread processing incoming response message)
      Request blockingRequest = null;

      // The response refers to the request by its RefToMessageId, looked up with INBOUND direction
      // to match the key that execute() registered.
      blockingRequest = (Request) blockTable.get(refToMsgKey);
      if (blockingRequest != null) {
        // Setting the response and notifying under the request's monitor pairs with the wait in
        // execute(); notify on an unlocked object would throw IllegalMonitorStateException.
        synchronized (blockingRequest) {
          if (blockTable.get(refToMsgKey) == blockingRequest) {
            blockingRequest.setResponse(message);
            blockingRequest.notify();
            notified = true;
          }
        }
      }
      else {//did already expire
        TRACE.warningT(SIGNATURE, "Request for msgKey {0} did already expire.", refToMsgKey);
      }
    }
    catch (Exception e) {
      TRACE.catching(SIGNATURE, e);
    }

    if (TRACE.beLogged(200)) { TRACE.exiting(SIGNATURE, Boolean.valueOf(notified)); }
    return notified;
  }

  /**
   * @param messageKey
   * @param exception
   * @description propagates the exception that occurred during the processing of a response message to the blocked Request thread
   */
  public static void respond(MessageKey messageKey, MessagingException exception) {
    final String SIGNATURE = "respond(MessageKey, MessagingException)";
    TRACE.entering(SIGNATURE, new Object[] {messageKey, exception});
    
    try {
      Request blockingRequest = null;

      // The key must be the request's own key, not the key of the response.
      blockingRequest = (Request) blockTable.get(messageKey);
      if (blockingRequest != null) {
        synchronized (blockingRequest) {
          blockingRequest.setException(exception);
          blockingRequest.notify();
        }
      }
      else {//did already expire
        TRACE.warningT(SIGNATURE, "Request for msgKey {0} did already expire.", messageKey);
      }
    }
    catch (Exception e) {
      TRACE.catching(SIGNATURE, e);
    }

    TRACE.exiting(SIGNATURE);
  }
}
