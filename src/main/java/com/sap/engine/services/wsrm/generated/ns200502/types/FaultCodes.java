/*
 * Enumeration-style class offering six shared FaultCodes instances, each built from a matching
 * QName constant. fromValue resolves a QName and fromString resolves a prefixed text name such as
 * "wsrm:UnknownSequence" to one of those shared instances, and toString turns an instance back
 * into that text. equals and hashCode look only at the wrapped QName.
 */
package com.sap.engine.services.wsrm.generated.ns200502.types;

public class FaultCodes implements java.io.Serializable  {
    static final long serialVersionUID = -1832392811937414814L;

    public static final javax.xml.namespace.QName _wsrmUnknownSequence = null;

    public static final javax.xml.namespace.QName _wsrmSequenceTerminated = null;

    public static final javax.xml.namespace.QName _wsrmInvalidAcknowledgement = null;

    public static final javax.xml.namespace.QName _wsrmMessageNumberRollover = null;

    public static final javax.xml.namespace.QName _wsrmCreateSequenceRefused = null;

    public static final javax.xml.namespace.QName _wsrmLastMessageNumberExceeded = null;

    /**
     * Shared instances that fromValue and fromString hand back, so code comparing against these
     * fields gets the same objects those lookups return.
     */
    public final static FaultCodes wsrmUnknownSequence = new FaultCodes(_wsrmUnknownSequence);

    public final static FaultCodes wsrmSequenceTerminated = new FaultCodes(_wsrmSequenceTerminated);

    public final static FaultCodes wsrmInvalidAcknowledgement = new FaultCodes(_wsrmInvalidAcknowledgement);

    public final static FaultCodes wsrmMessageNumberRollover = new FaultCodes(_wsrmMessageNumberRollover);

    public final static FaultCodes wsrmCreateSequenceRefused = new FaultCodes(_wsrmCreateSequenceRefused);

    public final static FaultCodes wsrmLastMessageNumberExceeded = new FaultCodes(_wsrmLastMessageNumberExceeded);

    /**
     * Set only in the constructor and read by getValue, toString, equals and hashCode.
     */
    protected javax.xml.namespace.QName _value;

    public FaultCodes(javax.xml.namespace.QName value) {
        if (_wsrmUnknownSequence.equals(value))
        {
              _value = value;
              return;
        }
        if (_wsrmSequenceTerminated.equals(value))
        {
              _value = value;
              return;
        }
        if (_wsrmInvalidAcknowledgement.equals(value))
        {
              _value = value;
              return;
        }
        if (_wsrmMessageNumberRollover.equals(value))
        {
              _value = value;
              return;
        }
        if (_wsrmCreateSequenceRefused.equals(value))
        {
              _value = value;
              return;
        }
        if (_wsrmLastMessageNumberExceeded.equals(value))
        {
              _value = value;
              return;
        }        
        throw new IllegalArgumentException("Invalid Enumeration value [" + value +"] passed.");
    }

    public javax.xml.namespace.QName getValue() { return _value; }

    /**
     * Returns one of the shared static instances rather than a new object, checking the QName
     * constants in declaration order.
     */
    public static FaultCodes fromValue(javax.xml.namespace.QName value) {
        if (_wsrmUnknownSequence.equals(value)) {
            return wsrmUnknownSequence;
        }
        if (_wsrmSequenceTerminated.equals(value)) {
            return wsrmSequenceTerminated;
        }
        if (_wsrmInvalidAcknowledgement.equals(value)) {
            return wsrmInvalidAcknowledgement;
        }
        if (_wsrmMessageNumberRollover.equals(value)) {
            return wsrmMessageNumberRollover;
        }
        if (_wsrmCreateSequenceRefused.equals(value)) {
            return wsrmCreateSequenceRefused;
        }
        if (_wsrmLastMessageNumberExceeded.equals(value)) {
            return wsrmLastMessageNumberExceeded;
        }
        throw new IllegalArgumentException("Invalid Enumeration value [" + value +"] passed.");
    }

    /**
     * Matches the exact prefixed text, case-sensitive, with the prefix taken literally rather than
     * resolved as a namespace; null or any other string, such as "UnknownSequence" without the
     * prefix, throws IllegalArgumentException.
     */
    public static FaultCodes fromString(String value) {
        if ("wsrm:UnknownSequence".equals(value))
        {
            return wsrmUnknownSequence;
        }
        if ("wsrm:SequenceTerminated".equals(value))
        {
            return wsrmSequenceTerminated;
        }
        if ("wsrm:InvalidAcknowledgement".equals(value))
        {
            return wsrmInvalidAcknowledgement;
        }
        if ("wsrm:MessageNumberRollover".equals(value))
        {
            return wsrmMessageNumberRollover;
        }
        if ("wsrm:CreateSequenceRefused".equals(value))
        {
            return wsrmCreateSequenceRefused;
        }
        if ("wsrm:LastMessageNumberExceeded".equals(value))
        {
            return wsrmLastMessageNumberExceeded;
        }
        throw new IllegalArgumentException("Invalid Enumeration value [" + value +"] passed.");
    }

    /**
     * Gives the prefixed text name for the wrapped QName, the reverse of fromString;
     * String.valueOf at the end covers a value matching none of the six.
     */
    public String toString() {
        if (_wsrmUnknownSequence.equals(_value))
        {
            return "wsrm:UnknownSequence";
        }
        if (_wsrmSequenceTerminated.equals(_value))
        {
            return "wsrm:SequenceTerminated";
        }
        if (_wsrmInvalidAcknowledgement.equals(_value))
        {
            return "wsrm:InvalidAcknowledgement";
        }
        if (_wsrmMessageNumberRollover.equals(_value))
        {
            return "wsrm:MessageNumberRollover";
        }
        if (_wsrmCreateSequenceRefused.equals(_value))
        {
            return "wsrm:CreateSequenceRefused";
        }
        if (_wsrmLastMessageNumberExceeded.equals(_value))
        {
            return "wsrm:LastMessageNumberExceeded";
        }
        return String.valueOf(_value);
    }

    /**
     * Compares only the wrapped QName, so a separately constructed FaultCodes with the same QName
     * equals the shared static instance.
     */
    public boolean equals(java.lang.Object obj) {
        if ((obj == null) || (!(obj instanceof FaultCodes))) {
            return false;
        }

        if (this._value.equals(((FaultCodes)obj)._value)) {
            return true;
        }

        return false;
    }

    /**
     * Uses the wrapped QName's hash alone, which keeps it consistent with equals.
     */
    public int hashCode() {
        return this._value.hashCode();
    }
}
