package com.sap.jms.protocol;

import javax.jms.JMSException;

/**
 * Thrown when a packet is written past the end of its body, or a field may not be written.
 */
public class BufferOverflowException extends JMSException {

    static final long serialVersionUID = 3417298126660932806L;

    public BufferOverflowException(String reason) {
        super(reason);
    }
}
