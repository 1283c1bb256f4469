/*
 * Translates between one-character ABAP type codes, java.sql.Types constants, Java type names and
 * JCo type codes through static switch lookups. Each lookup maps one input to one output and
 * throws BIResourceException with key sdk.dac.connector_1002 when the input has no mapping. The
 * exception arguments are a label (ABAP/4 or java.sql.Types) and the rejected value. The String
 * overloads reduce their argument to its first character and delegate to the char overloads. The
 * directions are not inverses: getABAPTypeFromSQLType followed by getSqlTypeFromAbap can return a
 * different SQL type.
 */
package com.sap.ip.bi.sdk.util.impl;

import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionInfo;
import com.sap.ip.bi.sdk.exception.BIResourceException;

import java.sql.Types;

/**
 * The BISqlAbapType class is an internal utility class used to convert SQL java types
 * to ABAP types and vice VERSA. 
 * 
 */
public class BISqlAbapType
{

    /**
     * Java type names returned by getSQLTypeNameFromAbap; VARCHAR and LONGVARCHAR hold the same
     * name, so 'C', 'N' and 'g' all yield java.lang.String.
     */
    private static final String SMALLINT = "short";

    private static final String VARCHAR = "java.lang.String";

    private static final String LONGVARCHAR = "java.lang.String";

    private static final String DATE = "java.sql.Date";

    private static final String DOUBLE = "double";

    private static final String INTEGER = "int";

    private static final String BIGINT = "java.math.BigDecimal";

    private static final String TIME = "java.sql.Time";

    private static final String VARBINARY = "byte[]";

    /**
     * Labels put first in the exception arguments to say which type system the rejected value came
     * from.
     */
    private static final String ABAP = "ABAP/4";

    private static final String SQL = "java.sql.Types";

    private static final String OBJECT = "java.lang.Object";

    /**
     * ABAP codes matched by the switches; matching is case-sensitive, so the lower-case codes 'b',
     * 's', 'g', 'y', 'v' and 'h' are distinct from any upper-case letter.
     */
    private static final char ABAP_TYPE_CHARACTER = 'C';

    private static final char ABAP_TYPE_NUMERIC = 'N';

    private static final char ABAP_TYPE_DATE = 'D';

    private static final char ABAP_TYPE_TIME = 'T';

    private static final char ABAP_TYPE_BYTE = 'X';

    private static final char ABAP_TYPE_INT = 'I';

    private static final char ABAP_TYPE_INT1 = 'b';

    private static final char ABAP_TYPE_INT2 = 's';

    private static final char ABAP_TYPE_BCD = 'P';

    private static final char ABAP_TYPE_FLOAT = 'F';

    private static final char ABAP_TYPE_STRING = 'g';
    
    private static final char ABAP_TYPE_XSTRING = 'y';
    
    private static final char ABAP_TYPE_OBJECT_V = 'v';

    private static final char ABAP_TYPE_OBJECT_H = 'h';

	/**
	 * Supplies the locale for every exception message raised here, fixed at class load.
	 */
	private static final IBIConnectionInfo connectionInfo = IBIConnectionInfo.DEFAULT;

    /**
     * Get the JCo type code for a given ABAP type
     * 
     * @param abapType char ABAP type
     * @return int JCo type code
     */
	public static int getJCOTypefromABAP(char abapType) 
    	throws BIResourceException {
        // The returned ints are literals rather than named constants, so each change has to be
        // kept in step with the code that consumes them.
        switch(abapType) {
           case ABAP_TYPE_CHARACTER: 
               return 0;
           case ABAP_TYPE_NUMERIC: 
               return 6;
           case ABAP_TYPE_BCD: 
               return 2;
           case ABAP_TYPE_TIME: 
               return 3;
           case ABAP_TYPE_BYTE:
           	   return 4;
           case ABAP_TYPE_INT:
           	   return 8;
           case ABAP_TYPE_INT1:
           	   return 10;
           case ABAP_TYPE_INT2:
           	   return 9;
           case ABAP_TYPE_FLOAT:
           	   return 7;
           case ABAP_TYPE_DATE:
           	   return 1;
           case ABAP_TYPE_STRING:
           	   return 29;
           case ABAP_TYPE_XSTRING:
               return 30;
           // Both object codes share one JCo code, so the result cannot tell 'v' from 'h'.
           case ABAP_TYPE_OBJECT_V:
           case ABAP_TYPE_OBJECT_H:
           	   return 17;
           // Any other character, including the other-case form of a listed code, ends in an
           // exception rather than a default code.
           default: throw new BIResourceException(connectionInfo.getLocale(), "sdk.dac.connector_1002", 
                    new Object[] { ABAP, new Character(abapType) });
        }    
    } // end getJCOTypefromABAP()	

    /**
     * Private so the class is used only through its static methods.
     */
    private BISqlAbapType()
    {
    }

    /**
     * Get SQL Type for a given ABAP
     * 
     * @param abapType String ABAP type
     * @return int SQL type
     */
    public static int getSqlTypeFromAbap(String abapType) 
        throws BIResourceException
    {
        // Null and empty strings are rejected here because charAt(0) would fail on them; the raw
        // string, possibly null, goes into the message arguments.
        if(abapType == null || abapType.length() < 1)
            throw new BIResourceException(connectionInfo.getLocale(), "sdk.dac.connector_1002",
                                          new Object[] { ABAP, abapType });
        // Only the first character counts: "P" and "P16" both yield Types.DECIMAL, and the
        // trailing text is never checked.
        return getSqlTypeFromAbap(abapType.charAt(0));
    }

    /**
     * Get SQL Type for a given ABAP
     * 
     * @param abapType char ABAP type
     * @return int SQL type
     */
    public static int getSqlTypeFromAbap(char abapType) 
        throws BIResourceException
    {
        // Several ABAP codes collapse onto one SQL type, e.g. 'b' and 's' both give SMALLINT, and
        // 'X' and 'y' both give VARBINARY.
        switch(abapType)
        {
        case ABAP_TYPE_INT1:
        case ABAP_TYPE_INT2:
            return Types.SMALLINT;
        case ABAP_TYPE_CHARACTER:
        case ABAP_TYPE_NUMERIC:
            return Types.VARCHAR;
        case ABAP_TYPE_STRING:
            return Types.LONGVARCHAR;
        case ABAP_TYPE_BCD:
            return Types.DECIMAL;
        case ABAP_TYPE_DATE:
            return Types.DATE;
        case ABAP_TYPE_INT:
            return Types.INTEGER;
        case ABAP_TYPE_FLOAT:
            return Types.DOUBLE;
        case ABAP_TYPE_TIME:
            return Types.TIME;
        case ABAP_TYPE_BYTE:
        case ABAP_TYPE_XSTRING:
            return Types.VARBINARY;
        case ABAP_TYPE_OBJECT_V:
        case ABAP_TYPE_OBJECT_H:
            return Types.OTHER;
        default:
            throw new BIResourceException(connectionInfo.getLocale(), "sdk.dac.connector_1002",
                                          new Object[] { ABAP, new Character(abapType) });
        }
    }

    /**
     * Get SQL Type Name for a given ABAP
     * 
     * @param abapType String ABAP type
     * @return String SQL type name
     */
    public static String getSQLTypeNameFromAbap(String abapType)
        throws BIResourceException
    {
        if(abapType == null || abapType.length() < 1)
            throw new BIResourceException(connectionInfo.getLocale(), "sdk.dac.connector_1002",
                                          new Object[] { ABAP, abapType });
        return getSQLTypeNameFromAbap(abapType.charAt(0));
    }

    /**
     * Get java SQL Type for a given ABAP
     * 
     * @param abapType char ABAP type
     * @return String SQL type
     */
    public static String getSQLTypeNameFromAbap(char abapType)
        throws BIResourceException
    {
        // Uses the same case groups as getSqlTypeFromAbap(char), so a code added to one switch
        // needs a matching case here to keep type and name in agreement.
        switch(abapType)
        {
        case ABAP_TYPE_INT1:
        case ABAP_TYPE_INT2:
            return SMALLINT;
        case ABAP_TYPE_CHARACTER:
        case ABAP_TYPE_NUMERIC:
            return VARCHAR;
        case ABAP_TYPE_STRING:
            return LONGVARCHAR;
        // Packed 'P' yields the BIGINT constant, whose value is java.math.BigDecimal, while
        // getSqlTypeFromAbap returns Types.DECIMAL for the same code.
        case ABAP_TYPE_BCD:
            return BIGINT;
        case ABAP_TYPE_DATE:
            return DATE;
        case ABAP_TYPE_INT:
            return INTEGER;
        case ABAP_TYPE_FLOAT:
            return DOUBLE;
        case ABAP_TYPE_TIME:
            return TIME;
        case ABAP_TYPE_BYTE:
        case ABAP_TYPE_XSTRING:
            return VARBINARY;
        case ABAP_TYPE_OBJECT_V:
        case ABAP_TYPE_OBJECT_H:
            return OBJECT;
        default:
            throw new BIResourceException(connectionInfo.getLocale(), "sdk.dac.connector_1002", 
                    new Object[] { ABAP, new Character(abapType) });
        }
    }

    /**
     * Returns ABAP Type for a given SQL type
     * 
     * @param sqlType int SQL java type
     * @return char ABAP type
     */
    public static char getABAPTypeFromSQLType(int sqlType)
        throws BIResourceException
    {
        // Some SQL types land on codes whose forward mapping differs, e.g. Types.BIGINT gives 'N',
        // which getSqlTypeFromAbap turns into Types.VARCHAR.
        switch(sqlType)
        {
        case Types.SMALLINT:
            return ABAP_TYPE_INT2;
        case Types.TINYINT:
            return ABAP_TYPE_INT1;
        case Types.INTEGER:
            return ABAP_TYPE_INT;
        case Types.VARCHAR:
        case Types.CHAR:
        case Types.BIT:
            return ABAP_TYPE_CHARACTER;
        case Types.LONGVARCHAR:
            return ABAP_TYPE_STRING;
        case Types.BIGINT:
            return ABAP_TYPE_NUMERIC;
        case Types.DECIMAL:
        case Types.NUMERIC:
            return ABAP_TYPE_BCD;
        case Types.DATE:
            return ABAP_TYPE_DATE;
        case Types.REAL:
        case Types.DOUBLE:
        case Types.FLOAT:
            return ABAP_TYPE_FLOAT;
        // Types.TIMESTAMP shares 'T' with Types.TIME, so mapping the result back yields
        // Types.TIME.
        case Types.TIME:
        case Types.TIMESTAMP:
            return ABAP_TYPE_TIME;
        // All binary SQL types become 'y' rather than 'X'; either code maps back to
        // Types.VARBINARY.
        case Types.BINARY:
        case Types.VARBINARY:
        case Types.LONGVARBINARY:
            return ABAP_TYPE_XSTRING;
        case Types.OTHER:
            return ABAP_TYPE_OBJECT_H;
        // Unlisted SQL types, e.g. Types.CLOB, throw with the numeric type boxed as an Integer.
        default:
            throw new BIResourceException(connectionInfo.getLocale(), 
                "sdk.dac.connector_1002", new Object[] 
            { SQL, new Integer(sqlType) });
        }
    }
}
