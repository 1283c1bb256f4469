package com.sap.engine.interfaces.messaging.api.logger;

import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.MessagePropertyKey;
import com.sap.engine.interfaces.messaging.api.Payload;
import com.sap.engine.interfaces.messaging.api.version.MessageHeader;
import com.sap.engine.interfaces.messaging.spi.transport.TransportBody;
import com.sap.engine.interfaces.messaging.spi.transport.TransportHeaders;
import java.util.Map;

/**
 *  A logged version of a message: where and when it was logged, and its header, properties,
 *  payloads and transport data as they were then.
 */
public interface MessageLogVersion {

    String getLocation();

    int getLogNumber();

    long getLogTime();

    MessageKey getMessageKey();

    String getMessageProtocol();

    MessageHeader getMessageHeader();

    Map<MessagePropertyKey, String> getMessageProperties();

    Payload getMainPayload();

    Payload[] getAttachments();

    TransportHeaders getTransportHeaders();

    TransportBody getTransportBody();
}
