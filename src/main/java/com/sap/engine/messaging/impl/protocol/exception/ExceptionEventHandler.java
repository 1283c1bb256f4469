package com.sap.engine.messaging.impl.protocol.exception;

import com.sap.engine.interfaces.messaging.api.Action;
import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.Party;
import com.sap.engine.interfaces.messaging.api.Service;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.spi.EventHandler;
import com.sap.engine.interfaces.messaging.spi.MessageProperties;
import com.sap.engine.interfaces.messaging.spi.Services;
import com.sap.engine.interfaces.messaging.spi.TransportableMessage;
import com.sap.engine.interfaces.messaging.spi.transport.Credential;
import com.sap.engine.interfaces.messaging.spi.transport.Endpoint;
import com.sap.engine.interfaces.messaging.spi.transport.TransportBody;
import com.sap.engine.interfaces.messaging.spi.transport.TransportPackage;
import com.sap.engine.messaging.impl.util.Trace;

/**
 * Implements the protocol management for ExceptionMessages.
 * 
 * Exception messages are only created from a transport package or restored
 * from storage, and their delivery passes the carried exception to the
 * application. Acknowledgements are only traced; all other operations are
 * not supported.
 */
public class ExceptionEventHandler extends EventHandler {

  private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/protocol/exception/ExceptionEventHandler.java#1 $";

  private static final Trace TRACE = new Trace(VERSION_ID);

  private static final long serialVersionUID = 42L;

  /**
   * Constant denoting the protocol name.
   */
  public static final String PROTOCOL = "Exception";

  /**
   * Not applicable to an exception message, because such a message is only
   * created from a TransportPackage.
   * 
   * @param fromParty       Sender (initiator) Party
   * @param toParty         Recipient (responder) Party
   * @param fromService     Sender (initiator) Service
   * @param toService       Recipient (responder) Service
   * @param action          Action to be executed
   * @param crema           Message identifier
   * 
   * @throws UnsupportedOperationException always
   */
  public TransportableMessage onCreateMessage(Party fromParty, Party toParty,
                                              Service fromService, Service toService,
                                              Action action, String crema)
    throws MessagingException {

    String SIGNATURE = "onCreateMessage(Party, Party, Service, Service, Action, String)";

    TRACE.entering(SIGNATURE, fromParty, toParty, fromService, toService, action, crema);

    // The handler has no way to build an exception message from addressing data, so it always
    // fails with the method signature as the exception message.
    UnsupportedOperationException e = new UnsupportedOperationException(SIGNATURE);

    TRACE.throwing(SIGNATURE, e);

    throw e;
  }

  /**
   * Not applicable to an exception message, because such a message is only
   * created from a TransportPackage.
   *
   * @param fromParty       Sender (initiator) Party
   * @param toParty         Recipient (responder) Party
   * @param fromService     Sender (initiator) Service
   * @param toService       Recipient (responder) Service
   * @param action          Action to be executed
   * 
   * @throws UnsupportedOperationException always
   */
  public TransportableMessage onCreateMessage(Party fromParty, Party toParty,
                                              Service fromService, Service toService,
                                              Action action)
    throws MessagingException {

    String SIGNATURE = "onCreateMessage(Party, Party, Service, Service, Action)";

    TRACE.entering(SIGNATURE, fromParty, toParty, fromService, toService, action);

    UnsupportedOperationException e = new UnsupportedOperationException(SIGNATURE);

    TRACE.throwing(SIGNATURE, e);

    throw e;
  }

  /**
   * Creates an exception message from the body of a transport package.
   *
   * @param transportPackage  Reference to the package from which to construct the message.
   * @param oobHandler        Endpoint for the out-of-band communication
   * @param credential        Credential of the sender
   *
   * @return A new Message object based on the specified package.
   */
  public TransportableMessage onCreateMessage(TransportPackage transportPackage,
                                              Endpoint oobHandler,
                                              Credential credential)
    throws MessagingException {

    String SIGNATURE = "onCreateMessage(TransportPackage, Endpoint, Credential)";

    if (TRACE.beLogged(200)) {
      TRACE.entering(SIGNATURE, transportPackage, oobHandler, credential);
    }

    // Only the package body is used and the properties start empty; oobHandler and credential are
    // ignored.
    ExceptionMessage exceptionMessage =
      new ExceptionMessage(new MessageProperties(), transportPackage.getBody());

    if (TRACE.beLogged(200)) {
      TRACE.exiting(SIGNATURE, exceptionMessage);
    }

    return exceptionMessage;
  }

  /**
   * Delegate for restoring of an exception message from storage.
   *
   * @param messageProperties Reference to the properties of the restored message
   * @param body              Reference to the transport body of the restored message
   *
   * @return A new Message object based on the specified properties and body.
   */
  public TransportableMessage onRestoreMessage(MessageProperties messageProperties,
                                               TransportBody body)
    throws MessagingException {

    String SIGNATURE = "onRestoreMessage(MessageProperties, TransporBody)";

    if (TRACE.beLogged(200)) {
      TRACE.entering(SIGNATURE, messageProperties, body);
    }

    // Restoring keeps the stored properties, unlike creation from a package, which starts with new
    // empty properties.
    ExceptionMessage message = new ExceptionMessage(messageProperties, body);

    if(TRACE.beLogged(200)) {
      TRACE.exiting(SIGNATURE, message);
    }

    return message;
  }

  /**
   * Delivers the exception carried by the exception message to the application.
   * Failures of the delivery are only traced.
   *
   * @param services          Reference to the services provided by the framework
   * @param message           Reference to the message to be delivered
   * @param timeOfLastAttempt Timestamp of last delivery attempt
   * @param attempts          Number of delivery attempts already executed
   */
  public void onDeliver(Services services, TransportableMessage message,
                        long timeOfLastAttempt, int attempts) {

    String SIGNATURE = "onDeliver(Services, TransportableMessage, long, int)";

    if (TRACE.beLogged(200)) {
      TRACE.entering(SIGNATURE, services, message, new Long(timeOfLastAttempt),
                                new Integer(attempts));
    }

    // The cast assumes this handler only ever receives ExceptionMessage instances, so any other
    // message type raises ClassCastException before delivery.
    ExceptionMessage exceptionMessage = (ExceptionMessage) message;

    // Delivery errors are caught and only traced, so the framework sees this delivery as finished
    // even when the application rejected the exception.
    try {
      services.deliver(exceptionMessage.getException());
    } catch (Exception e) {
      TRACE.catching(SIGNATURE, e);
    }

    if (TRACE.beLogged(200)) {
      TRACE.exiting(SIGNATURE);
    }
  }

  /**
   * Application acknowledgement; only traced for exception messages.
   *
   * @param services          Reference to the services provided by the framework
   * @param messageKey        Key of the message whose processing has been completed
   */
   public void onApplicationAck(Services services, MessageKey messageKey)
    throws MessagingException {

    // Acknowledgements carry no protocol action for exception messages; the entry and exit trace
    // is the whole effect.
    String SIGNATURE = "onApplicationAck(String)";

    TRACE.entering(SIGNATURE, messageKey);

    TRACE.exiting(SIGNATURE);
  }

  /**
   * Application error acknowledgement; only traced for exception messages.
   *
   * @param services          Reference to the services provided by the framework
   * @param messageKey        Key of the message whose processing has failed
   * @param ex                Exception thrown by the application
   */
  public void onApplicationErrorAck(Services services, MessageKey messageKey, Exception ex)
    throws MessagingException {

    // The error acknowledgement changes no state, and the passed exception appears only in the
    // trace.
    String SIGNATURE = "onApplicationErrorAck(Services, MessageKey, Exception)";

    TRACE.entering(SIGNATURE, services, messageKey, ex);

    TRACE.exiting(SIGNATURE);
  }

  /**
   * Delivery acknowledgement; only traced for exception messages.
   *
   * @param services          Reference to the services provided by the framework
   * @param messageKey        Key of the message that has been delivered
   */
   public void onDeliveryAck(Services services, MessageKey messageKey)
    throws MessagingException {

    String SIGNATURE = "onDeliveryAck(String)";

    TRACE.entering(SIGNATURE, messageKey);

    TRACE.exiting(SIGNATURE);
  }

  /**
   * Delivery error acknowledgement; only traced for exception messages.
   *
   * @param services          Reference to the services provided by the framework
   * @param messageKey        Key of the message that has not been delivered
   * @param ex                Exception describing the failure
   */
  public void onDeliveryErrorAck(Services services, MessageKey messageKey, Exception ex)
    throws MessagingException {

    // The trace signature text matches onDeliveryAck, so trace entries from both methods look the
    // same; ex is not traced.
    String SIGNATURE = "onDeliveryAck(String)";

    TRACE.entering(SIGNATURE, messageKey);

    TRACE.exiting(SIGNATURE);
  }

  /**
   * Sending is not supported for exception messages.
   *
   * @param services          Reference to the services provided by the framework
   * @param message           Reference to the message to be sent locally
   * 
   * @throws UnsupportedOperationException always
   */
  public void onSend(Services services, TransportableMessage message)
    throws MessagingException {

    String SIGNATURE = "onSend(Services, Message)";

    if (TRACE.beLogged(200)) {
      TRACE.entering(SIGNATURE, services, message);
    }

    // Exception messages are only delivered locally, so any attempt to send one always fails.
    UnsupportedOperationException e = new UnsupportedOperationException(SIGNATURE);

    if (TRACE.beLogged(200)) {
      TRACE.throwing(SIGNATURE, e);
    }

    throw e;
  }

  /**
   * Calling is not supported for exception messages.
   *
   * @param services          Reference to the services provided by the framework
   * @param message           Reference to the message being delivered for processing
   * 
   * @throws UnsupportedOperationException always
   */
  public TransportableMessage onCall(Services services, TransportableMessage message)
    throws MessagingException {

    // No reply can be produced for an exception message, so synchronous calls always fail.
    String SIGNATURE = "onCall(Services, Message)";

    if(TRACE.beLogged(200)) {
      TRACE.entering(SIGNATURE, services, message);
    }

    UnsupportedOperationException e = new UnsupportedOperationException(SIGNATURE);

    if(TRACE.beLogged(200)) {
      TRACE.throwing(SIGNATURE, e);
    }

    throw e;
  }

  /**
   * Transmission is not supported for exception messages.
   *
   * @param services          Reference to the services provided by the framework
   * @param message           Reference to the message to be transmitted
   * 
   * @throws UnsupportedOperationException always
   */
  public void onTransmit(Services services, TransportableMessage message)
    throws MessagingException {

    // Exception messages never leave the local engine, so transmission always fails.
    String SIGNATURE = "onTransmit(Services, TransportableMessage, MessageState)";

    if(TRACE.beLogged(200)) {
      TRACE.entering(SIGNATURE, services, message);
    }

    UnsupportedOperationException e = new UnsupportedOperationException(SIGNATURE);

    if(TRACE.beLogged(200)) {
      TRACE.throwing(SIGNATURE, e);
    }

    throw e;
  }

  /**
   * Reception is not supported for exception messages.
   *
   * @param services          Reference to the services provided by the framework
   * @param message           Reference to the message being received for processing
   * 
   * @throws UnsupportedOperationException always
   */
  public void onReceive(Services services, TransportableMessage message)
    throws MessagingException {

    // Reception always fails because exception messages are only created from a package or
    // restored from storage.
    String SIGNATURE = "onReceive(Services, TransportMessage)";

    if(TRACE.beLogged(200)) {
      TRACE.entering(SIGNATURE, services, message);
    }

    UnsupportedOperationException e = new UnsupportedOperationException(SIGNATURE);

    if(TRACE.beLogged(200)) {
      TRACE.throwing(SIGNATURE, e);
    }

    throw e;
  }

  /**
   * Requesting is not supported for exception messages.
   *
   * @param services          Reference to the services provided by the framework
   * @param request           Reference to the optional message to be transmitted
   * 
   * @throws UnsupportedOperationException always
   */
  public TransportableMessage onRequest(Services services, TransportableMessage request)
    throws MessagingException {

    // Request handling always fails, even when request is null.
    String SIGNATURE = "onRequest(Services, TransportMessage)";

    if(TRACE.beLogged(200)) {
      TRACE.entering(SIGNATURE, services, request);
    }

    UnsupportedOperationException e = new UnsupportedOperationException(SIGNATURE);

    if(TRACE.beLogged(200)) {
      TRACE.throwing(SIGNATURE, e);
    }

    throw e;
  }
}
