package com.sap.engine.services.webservices.espbase.client.wsa.generated.ns200508;

/**
 * @generated
 */
public class FaultCodesType implements java.io.Serializable {
    private static final long serialVersionUID = -6884501791912142504L;

    public static final javax.xml.namespace.QName _tnsInvalidAddressingHeader = new javax.xml.namespace.QName("http://www.w3.org/2005/08/addressing",
            "InvalidAddressingHeader", "wsa");
    public static final javax.xml.namespace.QName _tnsInvalidAddress = new javax.xml.namespace.QName("http://www.w3.org/2005/08/addressing",
            "InvalidAddress", "wsa");
    public static final javax.xml.namespace.QName _tnsInvalidEPR = new javax.xml.namespace.QName("http://www.w3.org/2005/08/addressing",
            "InvalidEPR", "wsa");
    public static final javax.xml.namespace.QName _tnsInvalidCardinality = new javax.xml.namespace.QName("http://www.w3.org/2005/08/addressing",
            "InvalidCardinality", "wsa");
    public static final javax.xml.namespace.QName _tnsMissingAddressInEPR = new javax.xml.namespace.QName("http://www.w3.org/2005/08/addressing",
            "MissingAddressInEPR", "wsa");
    public static final javax.xml.namespace.QName _tnsDuplicateMessageID = new javax.xml.namespace.QName("http://www.w3.org/2005/08/addressing",
            "DuplicateMessageID", "wsa");
    public static final javax.xml.namespace.QName _tnsActionMismatch = new javax.xml.namespace.QName("http://www.w3.org/2005/08/addressing",
            "ActionMismatch", "wsa");
    public static final javax.xml.namespace.QName _tnsMessageAddressingHeaderRequired = new javax.xml.namespace.QName("http://www.w3.org/2005/08/addressing",
            "MessageAddressingHeaderRequired", "wsa");
    public static final javax.xml.namespace.QName _tnsDestinationUnreachable = new javax.xml.namespace.QName("http://www.w3.org/2005/08/addressing",
            "DestinationUnreachable", "wsa");
    public static final javax.xml.namespace.QName _tnsActionNotSupported = new javax.xml.namespace.QName("http://www.w3.org/2005/08/addressing",
            "ActionNotSupported", "wsa");
    public static final javax.xml.namespace.QName _tnsEndpointUnavailable = new javax.xml.namespace.QName("http://www.w3.org/2005/08/addressing",
            "EndpointUnavailable", "wsa");
    public static final FaultCodesType tnsInvalidAddressingHeader = new FaultCodesType(FaultCodesType._tnsInvalidAddressingHeader);
    public static final FaultCodesType tnsInvalidAddress = new FaultCodesType(FaultCodesType._tnsInvalidAddress);
    public static final FaultCodesType tnsInvalidEPR = new FaultCodesType(FaultCodesType._tnsInvalidEPR);
    public static final FaultCodesType tnsInvalidCardinality = new FaultCodesType(FaultCodesType._tnsInvalidCardinality);
    public static final FaultCodesType tnsMissingAddressInEPR = new FaultCodesType(FaultCodesType._tnsMissingAddressInEPR);
    public static final FaultCodesType tnsDuplicateMessageID = new FaultCodesType(FaultCodesType._tnsDuplicateMessageID);
    public static final FaultCodesType tnsActionMismatch = new FaultCodesType(FaultCodesType._tnsActionMismatch);
    public static final FaultCodesType tnsMessageAddressingHeaderRequired = new FaultCodesType(FaultCodesType._tnsMessageAddressingHeaderRequired);
    public static final FaultCodesType tnsDestinationUnreachable = new FaultCodesType(FaultCodesType._tnsDestinationUnreachable);
    public static final FaultCodesType tnsActionNotSupported = new FaultCodesType(FaultCodesType._tnsActionNotSupported);
    public static final FaultCodesType tnsEndpointUnavailable = new FaultCodesType(FaultCodesType._tnsEndpointUnavailable);
    protected javax.xml.namespace.QName _value;

    public FaultCodesType(javax.xml.namespace.QName value) {
        if (_tnsInvalidAddressingHeader.equals(value)) {
            _value = value;
        } else if (_tnsInvalidAddress.equals(value)) {
            _value = value;
        } else if (_tnsInvalidEPR.equals(value)) {
            _value = value;
        } else if (_tnsInvalidCardinality.equals(value)) {
            _value = value;
        } else if (_tnsMissingAddressInEPR.equals(value)) {
            _value = value;
        } else if (_tnsDuplicateMessageID.equals(value)) {
            _value = value;
        } else if (_tnsActionMismatch.equals(value)) {
            _value = value;
        } else if (_tnsMessageAddressingHeaderRequired.equals(value)) {
            _value = value;
        } else if (_tnsDestinationUnreachable.equals(value)) {
            _value = value;
        } else if (_tnsActionNotSupported.equals(value)) {
            _value = value;
        } else if (_tnsEndpointUnavailable.equals(value)) {
            _value = value;
        } else {
            throw new IllegalArgumentException("Invalid Enumeration value [" + value + "] passed.");
        }
    }

    public javax.xml.namespace.QName getValue() {
        return _value;
    }

    public static FaultCodesType fromValue(javax.xml.namespace.QName value) {
        if (_tnsInvalidAddressingHeader.equals(value)) {
            return tnsInvalidAddressingHeader;
        } else if (_tnsInvalidAddress.equals(value)) {
            return tnsInvalidAddress;
        } else if (_tnsInvalidEPR.equals(value)) {
            return tnsInvalidEPR;
        } else if (_tnsInvalidCardinality.equals(value)) {
            return tnsInvalidCardinality;
        } else if (_tnsMissingAddressInEPR.equals(value)) {
            return tnsMissingAddressInEPR;
        } else if (_tnsDuplicateMessageID.equals(value)) {
            return tnsDuplicateMessageID;
        } else if (_tnsActionMismatch.equals(value)) {
            return tnsActionMismatch;
        } else if (_tnsMessageAddressingHeaderRequired.equals(value)) {
            return tnsMessageAddressingHeaderRequired;
        } else if (_tnsDestinationUnreachable.equals(value)) {
            return tnsDestinationUnreachable;
        } else if (_tnsActionNotSupported.equals(value)) {
            return tnsActionNotSupported;
        } else if (_tnsEndpointUnavailable.equals(value)) {
            return tnsEndpointUnavailable;
        } else {
            throw new IllegalArgumentException("Invalid Enumeration value [" + value + "] passed.");
        }
    }

    public static FaultCodesType fromString(String value) {
        if ("wsa:InvalidAddressingHeader".equals(value)) {
            return tnsInvalidAddressingHeader;
        } else if ("wsa:InvalidAddress".equals(value)) {
            return tnsInvalidAddress;
        } else if ("wsa:InvalidEPR".equals(value)) {
            return tnsInvalidEPR;
        } else if ("wsa:InvalidCardinality".equals(value)) {
            return tnsInvalidCardinality;
        } else if ("wsa:MissingAddressInEPR".equals(value)) {
            return tnsMissingAddressInEPR;
        } else if ("wsa:DuplicateMessageID".equals(value)) {
            return tnsDuplicateMessageID;
        } else if ("wsa:ActionMismatch".equals(value)) {
            return tnsActionMismatch;
        } else if ("wsa:MessageAddressingHeaderRequired".equals(value)) {
            return tnsMessageAddressingHeaderRequired;
        } else if ("wsa:DestinationUnreachable".equals(value)) {
            return tnsDestinationUnreachable;
        } else if ("wsa:ActionNotSupported".equals(value)) {
            return tnsActionNotSupported;
        } else if ("wsa:EndpointUnavailable".equals(value)) {
            return tnsEndpointUnavailable;
        } else {
            throw new IllegalArgumentException("Invalid Enumeration value [" + value + "] passed.");
        }
    }

    public String toString() {
        if (_tnsInvalidAddressingHeader.equals(_value)) {
            return "wsa:InvalidAddressingHeader";
        } else if (_tnsInvalidAddress.equals(_value)) {
            return "wsa:InvalidAddress";
        } else if (_tnsInvalidEPR.equals(_value)) {
            return "wsa:InvalidEPR";
        } else if (_tnsInvalidCardinality.equals(_value)) {
            return "wsa:InvalidCardinality";
        } else if (_tnsMissingAddressInEPR.equals(_value)) {
            return "wsa:MissingAddressInEPR";
        } else if (_tnsDuplicateMessageID.equals(_value)) {
            return "wsa:DuplicateMessageID";
        } else if (_tnsActionMismatch.equals(_value)) {
            return "wsa:ActionMismatch";
        } else if (_tnsMessageAddressingHeaderRequired.equals(_value)) {
            return "wsa:MessageAddressingHeaderRequired";
        } else if (_tnsDestinationUnreachable.equals(_value)) {
            return "wsa:DestinationUnreachable";
        } else if (_tnsActionNotSupported.equals(_value)) {
            return "wsa:ActionNotSupported";
        } else if (_tnsEndpointUnavailable.equals(_value)) {
            return "wsa:EndpointUnavailable";
        } else {
            return String.valueOf(_value);
        }
    }

    public boolean equals(Object obj) {
        if ((obj == null) || (obj instanceof FaultCodesType == false)) {
            return false;
        }

        FaultCodesType castRhs = (FaultCodesType) obj;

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
