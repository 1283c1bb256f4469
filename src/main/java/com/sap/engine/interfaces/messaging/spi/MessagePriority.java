package com.sap.engine.interfaces.messaging.spi;

import java.io.Serializable;

/**
 *  The priority of a message: a type character and an integer value (the PRIORITY_TYPE and
 *  PRIORITY columns). The abstract priorities have type 'A' and the values 0 (high), 1 (normal)
 *  and 2 (low); the value is the index of the dispatcher queue and of its weight, whose
 *  order is HIGH, NORMAL, LOW.
 */
public class MessagePriority implements Serializable {

    private static final long serialVersionUID = 42L;

    /**
     * Type character of the abstract priorities.
     */
    public static final char TYPE_ABSTRACT = 'A';

    public static final MessagePriority ABSTRACT_HIGH = new MessagePriority(TYPE_ABSTRACT, 0);

    public static final MessagePriority ABSTRACT_NORMAL = new MessagePriority(TYPE_ABSTRACT, 1);

    public static final MessagePriority ABSTRACT_LOW = new MessagePriority(TYPE_ABSTRACT, 2);

    private static final MessagePriority[] abstractPriorities = {
        ABSTRACT_HIGH, ABSTRACT_NORMAL, ABSTRACT_LOW
    };

    private final char type;

    private final int value;

    private MessagePriority(char type, int value) {
        this.type = type;
        this.value = value;
    }

    /**
     * Returns the priority of the given type and value; for the abstract type one of the three
     * shared constants.
     *
     * @throws IllegalArgumentException if the type is unknown or the value out of its range
     */
    public static MessagePriority valueOf(char type, int value) {
        if (type == TYPE_ABSTRACT && value >= 0 && value < abstractPriorities.length) {
            return abstractPriorities[value];
        }
        throw new IllegalArgumentException("Unknown MessagePriority: " + type + value);
    }

    /**
     * Returns the type character.
     */
    public char getType() {
        return type;
    }

    /**
     * Returns the value (the queue index).
     */
    public int getValue() {
        return value;
    }

    private Object readResolve() throws java.io.ObjectStreamException {
        try {
            return valueOf(type, value);
        } catch (IllegalArgumentException e) {
            throw new java.io.InvalidObjectException(e.getMessage());
        }
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof MessagePriority)) {
            return false;
        }
        return type == ((MessagePriority) obj).type && value == ((MessagePriority) obj).value;
    }

    public int hashCode() {
        return type * 31 + value;
    }

    public String toString() {
        return String.valueOf(type) + value;
    }
}
