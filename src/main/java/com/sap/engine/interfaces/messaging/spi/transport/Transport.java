package com.sap.engine.interfaces.messaging.spi.transport;

import java.io.InvalidObjectException;
import java.io.ObjectStreamException;
import java.io.Serializable;

/**
 *  The transport a message travels by: HTTP, HTTPS, HTTP_PP, the JMS provider SonicMQ, Loopback
 *  (back into this messaging system) or Internal (between the system's own components). The code
 *  is what the TRANSPORT column stores.
 */
public class Transport implements Serializable {

    private static final long serialVersionUID = 42L;

    public static final Transport HTTP = new Transport("HTTP", 0);

    public static final Transport HTTPS = new Transport("HTTPS", 1);

    public static final Transport HTTP_PP = new Transport("HTTP_PP", 2);

    public static final Transport SonicMQ = new Transport("SonicMQ", 3);

    public static final Transport Loopback = new Transport("Loopback", 4);

    public static final Transport Internal = new Transport("Internal", 5);

    /**
     * All constants in declaration order; the hash code of each is its index here.
     */
    private static final Transport[] values = {
        HTTP, HTTPS, HTTP_PP, SonicMQ, Loopback, Internal
    };

    private final String value;

    private final int hashcode;

    private Transport(String value, int hashcode) {
        this.value = value;
        this.hashcode = hashcode;
    }

    /**
     * Returns the constant whose code is given, ignoring case.
     *
     * @throws IllegalArgumentException if the code names no constant
     * @throws NullPointerException if the code is <null>
     */
    public static Transport valueOf(String value) {
        if (value == null) {
            throw new NullPointerException("Transport is <null>.");
        }
        for (int i = 0; i < values.length; i++) {
            if (values[i].value.equalsIgnoreCase(value)) {
                return values[i];
            }
        }
        throw new IllegalArgumentException("Unknown Transport: " + value);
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
        if (!(obj instanceof Transport)) {
            return false;
        }
        return value.equals(((Transport) obj).value);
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
     * Returns true for the HTTP transports: HTTP, HTTPS and HTTP_PP.
     */
    public boolean isTypeHTTP() {
        return this == HTTP || this == HTTPS || this == HTTP_PP;
    }

    /**
     * Returns true for the JMS transports: SonicMQ.
     */
    public boolean isTypeJMS() {
        return this == SonicMQ;
    }
}
