/*
 * Defines the four values of the OccurrenceType enumeration as shared constants, each holding a
 * literal name. forName maps a literal back to its constant, and readResolve passes
 * deserialization through forName so the value read back is replaced by the matching constant.
 * Another OccurrenceType matches by literal name; any other RefEnum must also match on the type
 * name.
 */
package org.omg.cwm.resource.xml;

import java.io.InvalidObjectException;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.jmi.reflect.RefEnum;

/**
 * Implementation of enumeration type OccurrenceType.
 */
public class OccurrenceTypeEnum implements org.omg.cwm.resource.xml.OccurrenceType {
    
    public static final OccurrenceTypeEnum XML_ZERO_OR_ONE = new OccurrenceTypeEnum("xml_zeroOrOne");
    
    public static final OccurrenceTypeEnum XML_ZERO_OR_MORE = new OccurrenceTypeEnum("xml_zeroOrMore");
    
    public static final OccurrenceTypeEnum XML_ONE_OR_MORE = new OccurrenceTypeEnum("xml_oneOrMore");
    
    public static final OccurrenceTypeEnum XML_ONE = new OccurrenceTypeEnum("xml_one");
    
    private final String literalName;
    
    /**
     * Private, so these four constants are the only instances; readResolve keeps this true after
     * deserialization.
     */
    private OccurrenceTypeEnum(String literalName) {
        this.literalName = literalName;
    }
    public String toString() {
        return literalName;
    }
    /**
     * The match is exact and case-sensitive: "xml_one" returns XML_ONE, but "XML_ONE" throws
     * IllegalArgumentException. A null value throws NullPointerException at value.equals.
     */
    public static OccurrenceType forName(String value) {
        if (value.equals(XML_ZERO_OR_ONE.literalName)) {
            return XML_ZERO_OR_ONE;
        }
        if (value.equals(XML_ZERO_OR_MORE.literalName)) {
            return XML_ZERO_OR_MORE;
        }
        if (value.equals(XML_ONE_OR_MORE.literalName)) {
            return XML_ONE_OR_MORE;
        }
        if (value.equals(XML_ONE.literalName)) {
            return XML_ONE;
        }
        throw new IllegalArgumentException("This enumeration label is not defined: " + value);
    }
    /**
     * The qualified type name as a list of path segments, returned by refTypeName and compared in
     * equals; it is unmodifiable because every caller shares this one list.
     */
    private static final List typeName;
    static {
        ArrayList temp = new ArrayList();
        temp.add("org");
        temp.add("omg");
        temp.add("cwm");
        temp.add("resource");
        temp.add("XML");
        temp.add("OccurrenceType");
        typeName = Collections.unmodifiableList(temp);
    }
    public List refTypeName() {
        return typeName;
    }
    /**
     * Hashes the literal name, so it agrees with equals when another OccurrenceType is compared by
     * its literal.
     */
    public int hashCode() {
        return literalName.hashCode();
    }
    public boolean equals(Object o) {
        if (o instanceof OccurrenceTypeEnum) {
            return (o == this); // identity is equality
        }
        else if (o instanceof org.omg.cwm.resource.xml.OccurrenceType) {
            return o.toString().equals(literalName);
        }
        else if (o instanceof RefEnum) {
            return ((RefEnum)o).refTypeName().equals(typeName) && o.toString().equals(literalName);
        }
        else {
            return false;
        }
    }
    
    /**
     * Resolves a deserialized value to the matching constant.
     * If the enumeration has no value with the serialized name,
     * an InvalidObjectException is thrown.
     */
    protected Object readResolve() throws ObjectStreamException {
        try {
            return forName(literalName);
        } catch (IllegalArgumentException iae) {
            // Rethrown as InvalidObjectException because readResolve may only throw
            // ObjectStreamException.
            throw new InvalidObjectException(iae.getMessage());
        }
    }

}
;
