package com.sap.engine.messaging.impl.spi;

import com.sap.engine.interfaces.messaging.api.DeliverySemantics;
import com.sap.engine.interfaces.messaging.api.Message;
import com.sap.engine.interfaces.messaging.api.MessageDirection;
import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.MessageStatus;
import com.sap.engine.interfaces.messaging.api.auditlog.AuditLogStatus;
import com.sap.engine.interfaces.messaging.api.event.FinalMessageStatusData;
import com.sap.engine.interfaces.messaging.api.exception.MessageExpiredException;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.api.listener.AcknowledgementListener;
import com.sap.engine.interfaces.messaging.api.listener.ExceptionListener;
import com.sap.engine.interfaces.messaging.api.listener.MessageListener;
import com.sap.engine.interfaces.messaging.api.message.MessageAccess;
import com.sap.engine.interfaces.messaging.api.message.SequenceStatus;
import com.sap.engine.interfaces.messaging.spi.Services;
import com.sap.engine.interfaces.messaging.spi.TimedEvent;
import com.sap.engine.interfaces.messaging.spi.TransportableMessage;
import com.sap.engine.interfaces.messaging.spi.transport.Credential;
import com.sap.engine.interfaces.messaging.spi.transport.Endpoint;
import com.sap.engine.interfaces.messaging.spi.transport.Transport;
import com.sap.engine.interfaces.messaging.spi.transport.TransportBody;
import com.sap.engine.interfaces.messaging.spi.transport.TransportHeaders;
import com.sap.engine.interfaces.messaging.spi.transport.TransportPackage;
import com.sap.engine.messaging.impl.api.MessageAccessImpl;
import com.sap.engine.messaging.impl.core.MessageController;
import com.sap.engine.messaging.impl.core.event.FinalMessageStatusDataImpl;
import com.sap.engine.messaging.impl.core.queue.QueueManager;
import com.sap.engine.messaging.impl.core.queue.QueueMessage;
import com.sap.engine.messaging.impl.core.scheduler.EventScheduler;
import com.sap.engine.messaging.impl.core.service.Call;
import com.sap.engine.messaging.impl.core.service.Command;
import com.sap.engine.messaging.impl.core.service.Receive;
import com.sap.engine.messaging.impl.core.service.Request;
import com.sap.engine.messaging.impl.core.service.Send;
import com.sap.engine.messaging.impl.core.service.Store;
import com.sap.engine.messaging.impl.core.service.Trigger;
import com.sap.engine.messaging.impl.core.status.MessageStatusTuple;
import com.sap.engine.messaging.impl.core.store.MessageStore;
import com.sap.engine.messaging.impl.core.store.SequenceStore;
import com.sap.engine.messaging.impl.core.store.access.StoreAccess;
import com.sap.engine.messaging.impl.core.store.access.StoreStatus;
import com.sap.engine.messaging.impl.core.transport.Transmitter;
import com.sap.engine.messaging.impl.core.transport.TransmitterManager;
import com.sap.engine.messaging.impl.core.transport.jms.JmsStartupControl;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.impl.util.Util;
import com.sap.engine.messaging.impl.util.auditlog.AuditAccessImpl;
import com.sap.engine.messaging.impl.util.tx.TxController;
import com.sap.engine.messaging.impl.util.tx.TxOperation;
import com.sap.engine.messaging.runtime.AbstractMSWork;
import com.sap.engine.messaging.runtime.MSSecurityContext;
import com.sap.engine.messaging.runtime.MSTransactionManager;
import com.sap.engine.messaging.runtime.MSTransactionTicket;
import com.sap.engine.messaging.runtime.MessagingSystem;
import com.sap.tc.logging.Severity;

import java.util.Date;
import java.util.HashMap;

import javax.ejb.TransactionRolledbackLocalException;

/**
 * The implementation of the services interface.
 *
 */
public class ServicesImpl implements Services {
  private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW731EXT_06_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/spi/ServicesImpl.java#1 $";

  /** The Trace object used for logging and tracing. */
  private static final Trace TRACE = new Trace(VERSION_ID);

  private MessageController controller;
  private String connectionName;
  private MessageStore store = MessageStore.getInstance();
  private EventScheduler scheduler = EventScheduler.getInstance();

  private TransmitterManager transmitterManager = null;

  private AuditAccessImpl audit = null;
  private MessageAccess messageAccess = null;

  /**
   * Creates the services object for the given controller and connection.
   */
  public ServicesImpl(MessageController controller, String connectionName) {
    final String SIGNATURE = "ServicesImpl(MessageController, String)";

    TRACE.entering(SIGNATURE, controller, connectionName);
    
    this.connectionName = connectionName;
    this.controller = controller;

    transmitterManager = TransmitterManager.getInstance();

    // create the audit access object
    audit = new AuditAccessImpl();
    messageAccess = new MessageAccessImpl();

    TRACE.exiting(SIGNATURE);
  }

  /**
   * Returns the name of the connection associated with these services.
   * 
   * @return The name of the connection.
   */
  public String getConnectionName() {
    final String SIGNATURE = "getConnectionName()";
    TRACE.entering(SIGNATURE);

    TRACE.exiting(SIGNATURE, connectionName);
    return connectionName;
  }

  /**
   * This method makes it possible to change the connection name on a services object returned by the createNewServicesObject(). 
   * @param newConnectionName
   */
  public void modifyConnectionName(String newConnectionName) {
    final String SIGNATURE = "modifyConnectionName(String)";
    TRACE.entering(SIGNATURE, newConnectionName);
    
    this.connectionName = newConnectionName;
   
    TRACE.exiting(SIGNATURE);
  }


  /**
   * Activate Principle Propagation on the transmitter
   *
   * @param tMsg The TransportableMessage of this loop.
   *
   */
  public void activatePrincipalPropagation(TransportableMessage tMsg)
    throws MessagingException {

    final String SIGNATURE = "activatePrincipalPropagation(TransportableMessage)";

    if (TRACE.beLogged(Severity.PATH)) {
      TRACE.entering(SIGNATURE, tMsg);
    }

    MSSecurityContext msSecCtx = MessagingSystem.getResources().getSecurityContext();
    msSecCtx.propagatePrincipal(tMsg);

    if (TRACE.beLogged(Severity.PATH)) {
      TRACE.exiting(SIGNATURE);
    }
  }


  /**
   * This method tells if a connection with that name exists or not.
   *
   * @param connectionName The name of the connection
   *
   * @return true if a connection with the passed name exists, otherwise false.
   */
  public boolean connectionExists(String connectionName) {
    final String SIGNATURE = "connectionExists(String)";

    if (TRACE.beLogged(Severity.PATH)) {
      TRACE.entering(SIGNATURE, connectionName);
    }

    boolean exists = MessagingSystem.connectionExists(connectionName);

    if (TRACE.beLogged(Severity.PATH)) {
      TRACE.exiting(SIGNATURE, exists);
    }

    return exists;
  }
  
  /**
   * Marks the message as failed unless it already is, and removes it from the dispatcher queue.
   * This method is invoked from call(TransportableMessage) and request(TransportableMessage).
   * @see ServicesImpl#call(TransportableMessage message)
   * @param msgKey The key of the message object.
   * @param ex The exception that caused the failure.
   */
  private void failNonFailedMessage(MessageKey msgKey, Exception ex) throws MessagingException {
    final String SIGNATURE = "failNonFailedMessage(MessageKey)";
    TRACE.entering(SIGNATURE, msgKey);
    // The strong message map only holds messages still in memory; when the key is absent no status
    // update is made, but the dispatcher queue removal below still runs.
    QueueMessage qmsg = (QueueMessage) MessageStore.getInstance().getStrongMessageMap().get(msgKey);
    if (qmsg != null) {
      MessageStatus currentStatus = qmsg.getMessageStatus();

      // We don't fail the message again if it's already FAILED.
      if (currentStatus == MessageStatus.FAILED) {
        TRACE.debugT(SIGNATURE,
                     "Message {0} was already failed on the consumer side of the queue.", msgKey);
      } else {
        // The tuple records the transition from the current status to FAILED, so the status
        // history keeps the state the message was in when the synchronous call gave up.
        MessageStatusTuple mst = new MessageStatusTuple(MessageStatus.FAILED, currentStatus);
        FinalMessageStatusData fmsd = new FinalMessageStatusDataImpl(qmsg);
        // The failure is reported with a count of one and the current time; the trailing false and
        // null arguments are passed as they stand for every synchronous failure from call and
        // request.
        controller.updateMessageStatus(msgKey, mst, fmsd, Integer.valueOf(1), new Date(), null, ex, false);
      }
    }
    // Finally remove the message from the dispatcher queue
    // if it's still present there.
    boolean removed = QueueManager.getInstance().getDispatcherQueue(null, null).remove(msgKey);
    if (TRACE.beLogged(Severity.DEBUG)) {
      if (removed) {
        TRACE.debugT(SIGNATURE, "Msg {0} was removed from the dispatcher queue", msgKey);
      } else {
        TRACE.debugT(SIGNATURE, "Msg {0} isn't present in the dispatcher queue anymore. No need to remove it...", msgKey);
      }
    }
    TRACE.exiting(SIGNATURE);
  }

  /**
   * Sends a transportable message.
   * This method is used by the Interface Layer if it doesn't expect a response.
   *
   * @param msg The message to be sent.
   */
  public void send(TransportableMessage msg)
    throws MessagingException {

    final String SIGNATURE = "send(TransportableMessage)";

    if (TRACE.beLogged(Severity.PATH)) {
      TRACE.entering(SIGNATURE, msg);
    }
    MessageKey msgKey = msg.getMessageKey();

    try {
      audit.addAuditLogEntry(msgKey, AuditLogStatus.SUCCESS, "SEND_QUEUE_PUT_TRYING");

      Command command = new Send(controller, msg, connectionName);
      command.execute();

    }
    catch(MessagingException ex) {
      TRACE.catching(SIGNATURE, ex);
      audit.addAuditLogEntry(msgKey, AuditLogStatus.ERROR, "SEND_QUEUE_PUT_ERROR", new Object[]{ex});
      throw ex;
    }

    if (TRACE.beLogged(Severity.PATH)) {
      TRACE.exiting(SIGNATURE);
    }
  }

  /**
   * Called by the interface layer to store a message in the store without triggering its processing.
   * 
   * @param msg The message to be stored
   */
  public void store(TransportableMessage msg)
  throws MessagingException {

    final String SIGNATURE = "store(TransportableMessage)";
    if (TRACE.beLogged(Severity.PATH)) {
      TRACE.entering(SIGNATURE, msg);
    }
    MessageKey msgKey = msg.getMessageKey();
    try {
      audit.addAuditLogEntry(msgKey, AuditLogStatus.SUCCESS, "SEND_QUEUE_PUT_TRYING");
      Command command = new Store(controller, msg, connectionName);
      command.execute();
    } catch(MessagingException ex) {
      TRACE.catching(SIGNATURE, ex);
      audit.addAuditLogEntry(msgKey, AuditLogStatus.ERROR, "SEND_QUEUE_PUT_ERROR", new Object[]{ex});
      throw ex;
    }
    if (TRACE.beLogged(Severity.PATH)) {
      TRACE.exiting(SIGNATURE);
    }
  }
  
  
  /**
   * Called by the interface layer to trigger a message which has been stored before via store().
   * 
   * @param msg The message to be triggered
   */
  public void trigger(TransportableMessage msg)
  throws MessagingException {

    final String SIGNATURE = "trigger(TransportableMessage)";
    if (TRACE.beLogged(Severity.PATH)) {
      TRACE.entering(SIGNATURE, msg);
    }
    MessageKey msgKey = msg.getMessageKey();
    try {
      audit.addAuditLogEntry(msgKey, AuditLogStatus.SUCCESS, "SEND_QUEUE_PUT_TRYING");
      Command command = new Trigger(controller, msg, connectionName);
      command.execute();
    } catch(MessagingException ex) {
      TRACE.catching(SIGNATURE, ex);
      audit.addAuditLogEntry(msgKey, AuditLogStatus.ERROR, "SEND_QUEUE_PUT_ERROR", new Object[]{ex});
      throw ex;
    }
    if (TRACE.beLogged(Severity.PATH)) {
      TRACE.exiting(SIGNATURE);
    }
  }
  
  /**
   * Sends a transportable message and waits for the response.
   *
   * @param msg The message to be sent.
   * @return the response message.
   * @throws MessagingException if no response is available or sending fails.
   */
  public TransportableMessage call(TransportableMessage msg)
    throws MessagingException {

    final String SIGNATURE = "call(TransportableMessage)";

    if (TRACE.beLogged(Severity.PATH)) {
      TRACE.entering(SIGNATURE, msg);
    }

    TransportableMessage resp = null;

    MessageKey msgKey = msg.getMessageKey();

    try {
      audit.addAuditLogEntry(msgKey, AuditLogStatus.SUCCESS, "CALL_QUEUE_PUT_TRYING");

      Call command = new Call(controller, msg, connectionName);
      command.execute();
      resp = command.getResponse();

      // A null response is turned into a MessageExpiredException, so the catch block below treats
      // it like a timeout and writes the timeout audit entry as well.
      if (resp == null) {
        // generate the exception for null response
        MessageExpiredException mex = new MessageExpiredException(msgKey, "No response available.");
        mex.setErrorCode("SERVICES_ERROR");

        TRACE.throwing(SIGNATURE, mex);
        throw mex;
      }
    }
    catch(MessagingException ex) {
      TRACE.catching(SIGNATURE, ex);
      // Only an expired synchronous call gets the timeout audit entry with the endpoint address;
      // every other MessagingException goes straight to failing the message without that entry.
      if(ex instanceof MessageExpiredException) {
        audit.addAuditLogEntry(msgKey, AuditLogStatus.ERROR, "MS_SYNC_TIMEOUT_ERROR", new Object[]{msg.getEndpoint().getAddress(), ex});
      }
      // Fail the message and remove it from the dispatcher queue before
      // rethrowing the exception to the caller.
      failNonFailedMessage(msgKey, ex);
      throw ex;
    }

    if (TRACE.beLogged(Severity.PATH)) {
      TRACE.exiting(SIGNATURE, resp);
    }

    return resp;
  }

  /**
   * Method for triggering onMessage()
   *
   * @param msg The message to be received.
   */
  public void receive(TransportableMessage msg)
    throws MessagingException {

    final String SIGNATURE = "receive(TransportableMessage)";

    if (TRACE.beLogged(Severity.PATH)) {
      TRACE.entering(SIGNATURE, msg);
    }
    
    // Exactly-once-in-order delivery depends on the sequence id to keep messages ordered, so an
    // EOIO message without one is rejected before any audit entry or Receive command is made.
    if (msg.getDeliverySemantics() == DeliverySemantics.ExactlyOnceInOrder) {
      if (msg.getSequenceId() == null) {
        MessagingException de = new MessagingException("SequenceId must be set for EOIO messages.");
        de.setErrorCode("API_SEND_ERROR");

        TRACE.throwing(SIGNATURE, de);
        throw de;
      }
    }

    MessageKey msgKey = msg.getMessageKey();
    try {
      audit.addAuditLogEntry(msgKey, AuditLogStatus.SUCCESS, "RECEIVE_QUEUE_PUT_TRYING", new Object []{connectionName});

      Command command = new Receive(controller, msg, connectionName);
      command.execute();

    }
    catch(MessagingException ex) {
      TRACE.catching(SIGNATURE, ex);
      audit.addAuditLogEntry(msgKey, AuditLogStatus.ERROR, "RECEIVE_QUEUE_PUT_ERROR", new Object[]{ex});
      throw ex;
    }

    if (TRACE.beLogged(Severity.PATH)) {
      TRACE.exiting(SIGNATURE);
    }
  }

  /**
   * Sends a transportable message and waits for the response,
   * using a Request command.
   *
   * @param msg The message to be sent.
   * @return the response message.
   * @throws MessagingException if no response is available or sending fails.
   */
  public TransportableMessage request(TransportableMessage msg)
    throws MessagingException {

    final String SIGNATURE = "request(TransportableMessage)";

    if (TRACE.beLogged(Severity.PATH)) {
      TRACE.entering(SIGNATURE, msg);
    }

    TransportableMessage resp = null;

    MessageKey msgKey = msg.getMessageKey();

    try {
      audit.addAuditLogEntry(msg.getMessageKey(), AuditLogStatus.SUCCESS, "REQUEST_QUEUE_PUT_TRYING", new Object []{connectionName});

      Request command = new Request(controller, msg, connectionName);
      command.execute();
      resp = command.getResponse();

      // Unlike call, a null response here raises a plain MessagingException, so the timeout audit
      // entry below is written only when the Request command itself threw MessageExpiredException.
      if (resp == null) {
        MessagingException mex = new MessagingException("No response available.");
        mex.setErrorCode("SERVICES_ERROR");

        TRACE.throwing(SIGNATURE, mex);
        throw mex;
      }
    }
    catch(MessagingException ex) {
      TRACE.catching(SIGNATURE, ex);
      if(ex instanceof MessageExpiredException) {
        audit.addAuditLogEntry(msgKey, AuditLogStatus.ERROR, "MS_SYNC_TIMEOUT_ERROR", new Object[]{msg.getEndpoint().getAddress(), ex});
      }
      // Fail the message and remove it from the dispatcher queue before
      // rethrowing the exception to the caller.
      failNonFailedMessage(msgKey, ex);
      throw ex;
    }

    if (TRACE.beLogged(Severity.PATH)) {
      TRACE.exiting(SIGNATURE, resp);
    }

    return resp;
  }

  /**
   * Delivers an incoming message to a listener.
   *
   * @param msg The message that is to be delivered.
   * @throws MessagingException - if the delivery fails.
   */
  public void deliver(Message msg) throws MessagingException {

    final String SIGNATURE = "deliver(Message)";

    if (TRACE.beLogged(Severity.PATH)) {
      TRACE.entering(SIGNATURE, msg);
    }

    // if a connection with this name is registered as
    // a listener, send the message to it

    MessageListener listener = MessagingSystem.getResources().getMessageListener(connectionName);

    try {
      // debug write the username of the JAAS/EJB Security Context to the trace
      String currentUser = Util.getCurrentUser();
      TRACE.infoT(SIGNATURE, "Current user (MS ServicesImpl.deliver): {0}", currentUser);

      TRACE.infoT(SIGNATURE, "Calling application code onMessage(Message) with message {0}", msg.getMessageKey());
      try {
        // The listener is used without a null check; if no listener is registered for this
        // connection the resulting exception is caught below and rethrown wrapped in a
        // MessagingException for this message.
        listener.onMessage(msg);
      } catch (TransactionRolledbackLocalException trble) {
        // Unwrap the originating exception from the wrapper.
        throw trble.getCausedByException();
      }

      TRACE.infoT(SIGNATURE, "Successfully returned from application code onMessage(Message) for message {0}", msg.getMessageKey());
    } catch (Exception e) {
      TRACE.catching(SIGNATURE, e);
      // The cast assumes every message delivered here is also a TransportableMessage; another
      // Message type would raise a ClassCastException from inside this handler.
      TRACE.errorT(SIGNATURE, "Caught exception {0} from application code with msgKey: {1}", e.getClass().getName(), ((TransportableMessage)msg).getMessageKey());
      if(e instanceof MessagingException) {
        TRACE.throwing(SIGNATURE, e);
        throw (MessagingException)e;
      } else { // the exception does not have an msgKey. set it explicitly here
        // Wrapping with the message attaches its key to the error, which a plain application
        // exception does not carry.
        MessagingException me = new MessagingException(msg, e);
        TRACE.throwing(SIGNATURE, me);
        throw me;
      }
    }

    if (TRACE.beLogged(Severity.PATH)) {
      TRACE.exiting(SIGNATURE);
    }
  }

  /**
   * Delivers an exception to a listener.
   *
   * @param exception The exception.
   * @throws MessagingException if the delivery fails.
   */
  public void deliver(MessagingException exception)
    throws MessagingException {

    final String SIGNATURE = "deliver(MessagingException)";

    TRACE.entering(SIGNATURE, exception);

    ExceptionListener listener = null;

    try {
      // Retrieve the correct exception listener for this connection name 
      listener = MessagingSystem.getResources().getExceptionListener(connectionName);

      TRACE.infoT(SIGNATURE, "Calling application code onException(MessagingException)");
      try {
        listener.onException(exception);
      }  catch (TransactionRolledbackLocalException trble) {
        // Unwrap the originating exception from the wrapper.
        MessagingException me = new MessagingException(trble.getCausedByException());
        throw me;
      }
      TRACE.infoT(SIGNATURE, "Successfully returned from application code onException(MessagingException)");
    }
    catch(MessagingException me) {
      TRACE.catching(SIGNATURE, me);
      TRACE.errorT(SIGNATURE,
                  "Error delivering exception {0} to listener {1}. Reason: {2}.",
                  exception, listener, me.getMessage());

      TRACE.throwing(SIGNATURE, me);
      throw me;
    }

    TRACE.exiting(SIGNATURE);
  }

  /**
   * Delivers an incoming acknowledgement message to a listener.
   *
   * Exceptions other than MessagingException are wrapped into a MessagingException.
   *
   * @param ackMessage The acknowledgement message that is to be delivered
   * @throws MessagingException if the delivery fails.
   */
  public void deliverAck(Message ackMessage)
    throws MessagingException {

    final String SIGNATURE = "deliverAck(Message)";

    if (TRACE.beLogged(Severity.PATH)) {
      TRACE.entering(SIGNATURE, ackMessage);
    }

    // if a connection with this name is registered as
    // a listener, send the message to it

    AcknowledgementListener listener = null;

    try {
      listener = MessagingSystem.getResources().getAckListener(connectionName);

      // A missing acknowledgement listener is only traced; the acknowledgement is then dropped and
      // the method returns normally.
      if (listener == null) {
        TRACE.errorT(SIGNATURE, "No ackListener registered for connection {0} ", connectionName);
      } else {
        TRACE.infoT(SIGNATURE, "Calling application code onAcknowledgement(Message) with msgKey {0}", ackMessage.getMessageKey());
        try {
          listener.onAcknowledgement(ackMessage);
        } catch (TransactionRolledbackLocalException trble) {
          // Unwrap the originating exception from the wrapper.
          throw trble.getCausedByException();
        }

        TRACE.infoT(SIGNATURE, "Successfully returned from application code onAcknowledgement(Message) for message {0}", ackMessage.getMessageKey());
      }

    } catch (Exception e) {
      TRACE.catching(SIGNATURE, e);
      TRACE.errorT(SIGNATURE, "Caught exception {0} from application code with message id {1}",  e.getClass().getName(), ackMessage.getMessageKey());
      if(e instanceof MessagingException) {
        TRACE.throwing(SIGNATURE, e);
        throw (MessagingException)e;
      } else { // the exception does not have a msgKey. set it explicitly here
        MessagingException me = new MessagingException(ackMessage, e);
        TRACE.throwing(SIGNATURE, me);
        throw me;
      }
    }

    if (TRACE.beLogged(Severity.PATH)) {
      TRACE.exiting(SIGNATURE);
    }

  }

  /** 
   * Delivers an incoming shortcut acknowledgement message to a listener
   * by starting a ShortcutExecutor work.
   *
   * Errors while starting the work are only traced, not rethrown.
   *
   * @param ackMessage The acknowledgement message that is to be delivered
   */
  public void deliverShortcutAck(Message ackMessage) throws MessagingException {
    final String SIGNATURE = "deliverShortcutAck(Message)";
    
    if (TRACE.beLogged(Severity.PATH)) {
      TRACE.entering(SIGNATURE, ackMessage);
    }
    
    try {
      TRACE.debugT(SIGNATURE, "Starting ShortcutExecutor app level thread.");
      ShortcutExecutor shortcutExeThread = new ShortcutExecutor(ackMessage); 
      // The work runs on its own thread, so a failure inside the listener cannot reach this
      // caller; only a failure to start the work is caught here.
      MessagingSystem.getResources().startWork(shortcutExeThread, true);
    } catch (Exception ex) {
      TRACE.catching(SIGNATURE, ex);
      //Cannot propagate the exception back to the infra layer if the shortcut delivery fails.
      TRACE.errorT(SIGNATURE, 
	                 "Could not start ShortcutExecutor application level thread. Reason: {0}", 
	                 ex.getMessage());
    }

    if (TRACE.beLogged(Severity.PATH)) {
      TRACE.exiting(SIGNATURE);
    }
  }
  
  /*
   * Transmits the message over its endpoint with a suitable transmitter.
   */
  public TransportPackage transmit(TransportableMessage message)
    throws MessagingException {

    final String SIGNATURE = "transmit(TransportableMessage)";
    if (TRACE.beLogged(Severity.PATH)) {
      TRACE.entering(SIGNATURE, message);
    }
    
    TransportHeaders headers = message.getTransportHeaders();
    TransportBody transportBody = message.getTransportBody();
    TransportPackage pkg = new TransportPackage(headers, transportBody);

    Endpoint endpoint = message.getEndpoint();
    Credential credential = message.getCredential();

    Transmitter ts = null;

    // A principal propagation user name forces the HTTP_PP transmitter whatever transport the
    // endpoint names.
    if ( message.getPrincipalPropagationUserName() != null) {
      ts = transmitterManager.getTransmitter(Transport.HTTP_PP);
    }
    else {
      ts = transmitterManager.getTransmitter(endpoint.getTransport());
    }

    // Try reconnect before the exception if the SonicMQ transmitter is missing 
    if ( (ts == null || !JmsStartupControl.isConnected()) 
          && (endpoint.getTransport() == Transport.SonicMQ)) {
      TRACE.warningT(SIGNATURE, "SonicMQ Transmitter not available. Trying to connect to JMS broker immediately.");
      try {
        JmsStartupControl.reconnect();
        TRACE.infoT(SIGNATURE, "JMS Connection established and SonicMQ Trasmitter registered.");
        JmsStartupControl.startJMSConnectThread();
      } catch (MessagingException me) {
        // the JMSConnectThread was involed and established the connection instead of the explicit reconnect
        TRACE.debugT(SIGNATURE, "JMS Connection established and SonicMQ Trasmitter registered by JMSConnectThread.");
      } catch (Exception ex) {
        TRACE.catching(SIGNATURE, ex);
        TRACE.warningT(SIGNATURE, "Still not connected to broker. Trying to start JMSConnectThread.");
        JmsStartupControl.startJMSConnectThread();
      }
      // This second lookup uses the endpoint transport, not HTTP_PP, even when principal
      // propagation chose the transmitter above.
      ts = transmitterManager.getTransmitter(endpoint.getTransport());
    }

    // If the Transmitter is still not available.
    if (ts == null) {
      TRACE.errorT(SIGNATURE, "Could not find a suitable transmitter for {0}", endpoint.getTransport());

      MessagingException me = new MessagingException("Could not find a suitable transmitter for " + endpoint.getTransport());
      me.setErrorCode("SERVICES_TRANSMITTER_UNAVAILABLE");

      TRACE.throwing(SIGNATURE, me);
      throw me;
    }

    TransportPackage tp = ts.transmit(pkg, endpoint, credential);
    
    if (TRACE.beLogged(Severity.PATH)) {
      TRACE.exiting(SIGNATURE, tp);
    }
    return tp;
  }

  /**
   * @see com.sap.engine.interfaces.messaging.spi.Services#retrieve(MessageKey messageKey)
   */
  public Message retrieve(MessageKey messageKey) throws MessagingException {
    final String SIGNATURE = "retrieve(MessageKey)";

    TRACE.entering(SIGNATURE, messageKey);

    TransportableMessage message = store.getMessage(messageKey);

    TRACE.exiting(SIGNATURE, message);
    return message;
  }

  /**
   * @see com.sap.engine.interfaces.messaging.spi.Services#getMessageStatus(MessageKey messageKey)
   */
  public MessageStatus getMessageStatus(MessageKey messageKey) throws MessagingException {
    final String SIGNATURE = "getMessageStatus(MessageKey)";
    TRACE.entering(SIGNATURE, messageKey);
    MessageStatus messageStatus = StoreStatus.getMessageStatus(messageKey);
    TRACE.exiting(SIGNATURE, messageStatus);
    return messageStatus;
  }

  /**
   * @see Services#ackReceived(String, long, String)
   */
  public void ackReceived(String msgProtocol, long sequenceNumber, String sequenceId)
  throws MessagingException {

    final String SIGNATURE = "ackReceived(String, long, String)";
    TRACE.entering(SIGNATURE, msgProtocol, Long.valueOf(sequenceNumber), sequenceId);
    messageAccess.ackReceived(msgProtocol, sequenceId, sequenceNumber);
    TRACE.exiting(SIGNATURE);
  }

  /**
   * @deprecated This method should no longer be used see
   * @see Services#ackReceived(String, long, String) for more information.
   */
  public void ackReceived(String sequenceId, int sequenceNumber)
  throws MessagingException {

    final String SIGNATURE = "ackReceived(String, int)";
    TRACE.entering(SIGNATURE, sequenceId, new Integer(sequenceNumber));
    // The int form always treats the sequence as WS-RM and widens the number to the long form.
    messageAccess.ackReceived("WS-RM", sequenceId, sequenceNumber);
    TRACE.exiting(SIGNATURE);
  }

  public void terminateSequence(String sequenceDefinition, boolean soft) throws MessagingException {
    final String SIGNATURE = "terminateSequence(String, boolean)";
    TRACE.entering(SIGNATURE, sequenceDefinition, soft);
    messageAccess.terminateSequence(sequenceDefinition, soft);
    TRACE.exiting(SIGNATURE);
  }

  /**
   * @deprecated This method should no longer be used see
   * @see Services#terminateSequence(String, boolean) for more information.
   */
  public void terminateSequence(String sequenceId, MessageDirection direction) throws MessagingException {
    final String SIGNATURE = "terminateSequence(String, MessageDirection)";
    TRACE.entering(SIGNATURE, sequenceId, direction);
    SequenceStore seqStore = SequenceStore.getInstance();
    // The sequence definition is resolved for protocol WS-RM and the given direction, and the
    // sequence is then terminated with soft set to false.
    String sequenceDefinition = seqStore.getSequenceDefinition("WS-RM", direction, sequenceId); 
    seqStore.terminateSequence(sequenceDefinition, false);
    TRACE.exiting(SIGNATURE);
  }

  /**
   * @see Services#getSequenceStatusMap(String, MessageDirection, String)
   */
  public HashMap<MessageKey, MessageStatus> getSequenceStatusMap(String msgProtocol,
                                          MessageDirection direction,
                                          String sequenceId)
  throws MessagingException {

    final String SIGNATURE = "getSequenceStatusMap(String, MessageDirection, String)";
    TRACE.entering(SIGNATURE, msgProtocol, direction,
    sequenceId);
    HashMap<MessageKey, MessageStatus> sequenceStatus = messageAccess.getSequenceStatusMap(msgProtocol, direction, sequenceId);
    TRACE.exiting(SIGNATURE, sequenceStatus);
    return sequenceStatus;
  }

  /**
   * @deprecated This method should no longer be used see
   * @see Services#getSequenceStatusMap(String, MessageDirection, String) for more information.
   */
  public HashMap<MessageKey, MessageStatus> getSequenceStatusMap(String sequenceId, MessageDirection direction)
  throws MessagingException {

    final String SIGNATURE = "getSequenceStatusMap(String, MessageDirection)";
    TRACE.entering(SIGNATURE, sequenceId);
    // The two-argument form always uses WS-RM as the protocol.
    HashMap<MessageKey, MessageStatus> sequenceStatus = messageAccess.getSequenceStatusMap("WS-RM", direction, sequenceId);
    TRACE.exiting(SIGNATURE, sequenceStatus);
    return sequenceStatus;
  }

  public SequenceStatus getSequenceStatus(String sequenceId, MessageDirection direction) throws MessagingException {
    final String SIGNATURE = "getSequenceStatus(String, MessageDirection)";
    TRACE.entering(SIGNATURE, sequenceId);
    SequenceStore seqStore = SequenceStore.getInstance();
    // Looks up the definition under WS-RM for this direction before reading its status.
    String sequenceDefinition = seqStore.getSequenceDefinition("WS-RM", direction, sequenceId);
    SequenceStatus seqStatus = seqStore.getSequenceStatus(sequenceDefinition);
    TRACE.exiting(SIGNATURE, seqStatus);
    return seqStatus;
  }

  public SequenceStatus getSequenceStatus(String sequenceDefinition) throws MessagingException {
    final String SIGNATURE = "getSequenceStatus(String)";
    TRACE.entering(SIGNATURE, sequenceDefinition);
    SequenceStatus seqStatus = SequenceStore.getInstance().getSequenceStatus(sequenceDefinition);
    TRACE.exiting(SIGNATURE, seqStatus);
    return seqStatus;
  }

  /**
   * @see Services#scheduleEvent(TimedEvent, long)
   */
  public void scheduleEvent(TimedEvent event, long time) {
    final String SIGNATURE = "scheduleEvent(TimedEvent, long)";
    TRACE.entering(SIGNATURE, event, new Long(time));
    // The scheduler returns a pending transactional operation; the event is only registered once
    // it is committed here.
    TxOperation op = scheduler.scheduleEvent(time, event);
    op.commit(false);
    TRACE.exiting(SIGNATURE);
  }

  public Endpoint getCallbackEndpoint(String protocol, Transport transport) {
    final String SIGNATURE = "getCallbackEndpoint(String, Transport)";
    TRACE.entering(SIGNATURE);
    
    Endpoint ep = CallbackEndpoints.getEndpoint(connectionName, protocol, transport);
    
    TRACE.exiting(SIGNATURE, ep);
    return ep;
  }


  /**
   * Determines whether a particular message is registered as "blocked",
   * i.e. it is being processed currently.
   * Only the Request (for the local case) and the Call (for the remote case)
   * store the information that a particular message is being processed currently.
   * @param messageKey  MessageKey of the message to be checked for "blocked" status.
   * @return true if the message is being processed synchronously (and is in "blocked" status), false otherwise.
   */
  public boolean isMessageBlocked(MessageKey messageKey) {
    final String SIGNATURE = "isMessageBlocked(MessageKey)";
    TRACE.entering(SIGNATURE, messageKey);
    boolean blocked = Request.isMessageBlocked(messageKey);
    // Request marks messages blocked under their own key, while Call marks them under the OUTBOUND
    // key of the same message id, so the outbound key is built and checked only when Request has
    // no entry.
    if (!blocked) {
      MessageKey loopbackKey = new MessageKey(messageKey.getMessageId(), MessageDirection.OUTBOUND);
      blocked = Call.isMessageBlocked(loopbackKey);
    }
    TRACE.exiting(SIGNATURE, (blocked ? Boolean.TRUE : Boolean.FALSE));
    return blocked;
  }

  /**
   * Creates a new Services object associated with the same connection
   * as the current Services object, with its own new message controller.
   * @return The newly created Services object.
   * @throws MessagingException
   */
  public Services createNewServicesObject() throws MessagingException {
    final String SIGNATURE = "createNewServicesObject()";
    TRACE.entering(SIGNATURE);
    // Create an isolated message controller for the new Services object.
    MessageController newMc = new MessageController(); 
    String conName = this.getConnectionName();

    Services freshServicesObject = new ServicesImpl(newMc, conName);

    TRACE.exiting(SIGNATURE, new Object [] {freshServicesObject});
    return freshServicesObject;
  }
  /**
   * Checks whether a duplicate of the message already exists in the system.
   * @param tMsg message for which uniqueness is to be checked.
   * @throws MessagingException if a duplicate exists or the check fails.
   */
  public void ensureUniqueness(TransportableMessage tMsg) throws MessagingException {
   final String SIGNATURE = "ensureUniqueness(TransportableMessage)"; 
   if (TRACE.beLogged(Severity.PATH)) {
     TRACE.entering(SIGNATURE, tMsg.getMessageId());
   }
   // Throws a MessagingException when the store already holds a duplicate of this message.
   StoreAccess.checkForDuplicate(tMsg);
   if (TRACE.beLogged(Severity.PATH)) {
     TRACE.exiting(SIGNATURE);
   }
    
  }
  /*
   * This class represents a MS Work thread that executes the
   * shortcut delivery of an acknowledgement message.
   */
  public class ShortcutExecutor extends AbstractMSWork { 
    Message ackMessage = null;
    
    public ShortcutExecutor(Message ackMessage) {
      final String SIGNATURE = "$ShortcutExecutor(Message)";
      if (TRACE.beLogged(Severity.PATH)) {
        TRACE.entering(SIGNATURE, ackMessage);
      }

      this.workName = "ShortcutExecutor";
      this.ackMessage = ackMessage;

      if (TRACE.beLogged(Severity.PATH)) {
        TRACE.exiting(SIGNATURE);
      }
    }
    /**
     * Delivers the acknowledgement to the connection's listener within a transaction.
     */
    public void run() {
      final String SIGNATURE = "$ShortcutExecutor.run()";
      TRACE.entering(SIGNATURE);

      boolean transactionStarted = false;
      AcknowledgementListener listener = null;
      MSTransactionTicket txTicket = null;
      MSTransactionManager txManager = MessagingSystem.getResources().getMSTransactionManager();

      try {
        // if a connection with this name is registered as
        // a listener, send the message to it

        listener = MessagingSystem.getResources().getAckListener(connectionName);

        if (listener == null) {
          TRACE.errorT(SIGNATURE, "No ackListener registered for connection {0} ", connectionName);
        } else {
          // call the application acknowledgement listener   
          TRACE.debugT(SIGNATURE,
                       "Shortcut call to application code onAcknowledgement(Message) with message {0}.", ackMessage.getMessageKey());
          try {
            // Begin new transaction or take part in an active one
            // before calling the acknowledgement listener.
            TRACE.debugT(SIGNATURE, "Taking part in active transaction.");
            // required() joins an active transaction or starts a new one; the flag is set only
            // after that succeeds, so a failure in required() never leads to a rollback mark.
            txTicket = txManager.required();
            transactionStarted = true;

            listener.onAcknowledgement(ackMessage);

            // Set the transaction to commit.
            TRACE.debugT(SIGNATURE, "Marking transaction for commit.");
            // Only the level is committed here; whether the work is really committed depends on
            // the outer transaction when one was joined.
            txManager.commitLevel(txTicket);

          } catch (TransactionRolledbackLocalException trble) {
            // Unwrap the originating exception from the wrapper.
            throw trble.getCausedByException();
          }

          TRACE.infoT(SIGNATURE,
                      "Successfully returned from shortcut call to application code onAcknowledgement(Message) for message {0}", ackMessage.getMessageKey());
        }
      } catch (Exception e) {
        TRACE.catching(SIGNATURE, e);
        TRACE.errorT(SIGNATURE,
                     "Caught exception {0} while calling shortcut to application code with message id {1}", e.getClass().getName(), ackMessage.getMessageKey());

        // If we started transaction mark it for rollback.
        if (transactionStarted) {
          try {
            TRACE.debugT(SIGNATURE, "Marking transaction for rollback.");
            txManager.setRollbackOnly();
            TRACE.errorT(SIGNATURE, "Marked transaction for rollback for message {0}. Reason: {1}", 
                         ackMessage.getMessageKey(), e.getMessage());
          } catch (Exception jtae) {
            TRACE.catching(SIGNATURE, jtae);
            TRACE.errorT(SIGNATURE, "Error in transacted delivery: {0}", jtae.getMessage());
          }
        }
      } finally {
        // Runs on every path, including when no ticket was obtained and txTicket is still null.
        TxController.leaveTxLevel(txTicket);
      }
      
      TRACE.exiting(SIGNATURE);
    }

    /**
     * Intentionally empty; this work holds no resources that need releasing.
     */
    public void release() {

    }

  } // end class ShortcutExecutor
  
  // debug write the username of the JAAS/EJB Security Context to the trace
  public String getCurrentUser() {
    final String SIGNATURE = "getCurrentUser()";
    if (TRACE.beLogged(Severity.PATH)) {
      TRACE.entering(SIGNATURE);
    }
    String currentUser = Util.getCurrentUser();
    if (TRACE.beLogged(Severity.PATH)) {
      TRACE.exiting(SIGNATURE);
    }
    return currentUser;
  }
}
