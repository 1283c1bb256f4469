package com.sap.engine.interfaces.messaging.api;

import java.io.InvalidObjectException;
import java.io.ObjectStreamException;
import java.io.Serializable;

/**
 *  The processing status of a message. The code is what the STATUS columns store; the hash code
 *  (0 to 6) indexes the status matrix cells.
 */
public class MessageStatus implements Serializable {

    private static final long serialVersionUID = 42L;

    public static final MessageStatus TO_BE_DELIVERED = new MessageStatus("toBeDelivered", 0);

    public static final MessageStatus DELIVERING = new MessageStatus("delivering", 1);

    public static final MessageStatus DELIVERED = new MessageStatus("delivered", 2);

    public static final MessageStatus FAILED = new MessageStatus("failed", 3);

    public static final MessageStatus NON_DELIVERED = new MessageStatus("nonDelivered", 4);

    public static final MessageStatus HOLDING = new MessageStatus("holding", 5);

    public static final MessageStatus WAITING = new MessageStatus("waiting", 6);

    /**
     * All constants in declaration order; the hash code of each is its index here.
     */
    private static final MessageStatus[] values = {
        TO_BE_DELIVERED, DELIVERING, DELIVERED, FAILED, NON_DELIVERED, HOLDING, WAITING
    };

    private final String value;

    private final int hashcode;

    private MessageStatus(String value, int hashcode) {
        this.value = value;
        this.hashcode = hashcode;
    }

    /**
     * Returns the constant whose code is given, ignoring case.
     *
     * @throws IllegalArgumentException if the code names no constant
     * @throws NullPointerException if the code is <null>
     */
    public static MessageStatus valueOf(String value) {
        if (value == null) {
            throw new NullPointerException("MessageStatus is <null>.");
        }
        for (int i = 0; i < values.length; i++) {
            if (values[i].value.equalsIgnoreCase(value)) {
                return values[i];
            }
        }
        throw new IllegalArgumentException("Unknown MessageStatus: " + value);
    }

    /**
     * Returns the code of the constant.
     */
    public String toString() {
        return value;
    }

    public int hashCode() {
        return hashcode;
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof MessageStatus)) {
            return false;
        }
        return value.equals(((MessageStatus) obj).value);
    }

    /**
     * Resolves a deserialized instance to the shared constant, so that == comparisons hold.
     */
    private Object readResolve() throws ObjectStreamException {
        try {
            return valueOf(value);
        } catch (RuntimeException e) {
            throw new InvalidObjectException("Invalid value " + value);
        }
    }

    /**
     * Returns all constants in declaration order (a copy).
     */
    public static MessageStatus[] getMessageStatusList() {
        return values.clone();
    }

}
