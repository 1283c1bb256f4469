package com.sap.engine.interfaces.messaging.api;

import java.io.InvalidObjectException;
import java.io.ObjectStreamException;
import java.io.Serializable;

/**
 *  The quality of service of a message: BestEffort (synchronous, no retries), ExactlyOnce,
 *  ExactlyOnceInOrder (in the order of its sequence). The code is what the DELIVERY_SEMANTICS
 *  columns store.
 */
public class DeliverySemantics implements Serializable {

    private static final long serialVersionUID = 42L;

    public static final DeliverySemantics BestEffort = new DeliverySemantics("BestEffort", 0);

    public static final DeliverySemantics ExactlyOnce = new DeliverySemantics("ExactlyOnce", 1);

    public static final DeliverySemantics ExactlyOnceInOrder = new DeliverySemantics("ExactlyOnceInOrder", 2);

    /**
     * All constants in declaration order; the hash code of each is its index here.
     */
    private static final DeliverySemantics[] values = {
        BestEffort, ExactlyOnce, ExactlyOnceInOrder
    };

    private final String value;

    private final int hashcode;

    private DeliverySemantics(String value, int hashcode) {
        this.value = value;
        this.hashcode = hashcode;
    }

    /**
     * Returns the constant whose code is given, ignoring case.
     *
     * @throws IllegalArgumentException if the code names no constant
     * @throws NullPointerException if the code is <null>
     */
    public static DeliverySemantics valueOf(String value) {
        if (value == null) {
            throw new NullPointerException("DeliverySemantics is <null>.");
        }
        for (int i = 0; i < values.length; i++) {
            if (values[i].value.equalsIgnoreCase(value)) {
                return values[i];
            }
        }
        throw new IllegalArgumentException("Unknown DeliverySemantics: " + value);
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
        if (!(obj instanceof DeliverySemantics)) {
            return false;
        }
        return value.equals(((DeliverySemantics) obj).value);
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
