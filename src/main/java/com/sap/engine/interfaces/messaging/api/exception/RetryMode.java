package com.sap.engine.interfaces.messaging.api.exception;

import java.io.InvalidObjectException;
import java.io.ObjectStreamException;
import java.io.Serializable;

/**
 *  How the messaging system retries after a recoverable error: EXPONENTIAL_BACKOFF (retry later
 *  with a growing interval), STOP_RETRIES (stop and keep the message) or ABORT_RETRIES (give up).
 */
public class RetryMode implements Serializable {

    private static final long serialVersionUID = 42L;

    public static final RetryMode EXPONENTIAL_BACKOFF = new RetryMode("EXPONENTIAL_BACKOFF", 0);

    public static final RetryMode STOP_RETRIES = new RetryMode("STOP_RETRIES", 1);

    public static final RetryMode ABORT_RETRIES = new RetryMode("ABORT_RETRIES", 2);

    /**
     * All constants in declaration order; the hash code of each is its index here.
     */
    private static final RetryMode[] values = {
        EXPONENTIAL_BACKOFF, STOP_RETRIES, ABORT_RETRIES
    };

    private final String value;

    private final int hashcode;

    private RetryMode(String value, int hashcode) {
        this.value = value;
        this.hashcode = hashcode;
    }

    /**
     * Returns the constant whose code is given, ignoring case.
     *
     * @throws IllegalArgumentException if the code names no constant
     * @throws NullPointerException if the code is <null>
     */
    public static RetryMode valueOf(String value) {
        if (value == null) {
            throw new NullPointerException("RetryMode is <null>.");
        }
        for (int i = 0; i < values.length; i++) {
            if (values[i].value.equalsIgnoreCase(value)) {
                return values[i];
            }
        }
        throw new IllegalArgumentException("Unknown RetryMode: " + value);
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
        if (!(obj instanceof RetryMode)) {
            return false;
        }
        return value.equals(((RetryMode) obj).value);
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
