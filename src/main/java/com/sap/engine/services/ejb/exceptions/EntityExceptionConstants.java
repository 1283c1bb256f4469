/*
 * Defines string codes, each bound to a name for an error condition. Most codes have the form ejb_
 * followed by four digits. The interface holds no methods or state; code refers to the names
 * instead of writing the strings. Values are not unique, because several names share one code. A
 * receiver that sees only the string therefore cannot tell those names apart. Some names also
 * appear, with other values, in SessionExceptionConstants in the same package.
 */
package com.sap.engine.services.ejb.exceptions;

/**
 * As interface fields these are implicitly public, static and final. Each is a String literal, so
 * they are compile-time constants. Classes that use them hold their own copy of the value, so a
 * changed value takes effect in those classes only once they are recompiled.
 */
public interface EntityExceptionConstants {
	/**
	 * ejb_0000 is shared by thirteen names in this interface, among them UNEXPECTED_ERROR,
	 * GENERAL_SECURITY_FAILED and UNEXPECTED_SQL_EXCEPTION. Giving one of them its own code means
	 * changing only that line; the rest keep ejb_0000.
	 */
	public static final String IIOP_SIMPLE_PROFILE_INITIALIZATION_ERROR = "ejb_0000";
	public static final String RUN_AS_METHOD_ARRAY_INITIALIZATION_ERROR = "ejb_0000";
	public static final String CANNOT_ACCESS_EXCLUDED_METHOD = "ejb_0002";
	public static final String CALLER_NOT_AUTHORIZED = "ejb_0003";
	public static final String EXCEPTION_IN_DOAS_CALL = "ejb_0004";
	public static final String INCORECT_HANDLE = "ejb_0005";
	public static final String INCORECT_PK = "ejb_0006";
	public static final String UNEXPECTED_ERROR = "ejb_0000";
	public static final String UNEXPECTED_REMOTE_EXEPTION = "ejb_0000";
	public static final String UNEXPECTED_CONTAINER_EXEPTION = "ejb_0000";
	/**
	 * TRANSACTION_SYSTEM_FAILED_AFTER, TRANSACTION_SYSTEM_FAILED and
	 * TRANSACTION_SYSTEM_FAILED_AFTER_ERROR all resolve to ejb_0010. TRANSACTION_SYSTEM_FAILED0
	 * has its own code, ejb_0076.
	 */
	public static final String TRANSACTION_SYSTEM_FAILED_AFTER = "ejb_0010";
	public static final String TRANSACTION_SYSTEM_FAILED = "ejb_0010";
	public static final String GENERAL_SECURITY_FAILED = "ejb_0000";
	/**
	 * SessionExceptionConstants also declares TRANSACTION_MANDATORY and TRANSACTION_NEVER, with
	 * ejb_1014 and ejb_1013. A class implementing both interfaces must qualify these names, since
	 * a simple name inherited from two interfaces is ambiguous in Java and fails to compile.
	 */
	public static final String TRANSACTION_MANDATORY = "ejb_0013";
	public static final String TRANSACTION_NEVER = "ejb_0014";
	public static final String ENTITY_UNKNOWN_DOES_NOT_EXIST = "ejb_0015";
	public static final String ENTITY_DOES_NOT_EXIST = "ejb_0016";
	public static final String HOME_IMPLEMENTATIONS_ARE_NOT_SET = "ejb_0017";
	public static final String EXCEPTION_CAUGHT_DURING_HOME_CLASS_INSTANTIATION = "ejb_0022";
	public static final String RUN_AS_ROLE_WITHOUT_PRINCIPAL = "ejb_0027";
	public static final String ENTITY_REMOVED = "ejb_0028";
	public static final String CANNOT_CREATE_BEAN_INSTANCE_FROM_POOL = "ejb_0029";
	public static final String CANNOT_INSTANTIATE_BEAN_IMPLEMENTATION_CLASS = "ejb_0030";
	public static final String EXCEPTION_IN_SET_ENTITY_CONTEXT = "ejb_0031";
	public static final String HOME_INSTANCES_ARE_NOT_SET = "ejb_0032";
	public static final String UNKNOWN_POOL_PEROPETY = "ejb_0033";
	/**
	 * Same code, ejb_0034, as NO_REENTRANCE_ALLOWED in SessionExceptionConstants, so both
	 * interfaces map these conditions to one string.
	 */
	public static final String REETRANCE_NOT_ALLOWED = "ejb_0034";
	public static final String EXCEPTION_IN_EJBXX = "ejb_0000";
	public static final String SYSTEM_EXCEPTION = "ejb_0036";
	public static final String ROLLBACK_EXCEPTION = "ejb_0037";
	public static final String NO_IDENTIFICATION_AVAILABLE = "ejb_0038";
	public static final String REMOTE_EXCEPTION_WHILE_CREATING_BEAN = "ejb_0039";
	/**
	 * ACCESS_NOT_ALLOWED1 reuses ejb_0002 from CANNOT_ACCESS_EXCLUDED_METHOD, the code that many
	 * ILLEGAL_ names in SessionExceptionConstants also carry. ACCESS_NOT_ALLOWED2 below gets the
	 * separate ejb_0993.
	 */
	public static final String ACCESS_NOT_ALLOWED1 = "ejb_0002";
	public static final String ACCESS_NOT_ALLOWED2 = "ejb_0993";
	public static final String DEPRECATED = "ejb_0041";
	public static final String CANNOT_CREATE_METADATA = "ejb_0043";
	public static final String CANNOT_FIND_BROKER = "ejb_0044";
	public static final String BROKER_CANT_LOAD_CLASS = "ejb_0045";
	public static final String TRANSACTION_SYSTEM_FAILED_AFTER_ERROR = "ejb_0010";
	public static final String ITERATOR_END_REACHED = "ejb_0050";
	public static final String REMOVE_ALLOWED_ONLY_ONCE = "ejb_0051";
	public static final String REMOVE_NOT_SUPPORTED = "ejb_0995";
	public static final String ENUMERATION_END_REACHED = "ejb_0052";
	public static final String SQLEXCEPTION_DURING_FLUSH = "ejb_0053";
	public static final String PERSISTENT_EXISTS_SHARED = "ejb_0054";
	public static final String PERSISTENT_EXISTS_EXCLUSIVE_SAME = "ejb_0055";
	public static final String PERSISTENT_EXISTS_EXCLUSIVE_DIFF = "ejb_0056";
	public static final String SQLEXCEPTION_DURING_LOAD = "ejb_0057";
	public static final String PERSISTENT_REMOVED = "ejb_0058";
	public static final String PERSISTENT_ARG_REMOVED = "ejb_0059";
	public static final String UNEXPECTED_DURING_SERIALIZATION = "ejb_0060";
	public static final String RESOURCE_SYSTEM_PROBLEM = "ejb_0061";
	public static final String NO_CONNECTION = "ejb_0062";
	public static final String UNKNOWN_PTYPE = "ejb_0063";
	public static final String SQLEXCEPTION_DURING_FLUSH0 = "ejb_0064";
	public static final String EXCEPTION_DURING_EXTRACT_PK = "ejb_0065";
	public static final String UNKNOWN_PTYPE_M2M = "ejb_0066";
	public static final String EQUALS_PTYPE_M2M = "ejb_0067";
	/**
	 * ejb_0068 is bound to six names: the three M2M ones here, plus CANNOT_INSTANTIATE_S,
	 * CANNOT_ACCESS_S_CONSTRUCTOR and EXCEPTION_CAUGHT_DURING_S_INSTANTIATION below.
	 * CANNOT_CREATE_EJBOBJECT_FOR_PK, between them, has its own ejb_0071.
	 */
	public static final String CANNOT_INSTANTIATE_M2M = "ejb_0068";
	public static final String CANNOT_ACCESS_M2M_CONSTRUCTOR = "ejb_0068";
	public static final String EXCEPTION_CAUGHT_DURING_M2M_INSTANTIATION = "ejb_0068";
	public static final String CANNOT_CREATE_EJBOBJECT_FOR_PK = "ejb_0071";
	public static final String CANNOT_INSTANTIATE_S = "ejb_0068";
	public static final String CANNOT_ACCESS_S_CONSTRUCTOR = "ejb_0068";
	public static final String EXCEPTION_CAUGHT_DURING_S_INSTANTIATION = "ejb_0068";
	public static final String CANNOT_LOAD_GENERATED_PM_CLASS = "ejb_0999";
	public static final String CANNOT_LOAD_GENERATED_PERSISTENT_CLASS = "ejb_0998";
	public static final String CANNOT_CALL_INITPERSISTENT_METHOD = "ejb_0000";
	public static final String PARALLEL_ACCESS_TO_COLLECTION = "ejb_0996";
	public static final String APPLICATION_STOPPED = "ejb_0075";
	public static final String TRANSACTION_SYSTEM_FAILED0 = "ejb_0076";
	public static final String CANNOT_MODIFY_PK_FIELD = "ejb_0077";
	public static final String COLLECTION_IS_NULL = "ejb_0078";
	public static final String CANNOT_CREATE_COLLECTION = "ejb_0079";
	public static final String CANNOT_CREATE_SET = "ejb_0080";
	public static final String OBJECT_DOES_NOT_EXISTS = "ejb_0081";
	public static final String NOT_SINGLE_FOUND = "ejb_0082";
	public static final String UNEXPECTED_SQL_EXCEPTION = "ejb_0000";
	public static final String UNEXPECTED_RUNTIME_EXCEPTION = "ejb_0000";
	public static final String UNEXPECTED_SQL_EXCEPTION_RELEASING = "ejb_0084";
	public static final String NOT_SINGLE_FOUND0 = "ejb_0085";
	public static final String METHOD_NOT_FOUND = "ejb_0046";
	public static final String CONFIGURATION_ERROR_OPEN = "ejb_0086";
	public static final String UNKNOWNPK_SQL_ERROR = "ejb_0087";
	public static final String CONFIGURATION_ERROR_COMMIT = "ejb_0088";
	public static final String CONFIGURATION_ERROR_CLOSE = "ejb_0089";
	public static final String CANNOT_LOAD_PERSISTENT = "ejb_0090";
	public static final String CANNOT_LOAD_CMR_FIELD = "ejb_0091";
	public static final String DIRTY_READ = "ejb_0092";
	public static final String NEED_REFRESH = "ejb_0093";
	public static final String REMOVE_IN_CACADE_DELETE = "ejb_0094";
	public static final String DESERIALIZATION_ERROR = "ejb_0095";
	public static final String COLL_OWNER_IS_ANOTHER_TRANSACTION = "ejb_0096";
	public static final String NOT_EJBLOCALOBJECT_ARG = "ejb_0097";
	/**
	 * NOT_CORRECT_ARG and NULL_ARG use ejb_2188 and ejb_2184, outside the ejb_00xx run that most
	 * of this interface follows, so a code's number does not show which interface declares it.
	 */
	public static final String NOT_CORRECT_ARG = "ejb_2188";
	public static final String NULL_ARG = "ejb_2184";
	public static final String EXCEPTION_LOADING_M2M = "ejb_0098";
	public static final String ITER_OWNER_IS_ANOTHER_TRANSACTION = "ejb_0099";
	public static final String ITER_WRONG_SEQUENCE_OF_INVOCATIONS = "ejb_0100";
	public static final String DIFF_PTYPE = "ejb_0101";
	public static final String UNEXPECTED_ERROR_CASCADE_REMOVE = "ejb_0102";
	public static final String FAILED_TO_SET_OR_GET = "ejb_0103";
	public static final String DIFF_ARG = "ejb_0104";
	public static final String NO_SUCH_ELEMENT = "ejb_0105";
	public static final String EXCEPTION_LOADING_1xM = "ejb_0106";
	public static final String ENTITY_REMOVED_BY_HANDLE = "ejb_0107";
	public static final String METHOD_IS_NOT_SUPPORTED = "ejb_0108";
	public static final String CANNOT_MODIFY_FIELD = "ejb_0109";
	public static final String CANNOT_SET_CMR_FIELD = "ejb_0110";
	public static final String UNEXPECTED_RO_BEAN_PM = "ejb_0000";
	/**
	 * REQUESTED_OBJECT_NOT_FOUND and MORE_ENTITIES_FOUND_IN_SELECT repeat the codes of
	 * OBJECT_DOES_NOT_EXISTS (ejb_0081) and NOT_SINGLE_FOUND (ejb_0082). NOT_SINGLE_FOUND0 and
	 * MORE_ENTITIES_FOUND_IN_FINDER use ejb_0085 and ejb_0117 instead.
	 */
	public static final String REQUESTED_OBJECT_NOT_FOUND = "ejb_0081";
	public static final String MORE_ENTITIES_FOUND_IN_SELECT = "ejb_0082";
	public static final String SQLEXCEPTION_RO_BEAN_PM = "ejb_0000";
	public static final String CANNOT_CREATE_INSTANCE = "ejb_0115";
	public static final String CANNOT_REMOVE_INSTANCE = "ejb_0116";
	public static final String MORE_ENTITIES_FOUND_IN_FINDER = "ejb_0117";
	public static final String NO_SUCH_METHOD_RO = "ejb_0118";	
	public static final String SQLEXCEPTION_RO_PERSISTENT = "ejb_0000";
	public static final String UNEXPECTED_VALUE_OF_PM_STATUS = "ejb_0120";
	public static final String UNEXPECTED_ERROR_FROM_SET_METHOD = "ejb_0121";
	public static final String ITERATOR_IN_OTHER_TX = "ejb_0122";
	/**
	 * Three remove-related names carry three distinct codes: REMOVE_ALLOWED_ONLY_ONCE has
	 * ejb_0051, REMOVE_NOT_SUPPORTED has ejb_0995, and this one has ejb_0123.
	 */
	public static final String REMOVE_NOT_ALLOWED = "ejb_0123";
}
