package com.sap.ip.bi.sdk.dac.connector.olap.odbo;

/**
 * BIOdboMetadataConstants is a container for all the constants with respect to the ODBO array rowsets
 * returned by methods in the IDBSchemaRowset interface and Multi-dimensional ISchemaRowset methods. 
 */
public class BIOdboMetadataConstants {

    /**
     * The database name column.
     */
	public static final String CATALOG_NAME = "CATALOG_NAME"; // VT_BSTR

	
    /**
     * The schema name column.
     */
	public static final String SCHEMA_NAME  = "SCHEMA_NAME";  // VT_BSTR

	
    /**
     * The last date modified column.
     */
    public static final String DATE_MODIFIED = "DATE_MODIFIED"; // VT_DATE

	
    /**
     * The cube name column.
     */
	public static final String CUBE_NAME = "CUBE_NAME"; // VT_BSTR
	
	
    /**
     * The cube type column.
     */
	public static final String CUBE_TYPE = "CUBE_TYPE"; // VT_BSTR
	
	
    /**
     * The cube guid column.
     */
	public static final String CUBE_GUID = "CUBE_GUID"; // VT_BSTR

	
    /**
     * The date stamp recording the creation of a cube column.
     */
	public static final String CREATED_ON = "CREATED_ON";
	
	
    /**
     * The date stamp recording the last schema update column.
     */
	public static final String LAST_SCHEMA_UPDATE = "LAST_SCHEMA_UPDATE";
	
	
    /**
     * The name of the user/process that last updated the schema column.
     */
	public static final String SCHEMA_UPDATED_BY = "SCHEMA_UPDATED_BY";
	
	
    /**
     * The date stamp recording the last time data was loaded column.
     */
	public static final String LAST_DATA_UPDATE = "LAST_DATA_UPDATE";
	
	
    /**
     * The name of the user/process that last loaded data column.
     */
	public static final String DATA_UPDATED_BY = "DATA_UPDATED_BY";

	
    /**
     * The cube description column.
     */
	public static final String DESCRIPTION = "DESCRIPTION"; // VT_BSTR
	
	
    /**
     * The array of annotations column.
     */
	public static final String ANNOTATIONS = "ANNOTATIONS";

	  
    /**
     * Specifies the dimension name.
     */
	public static final String DIMENSION_NAME = "DIMENSION_NAME"; // VT_BSTR
	
	
    /**
     * Specifies the dimension UName. This may be a UName or an sname depending on whether the UName or SName dimension
     * property is active.
     */
	public static final String DIMENSION_UNIQUE_NAME = "DIMENSION_UNIQUE_NAME"; // VT_BSTR
	
	
    /**
     * Specifies the dimension guid.
     */
	public static final String DIMENSION_GUID = "DIMENSION_GUID"; // VT_BSTR
	
	
    /**
     * Specifies the dimension caption.
     */
	public static final String DIMENSION_CAPTION = "DIMENSION_CAPTION"; // VT_BSTR
	
	
    /**
     * Specifies the dimension ordinal.
     */
	public static final String DIMENSION_ORDINAL = "DIMENSION_ORDINAL"; // VT_UI4
	
	
    /**
     * Specifies the dimension type: derived as MDDIM_TYPE_TIME (BWTime), MDDIM_TYPE_QUANTITATIVE, (BWUnit) 
     * MDDIM_TYPE_ACCOUNTS (BWChar), MDDIM_TYPE_CURRENCY (BWUnit), MDDIM_TYPE_PARENT_CHILD, MDDIM_TYPE_DISTRIBUTION (BWChar).
     */
	public static final String DIMENSION_TYPE = "DIMENSION_TYPE"; // VT_UI2
	
	
    /**
     * Specifies the DIMENSION_CARDINALITY.
     */
	public static final String DIMENSION_CARDINALITY = "DIMENSION_CARDINALITY"; // VT_UI4
	
	
    /**
     * Specifies the DEFAULT_HIERARCHY.
     */
	public static final String DEFAULT_HIERARCHY = "DEFAULT_HIERARCHY"; // VT_BSTR

    
    /**
     * Specifies the HIERARCHY_NAME.
     */
	public static final String HIERARCHY_NAME = "HIERARCHY_NAME"; // VT_BSTR
	
	
    /**
     * Specifies the HIERARCHY_UNIQUE_NAME.
     */
	public static final String HIERARCHY_UNIQUE_NAME = "HIERARCHY_UNIQUE_NAME"; // VT_BSTR
	
	
    /**
     * Specifies the HIERARCHY_CAPTION.
     */
	public static final String HIERARCHY_CAPTION = "HIERARCHY_CAPTION"; // VT_BSTR
	
	
    /**
     * Specifies the HIERARCHY_GUID.
     */
	public static final String HIERARCHY_GUID = "HIERARCHY_GUID"; // VT_BSTR
	
	
    /**
     * Specifies the HIERARCHY_CARDINALITY.
     */
	public static final String HIERARCHY_CARDINALITY = "HIERARCHY_CARDINALITY"; // VT_UI4
	
	
    /**
     * Specifies the DEFAULT_MEMBER.
     */
	public static final String DEFAULT_MEMBER = "DEFAULT_MEMBER"; // VT_BSTR
	

    /**
     * Specifies the ALL_MEMBER.
     */
	public static final String ALL_MEMBER = "ALL_MEMBER"; // VT_BSTR

	
    /**
     * Specifies the LEVEL_NAME.
     */
	public static final String LEVEL_NAME = "LEVEL_NAME"; // VT_BSTR
	
	
    /**
     * Specifies the LEVEL_UNIQUE_NAME.
     */
	public static final String LEVEL_UNIQUE_NAME = "LEVEL_UNIQUE_NAME"; // VT_BSTR
	
	
    /**
     * Specifies the LEVEL_CAPTION.
     */
	public static final String LEVEL_CAPTION = "LEVEL_CAPTION"; // VT_BSTR
	
	
    /**
     * Specifies the LEVEL_GUID.
     */
	public static final String LEVEL_GUID = "LEVEL_GUID"; // VT_BSTR
	
	
    /**
     * Specifies the LEVEL_NUMBER.
     */
	public static final String LEVEL_NUMBER = "LEVEL_NUMBER"; // VT_UI4
	
	
    /**
     * Specifies the LEVEL_CARDINALITY.
     */
	public static final String LEVEL_CARDINALITY = "LEVEL_CARDINALITY"; // VT_UI4
	
	
    /**
     * Specifies the LEVEL_TYPE.
     */
	public static final String LEVEL_TYPE = "LEVEL_TYPE"; // VT_UI2
	
	
    /**
     * Specifies the MEMBER_NAME.
     */
	public static final String MEMBER_NAME = "MEMBER_NAME"; // VT_BSTR
	
	
    /**
     * Specifies the MEMBER_UNIQUE_NAME.
     */
	public static final String MEMBER_UNIQUE_NAME = "MEMBER_UNIQUE_NAME"; // VT_BSTR
	
	
    /**
     * Specifies the MEMBER_CAPTION.
     */
	public static final String MEMBER_CAPTION = "MEMBER_CAPTION"; // VT_BSTR
	
	
    /**
     * Specifies the MEMBER_ORDINAL.
     */
	public static final String MEMBER_ORDINAL = "MEMBER_ORDINAL"; // VT_UI4
	
	
    /**
     * Specifies the MEMBER_TYPE.
     */
	public static final String MEMBER_TYPE = "MEMBER_TYPE"; // VT_UI2
			
	
    /**
     * Specifies the MEMBER_GUID.
     */
	public static final String MEMBER_GUID = "MEMBER_GUID"; // VT_BSTR
	

    /**
     * Specifies the CHILDREN_CARDINALITY.
     */
	public static final String CHILDREN_CARDINALITY = "CHILDREN_CARDINALITY"; // VT_UI4
	
	
    /**
     * Specifies the PARENT_LEVEL.
     */
	public static final String PARENT_LEVEL = "PARENT_LEVEL"; // VT_UI4
	
	
    /**
     * Specifies the PARENT_UNIQUE_NAME.
     */
	public static final String PARENT_UNIQUE_NAME = "PARENT_UNIQUE_NAME"; // VT_BSTR
	
	
    /**
     * Specifies the PARENT_COUNT.
     */
	public static final String PARENT_COUNT = "PARENT_COUNT"; // VT_UI4
	

    /**
     * Specifies the CAPTION.
     */
	public static final String CAPTION = "CAPTION"; // VT_BSTR
	
	
    /**
     * Specifies the MEASURE_NAME.
     */
	public static final String MEASURE_NAME = "MEASURE_NAME"; // VT_BSTR
	

    /**
     * Specifies the MEASURE_UNIQUE_NAME.
     */
	public static final String MEASURE_UNIQUE_NAME = "MEASURE_UNIQUE_NAME"; // VT_BSTR
	
	
    /**
     * Specifies the MEASURE_CAPTION.
     */
	public static final String MEASURE_CAPTION = "MEASURE_CAPTION"; // VT_BSTR
	
	
    /**
     * Specifies the MEASURE_AGGREGATOR.
     */
	public static final String MEASURE_AGGREGATOR = "MEASURE_AGGREGATOR"; // VT_UI2
		
	
    /**
     * Specifies the MEASURE_GUID.
     */
	public static final String MEASURE_GUID = "MEASURE_GUID"; // VT_BSTR
	
	
    /**
     * Specifies the DATA_TYPE.
     */
	public static final String DATA_TYPE = "DATA_TYPE"; // VT_UI2
	
	
    /**
     * Specifies the NUMERIC_PRECISION.
     */
	public static final String NUMERIC_PRECISION = "NUMERIC_PRECISION"; // VT_UI2
	
	
    /**
     * Specifies the NUMERIC_SCALE.
     */
	public static final String NUMERIC_SCALE = "NUMERIC_SCALE"; // VT_I2
	

    /**
     * Specifies the MEASURE_UNITS.
     */
	public static final String MEASURE_UNITS = "MEASURE_UNITS"; // VT_BSTR
	
	
    /**
     * Specifies the PROPERTY_TYPE.
     */
	public static final String PROPERTY_TYPE = "PROPERTY_TYPE"; // VT_UI2
	
	
    /**
     * Specifies the PROPERTY_NAME.
     */
	public static final String PROPERTY_NAME = "PROPERTY_NAME"; // VT_BSTR
	
	
    /**
     * Specifies the PROPERTY_UNIQUE_NAME.
     */
	public static final String PROPERTY_UNIQUE_NAME = "PROPERTY_UNIQUE_NAME"; // VT_BSTR
	
	
    /**
     * Specifies the PROPERTY_CAPTION.
     */
	public static final String PROPERTY_CAPTION = "PROPERTY_CAPTION"; // VT_BSTR
	
	
	/**
     * Specifies the maximum number of characters for 
     * character data types.
     */
	public static final String CHARACTER_MAXIMUM_LENGTH = "CHARACTER_MAXIMUM_LENGTH";
	
	
    /**
     * Specifies the maximum number of bytes for 
     * character data types.
     */
	public static final String CHARACTER_OCTET_LENGTH = "CHARACTER_OCTET_LENGTH";
	
	
	/**
     * Schema rowset :CUBE_DIMENSION,
     * Column: DIMENSION_NAME
     * A string that specifies the name of the association. The value returned is the same as the 
     * DIMENSION_NAME of the dimension.
     */
	public static final String CUBEDIMENSIONASSOCIATION_NAME = "CUBEDIMENSIONASSOCIATION_NAME"; // VT_BSTR
	
	
    /**
     * Schema rowset :HIERARCHY_LEVEL,
     * Column: HIERARCHY_UNIQUE_NAME
     * A string that specifies the name of the association. The value returned is the same as the 
     * HIERARCHY_UNIQUE_NAME of the hierarchy.
     */
	public static final String HIERARCHYLEVELASSOCIATION_NAME = "HIERARCHYLEVELASSOCIATION_NAME"; // VT_BSTR
	
	
    /**
     * Schema rowset :LEVEL_MEMBER,
     * Column: LEVEL_UNIQUE_NAME
     * A string that specifies the name of the association. The value returned is the same as the 
     * LEVEL_UNIQUE_NAME of the level.
     */
	public static final String LEVELMEMBERASSOCIATION_NAME = "LEVELMEMBERASSOCIATION_NAME"; // VT_BSTR
	
	
    /**
     * Schema rowset:SAP_VARIABLE,
     * Column: VARIABLE_UID
     */	
	public static final String VARIABLE_UID = "VARIABLE_UID";


    /**
     * Schema rowset:SAP_VARIABLE, 
     * Column: VARIABLE_NAME
     */
	public static final String VARIABLE_NAME = "VARIABLE_NAME";
	

    /**
     * Schema rowset:SAP_VARIABLE, 
     * Column: VARIABLE_CAPTION
     */
	public static final String VARIABLE_CAPTION = "VARIABLE_CAPTION";


    /**
     * Schema rowset:SAP_VARIABLE, 
     * Column: VARIABLE_ORDINAL
     */
	public static final String VARIABLE_ORDINAL = "VARIABLE_ORDINAL";


    /**
     * Schema rowset:SAP_VARIABLE, 
     * Column: VARIABLE_TYPE
     */
	public static final String VARIABLE_TYPE = "VARIABLE_TYPE";


    /**
     * Schema rowset:SAP_VARIABLE, 
     * Column: MAX_LENGTH
     */
	public static final String MAX_LENGTH = "MAX_LENGTH";


    /**
     * Schema rowset:SAP_VARIABLE, 
     * Column: VARIABLE_SELECTION_TYPE
     */
	public static final String VARIABLE_SELECTION_TYPE = "VARIABLE_SELECTION_TYPE";


   
    /**
     * Schema rowset:SAP_VARIABLE, 
     * Column: VARIABLE_ENTRY_TYPE
     */
	public static final String VARIABLE_ENTRY_TYPE = "VARIABLE_ENTRY_TYPE";


    /**
     * Schema rowset:SAP_VARIABLE, 
     * Column: REFERENCE_DIMENSION
     */
	public static final String REFERENCE_DIMENSION = "REFERENCE_DIMENSION";
	
	
    /**
     * Schema rowset:SAP_VARIABLE, 
     * Column: DEFAULT_LOW
     */
	public static final String DEFAULT_LOW = "DEFAULT_LOW";
	

    /**
     * Schema rowset:SAP_VARIABLE, 
     * Column: DEFAULT_HIGH_CAPTION
     */
	public static final String DEFAULT_HIGH_CAPTION = "DEFAULT_HIGH_CAPTION";


    /**
     * Schema rowset:SAP_VARIABLE, 
     * Column: REFERENCE_HIERARCHY
     */
	public static final String REFERENCE_HIERARCHY = "REFERENCE_HIERARCHY";
	
	
    /**
     * Schema rowset:SAP_VARIABLE, 
     * Column: DEFAULT_HIGH
     */
	public static final String DEFAULT_HIGH = "DEFAULT_HIGH";


    /**
     * Schema rowset:SAP_VARIABLE, 
     * Column: DEFAULT_LOW_CAPTION
     */
	public static final String DEFAULT_LOW_CAPTION = "DEFAULT_LOW_CAPTION";


	/**
	 * Private so the class cannot be instantiated. It only serves as a holder for column-name
	 * constants and the nested BITreeOperator type.
	 */
	private BIOdboMetadataConstants() {
	}


	/**
	 * BITreeOperator is used to identify the members in a tree for which property values are to be calculated.
	 * Flag bits can be set via combinations of values of this type to return any set of directly related members.
	 */
	public static final class BITreeOperator 
	{
		/**
		 * The bit flag for this operator. Each predefined operator uses a distinct single bit:
		 * 0x01, 0x02, 0x04, 0x08, 0x10 and 0x20.
		 */
		private final Integer value;
		
		/**
		 * Private so that the six constants below are the only instances. A combination of flags
		 * therefore cannot be represented as a BITreeOperator; it has to be built from the
		 * integers returned by toInteger().
		 */
		private BITreeOperator(Integer v)
		{
			value = v;
		}
		
		/** 
		 * Converts a given BITreeOperator to an integer
		 * @return Integer
		 */
		public Integer toInteger()
		{
			// Callers OR these values together to request several related sets at once. For
			// example, CHILDREN | SELF gives 0x0001 | 0x0008 = 9, meaning the member plus its
			// immediate children. Using ANCESTORS | DESCENDANTS gives 0x20 | 0x10 = 48.
			return value;
		}

		
		/**
		 * Converts a BITreeOperator to string
		 * @return String
		 */
		public String toString()
		{
			// Returns the flag in decimal, not hex. For example, DESCENDANTS prints as "16" and
			// ANCESTORS prints as "32".
			return String.valueOf(value);
		}
		

	    /**
	     * Specifies that the immediate successors of the current member are also included in the set. 
	     */
		public static final BITreeOperator CHILDREN = new BITreeOperator(new Integer(0x0001));
		
		
	    /**
	     * Specifies that all members of the current member's parent are included in the set, regardless of the current member's position under the parent. 
	     */
		public static final BITreeOperator SIBLINGS = new BITreeOperator(new Integer(0x0002));
		
		
	    /**
	     * Specifies that the immediate predecessor of the current member is also included in the set. 
	     */
		public static final BITreeOperator PARENT = new BITreeOperator(new Integer(0x0004));
		
		
	    /**
	     * Specifies that the current member is included in the set.
	     */
		public static final BITreeOperator SELF = new BITreeOperator(new Integer(0x0008));
		
		
	    /**
	     * Specifies that the successors of the current member are included in the set. 
	     */
		public static final BITreeOperator DESCENDANTS = new BITreeOperator(new Integer(0x0010));
		
		
	    /**
	     * Specifies that the predecessors of the current member are included in the set.
	     */
		public static final BITreeOperator ANCESTORS = new BITreeOperator(new Integer(0x0020));
	}

}
