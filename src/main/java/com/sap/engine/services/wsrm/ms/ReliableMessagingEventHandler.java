/*
 * Connects WS-RM messages to the messaging system's EventHandler callbacks. The create and restore
 * callbacks build ReliableMessagingMessage instances. Outbound send and call prepare a message and
 * hand it to Services. onTransmit handles retransmission: it restarts the async client runtime or
 * resends an rasync reply, then throws while the message is still unacknowledged and undelivered.
 * Inbound request and receive stamp the receive time, start an acknowledgement timer on a
 * sequence's first message, and trace and swallow duplicates. The timer set RMU.RMDH.ackTimers and
 * the lock RMU.SYNC_OBJ_ACKS are state shared with other code.
 */
package com.sap.engine.services.wsrm.ms;

import com.sap.engine.interfaces.messaging.api.Action;
import com.sap.engine.interfaces.messaging.api.DeliverySemantics;
import com.sap.engine.interfaces.messaging.api.MessageDirection;
import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.MessageStatus;
import com.sap.engine.interfaces.messaging.api.Party;
import com.sap.engine.interfaces.messaging.api.Service;
import com.sap.engine.interfaces.messaging.api.exception.DuplicateMessageException;
import com.sap.engine.interfaces.messaging.api.exception.MessageFormatException;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.api.exception.RetryControlException;
import com.sap.engine.interfaces.messaging.api.exception.RetryMode;
import com.sap.engine.interfaces.messaging.spi.EventHandler;
import com.sap.engine.interfaces.messaging.spi.MessageProperties;
import com.sap.engine.interfaces.messaging.spi.Services;
import com.sap.engine.interfaces.messaging.spi.TransportableMessage;
import com.sap.engine.interfaces.messaging.spi.transport.Credential;
import com.sap.engine.interfaces.messaging.spi.transport.Endpoint;
import com.sap.engine.interfaces.messaging.spi.transport.TransportBody;
import com.sap.engine.interfaces.messaging.spi.transport.TransportPackage;
import com.sap.engine.services.wsrm.common.Trace;
import com.sap.engine.services.wsrm.exceptions.ReliableMessagingException;
import com.sap.engine.services.wsrm.main.ClientRuntimeRestarter;
import com.sap.engine.services.wsrm.main.RMU;
import com.sap.engine.services.wsrm.timeout.AcknowledgementTimeoutListener;

import java.io.Serializable;
import java.util.Locale;

/**
 * Holds no instance state, only static constants, so one instance can serve every callback; the
 * fixed serialVersionUID keeps serialized forms compatible.
 */
public class ReliableMessagingEventHandler extends EventHandler implements Serializable {
  
  public static final String VERSION_ID =
  "$Id: //tc/ESPExtensions/NW731EXT_08_REL/src/tc~esi~esp~wsrm~srv/_tc~esi~esp~wsrm~srv/java/com/sap/engine/services/wsrm/ms/ReliableMessagingEventHandler.java#1 $";
  /**
   * Trace channel used by handleUnexpectedException and by the duplicate-message traces in
   * onRequest and onReceive.
   */
  private static final Trace TRACE = new Trace(VERSION_ID);
  
  static final long serialVersionUID = -1892392899837414814L;
  
  /**
   * Lookup name equals the fully qualified class name.
   */
  public static final     String    JNDI_NAME = ReliableMessagingEventHandler.class.getName();
  public static final     String  PROTOCOL_NAME = "WS-RM";
  
  public ReliableMessagingEventHandler() {
    super();
  }
  
  
  public TransportableMessage onCreateMessage(Party fromParty, 
                                              Party toParty,
                                              Service fromService, 
                                              Service toService,
                                              Action action, 
                                              String messageId) throws MessagingException {
    TransportableMessage message = new ReliableMessagingMessage(fromParty, toParty, fromService, toService, action, messageId);
    
    return message;
  }
  
  
  /**
   * Same as the overload above, but it passes null as the message ID to the constructor.
   */
  public TransportableMessage onCreateMessage(Party fromParty, 
                                              Party toParty, 
                                              Service fromService, 
                                              Service toService,
                                              Action action) throws MessagingException {
    TransportableMessage message = new ReliableMessagingMessage(fromParty, toParty, fromService, toService, action, null);
    
    return message;
  }
  
  
  /**
   * Builds the message from transport-level data (package, endpoint, credential) instead of party
   * and service addressing.
   */
  public TransportableMessage onCreateMessage(TransportPackage pkg, 
                                              Endpoint endpoint,
                                              Credential credential) throws MessagingException {
    TransportableMessage message = new ReliableMessagingMessage(pkg, endpoint, credential);
    
    return message;
  }
  
  
  /**
   * Rebuilds a message from stored properties and its transport body.
   */
  public TransportableMessage onRestoreMessage(MessageProperties props, 
                                               TransportBody body) throws MessagingException {
    
    TransportableMessage tMsg = new ReliableMessagingMessage(props, body);
    
    return tMsg;
  }
  
  
  /**
   * prepareToSend must run before services.send. Any failure of either, including a
   * MessagingException, is rewrapped as "Sending message failed". Non-RM messages are rejected.
   */
  public void onSend(Services services, TransportableMessage message) throws MessagingException {
    if (message instanceof ReliableMessagingMessage) {
      try {
        ReliableMessagingMessage rmMessage = (ReliableMessagingMessage)message;
        
        rmMessage.prepareToSend();
        
        services.send(rmMessage);
      } catch (Exception ex) {
        throw new MessagingException("Sending message failed", ex);
      }
    } else {
      throw new MessagingException("Transport message is not a WS-RM message");
    }
  }
  
  
  public TransportableMessage onCall(Services services, TransportableMessage message) throws MessagingException {
    // Synchronous calls accept only BestEffort semantics, and this is checked before the message
    // type.
    if (message.getDeliverySemantics() != DeliverySemantics.BestEffort) {
      throw new MessagingException("Invalid delivery semantics for a synchronous call");
    }

    TransportableMessage replyMessage = null;

    // Unlike onSend, a message that is not WS-RM is not rejected here; the method just returns a
    // null reply.
    if (message instanceof ReliableMessagingMessage) {
      try {
        ReliableMessagingMessage rmMessage = (ReliableMessagingMessage)message;
        
        rmMessage.prepareToSend();
        
        replyMessage = services.call(rmMessage);
      } catch (Exception ex) {
        throw new MessagingException("Calling message failed", ex);
      }
    }

    return replyMessage;
  }
  
  
  public void onTransmit(Services services, TransportableMessage message) throws MessagingException {
    // If the server is not running, nothing is resent and the same "Retransmission" exception is
    // thrown as for a pending message.
    if (RMU.isServerRunning()) {
      if (message instanceof ReliableMessagingMessage) {
        ReliableMessagingMessage rMsg = null;
        boolean pending = false;
        try {
          rMsg = (ReliableMessagingMessage)message;

          boolean asyncMsg = false;
          boolean rasyncMsg = false;
          // Lowercasing uses the English locale so that locale-specific case rules cannot change
          // the prefix test. "rasync…" does not start with "async", so at most one flag is set.
          // For example, "RAsyncCall" becomes "rasynccall", which sets only rasyncMsg. Any other
          // type skips the block and returns normally.
          asyncMsg  = rMsg.getTypeDescription().toLowerCase(Locale.ENGLISH).startsWith("async");
          rasyncMsg = rMsg.getTypeDescription().toLowerCase(Locale.ENGLISH).startsWith("rasync");

          if (asyncMsg || rasyncMsg) {
            if (asyncMsg) {
              ClientRuntimeRestarter runtimeRestarter = new ClientRuntimeRestarter(rMsg);
              runtimeRestarter.restart();
            } else if (rasyncMsg) {
              // The reply is resent one-way only to a real endpoint. A null URL, the two
              // WS-Addressing anonymous URIs and the WS-RM anonymous prefix name no addressable
              // target, so they are skipped.
              String replyTo = rMsg.getEndpointURL();
              if (replyTo != null && 
                  !replyTo.equals("http://schemas.xmlsoap.org/ws/2004/08/addressing/role/anonymous") &&
                  !replyTo.equals("http://www.w3.org/2005/08/addressing/anonymous") &&
                  !replyTo.startsWith("http://docs.oasis-open.org/ws-rx/wsrm/200608/anonymous?id=")) {
                RMU.sendOnewayMessage(
                    replyTo, 
                    rMsg.getMainPayload().getContent(), 
                    rMsg.getSoapAction(), 
                    rMsg.getSoapVersionNS());
              }
            }
            // The acknowledgement check and the status read happen under the shared lock, so they
            // see a consistent state with other code holding RMU.SYNC_OBJ_ACKS.
            synchronized (RMU.SYNC_OBJ_ACKS) {
              // The message counts as pending only if its outbound sequence number is
              // unacknowledged and its status is not DELIVERED. If either holds, the method
              // returns normally.
              if (!RMU.RMDM.isMessageAcknowledged(rMsg.getSequenceId(), MessageDirection.OUTBOUND, rMsg.getSequenceNumber()) &&
                  services.getMessageStatus(rMsg.getMessageKey()) != MessageStatus.DELIVERED) {
                pending = true;
              }
            }
          }
        } catch (ReliableMessagingException ex) {
          MessagingException mex;
          // A fault whose actor is CreateSequence becomes a RetryControlException with
          // STOP_RETRIES, carrying the fault code and actor as error code and category. Other
          // WS-RM faults are wrapped plainly.
          if ("CreateSequence".equals(ex._getFaultActor())) {
            mex =  new RetryControlException("CreateSequence failed", ex, RetryMode.STOP_RETRIES );
            mex.setErrorCode(ex._getFaultCode());
            mex.setErrorCategory(ex._getFaultActor());
          } else {
            mex = new MessagingException(ex);
          }

          throw mex;

        } catch (Exception ex) {
          // Any other exception is first traced with the message details, then rethrown wrapped.
          handleUnexpectedException(ex, (ReliableMessagingMessage)message);
          throw new MessagingException(ex);
        }
        // The pending exception is thrown after the try block, so the generic catch cannot
        // intercept it and rewrap it.
        if (pending) {
          throw new MessagingException("Retransmission of a WS-RM message");
        }
      }
    } else {
      throw new MessagingException("Retransmission of a WS-RM message");
    }
  }
  
  // Traces the exception together with the details of the message being retransmitted
  private void handleUnexpectedException(Exception exception, ReliableMessagingMessage rMsg) throws RetryControlException {
    // Each message field is traced on its own line at debug level, after the caught exception.
    final String SIGNATURE = "handleUnexpectedException(Exception, ReliableMessagingMessage)";
    
    TRACE.debugT(SIGNATURE, "Unexpected " + exception.getClass().getName() + " thrown during the retransmission of RM message.");
    TRACE.catching(SIGNATURE, exception);
    TRACE.debugT(SIGNATURE, "Message details:");
    TRACE.debugT(SIGNATURE, "MsgID:    " + rMsg.getMessageId());
    TRACE.debugT(SIGNATURE, "SeqID:    " + rMsg.getSequenceId());
    TRACE.debugT(SIGNATURE, "SeqNum:   " + rMsg.getSequenceNumber());
    TRACE.debugT(SIGNATURE, "Desc:     " + rMsg.getDescription());
    TRACE.debugT(SIGNATURE, "Action:   " + rMsg.getAction());
    TRACE.debugT(SIGNATURE, "CorID:    " + rMsg.getCorrelationId());
    TRACE.debugT(SIGNATURE, "MsgDir:   " + rMsg.getMessageDirection().toString());
    TRACE.debugT(SIGNATURE, "Protocol: " + rMsg.getProtocol());
    TRACE.debugT(SIGNATURE, "DS:       " + rMsg.getDeliverySemantics().toString());
    TRACE.debugT(SIGNATURE, "Sent:     " + rMsg.getTimeSent());
    
    // getTypeDescription can throw MessageFormatException, so it is traced last inside its own
    // try. A failure there is only traced and does not abort the handler.
    try {
      TRACE.debugT(SIGNATURE, "TypeDesc: " + rMsg.getTypeDescription());
    } catch (MessageFormatException ex) {
      TRACE.catching(SIGNATURE, ex);
    }
  }
  
  
  public TransportableMessage onRequest(Services services, TransportableMessage message) throws MessagingException {
    final String SIGNATURE = "onRequest(Services, TransportMessage)";
    
    TransportableMessage result = null;
    
    if (message instanceof ReliableMessagingMessage) {
      ReliableMessagingMessage rmMessage = (ReliableMessagingMessage)message;
      
      // The receive time is stamped before dispatch, so duplicates are stamped too.
      rmMessage.setTimeReceived(System.currentTimeMillis());
      
      try {
        // An ack timer is considered only for sequence number 1, the first message of a sequence.
        // scheduleAckEvent also skips sequences that already have a timer.
        if (rmMessage.getSequenceNumber() == 1) {
          scheduleAckEvent(rmMessage);
        }
        
        result = services.request(rmMessage);
      } catch (DuplicateMessageException ex) {
        TRACE.debugT(SIGNATURE, "Duplicate message detected. Message ID: " + rmMessage.getMessageId());
      }
    }
    
    return result;
  }
  
  
  public void onReceive(Services services, TransportableMessage message) throws MessagingException {
    final String SIGNATURE = "onReceive(Services, TransportMessage)";
    
    if (message instanceof ReliableMessagingMessage) {
      ReliableMessagingMessage rmMessage = (ReliableMessagingMessage)message;
      
      rmMessage.setTimeReceived(System.currentTimeMillis());
      
      try {
        if (rmMessage.getSequenceNumber() == 1) {
          scheduleAckEvent(rmMessage);
        }
        
        // Duplicates are handled as in onRequest: traced, then swallowed.
        services.receive(rmMessage);
      } catch (DuplicateMessageException ex) {
        TRACE.debugT(SIGNATURE, "Duplicate message detected. Message ID: " + rmMessage.getMessageId());
      }
    }
  }
  
  
  /**
   * These acknowledgement and error callbacks do nothing; acknowledgement is driven by the timers
   * and the ack checks in onTransmit.
   */
  public void onApplicationAck(Services services, MessageKey messageKey) throws MessagingException {
    //No need to take any action on application ack
  }
  
  
  public void onApplicationErrorAck(Services services, MessageKey messageKey, Exception error) throws MessagingException {
    //no need to take any action
  }
  
  
  public void onDeliveryAck(Services services, MessageKey messageKey) throws MessagingException {
    //nothing to do
  }
  
  
  public void onDeliveryErrorAck(Services services, MessageKey messageKey, Exception error) throws MessagingException {
    //no need to take any action
  }
  
  
  public void onError(Services services, TransportableMessage messageInError, MessagingException exception) throws MessagingException {
    //no need to take any action
  }
  
  
  /**
   * Only WS-RM messages are forwarded to services.deliver; any other message is ignored without
   * error.
   */
  public void onDeliver(Services services, TransportableMessage message, long timeOfLastDelivery, int deliveryCounter) throws MessagingException {
    if (message instanceof ReliableMessagingMessage) {
      ReliableMessagingMessage rmMessage = (ReliableMessagingMessage)message;
      
      services.deliver(rmMessage);
    }
  }
  
  
  /**
   * Timers are scheduled for callback messages and for messages whose type is neither sync nor
   * rsync. "rsync…" does not start with "sync", so both prefixes are tested. For example, a
   * non-callback "SyncCall" gets no timer, while "AsyncCall" does.
   */
  private void scheduleAckEvent(ReliableMessagingMessage rmMessage) throws MessagingException {
    boolean syncMsg = false;
    boolean rsyncMsg = false;
    syncMsg  = rmMessage.getTypeDescription().toLowerCase(Locale.ENGLISH).startsWith("sync");
    rsyncMsg = rmMessage.getTypeDescription().toLowerCase(Locale.ENGLISH).startsWith("rsync");
    
    if (rmMessage.isCallbackMessage() == true || (syncMsg == false && rsyncMsg == false)) {
      long ackInterval = rmMessage.getAckInterval();

      // A negative interval falls back to the default; zero is kept as given.
      if (ackInterval < 0) {
        // fall back to a default interval of 5 seconds
        ackInterval = 5000;
      }
    
      String ackEndpoint = rmMessage.getAckEndpoint();

      // Synchronizing on ackTimers makes the contains check and the add one atomic step, so each
      // sequence ID gets at most one timer. Anonymous or null ack endpoints get none, because
      // acknowledgements cannot be sent to them.
      synchronized (RMU.RMDH.ackTimers) {
      if (!RMU.RMDH.ackTimers.contains(rmMessage.getSequenceId()) &&
          ackEndpoint != null && 
          !ackEndpoint.equals("http://schemas.xmlsoap.org/ws/2004/08/addressing/role/anonymous") &&
          !ackEndpoint.equals("http://www.w3.org/2005/08/addressing/anonymous") &&
          !ackEndpoint.startsWith("http://docs.oasis-open.org/ws-rx/wsrm/200608/anonymous?id=")) {
        new AcknowledgementTimeoutListener(rmMessage.getSequenceId(), rmMessage.getReliableVersionNS(), rmMessage.getSoapVersionNS(), rmMessage.getAckEndpoint(), ackInterval).run();
        // Recording the sequence ID stops later messages of the same sequence from starting
        // another timer.
        RMU.RMDH.ackTimers.add(rmMessage.getSequenceId());
      }
      }
    }
  }

  /* (non-Javadoc)
   * @see com.sap.engine.interfaces.messaging.spi.EventHandler#providerSideSoftTerminationPermitted()
   */
  public boolean providerSideSoftTerminationPermitted() {
    // Refuses soft termination on the provider side.
    return false;
  }
  
}
