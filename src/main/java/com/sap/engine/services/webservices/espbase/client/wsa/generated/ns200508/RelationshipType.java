package com.sap.engine.services.webservices.espbase.client.wsa.generated.ns200508;

/**
 * @generated
 */
public class RelationshipType implements java.io.Serializable {
    private static final long serialVersionUID = 9144940462386223050L;

    public static final String _httpWwwW3Org200508AddressingReply = "http://www.w3.org/2005/08/addressing/reply";
    public static final RelationshipType httpWwwW3Org200508AddressingReply = new RelationshipType(RelationshipType._httpWwwW3Org200508AddressingReply);
    protected String _value;

    public RelationshipType(String value) {
        if (_httpWwwW3Org200508AddressingReply.equals(value)) {
            _value = value;
        } else {
            throw new IllegalArgumentException("Invalid Enumeration value [" + value + "] passed.");
        }
    }

    public String getValue() {
        return _value;
    }

    public static RelationshipType fromValue(String value) {
        if (_httpWwwW3Org200508AddressingReply.equals(value)) {
            return httpWwwW3Org200508AddressingReply;
        } else {
            throw new IllegalArgumentException("Invalid Enumeration value [" + value + "] passed.");
        }
    }

    public static RelationshipType fromString(String value) {
        if (_httpWwwW3Org200508AddressingReply.equals(value)) {
            return httpWwwW3Org200508AddressingReply;
        } else {
            throw new IllegalArgumentException("Invalid Enumeration value [" + value + "] passed.");
        }
    }

    public String toString() {
        if (_httpWwwW3Org200508AddressingReply.equals(_value)) {
            return _httpWwwW3Org200508AddressingReply;
        } else {
            return String.valueOf(_value);
        }
    }

    public boolean equals(Object obj) {
        if ((obj == null) || (obj instanceof RelationshipType == false)) {
            return false;
        }

        RelationshipType castRhs = (RelationshipType) obj;

        if (_value.equals(castRhs._value)) {
            return true;
        } else {
            return false;
        }
    }

    public int hashCode() {
        return _value.hashCode();
    }
}
