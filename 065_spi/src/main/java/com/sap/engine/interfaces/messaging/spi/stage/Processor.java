/*
 * Declares a single stage callback that handles one TransportableMessage, given a Services object
 * and a string-keyed map, and reports failure through MessagingException.
 */
package com.sap.engine.interfaces.messaging.spi.stage;

import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.spi.Services;
import com.sap.engine.interfaces.messaging.spi.TransportableMessage;

import java.util.Map;

public abstract interface Processor
{
  public abstract void processMessage(Services paramServices, TransportableMessage paramTransportableMessage, Map<String, Object> paramMap)
    throws MessagingException;
}
