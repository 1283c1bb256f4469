package com.sap.jms.protocol;

import javax.jms.JMSException;

/**
 * Thrown when a packet is read past the end of its body.
 */
public class BufferUnderflowException extends JMSException {

    static final long serialVersionUID = -6114786234468221071L;

    public BufferUnderflowException(String reason) {
        super(reason);
    }
}
