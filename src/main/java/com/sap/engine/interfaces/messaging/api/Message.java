package com.sap.engine.interfaces.messaging.api;

/**
 *  A message of the messaging system as applications see it: its key and ids, the addressing
 *  fields, the quality of service and the main payload.
 */
public interface Message {

    Action getAction();

    String getCorrelationId();

    DeliverySemantics getDeliverySemantics();

    Party getFromParty();

    Service getFromService();

    Payload getMainPayload();

    MessageClass getMessageClass();

    String getMessageId();

    MessageKey getMessageKey();

    String getRefToMessageId();

    String getSequenceId();

    Party getToParty();

    Service getToService();

    /**
     * Returns the name of the protocol the message belongs to.
     */
    String getProtocol();
}
