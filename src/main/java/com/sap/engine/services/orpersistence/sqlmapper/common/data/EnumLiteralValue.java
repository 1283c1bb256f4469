/*
 * Holds an enumeration literal as its text, passed to LiteralValue with only the last of its five
 * flags set, together with its ordinal number.
 */
package com.sap.engine.services.orpersistence.sqlmapper.common.data;

/**
 * Class representing an enumeration type literal.
 */
public class EnumLiteralValue extends LiteralValue {
    private int ordinalValue;
	
    public EnumLiteralValue(String value, int ordinalValue) {
    	super(value, false, false, false, false, true);
        this.ordinalValue = ordinalValue;
    }
    
    public int getOrdinalValue() {
        return ordinalValue;
    }

    public String toString() {
        // For value RED and ordinal 2 this builds the string RED( enum; ordinal val. 2).
        StringBuilder strBuf = new StringBuilder(super.getValue());      
        strBuf.append("(");
        strBuf.append(" enum; ordinal val. ");
        strBuf.append(this.ordinalValue);
        strBuf.append(")");
        return strBuf.toString();
    }
    
}
