package com.sap.engine.interfaces.messaging.spi;

/**
 *  The serialization context of a message: the fields that put messages of one EOIO sequence
 *  into one order, and the value they give for a message.
 */
public interface SerializationContext {

    /**
     * Returns the fields the context is made of.
     */
    SerializationContextEntry[] getContextEntries();

    /**
     * Returns the value of the context for the message.
     */
    String getContextValue();

    /**
     * Returns the protocol of the messages the context orders.
     */
    String getProtocol();

    /**
     * Returns the sequence id the context stands for.
     */
    String getSequenceId();

    /**
     * Returns the direction of the messages of the sequence.
     */
    com.sap.engine.interfaces.messaging.api.MessageDirection getDirection();

    /**
     * Fills the context from its string form, as getContextValue gives it.
     */
    void parseFromString(String value);
}
