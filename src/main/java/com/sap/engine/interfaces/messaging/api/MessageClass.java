package com.sap.engine.interfaces.messaging.api;

import java.io.InvalidObjectException;
import java.io.ObjectStreamException;
import java.io.Serializable;

/**
 *  The class of a message: an application message, its response, an application error or a system
 *  error. The code is what the MSG_CLASS column stores.
 */
public class MessageClass implements Serializable {

    private static final long serialVersionUID = 42L;

    public static final MessageClass APPLICATION_MESSAGE = new MessageClass("ApplicationMessage", 0);

    public static final MessageClass APPLICATION_RESPONSE = new MessageClass("ApplicationResponse", 1);

    public static final MessageClass APPLICATION_ERROR = new MessageClass("ApplicationError", 2);

    public static final MessageClass SYSTEM_ERROR = new MessageClass("SystemError", 3);

    /**
     * All constants in declaration order; the hash code of each is its index here.
     */
    private static final MessageClass[] values = {
        APPLICATION_MESSAGE, APPLICATION_RESPONSE, APPLICATION_ERROR, SYSTEM_ERROR
    };

    private final String value;

    private final int hashcode;

    private MessageClass(String value, int hashcode) {
        this.value = value;
        this.hashcode = hashcode;
    }

    /**
     * Returns the constant whose code is given, ignoring case.
     *
     * @throws IllegalArgumentException if the code names no constant
     * @throws NullPointerException if the code is <null>
     */
    public static MessageClass valueOf(String value) {
        if (value == null) {
            throw new NullPointerException("MessageClass is <null>.");
        }
        for (int i = 0; i < values.length; i++) {
            if (values[i].value.equalsIgnoreCase(value)) {
                return values[i];
            }
        }
        throw new IllegalArgumentException("Unknown MessageClass: " + value);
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
        if (!(obj instanceof MessageClass)) {
            return false;
        }
        return value.equals(((MessageClass) obj).value);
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
