package com.sap.engine.interfaces.messaging.api;

import java.io.InvalidObjectException;
import java.io.ObjectStreamException;
import java.io.Serializable;

/**
 *  The kind of an acknowledgement: SYSTEM and APPLICATION for positive ones, SYSTEM_ERROR and
 *  APPLICATION_ERROR for negative ones.
 */
public class AckType implements Serializable {

    private static final long serialVersionUID = 42L;

    public static final AckType SYSTEM = new AckType("System", 0);

    public static final AckType SYSTEM_ERROR = new AckType("SystemError", 1);

    public static final AckType APPLICATION = new AckType("Application", 2);

    public static final AckType APPLICATION_ERROR = new AckType("ApplicationError", 3);

    /**
     * All constants in declaration order; the hash code of each is its index here.
     */
    private static final AckType[] values = {
        SYSTEM, SYSTEM_ERROR, APPLICATION, APPLICATION_ERROR
    };

    private final String value;

    private final int hashcode;

    private AckType(String value, int hashcode) {
        this.value = value;
        this.hashcode = hashcode;
    }

    /**
     * Returns the constant whose code is given, ignoring case.
     *
     * @throws IllegalArgumentException if the code names no constant
     * @throws NullPointerException if the code is <null>
     */
    public static AckType valueOf(String value) {
        if (value == null) {
            throw new NullPointerException("AckType is <null>.");
        }
        for (int i = 0; i < values.length; i++) {
            if (values[i].value.equalsIgnoreCase(value)) {
                return values[i];
            }
        }
        throw new IllegalArgumentException("Unknown AckType: " + value);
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
        if (!(obj instanceof AckType)) {
            return false;
        }
        return value.equals(((AckType) obj).value);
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
