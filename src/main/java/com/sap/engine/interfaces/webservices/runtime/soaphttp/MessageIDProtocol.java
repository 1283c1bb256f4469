package com.sap.engine.interfaces.webservices.runtime.soaphttp;

import com.sap.engine.interfaces.webservices.runtime.Protocol;

/**
 * MessageID protocol.
 */
public interface MessageIDProtocol extends Protocol {
  /**
 * Default MessageIDProtocol name.
 */
final static public String MESSAGEID_PROTOCOLNAME = "MessageIDProtocol";
    
  /** Gets the message uuid for the reply message. If called during the
    delivery of a reply handler the provider can read the message id
    of the original message.
    @return message id */
  String getMessageID();
}
