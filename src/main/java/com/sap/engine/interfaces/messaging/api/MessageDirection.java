package com.sap.engine.interfaces.messaging.api;

import java.io.InvalidObjectException;
import java.io.ObjectStreamException;
import java.io.Serializable;

/**
 *  The direction of a message as seen from this messaging system: INBOUND (received) or OUTBOUND
 *  (to be sent). The code is what the DIRECTION columns store.
 */
public class MessageDirection implements Serializable {

    private static final long serialVersionUID = 42L;

    public static final MessageDirection INBOUND = new MessageDirection("INBOUND", 0);

    public static final MessageDirection OUTBOUND = new MessageDirection("OUTBOUND", 1);

    /**
     * All constants in declaration order; the hash code of each is its index here.
     */
    private static final MessageDirection[] values = {
        INBOUND, OUTBOUND
    };

    private final String value;

    private final int hashcode;

    private MessageDirection(String value, int hashcode) {
        this.value = value;
        this.hashcode = hashcode;
    }

    /**
     * Returns the constant whose code is given, ignoring case.
     *
     * @throws IllegalArgumentException if the code names no constant
     * @throws NullPointerException if the code is <null>
     */
    public static MessageDirection valueOf(String value) {
        if (value == null) {
            throw new NullPointerException("MessageDirection is <null>.");
        }
        for (int i = 0; i < values.length; i++) {
            if (values[i].value.equalsIgnoreCase(value)) {
                return values[i];
            }
        }
        throw new IllegalArgumentException("Unknown MessageDirection: " + value);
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
        if (!(obj instanceof MessageDirection)) {
            return false;
        }
        return value.equals(((MessageDirection) obj).value);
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

}
