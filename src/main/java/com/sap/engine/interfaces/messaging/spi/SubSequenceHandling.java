package com.sap.engine.interfaces.messaging.spi;

import java.io.InvalidObjectException;
import java.io.ObjectStreamException;
import java.io.Serializable;

/**
 *  How a message takes part in a sub-sequence of its EOIO sequence: not at all, as the parent
 *  message that was split, or as one of its child messages. getDatabaseValue() is what the
 *  SUB_SEQ column stores.
 */
public class SubSequenceHandling implements Serializable {

    private static final long serialVersionUID = 42L;

    public static final SubSequenceHandling NoSubSequenceHandling = new SubSequenceHandling("NoSubSequenceHandling", 0);

    public static final SubSequenceHandling ParentMessage = new SubSequenceHandling("ParentMessage", 1);

    public static final SubSequenceHandling ChildMessage = new SubSequenceHandling("ChildMessage", 2);

    /**
     * All constants in declaration order; the hash code of each is its index here.
     */
    private static final SubSequenceHandling[] values = {
        NoSubSequenceHandling, ParentMessage, ChildMessage
    };

    private final String value;

    private final int hashcode;

    private SubSequenceHandling(String value, int hashcode) {
        this.value = value;
        this.hashcode = hashcode;
    }

    /**
     * Returns the constant whose code is given, ignoring case.
     *
     * @throws IllegalArgumentException if the code names no constant
     * @throws NullPointerException if the code is <null>
     */
    public static SubSequenceHandling valueOf(String value) {
        if (value == null) {
            throw new NullPointerException("SubSequenceHandling is <null>.");
        }
        for (int i = 0; i < values.length; i++) {
            if (values[i].value.equalsIgnoreCase(value)) {
                return values[i];
            }
        }
        throw new IllegalArgumentException("Unknown SubSequenceHandling: " + value);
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
        if (!(obj instanceof SubSequenceHandling)) {
            return false;
        }
        return value.equals(((SubSequenceHandling) obj).value);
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
     * Returns the constant stored as the given SUB_SEQ value.
     *
     * @throws IllegalArgumentException if the value names no constant
     */
    public static SubSequenceHandling valueOf(int databaseValue) {
        if (databaseValue < 0 || databaseValue >= values.length) {
            throw new IllegalArgumentException("Unknown SubSequenceHandling: " + databaseValue);
        }
        return values[databaseValue];
    }

    /**
     * Returns the value the SUB_SEQ column stores: 0, 1 or 2.
     */
    public int getDatabaseValue() {
        return hashcode;
    }
}
