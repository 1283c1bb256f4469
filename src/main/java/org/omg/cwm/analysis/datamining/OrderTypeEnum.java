/*
 * Type-safe enumeration of four ordering kinds for mining attributes. forName maps a label to one
 * of the four shared constants, and readResolve goes through it so deserialized copies turn back
 * into those constants. equals uses identity within this class, the label for another OrderType,
 * and the label plus the type-name path for another RefEnum.
 */
package org.omg.cwm.analysis.datamining;

import java.io.InvalidObjectException;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.jmi.reflect.RefEnum;

public class OrderTypeEnum implements OrderType {

    // attributes
    public static final OrderTypeEnum IN_SEQUENCE = new OrderTypeEnum("inSequence");
    public static final OrderTypeEnum NUMERIC = new OrderTypeEnum("numeric");
    public static final OrderTypeEnum DATE = new OrderTypeEnum("date");
    public static final OrderTypeEnum ALPHABETIC = new OrderTypeEnum("alphabetic");
    
    /**
     * Path segments of the enumeration's qualified type name, compared in equals against foreign
     * RefEnum implementations.
     */
    private static final List typeName;
    private final String literalName;
    static {  
        ArrayList temp = new ArrayList();
        temp.add( "org" );
        temp.add( "omg" );
        temp.add( "cwm" );
        temp.add( "analysis" );
        temp.add( "DataMining" );
        temp.add( "OrderType" );
        typeName = Collections.unmodifiableList(temp);
    }

    private OrderTypeEnum (String s) {
        this.literalName = s;
    }
     

    public String toString() {
        return this.literalName;
    }
    
    /**
     * Exact, case-sensitive match; any other label throws IllegalArgumentException, and a null
     * value throws NullPointerException.
     */
    public static OrderType forName(String value) {
        if (value.equals( IN_SEQUENCE.literalName)) { return IN_SEQUENCE; }
        if (value.equals( NUMERIC.literalName)) { return NUMERIC; }
        if (value.equals( DATE.literalName)) { return DATE; }
        if (value.equals( ALPHABETIC.literalName)) { return ALPHABETIC; }        
        throw new IllegalArgumentException("This enumeration label is not defined: "+value);
    }
    
    public List refTypeName() {
        return typeName;
    }
 
    public int hashCode() {
        return this.literalName.hashCode();
    }

    /**
     * Identity is enough for instances of this class, because readResolve and the private
     * constructor keep each literal a single instance.
     */
    public boolean equals(Object o) {
        if ( o instanceof OrderTypeEnum ) {
            return o == this;
        } else if ( o instanceof OrderType ) {
            return o.toString().equals(this.literalName);
        } else if ( o instanceof RefEnum ) {
            return ((RefEnum)o).refTypeName().equals(typeName) &&
            o.toString().equals(this.literalName);
        } else {
            return false;
        }
    }


    /**
     * An unknown label becomes InvalidObjectException, the exception type serialization expects.
     */
    protected Object readResolve() throws ObjectStreamException {
        try {
            return forName(this.literalName);
        } catch(IllegalArgumentException iae) {
            throw new InvalidObjectException(iae.getMessage());
        }
    }
}
