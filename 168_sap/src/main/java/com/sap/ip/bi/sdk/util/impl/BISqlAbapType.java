package com.sap.ip.bi.sdk.util.impl;

import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionInfo;
import com.sap.ip.bi.sdk.exception.BIResourceException;

import java.sql.Types;

/**
 * The <code>BISqlAbapType</code> class provides utility methods to transform
 * SQL types from and to ABAP4 types.  
 *
 */
public class BISqlAbapType {
    private static final String SMALLINT = "short";
    private static final String VARCHAR = "java.lang.String";
    private static final String LONGVARCHAR = "java.lang.String";
    private static final String DATE = "java.sql.Date";
    private static final String DOUBLE = "double";
    private static final String INTEGER = "int";
    private static final String BIGINT = "java.math.BigDecimal";
    private static final String TIME = "java.sql.Time";
    private static final String VARBINARY = "byte[]";
    private static final String ABAP = "ABAP/4";
    private static final String SQL = "java.sql.Types";  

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
    
    
    private static final IBIConnectionInfo connectionInfo = IBIConnectionInfo.DEFAULT;


    /**
     * Converts an ABAP4 type into the numeric JCO type code.
     * 
     * @param type An ABAP4 type character.
     * @return The JCO type code.
     * @throws BIResourceException If <code>type</code> isn't a value supported.
     */
    public static int getJCOTypefromABAP(char type)
    throws BIResourceException {
    	// These return numeric codes for the ABAP type characters. The lowercase codes 'b', 's',
    	// 'g' and 'y' are distinct from the uppercase ones.
    	switch (type) {
	        case ABAP_TYPE_BCD : 
		    	return 2;
		
	        case ABAP_TYPE_DATE : 
		    	return 1;
		
	        case ABAP_TYPE_TIME : 
		    	return 3;
		
	        case ABAP_TYPE_INT : 
		    	return 8;
		
	        case ABAP_TYPE_INT1 :
		    	return 10;
		
	        case ABAP_TYPE_INT2 : 
		    	return 9;
		
	        case ABAP_TYPE_FLOAT : 
		    	return 7;
		
	        case ABAP_TYPE_NUMERIC : 
		    	return 6;
		
	        case ABAP_TYPE_CHARACTER : 
		    	return 0;
		
	        case ABAP_TYPE_STRING : 
		    	return 29;
		
	        case ABAP_TYPE_BYTE : 
		    	return 4;
		
	        case ABAP_TYPE_XSTRING : 
		    	return 30;
		
	        default :
	    		// Unknown type characters are reported with the "ABAP/4" domain name and the
	    		// offending character.
	    		throw new BIResourceException(connectionInfo.getLocale(), "sdk.dac.connector_1002", 
        				new Object[] {ABAP, new Character(type)});
	    	}
    }
    
    /**
     * Prevents instantiation of this class. 
     */
    private BISqlAbapType() {}

    /**
     * Converts an ABAP4 type into a SQL type.  
     * 
     * @param abapType An ABAP4 type character string. 
     * @return The SQL type.
     * @throws BIResourceException If <code>abapType</code> isn't a value supported.
     */
    public static int getSqlTypeFromAbap(String abapType) throws BIResourceException {
    	if (abapType == null || abapType.length() < 1) {
    		throw new BIResourceException(connectionInfo.getLocale(),
                "sdk.dac.connector_1002", 
                new Object [] {ABAP, abapType});
    	}
    	// Only the first character is used, so "CHAR" is treated as 'C'.
    	return getSqlTypeFromAbap(abapType.charAt(0));
    }

    /**
     * Converts an ABAP4 type into a SQL type.  
     * 
     * @param abapType An ABAP4 type character. 
     * @return The SQL type.
     * @throws BIResourceException If <code>abapType</code> isn't a value supported.
     */
    public static int getSqlTypeFromAbap(char abapType) throws BIResourceException {
    	switch (abapType) {
            case ABAP_TYPE_BCD : 
            	return Types.DECIMAL;
            case ABAP_TYPE_DATE : 
            	return Types.DATE;
            case ABAP_TYPE_TIME : 
            	return Types.TIME;
            case ABAP_TYPE_INT : 
            	return Types.INTEGER;
            // The 1-byte and 2-byte integers both widen to SMALLINT. The reverse mapping sends
            // SMALLINT back to 's' only.
            case ABAP_TYPE_INT1 : case ABAP_TYPE_INT2 : 
            	return Types.SMALLINT;
            case ABAP_TYPE_FLOAT : 
            	return Types.DOUBLE;
            // Numeric text 'N' is treated as character data and is not converted to a number.
            case ABAP_TYPE_NUMERIC : case ABAP_TYPE_CHARACTER : 
            	return Types.VARCHAR;
            case ABAP_TYPE_STRING : 
            	return Types.LONGVARCHAR;
            case ABAP_TYPE_BYTE : case ABAP_TYPE_XSTRING : 
            	return Types.VARBINARY;
            default :
	    		throw new BIResourceException(connectionInfo.getLocale(), "sdk.dac.connector_1002", 
        				new Object[] {ABAP, new Character(abapType)});
    	}
    }

    /**
     * Converts an ABAP4 type into an SQL type.  
     * 
     * @param abapType An ABAP4 type character string. 
     * @return The SQL type name.
     * @throws BIResourceException If <code>abapType</code> isn't a value supported.
     */
    public static String getSQLTypeNameFromAbap(String abapType) throws BIResourceException {
    	if (abapType == null || abapType.length() < 1) {
    		throw new BIResourceException(connectionInfo.getLocale(),
                "sdk.dac.connector_1002", 
                new Object [] {ABAP, abapType});
    	}

    	return getSQLTypeNameFromAbap(abapType.charAt(0));
    }

    /**
     * Converts an ABAP4 type into an SQL type.  
     * 
     * @param abapType An ABAP4 type character. 
     * @return The SQL type name.
     * @throws BIResourceException If <code>abapType</code> isn't a value supported.
     */
    public static String getSQLTypeNameFromAbap(char abapType) throws BIResourceException {
    	switch (abapType) {
            case ABAP_TYPE_BCD : 
            	// Packed decimal 'P' is named java.math.BigDecimal, in line with Types.DECIMAL in
            	// the numeric mapping.
            	return BIGINT;
            case ABAP_TYPE_DATE : 
            	return DATE;
            case ABAP_TYPE_TIME : 
            	return TIME;
            case ABAP_TYPE_INT : 
            	return INTEGER;
            case ABAP_TYPE_INT1 : case ABAP_TYPE_INT2 : 
            	return SMALLINT;
            case ABAP_TYPE_FLOAT : 
            	return DOUBLE;
            case ABAP_TYPE_NUMERIC : case ABAP_TYPE_CHARACTER : 
            	return VARCHAR;
            case ABAP_TYPE_STRING : 
            	return LONGVARCHAR;
            case ABAP_TYPE_BYTE : case ABAP_TYPE_XSTRING : 
            	return VARBINARY;
            default :
	    		throw new BIResourceException(connectionInfo.getLocale(), "sdk.dac.connector_1002", 
        				new Object[] {ABAP, new Character(abapType)});
        }
    }

    /**
     * Converts an SQL type into an ABAP4 type.  
     * 
     * @param sqlType An SQL type. 
     * @return The ABAP4 type.
     * @throws BIResourceException If <code>sqlType</code> isn't a value supported.
     */
    public static char getABAPTypeFromSQLType(int sqlType) throws BIResourceException {
    	switch (sqlType) {
            case Types.DECIMAL : 
            	return ABAP_TYPE_BCD;
            case Types.DATE :
            	return ABAP_TYPE_DATE;
            case Types.TIME :
            // TIMESTAMP maps to ABAP time 'T', so the date part has no ABAP counterpart here.
            case Types.TIMESTAMP :
            	return ABAP_TYPE_TIME;
            case Types.INTEGER : 
            	return ABAP_TYPE_INT;
            case Types.SMALLINT : 
		        return ABAP_TYPE_INT2;
            case Types.DOUBLE :
            case Types.FLOAT :
            case Types.REAL :
            	return ABAP_TYPE_FLOAT;
            // BIGINT and NUMERIC both map to numeric text 'N'. That maps back to VARCHAR, so these
            // types do not round-trip.
            case Types.BIGINT :
            case Types.NUMERIC : 
            	return ABAP_TYPE_NUMERIC;
            case Types.CHAR :
            case Types.VARCHAR : 
            	return ABAP_TYPE_CHARACTER;
            case Types.LONGVARCHAR : 
            	return ABAP_TYPE_STRING;
            case Types.BINARY :
            case Types.VARBINARY :
            case Types.LONGVARBINARY : 
            	// All binary types map to 'y', never to 'X'.
            	return ABAP_TYPE_XSTRING;
            case Types.TINYINT :
            	return ABAP_TYPE_INT1;
            default :
	    		throw new BIResourceException(connectionInfo.getLocale(), 
        				"sdk.dac.connector_1002", 
        				new Object[] {SQL, new Integer(sqlType)});
    	}
    }
}
