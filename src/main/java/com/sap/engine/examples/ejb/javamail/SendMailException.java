/*
 * Checked exception declared by SendMail.send, with an optional detail message.
 */
package com.sap.engine.examples.ejb.javamail;

public class SendMailException extends Exception {
    public SendMailException() {
    }
    public SendMailException(String message) {
        super(message);
    }
}
