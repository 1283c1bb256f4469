/*
 * Keeps two shared processing-mode instances, synchronous and asynchronous, each holding its text
 * label. valueOf maps a label to one of them, ignoring case, and readResolve sends deserialized
 * objects through valueOf, so callers can compare modes with == even after serialization.
 */
package com.sap.engine.interfaces.messaging.api.systemstatus;

import java.io.InvalidObjectException;
import java.io.ObjectStreamException;
import java.io.Serializable;

/**
 * Typesafe enumeration pattern for processing mode.
 *
 *
 */
public class ProcessingMode implements Serializable {
    private static final long serialVersionUID = 42L;

    private static final String _SYNC = "synchronous";
    private static final String _ASYNC = "asynchronous";

    public static final ProcessingMode SYNCHRONOUS = new ProcessingMode(_SYNC);

    public static final ProcessingMode ASYNCHRONOUS = new ProcessingMode(_ASYNC);

    /**
     * Variable representing the processing mode.
     */
    private String value;

    /**
     * Protected constructor.
     * @param value processing mode as string
     */
    protected ProcessingMode(String value) {
        this.value = value;
    }

    public String toString() {
            return value;
    }

    /**
     * Matches are case-insensitive, so "ASYNCHRONOUS" returns ASYNCHRONOUS. Null input throws
     * NullPointerException; any other text throws IllegalArgumentException.
     */
    public static ProcessingMode valueOf(String mode) {
        if (mode == null) {
            throw new NullPointerException("Processing mode is <null>.");
        }

        ProcessingMode retVal = null;

        if ( mode.equalsIgnoreCase(_SYNC) ) {
            retVal = SYNCHRONOUS;
        } else if (mode.equalsIgnoreCase(_ASYNC)) {
            retVal = ASYNCHRONOUS;
        } else {
            throw new IllegalArgumentException("Unknown ProcessingMode '" + mode + "'.");
        }

        return retVal;
    }


    /**
     * Returns the matching shared constant in place of the freshly deserialized copy. Any valueOf
     * failure, such as a null or unknown value, becomes InvalidObjectException.
     */
    protected Object readResolve( ) throws ObjectStreamException {
        try {
            return valueOf(this.value);
        } catch (Exception e) {
            throw new InvalidObjectException("Invalid value " + value);
        }
    }

}
