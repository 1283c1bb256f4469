package com.sap.ip.bi.sdk.dac.connector.olap.odbo;

import com.sap.ip.bi.sdk.util.impl.BIEnumerationSupports;

/**
 * Thin Java wrappers for ADO Data Type Enumeration. Each constant carries its numeric
 * type code and whether the type is numeric.
 */

public final class BIOdboDbTypeEnum extends BIEnumerationSupports {
	/**
	 * Largest type code the table can hold. DBTYPE_RESERVED uses exactly 0x8000, so this must stay
	 * at least as large as the highest registered code.
	 */
	private static final int MAX = 0x00008000;
	/**
	 * Lookup table indexed directly by type code. The size is MAX + 1 so that index MAX itself is
	 * valid. This is 32769 slots, most of them left empty.
	 */
	private static final BIOdboDbTypeEnum[] CATALOG = new BIOdboDbTypeEnum[MAX +1];
	static {
		// This block has to run before the block that creates the constants, because every
		// constructor reads and writes CATALOG. Java runs static initializers in textual order, so
		// this declaration and block must stay above that later block.
		for(int i = 0; i < CATALOG.length; i++) {
			CATALOG[i] = null;
		}
	}

	/**
	 * Indicates no value (NULL).
     */
    public static final BIOdboDbTypeEnum DBTYPE_EMPTY;

	/**
	 * Indicates an SQL NULL value.
     */
    public static final BIOdboDbTypeEnum DBTYPE_NULL;

    /**
     * 2-byte signed integer (DBTYPE_I2)
     */
    public static final BIOdboDbTypeEnum DBTYPE_I2;

    /**
     * 4-byte signed integer (DBTYPE_I4)
     */
    public static final BIOdboDbTypeEnum DBTYPE_I4;    

    /**
     * Single-precision floating-point value (DBTYPE_R4)
     */
    public static final BIOdboDbTypeEnum DBTYPE_R4;

    /**
     *  Double-precision floating-point value (DBTYPE_R8)
     */
    public static final BIOdboDbTypeEnum DBTYPE_R8;

    /** 
     * Currency (DBTYPE_CY).
     */
    public static final BIOdboDbTypeEnum DBTYPE_CY;

    /**
     * Date (DBTYPE_DATE).
     */
    public static final BIOdboDbTypeEnum DBTYPE_DATE;

    /**
     * BSTR string (DBTYPE_BSTR).
     */
    public static final BIOdboDbTypeEnum DBTYPE_BSTR;

    /**
     * IDispatch pointer (DBTYPE_IDISPATCH).
     */
    public static final BIOdboDbTypeEnum DBTYPE_IDISPATCH;

    /**
     * SCODE (DBTYPE_ERROR).
     */
    public static final BIOdboDbTypeEnum DBTYPE_ERROR;
    
    /**
     * Boolean value (DBTYPE_BOOL).
     */
    public static final BIOdboDbTypeEnum DBTYPE_BOOL;
    
    /**
     * Automation variant (DBTYPE_VARIANT).
     */
    public static final BIOdboDbTypeEnum DBTYPE_VARIANT;
    
    /**
     * IUnknown pointer (DBTYPE_IUNKNOWN).
     */
    public static final BIOdboDbTypeEnum DBTYPE_IUNKNOWN;

    /**
     * Decimal (DBTYPE_DECIMAL).
     */
    public static final BIOdboDbTypeEnum DBTYPE_DECIMAL;    

    /**
     * Unsigned 1-byte value (DBTYPE_UI1).
     */
    public static final BIOdboDbTypeEnum DBTYPE_UI1;    

    /**
     *  Array (DBTYPE_ARRAY)
     */
    public static final BIOdboDbTypeEnum DBTYPE_ARRAY;

    /**
     * By Reference
     */
    public static final BIOdboDbTypeEnum DBTYPE_BYREF;

    /**
     * Signed, 1-byte value (DBTYPE_I1)
     */
    public static final BIOdboDbTypeEnum DBTYPE_I1;

    /**
     * Unsigned, 2-byte value (DBTYPE_UI2)
     */
    public static final BIOdboDbTypeEnum DBTYPE_UI2;

    /**
     * Unsigned, 4-byte value (DBTYPE_UI4)
     */
    public static final BIOdboDbTypeEnum DBTYPE_UI4;

    /**
     * Signed, 8-byte value (DBTYPE_I8)
     */
    public static final BIOdboDbTypeEnum DBTYPE_I8;

    /**
     * Unsigned, 8-byte value (DBTYPE_UI8)
     */    
    public static final BIOdboDbTypeEnum DBTYPE_UI8;

    /**
     * Globally unique identifier (GUID) (DBTYPE_GUID)
     */
    public static final BIOdboDbTypeEnum DBTYPE_GUID;
	
	/**
     * Vector (DBTYPE_VECTOR).
     */
    public static final BIOdboDbTypeEnum DBTYPE_VECTOR;
	
	/**
     * FILETIME value (DBTYPE_FILETIME).
     */
    public static final BIOdboDbTypeEnum DBTYPE_FILETIME;
	
    public static final BIOdboDbTypeEnum DBTYPE_RESERVED;

    public static final BIOdboDbTypeEnum DBTYPE_BYTES;
    
    /**
     * String (DBTYPE_STR).
     */
    public static final BIOdboDbTypeEnum DBTYPE_STR;

    /**
     * Null-terminated Unicode character string (DBTYPE_WSTR)
     */
    public static final BIOdboDbTypeEnum DBTYPE_WSTR;
    
    /**
     * Numeric value (DBTYPE_NUMERIC).
     */
    public static final BIOdboDbTypeEnum DBTYPE_NUMERIC;

    /**
     * A user-defined datatype.
     */
    public static final BIOdboDbTypeEnum DBTYPE_UDT;    

    /**
     * A date value (yyyymmdd).
     */
    public static final BIOdboDbTypeEnum DBTYPE_DBDATE;

    /**
     * A time value (hhmmss).
     */
    public static final BIOdboDbTypeEnum DBTYPE_DBTIME;

    /**
     * A date/time stamp (yyyymmddhhmmsss[f[f[f]]]).
     */
    public static final BIOdboDbTypeEnum DBTYPE_DBTIMESTAMP;

    /**
     * A chapter handle.
     */
    public static final BIOdboDbTypeEnum DBTYPE_HCHAPTER;

    /**
     * A PROPVARIANT.
     */
    public static final BIOdboDbTypeEnum DBTYPE_PROPVARIANT;

    /**
     * A structure with a precision value to indicate the number of 
     * significant digits to the right of the decimal point, a scale value to 
     * indicate precision and a sign to indicate the sign of the numeric value.
     */    
    public static final BIOdboDbTypeEnum DBTYPE_VARNUMERIC;  
	
	/**
	 * The type code given at construction. It also serves as this instance's index in CATALOG.
	 */
	private final int constant;
    private final boolean numeric;
        
    /**
     * Each constant registers itself in CATALOG under its code. A code outside 0..MAX makes the
     * array access throw during class initialization.
     */
    private BIOdboDbTypeEnum(String name, int constant, boolean numeric) {
        super(name);
        this.constant = constant;
        this.numeric = numeric;
		// Two constants may not share a code. A duplicate fails here, which makes the class fail
		// to initialize rather than silently replacing the earlier entry.
		if (CATALOG[constant] != null) {
		  // The class object is looked up by name only on this error path, and is cached in
		  // cachedBIOdboDbTypeEnumClass for later use.
		  throw new RuntimeException("inconsistent enumeration class " + (BIOdboDbTypeEnum.cachedBIOdboDbTypeEnumClass != null ? BIOdboDbTypeEnum.cachedBIOdboDbTypeEnumClass : (BIOdboDbTypeEnum.cachedBIOdboDbTypeEnumClass = classForName("com.sap.ip.bi.sdk.dac.connector.olap.odbo.BIOdboDbTypeEnum"))).toString());
		}
		CATALOG[constant] = this;
    }

    /**
	 * Returns the numeric type code of this data type.
     */    
    public int getConstant() {
        return this.constant;
    }
        
    /**
     * True only for the codes that were registered with numeric set to true: the integer,
     * floating-point, currency, decimal and numeric types.
     */
    public boolean isNumeric() {
        return this.numeric;
    }

    /**
     * Reverse lookup from a type code to its constant. It returns null for codes outside 0..MAX
     * and for codes with no registered constant. For example, 15 returns null because no constant
     * uses it. A combined value such as 0x2000 | 3 also returns null, because only the single
     * registered codes are in the table.
     */
    public static final BIOdboDbTypeEnum getConstant(int constant) {
        if (constant >= 0 && constant <= MAX) {
            if (CATALOG[constant] != null) {
                return CATALOG[constant];
            }
        }
        return null;
    }

    static { 
		// Registration order does not matter, since lookup goes by code. Every code listed here
		// must be unique and must lie within 0..MAX.
		DBTYPE_EMPTY=new BIOdboDbTypeEnum("DBTYPE_EMPTY",0,false); 
		DBTYPE_NULL=new BIOdboDbTypeEnum("DBTYPE_NULL",1,false);
		DBTYPE_I2=new BIOdboDbTypeEnum("DBTYPE_I2",2,true);     
		DBTYPE_I4=new BIOdboDbTypeEnum("DBTYPE_I4",3,true);     
		DBTYPE_R4=new BIOdboDbTypeEnum("DBTYPE_R4",4,true);
		DBTYPE_R8=new BIOdboDbTypeEnum("DBTYPE_R8",5,true);     
		DBTYPE_CY=new BIOdboDbTypeEnum("DBTYPE_CY",6,true);     
		DBTYPE_DATE=new BIOdboDbTypeEnum("DBTYPE_DATE",7,false); 
		DBTYPE_BSTR=new BIOdboDbTypeEnum("DBTYPE_BSTR",8,false); 
		DBTYPE_IDISPATCH=new BIOdboDbTypeEnum("DBTYPE_IDISPATCH",9,false);     
		DBTYPE_ERROR=new BIOdboDbTypeEnum("DBTYPE_ERROR",10,false);
		DBTYPE_BOOL=new BIOdboDbTypeEnum("DBTYPE_BOOL",11,false);
		DBTYPE_VARIANT=new BIOdboDbTypeEnum("DBTYPE_VARIANT",12,false);     
		DBTYPE_IUNKNOWN=new BIOdboDbTypeEnum("DBTYPE_IUNKNOWN",13,false);   
		DBTYPE_DECIMAL=new BIOdboDbTypeEnum("DBTYPE_DECIMAL",14,true);   
		DBTYPE_UI1=new BIOdboDbTypeEnum("DBTYPE_UI1",17,true);     
		DBTYPE_ARRAY=new BIOdboDbTypeEnum("DBTYPE_ARRAY",0x2000,false);
		DBTYPE_BYREF=new BIOdboDbTypeEnum("DBTYPE_BYREF",0x4000,false);
		DBTYPE_I1=new BIOdboDbTypeEnum("DBTYPE_I1",16,true);     
		DBTYPE_UI2=new BIOdboDbTypeEnum("DBTYPE_UI2",18,true);     
		DBTYPE_UI4=new BIOdboDbTypeEnum("DBTYPE_UI4",19,true);     
		DBTYPE_I8=new BIOdboDbTypeEnum("DBTYPE_I8",20,true);     
		DBTYPE_UI8=new BIOdboDbTypeEnum("DBTYPE_UI8",21,true);     
		DBTYPE_GUID=new BIOdboDbTypeEnum("DBTYPE_GUID",72,false); 
		DBTYPE_VECTOR=new BIOdboDbTypeEnum("DBTYPE_VECTOR",0x1000,false);
		DBTYPE_FILETIME=new BIOdboDbTypeEnum("DBTYPE_FILETIME",64,false);
		DBTYPE_RESERVED=new BIOdboDbTypeEnum("DBTYPE_RESERVED",0x8000,false);
		DBTYPE_BYTES=new BIOdboDbTypeEnum("DBTYPE_BYTES",128,false);
		DBTYPE_STR=new BIOdboDbTypeEnum("DBTYPE_STR",129,false);
		DBTYPE_WSTR=new BIOdboDbTypeEnum("DBTYPE_WSTR",130,false);
		DBTYPE_NUMERIC=new BIOdboDbTypeEnum("DBTYPE_NUMERIC",131,true); 
		DBTYPE_UDT=new BIOdboDbTypeEnum("DBTYPE_UDT",132,false);
		DBTYPE_DBDATE=new BIOdboDbTypeEnum("DBTYPE_DBDATE",133,false);
		DBTYPE_DBTIME=new BIOdboDbTypeEnum("DBTYPE_DBTIME",134,false);    
		DBTYPE_DBTIMESTAMP=new BIOdboDbTypeEnum("DBTYPE_DBTIMESTAMP",135,false);
		DBTYPE_HCHAPTER=new BIOdboDbTypeEnum("DBTYPE_HCHAPTER",136,false);
		DBTYPE_PROPVARIANT=new BIOdboDbTypeEnum("DBTYPE_PROPVARIANT",138,false);
		DBTYPE_VARNUMERIC=new BIOdboDbTypeEnum("DBTYPE_VARNUMERIC",139,true);
	}

	private static Class cachedBIOdboDbTypeEnumClass;

	/**
	 * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError. This lets
	 * the constructor's error path call it without declaring any exception.
	 */
	static Class classForName(String name) {
		try {
			return Class.forName(name);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
