/*
 * Translates an integer OLE DB type indicator, as reported over ODBO, into a java.sql.Types
 * constant through one switch in getSqlTypeFromOleDB. The class holds no mutable state and cannot
 * be instantiated, so the static method can be called from any thread in any order. A code without
 * a case raises an unchecked BIRuntimeException. Its message names the ODBO type system and the
 * rejected code, and it is localized through the default connection info.
 */
package com.sap.ip.bi.sdk.util.impl;

import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionInfo;
import com.sap.ip.bi.sdk.exception.BIRuntimeException;

import java.sql.Types;

/**
 * The <code>BISqlOdboType</code> class provides utility methods to transform
 * ODBO types to SQL types.  
 */
public class BISqlOdboType {
	/**
	 * First message argument of the exception, telling the reader which type system the rejected
	 * code came from.
	 */
	private static final String ODBO = "ODBO";
    private static final String SQL = "java.sql.Types";  

    private static final int OLEDB_TYPE_EMPTY = 0;
    private static final int OLEDB_TYPE_NULL = 1;
    private static final int OLEDB_TYPE_I2 = 2;
    private static final int OLEDB_TYPE_I4 = 3;
    private static final int OLEDB_TYPE_R4 = 4;
    private static final int OLEDB_TYPE_R8 = 5;
    private static final int OLEDB_TYPE_CY = 6;
    private static final int OLEDB_TYPE_DATE = 7;
    private static final int OLEDB_TYPE_BSTR = 8;
    private static final int OLEDB_TYPE_IDISPATCH = 9;
    private static final int OLEDB_TYPE_ERROR = 10;
    private static final int OLEDB_TYPE_BOOL = 11;
    private static final int OLEDB_TYPE_VARIANT = 12;
    private static final int OLEDB_TYPE_IUNKNOWN = 13;
    private static final int OLEDB_TYPE_DECIMAL = 14;
    private static final int OLEDB_TYPE_I1 = 16;
    private static final int OLEDB_TYPE_UI1 = 17;
    private static final int OLEDB_TYPE_UI2 = 18;
    private static final int OLEDB_TYPE_UI4 = 19;
    /**
     * These are flag bits rather than base types. The switch compares the whole indicator without
     * masking, so a flagged value such as 0x2000 | 3 = 0x2003 matches no case and throws instead
     * of mapping like I4.
     */
    private static final int OLEDB_TYPE_ARRAY = 0x2000;
    private static final int OLEDB_TYPE_BYREF = 0x4000;

    private static final int OLEDB_TYPE_I8 = 20;
    private static final int OLEDB_TYPE_UI8 = 21;
    
    private static final int OLEDB_TYPE_GUID = 72;
    private static final int OLEDB_TYPE_VECTOR = 0x1000;
    private static final int OLEDB_TYPE_FILETIME = 64;
    private static final int OLEDB_TYPE_RESERVED = 0x8000;
    private static final int OLEDB_TYPE_BYTES = 128;
    private static final int OLEDB_TYPE_STR = 129; 
    private static final int OLEDB_TYPE_WSTR = 130;
    
    private static final int OLEDB_TYPE_NUMERIC = 131;
    private static final int OLEDB_TYPE_UDT = 132;
    private static final int OLEDB_TYPE_DBDATE = 133;
    private static final int OLEDB_TYPE_DBTIME = 134;
    private static final int OLEDB_TYPE_DBTIMESTAMP = 135;

    private static final int OLEDB_TYPE_HCHAPTER = 136;  
    private static final int OLEDB_TYPE_PROPVARIANT = 138;
    private static final int OLEDB_TYPE_VARNUMERIC = 139;
    
    private static final IBIConnectionInfo connectionInfo = IBIConnectionInfo.DEFAULT;

    /**
     * Prevents instantiation of this class. 
     */
    private BISqlOdboType() {
    }

    /**
     * Converts an ODBO type into a SQL types.  
     * 
     * @param oledbTypeIndicator The ODBO type as integer. 
     * @return The SQL type.
     * @throws BIRuntimeException if <code>oledbTypeIndicator</code> isn't a value supported.
     */
    public static int getSqlTypeFromOleDB(int oledbTypeIndicator) {
    	// Several indicators collapse onto one SQL type. Signed and unsigned widths share a type:
    	// I1 and UI1 both give TINYINT, I8 and UI8 both give BIGINT. STR, WSTR and BSTR all give
    	// VARCHAR.
    	switch (oledbTypeIndicator) {
    		case OLEDB_TYPE_NULL : return Types.NULL;
    		case OLEDB_TYPE_I2 : return Types.SMALLINT;
    		case OLEDB_TYPE_I4: return Types.INTEGER;
    		case OLEDB_TYPE_R4: return Types.FLOAT;
    		case OLEDB_TYPE_R8 : return Types.DOUBLE;
    		// Currency maps to DECIMAL.
    		case OLEDB_TYPE_CY : return Types.DECIMAL;
    		// Code 7 gives TIMESTAMP, unlike DBDATE (133), which gives DATE, so callers must not
    		// assume both date codes yield Types.DATE.
    		case OLEDB_TYPE_DATE : return Types.TIMESTAMP;
    		case OLEDB_TYPE_BSTR: return Types.VARCHAR;
    		case OLEDB_TYPE_BOOL : return Types.BIT;
    		case OLEDB_TYPE_VARIANT : return Types.LONGVARCHAR;
    		case OLEDB_TYPE_DECIMAL : return Types.DECIMAL;
    		case OLEDB_TYPE_I1 : return Types.TINYINT;
    		case OLEDB_TYPE_UI1 : return Types.TINYINT;
    		case OLEDB_TYPE_UI2 : return Types.SMALLINT;
    		case OLEDB_TYPE_UI4 : return Types.INTEGER;
    		case OLEDB_TYPE_STR : return Types.VARCHAR;
    		case OLEDB_TYPE_WSTR : return Types.VARCHAR;
    		case OLEDB_TYPE_BYTES : return Types.VARBINARY;
    		case OLEDB_TYPE_NUMERIC : return Types.NUMERIC;
    		case OLEDB_TYPE_DBDATE : return Types.DATE;
    		case OLEDB_TYPE_DBTIME : return Types.TIME;
    		case OLEDB_TYPE_DBTIMESTAMP : return Types.TIMESTAMP;
    		case OLEDB_TYPE_I8 : return Types.BIGINT;
    		case OLEDB_TYPE_UI8 : return Types.BIGINT;
    		case OLEDB_TYPE_VARNUMERIC : return Types.NUMERIC;
    		       	
    		// Reached for every code without a case, including EMPTY (0), GUID (72), UDT (132) and
    		// PROPVARIANT (138). The exception is unchecked, so callers need no throws clause but
    		// must expect it at runtime.
    		default :
    			throw new BIRuntimeException(connectionInfo.getLocale(), 
        				"sdk.dac.connector_1002", 
        				new Object[] {ODBO, new Integer(oledbTypeIndicator)});    		
    	}
    }
}
