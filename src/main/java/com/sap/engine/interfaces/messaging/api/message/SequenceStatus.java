package com.sap.engine.interfaces.messaging.api.message;

import java.io.InvalidObjectException;
import java.io.ObjectStreamException;
import java.io.Serializable;

/**
 *  The status of a message sequence. The code is what the STATUS column of the sequence table
 *  stores.
 */
public class SequenceStatus implements Serializable {

    private static final long serialVersionUID = 42L;

    public static final SequenceStatus NONE = new SequenceStatus("NONE", 0);

    public static final SequenceStatus ACTIVE = new SequenceStatus("ACTIVE", 1);

    public static final SequenceStatus FAULTY = new SequenceStatus("FAULTY", 2);

    public static final SequenceStatus SOFT_TERMINATED = new SequenceStatus("SOFT_TERMINATED", 3);

    public static final SequenceStatus TERMINATED = new SequenceStatus("TERMINATED", 4);

    /**
     * All constants in declaration order; the hash code of each is its index here.
     */
    private static final SequenceStatus[] values = {
        NONE, ACTIVE, FAULTY, SOFT_TERMINATED, TERMINATED
    };

    private final String value;

    private final int hashcode;

    private SequenceStatus(String value, int hashcode) {
        this.value = value;
        this.hashcode = hashcode;
    }

    /**
     * Returns the constant whose code is given, ignoring case.
     *
     * @throws IllegalArgumentException if the code names no constant
     * @throws NullPointerException if the code is <null>
     */
    public static SequenceStatus valueOf(String value) {
        if (value == null) {
            throw new NullPointerException("SequenceStatus is <null>.");
        }
        for (int i = 0; i < values.length; i++) {
            if (values[i].value.equalsIgnoreCase(value)) {
                return values[i];
            }
        }
        throw new IllegalArgumentException("Unknown SequenceStatus: " + value);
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
        if (!(obj instanceof SequenceStatus)) {
            return false;
        }
        return value.equals(((SequenceStatus) obj).value);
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
     * Returns true for TERMINATED and SOFT_TERMINATED.
     */
    public boolean isTerminated() {
        return this == TERMINATED || this == SOFT_TERMINATED;
    }
}
