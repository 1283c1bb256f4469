/*
 * Defines a fixed set of named message-processing feature constants in the type-safe enum style.
 * Each public constant wraps one name string, toString returns that name, and valueOf maps a name
 * back to the same shared instance regardless of letter case. Equality rests on identity, since
 * equals and hashCode are not overridden, so readResolve swaps each deserialized object for the
 * matching constant. getMessageProcessingFeatureList hands out all nine constants in declaration
 * order.
 */
package com.sap.engine.interfaces.messaging.api;

import java.io.InvalidObjectException;
import java.io.ObjectStreamException;
import java.io.Serializable;

/**
 * Enum with supported MessageProcessingFeature values
 */
public class MessageProcessingFeature implements Serializable {



    static public final String VERSION_ID = "$Id: //tc/xpi.ms/NW731EXT_06_REL/src/_interface/pifce/api/com/sap/engine/interfaces/messaging/api/MessageProcessingFeature.java#2 $";

    /**
     * These private names are used both to build the constants and to match input in valueOf, so
     * what toString prints always parses back to the same constant.
     */
    private static final String _TIME_TO_LIVE = "TIME_TO_LIVE";
    private static final String _PRINCIPAL_PROPAGATION = "PRINCIPAL_PROPAGATION";
    private static final String _DISABLE_CACHING = "DISABLE_CACHING";
    private static final String _ICO = "ICO";
    private static final String _ADDITIONAL_HEADERS = "ADDITIONAL_HEADERS";
    private static final String _ORDERED_EOIO = "ORDERED_EOIO";
    private static final String _IGNORE_MSG = "IGNORE_MSG";
    private static final String _LOGGING = "LOGGING";
    private static final String _AGGREGATION = "AGGREGATION";

    public static final MessageProcessingFeature TIME_TO_LIVE = new MessageProcessingFeature(_TIME_TO_LIVE);
    public static final MessageProcessingFeature PRINCIPAL_PROPAGATION = new MessageProcessingFeature(_PRINCIPAL_PROPAGATION);
    public static final MessageProcessingFeature DISABLE_CACHING = new MessageProcessingFeature(_DISABLE_CACHING);
    public static final MessageProcessingFeature ICO = new MessageProcessingFeature(_ICO);
    public static final MessageProcessingFeature ADDITIONAL_HEADERS = new MessageProcessingFeature(_ADDITIONAL_HEADERS);
    public static final MessageProcessingFeature ORDERED_EOIO = new MessageProcessingFeature(_ORDERED_EOIO);
    public static final MessageProcessingFeature IGNORE_MSG = new MessageProcessingFeature(_IGNORE_MSG);

    public static final MessageProcessingFeature LOGGING = new MessageProcessingFeature(_LOGGING);

    public static final MessageProcessingFeature AGGREGATION = new MessageProcessingFeature(_AGGREGATION);
	
    /**
     * The array value MessageProcessingFeatureList creates a MessageProcessingFeature array.
     * For each instance of the MessageProcessingFeature class one index available.
     */
    private static final MessageProcessingFeature[] MessageProcessingFeatureList = {
        TIME_TO_LIVE,
        PRINCIPAL_PROPAGATION,
        DISABLE_CACHING,
        ICO,
        ADDITIONAL_HEADERS,
        ORDERED_EOIO,
        IGNORE_MSG,
        LOGGING,
		AGGREGATION
    };


    /**
     * The feature name; toString returns it and readResolve looks it up again after
     * deserialization.
     */
    private String value;


    /**
     * Constructor for subclasses. Do <code>not</code> use. Messaging
     * internal.
     *
     * @param value String
     */
    protected MessageProcessingFeature(String value) {
        // An instance built here by a subclass is neither in MessageProcessingFeatureList nor
        // returned by valueOf; after deserialization it resolves to a built-in constant only if
        // its name matches one.
        this.value = value;
    }


    /**
     *
     * @return the value
     */
    public String toString() {
        return value;
    }

    /**
     *
     * @param s the value
     * @return an instance
     * @exception NullPointerException if the parameter is null
     * @exception IllegalArgumentException if not a valid value
     */
    public static MessageProcessingFeature valueOf(String s) {
        // Checks the names in a fixed chain with equalsIgnoreCase, so "logging" and "LOGGING" both
        // yield the LOGGING instance.
        MessageProcessingFeature v;

        if (s == null) {
            NullPointerException e = new NullPointerException("MessageProcessingFeature is <null>.");
            throw e;
        } else {
            if (s.equalsIgnoreCase(_TIME_TO_LIVE)) {
                v = TIME_TO_LIVE;
            } else if (s.equalsIgnoreCase(_PRINCIPAL_PROPAGATION)) {
                v = PRINCIPAL_PROPAGATION;
            } else if (s.equalsIgnoreCase(_DISABLE_CACHING)) {
                v = DISABLE_CACHING;
            } else if (s.equalsIgnoreCase(_ICO)) {
                v = ICO;
            } else if (s.equalsIgnoreCase(_ADDITIONAL_HEADERS)) {
                v = ADDITIONAL_HEADERS;
            } else if (s.equalsIgnoreCase(_ORDERED_EOIO)) {
                v = ORDERED_EOIO;
            } else if (s.equalsIgnoreCase(_IGNORE_MSG)) {
            	v = IGNORE_MSG;
            } else if (s.equalsIgnoreCase(_LOGGING)) {
            	v = LOGGING;
            } else if (s.equalsIgnoreCase(_AGGREGATION)) {
            	v = AGGREGATION;
            } else {
                // A name that is not one of the nine, for example "TTL", ends here rather than
                // returning null.
                IllegalArgumentException e = new IllegalArgumentException("Unknown MessageProcessingFeature: " + s);
                throw e;
            }
        }

        return v;
    }

    /**
     * Method for ensuring the correct deserialization.
     * @return an instance
     * @throws InvalidObjectException an error
     */
    protected Object readResolve() throws ObjectStreamException {
        // Serialization calls readResolve on each deserialized copy; returning the canonical
        // constant keeps == checks and map lookups keyed by these constants working across the
        // stream.
        Object o;

        try {
            o = valueOf(value);
        } catch (Exception e) {
            // Both the NullPointerException for a null value and the IllegalArgumentException for
            // an unknown name are turned into this stream error.
            InvalidObjectException ee = new InvalidObjectException("Invalid value " + value);
            throw ee;
        }
        return o;
    }

    /**
     * Compared against the stream's recorded class version on deserialization; changing it makes
     * earlier serialized instances unreadable.
     */
    private static final long serialVersionUID = 42;


    /**
     * @return an array with the MessageProcessingFeature objects
     */
    public static MessageProcessingFeature[] getMessageProcessingFeatureList() {
        // Returns the static array itself, ordered from TIME_TO_LIVE to AGGREGATION.
        return MessageProcessingFeatureList;
    }

}
