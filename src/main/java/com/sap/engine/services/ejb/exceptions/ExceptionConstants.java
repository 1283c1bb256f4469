/*
 * Defines string codes, named for error conditions, that mostly fall into three bands: ejb_9000 to
 * ejb_9062, ejb_0300 to ejb_0304 and ejb_6101 to ejb_6114. A few outliers include ejb_2168,
 * ejb_2301, ejb_1025 and ejb_9999. Like the other code interfaces in this package, it has no
 * behaviour. Each member is a public static final String that callers reference by name.
 */
package com.sap.engine.services.ejb.exceptions;

public interface ExceptionConstants {
	/**
	 * ejb_2168 sits apart from the 9000 band used by most of the names that follow.
	 */
	public static final String CANNOT_MAKE_IIOP_DEPLOY = "ejb_2168";
	public static final String DESERIALIZATION_PROBLEM = "ejb_9000";
	public static final String STUB_SERIALIZATION_PROBLEM = "ejb_9001";
	public static final String STUB_DESERIALIZATION_PROBLEM = "ejb_9002";
	public static final String CANNOT_LOOKUP_HOME = "ejb_9003";
	public static final String CANNOT_INSTANTIATE_ZALMEFEN_EJB_GENERATOR = "ejb_9004";
	public static final String CANNOT_FIND_DEPLOYMENT_DESCRIPTOR = "ejb_9005";
	public static final String CANNOT_START_RUNTIME_CHANGES = "ejb_9006";
	public static final String CANNOT_GENERATE_XMLS = "ejb_9007";
	public static final String CANNOT_MAKE_CONSISTENT = "ejb_9008";
	public static final String NO_APPLICATIONS = "ejb_9009";
	/**
	 * CANNOT_RESLOVE_EJB_REF takes ejb_9999. CANNOT_RESLOVE_EJB_LOCAL_REF on the next line takes
	 * ejb_9010, the number after ejb_9009 above.
	 */
	public static final String CANNOT_RESLOVE_EJB_REF = "ejb_9999";
	public static final String CANNOT_RESLOVE_EJB_LOCAL_REF = "ejb_9010";
	public static final String CANNOT_GET_APPLICATION_JAR = "ejb_9011";
	public static final String CANNOT_GET_APPLICATION_JAR0 = "ejb_9012";
	public static final String CANNOT_FIND_SESSION_DESCRIPTOR = "ejb_9013";
	public static final String CANNOT_BIND_JNDI_REF = "ejb_9014";
	/**
	 * WRAPPER_DUMMY_KEY and EXCEPTION_OCCURS both resolve to ejb_1025. This is the same string as
	 * INTERNAL_SERVER_ERROR and INTERNAL_SERVER_ERROR_P4BROKER in SessionExceptionConstants, so
	 * those four names cannot be told apart by their value.
	 */
	public static final String WRAPPER_DUMMY_KEY = "ejb_1025";
	public static final String CANNOT_INITALIZE_O2S_HASHING = "ejb_9016";
	public static final String CANNOT_EVALUATE_COMPOUND_HASH_FOR = "ejb_9017";
	public static final String CANNOT_EVALUATE_HASH_CODE_FOR = "ejb_9018";
	public static final String NO_RESOURCE_ACCESS_ALLOWED = "ejb_9019";
	public static final String EOF_REACHED = "ejb_9020";
	public static final String COMPILATION_ERRORS = "ejb_9021";
	public static final String INTERNAL_COMPILER_NOT_FOUND = "ejb_9022";
	public static final String CANNOT_BUILD_JARS = "ejb_9024";
	public static final String CANNOT_CREATE_JAR = "ejb_9025";
	public static final String CANNOT_LOOKUP_HANDLE_DELEGATE = "ejb_9026";
	public static final String WRONG_USE_OF_OPTIONS = "ejb_9027";
	public static final String WRONG_OPTION = "ejb_9028";
	public static final String INCORECT_POOL_ID = "ejb_9032";
	/**
	 * IO_EXCEPTION_READ_FILE uses ejb_2301, although the two IO_EXCEPTION_ names after it stay in
	 * the 9000 band with ejb_9034 and ejb_9035.
	 */
	public static final String IO_EXCEPTION_READ_FILE = "ejb_2301";
	public static final String IO_EXCEPTION_PARSING = "ejb_9034";
	public static final String IO_EXCEPTION_EOF = "ejb_9035";
	public static final String CANNOT_FIND_APPLICATION = "ejb_9037";
	public static final String MANAGEMENT_INTERFACE_NOT_INITIALIZED = "ejb_9038";
	public static final String CANNOT_CREATE_PRINT_STREAM = "ejb_9039";
	public static final String CANNOT_LIST_INFO = "ejb_9040";
	public static final String CANNOT_FIND_INFO = "ejb_9041";
	public static final String CANNOT_FIND_JAR = "ejb_9042";
	public static final String CANNOT_RECOGNIZE_ARG = "ejb_9043";
	public static final String CANNOT_CREATE_INFO_DATA = "ejb_9044";
	public static final String CANNOT_FIND_FILE = "ejb_9045";
	public static final String CANNOT_LOAD_DBPROPS = "ejb_9046";
	public static final String CANNOT_GENERATE_CREATE_ST = "ejb_9047";
	public static final String CANNOT_CREATE_FILE = "ejb_9048";
	public static final String CANNOT_INIT_DB = "ejb_9049";
	public static final String EXCEPTION_OCCURS = "ejb_1025";
	public static final String CANNOT_EXECUTE_JAVAC = "ejb_9051";
	public static final String CANNOT_CREATE_MANAGEMENT_INTERFACE = "ejb_9052";
	public static final String EXCEPTION_IN_STOP = "ejb_9053";
	public static final String CAN_NOT_OBTAIN_IORGENERATOR = "ejb_9054";
	public static final String CAN_NOT_OBTAIN_DEPLOY_COMMUNICATOR = "ejb_9055";
	public static final String CAN_NOT_REGISTER_TX_SYNCHRONIZATION = "ejb_9056";
	public static final String CAN_NOT_OBTAIN_SECURITY_ID = "ejb_9057";
	public static final String CAN_NOT_OBTAIN_TABLE_LOCKING = "ejb_9059";
	public static final String WRONG_POOL_ID = "ejb_9060";
	public static final String CANNOT_READ_FROM_STREAM = "ejb_9061";
	public static final String CAN_NOT_CREATE_INTERNAL_LOCK = "ejb_9062";	
	/**
	 * A separate band from ejb_0300 to ejb_0304 holds five names. These values do not collide with
	 * EntityExceptionConstants, whose codes in this part of the range stop at ejb_0123.
	 */
	public static final String UPWARDS_COMPATIBILITY_NOT_SUPPORTED = "ejb_0300";
	public static final String MIGRATION_NECESSARY = "ejb_0301";
	public static final String UNABLE_TO_STORE_COMPATIBILITY_LEVEL = "ejb_0302";
	public static final String MIGRATION_NOT_SUCCESSFFUL = "ejb_0303";
	public static final String CANNOT_REGISTER_MIGRATOR = "ejb_0304";
	
	/**
	 * Codes ejb_6101 to ejb_6112 run without gaps for the JACC_ names and
	 * SECURITY_PRINCIPAL_IS_NULL, and each value here is distinct.
	 */
	public static final String JACC_CANNOT_FIND_POLICY_FACTORY_CLASS = "ejb_6101";
	public static final String JACC_IMPLEMENTATION_THROWS_EXCEPTION = "ejb_6102";
	public static final String JACC_CANNOT_MAP_SECURITY_OF_APPLICATION = "ejb_6103";
	public static final String JACC_ILLEGAL_METHOD_ARGUMENT = "ejb_6104";
	public static final String JACC_JAR_PERMISSION_HOLDER_NOT_FOUND = "ejb_6105";
	public static final String JACC_BEAN_PERMISSIONS_NOT_FOUND = "ejb_6106";
	public static final String JACC_METHOD_NOT_FOUND = "ejb_6107";
	public static final String JACC_ILLEGAL_POLICY_TYPE = "ejb_6108";
	public static final String JACC_APP_PERMISSION_HOLDER_NOT_FOUND = "ejb_6109";
	public static final String JACC_CANNOT_MAP_J2EE_TO_SERVER_ROLES = "ejb_6110";
	public static final String JACC_CANNOT_MIGRATE_J2EE_ROLE = "ejb_6111";
	public static final String SECURITY_PRINCIPAL_IS_NULL = "ejb_6112";
	
	/**
	 * The two mapping names continue the same run with ejb_6113 and ejb_6114.
	 */
	public static final String UNSUPPORTED_USER_OR_GROUP_TO_J2EE_ROLE_MAPPING = "ejb_6113";
	public static final String UNSUPPORTED_RUN_AS_IDENTITY_MAPPING = "ejb_6114";
}
