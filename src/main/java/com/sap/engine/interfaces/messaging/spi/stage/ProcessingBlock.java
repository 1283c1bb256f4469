package com.sap.engine.interfaces.messaging.spi.stage;

import com.sap.engine.interfaces.messaging.spi.Services;
import com.sap.engine.interfaces.messaging.spi.TransportableMessage;
import java.util.Map;

/**
 *  One stage of a processor: it has a name (the stage a message is in) and a mode, the way the
 *  processor passes messages on after it (the context may override the mode per stage name),
 *  and processes a message into the messages that go on to the next stage (one, several on a
 *  split, or another message).
 */
public interface ProcessingBlock {

    String getName();

    int getMode();

    TransportableMessage[] process(Services services, TransportableMessage message, Map<String, Object> context) throws Exception;
}
