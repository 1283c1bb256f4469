package com.brabelia.platform.security.api;

import com.brabelia.api.security.SessionID;

import java.io.Serializable;

/**
 * The identity of a session the session service keeps: the session's number, with the trusted
 * token (an outside identity the membership service knows the principal by) where the session
 * was opened with one.
 */
public class BrabeLiaSessionID implements SessionID {

    private long value;
    private Serializable trustedToken;

    public BrabeLiaSessionID(long value) {
        this.value = value;
    }

    public long getValue() {
        return value;
    }

    /** The trusted token the session was opened with; null for a session opened with credentials. */
    public Serializable getTrustedToken() {
        return trustedToken;
    }

    public boolean equals(Object obj) {
        return obj instanceof BrabeLiaSessionID && ((BrabeLiaSessionID) obj).value == value;
    }

    public int hashCode() {
        return (int) (value ^ (value >>> 32));
    }

    public String toString() {
        return String.valueOf(value);
    }
}
