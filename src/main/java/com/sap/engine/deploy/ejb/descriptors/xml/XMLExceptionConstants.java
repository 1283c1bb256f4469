/*
 * Holds the string constants that this package's EJB descriptor XML code shares for reporting
 * problems, and nothing here has behaviour. The first group are short keys made of the prefix
 * xml_ejb_ and a number, running 4000 to 4059 plus 4200. The ID group are complete English texts,
 * and several carry a {0} placeholder for a bean name, type or value. Classes read the values
 * directly or inherit them by implementing the interface.
 */
package com.sap.engine.deploy.ejb.descriptors.xml;

/**
 * Every field of an interface is implicitly public, static and final, so the keys written without
 * public are as visible as the ID texts. All values are compile-time constants, so classes that
 * use them copy the strings in when compiled and must be recompiled after a value changes.
 */
public interface XMLExceptionConstants {


	/**
	 * Each key string in this run is distinct, and new keys need to stay distinct so they can
	 * still be told apart.
	 */
	static final String CANNOT_CREATE_DOCUMENT_BUILDER = "xml_ejb_4000";
	static final String CANNOT_CREATE_XML_FILE = "xml_ejb_4001";
	/**
	 * The numbering skips 4002 between this key and the next, so the next free number can't be
	 * found by counting lines.
	 */
	static final String MISSING_HELP_TABLE = "xml_ejb_4003";


	static final String CANNOT_PARSE_XML = "xml_ejb_4004";
	static final String CANNOT_FIND_BEAN_DEFINITION = "xml_ejb_4005";
	static final String UNEXISTING_RELATIONSHIP = "xml_ejb_4006";
	static final String CANNOT_FIND_ELEMENT_DEFINITION = "xml_ejb_4007";
	static final String DEPENDENT_VALUE_AS_BYTE_ARRAY = "xml_ejb_4008";
	static final String MISSING_DBMAPPING = "xml_ejb_4009";
	static final String INCORRECT_DV_OR_MAPPING = "xml_ejb_4010";
	static final String MISSING_INTF = "xml_ejb_4011";
	static final String MISSING_CLASS = "xml_ejb_4012";
	static final String MISSING_METHOD = "xml_ejb_4013";
	static final String MISSING_PARRAMETER_TYPE = "xml_ejb_4014";
	static final String INCORRECT_FINDER_METHOD = "xml_ejb_4015";
	static final String INVALID_SYSTEM_IDENTIFIER = "xml_ejb_4016";
	static final String INCORRECT_VALUE_MUST_BE_ONE_OF_NEXT = "xml_ejb_4017";

	 // when an invalid value for <value> element is found
	static final String ILLEGAL_VALUE_TYPE = "xml_ejb_4018";
	static final String INCORRECT_VALUE = "xml_ejb_4019";
	static final String MISSING_CMR_FIELD = "xml_ejb_4020";
	static final String WRONG_USAGE_OF_TAG = "xml_ejb_4021";
	static final String INCORRECT_BEAN_TYPE = "xml_ejb_4022";
	static final String CANNOT_LOAD_CLASSES = "xml_ejb_4023";
	static final String NO_ON_MESSAGE_METHOD = "xml_ejb_4024";
	/**
	 * The sequence jumps from 4024 to 4026 here, and 4025 is not used.
	 */
	static final String NO_INTERFACE_SPECIFIED = "xml_ejb_4026";
	static final String MISSING_METHOD_IN_INTERFACE = "xml_ejb_4027";
	static final String  MISSING_METHOD_IN_BEAN = "xml_ejb_4028";
	static final String NOT_DESCRIBED_FIELD_IN_PK_CLASS = "xml_ejb_4029";
	static final String UNKNOWN_PK = "xml_ejb_4030";
	static final String PK_FIELD_NOT_CMP_FIELD = "xml_ejb_4031";
	static final String NO_FIELD_RETURN_TYPE = "xml_ejb_4032";
	static final String MISSING_METHOD_WITH_PARAMS_IN_CLASS = "xml_ejb_4033";
	static final String INCORECT_QUERY_METHOD = "xml_ejb_4034";
	static final String CHECK_ELEMENTS = "xml_ejb_4035";
	static final String NO_DOCUMENT_TAG = "xml_ejb_4036";
	static final String INCORRECT_EJB_J2EE_ENGINE_XML = "xml_ejb_4037";
	static final String WRONG_SUB_TAG = "xml_ejb_4038";
	static final String MISSING_TAG = "xml_ejb_4039";
	static final String MISSING_TABLE_RELATIONSHIP_ROLE = "xml_ejb_4040";
	static final String LOADER_CANNOT_FIND_CLASS = "xml_ejb_4041";
	static final String WRAPPER_DUMMY_KEY = "xml_ejb_4042";
	static final String EXCEPTION_OCCURS = "xml_ejb_4043";
	static final String INVALID_LOCKING_ARGUMENT = "xml_ejb_4044";
	//when wrong number of primary key columns defined
	static final String WRONG_FK_COLUMNS = "xml_ejb_4045";
	//when missing in the mapping table pk columns defined in container-pk
	static final String WRONG_FK_COLUMN = "xml_ejb_4046";
	/**
	 * Keys from this point on continue the count from 4047 to 4059 without gaps.
	 */
	static final String EMTY_JAR = "xml_ejb_4047";
	static final String MISSING_REL_ROLE_SOURCE = "xml_ejb_4048";
	static final String MISSING_BEAN_CORESPONDING_TO_REL_ROLE_SOURCE = "xml_ejb_4049";
	static final String BEAN_CLASS_MISSING_FROM_DEPLOYMENT_DESCRIPTOR = "xml_ejb_4050";
	static final String MISSING_COMP_HOME_INTERF = "xml_ejb_4051";
	static final String MISSING_PK_CLASS = "xml_ejb_4052";
	static final String MISSING_FIELD_NAME = "xml_ejb_4053";
	//id_012 Query
	static final String QUERY_NO_METHODS = "xml_ejb_4054";
	//id_013 Query
	static final String QUERY_NO_STATEMENT = "xml_ejb_4055";
	static final String NO_BEAN_NAME = "xml_ejb_4056";
	static final String NO_RUN_AS_IDENTITY_ROLE_NAME = "xml_ejb_4057";
	//when reading desc with unknown key flag
	static final String INVALID_KEY_FLAG = "xml_ejb_4058";
	/*when bean uses the field for more than 1 fk and the pk column types don't match*/
	static final String WRONG_PK_FIELD_TYPE = "xml_ejb_4059";


	/**
	 * This key stands apart from the 40xx run, so numbers 4060 to 4199 are unused by any key in
	 * this interface.
	 */
	static final String NO_JDBC_TYPE = "xml_ejb_4200";

	/**
	 * Every ID text begins with ID_ and the same three digits as its field name. That holds from
	 * ID001 through ID030, so a new ID031 text would start with ID_031.
	 */
	public final static String ID001 = "ID_001 EjbJar contains no deployment descriptors.";
	/**
	 * The {0} marker is java.text.MessageFormat's argument-index syntax, and the embedded \n
	 * starts a new line. Formatting this text with the argument Order gives two lines ending in
	 * Bean name: "Order".
	 */
	public final static String ID002 = "ID_002 Bean corresponding to 'relationship-role-source' is missing!\nBean name: \"{0}\"";
	public final static String ID003 = "ID_003 Bean descriptor must contain at least one cmr field for defined relation. \nBean name: \"{0}\"";
	public final static String ID004 = "ID_004 Field 'multiplicity' for ejb-relationship-role must have value 'One' or 'Many'";
	public final static String ID005 = "ID_005 Field ejb-name is missing in ejb descriptor. Bean type: \"{0}\"";
	public final static String ID006 = "ID_006 Field 'relationship-role-source' from deployment descriptor is missing.";
	/**
	 * Unlike its neighbours, this text has no {0} placeholder and stops right after the Bean name:
	 * label.
	 */
	public final static String ID007 = "ID_007 Bean Class is missing in deployment descriptor.\nBean name:";
	public final static String ID008 = "ID_008 Component or Home interface are missing.\n Bean name: \"{0}\"";
	/**
	 * Like ID007, this text ends at the Bean name: label with no placeholder for the value.
	 */
	public final static String ID009 = "ID_009 Primary class missing.\n Bean name: ";
	public final static String ID010 = "ID_010 Wrong value for cmp-version filed. It must be 1.x or 2.x .\nBean name: \"{0}\"";
	public final static String ID011 = "ID_011 Missing field name for cmp field.\nBean name: \"{0}\"";
	public final static String ID012 = "ID_012 Query element contain no methods.\nBean name: \"{0}\"";
	public final static String ID013 = "ID_013 Query element contain no ejb-ql statement.\nBean name: \"{0}\"";
	public final static String ID014 = "ID_014 Run as identity role name is missing.";
	public final static String ID015 = "ID_015 Wrong descriptor type.";
	public final static String ID016 = "ID_016 Obligatory field  env-entry-name is missing.";
	/**
	 * Here the placeholder holds the rejected env-entry-type value rather than a bean name.
	 */
	public final static String ID017 = "ID_017 Wrong value for env-entry-type. Type: \"{0}\"";
	public final static String ID018 = "ID_018 Ejb-ref-name for ejb-ref is missing.";
	public final static String ID019 = "ID_019 Home interface for ejb references is missing.";
	public final static String ID020 = "ID_020 Remote interface for ejb references is missing.";
	public final static String ID021 = "ID_021 Ejb-ref-name for ejb local references is missing.";
	public final static String ID022 = "ID_022 Home interface for ejb local references is missing.";
	public final static String ID023 = "ID_023 Local interface for ejb local references is missing.";
	public final static String ID024 = "ID_024 Role name for security role references is missing.";
	public final static String ID025 = "ID_025 Missing resource environment reference name.";
	public final static String ID026 = "ID_026 Missing resource environment reference type.";
	public final static String ID027 = "ID_027 Missing resource reference name.";
	public final static String ID028 = "ID_028 Missing resource reference type.";
	/**
	 * The text names four ResourceReference constants literally as plain words. Its two embedded
	 * \n breaks split it over three lines, and it ends with a trailing space.
	 */
	public final static String ID029 = "ID_029 Wrong value for resource authorization in resource reference.\n Must be one of the falowign: ResourceReference.BEAN_AUTHORIZATION, ResourceReference.SERVLET_AUTHORIZATION,\nResourceReference.CONTAINER_AUTHORIZATION, ResourceReference.APPLICATION_AUTHORIZATION ";
	/**
	 * This is the highest ID text, matching the 30 IDs declared from ID001 onward.
	 */
	public final static String ID030 = "ID_030 Missing security role name.";
}
