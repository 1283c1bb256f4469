/*
 * Handles the schema byte type by passing primitive byte and wrapper Byte to DiscreteDecimal; the
 * two-argument constructor overrides the default local name and sets a namespace.
 */
package com.sap.engine.services.webservices.jaxrpc.encoding.primitive;

/**
 *
 * Serializer and deserializer for the schema byte type.
 *
 */
public class ByteSD extends DiscreteDecimal {
    
    public ByteSD() {
        super(byte.class, Byte.class);
        _d_LocalName="byte";
    }

    public ByteSD(String namespace, String localName) {
        super(byte.class, Byte.class);
        _d_LocalName = localName;
        _d_Namespace = namespace;
    }
}
