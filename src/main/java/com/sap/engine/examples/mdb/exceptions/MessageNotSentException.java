package com.sap.engine.examples.mdb.exceptions;

/**
 * Exception would be thrown for all errors related with message sending.
 */
public class MessageNotSentException extends Exception {
    public MessageNotSentException() { }

    /**
     * Carries the JMS error text that SenderBean.sendMessage passes in.
     */
    public MessageNotSentException(String s) {
        super(s);
    }
}
