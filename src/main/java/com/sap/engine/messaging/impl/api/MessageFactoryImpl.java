package com.sap.engine.messaging.impl.api;

import com.sap.engine.interfaces.messaging.api.Action;
import com.sap.engine.interfaces.messaging.api.Message;
import com.sap.engine.interfaces.messaging.api.MessageFactory;
import com.sap.engine.interfaces.messaging.api.Party;
import com.sap.engine.interfaces.messaging.api.Service;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.spi.EventHandler;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.runtime.MessagingSystem;

/**
 * This class implements the MessageFactory interface.
 */
public class MessageFactoryImpl implements MessageFactory
{
  /**
   * The version id of this class.
   */
  private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/api/MessageFactoryImpl.java#1 $";

  /**
   * The standard trace & logging object.
   */
  private static final Trace TRACE = new Trace(VERSION_ID);

  /**
   * The protocol is stored as given. It is resolved to an event handler on every createMessage
   * call, not at construction.
   */
  private String protocol;

  /**
   * Creates a new MessageFactoryImpl.
   */
  public MessageFactoryImpl(String protocol)
  {
    super();
    final String SIGNATURE = "MessageFactoryImpl(String)";
    TRACE.entering(SIGNATURE, protocol);

    this.protocol = protocol;

    TRACE.exiting(SIGNATURE);
  }

  /**
   * This method creates an empty Message object via the event handler
   * registered for the protocol.
   * 
   * @param from
   *          The sender of this message.
   * @param to
   *          The receiver of this message.
   * @param fromService
   *          The sender service.
   * @param toService
   *          The receiver service.
   * @param action
   *          The Action behind the message.
   * @return A new message.
   */
  public Message createMessage(Party from, Party to, Service fromService, Service toService, Action action) throws MessagingException
  {
    final String SIGNATURE = "createMessage(Party,Party,Service,Service,Action)";
    TRACE.entering(SIGNATURE, from, to, fromService, toService, action);

    Message message = null;

    // The handler is looked up per message, so a handler registered after this factory was created
    // is still found.
    EventHandler eventHandler = MessagingSystem.lookupEventHandler(protocol);
    // create the message
    message = eventHandler.onCreateMessage(from, to, fromService, toService, action);

    TRACE.exiting(SIGNATURE, message);

    return message;
  }

  /**
   * This method creates an empty Message object and allows specifying a message
   * id for the message.
   * 
   * @exception MessagingException
   */
  public Message createMessage(Party from, Party to, Service fromService, Service toService, Action action, String messageId) throws MessagingException
  {
    final String SIGNATURE = "createMessage(Party,Party,Service,Service,Action,messageId)";
    TRACE.entering(SIGNATURE, from, to, fromService, toService, action, messageId);

    Message message = null;

    // Same lookup as above. The caller's message id is handed to the handler together with the
    // routing data.
    EventHandler eventHandler = MessagingSystem.lookupEventHandler(protocol);
    // create the message
    message = eventHandler.onCreateMessage(from, to, fromService, toService, action, messageId);

    TRACE.exiting(SIGNATURE, message);

    return message;
  }
}
