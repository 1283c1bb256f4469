/*
 * Defines string codes, named for error conditions, mostly from ejb_1002 to ejb_1091 plus several
 * reused lower codes. Many names share a value, some of them with names in
 * EntityExceptionConstants, so the string alone does not identify which condition was reported.
 * The interface has no methods or state; its members are implicit public static final String
 * constants.
 */
package com.sap.engine.services.ejb.exceptions;

public interface SessionExceptionConstants {
	/**
	 * ejb_0000 is bound to five names here: this one, CATCH_THROWABLE, UNEXPECTED_EJB_EXCEPTION,
	 * UNEXPECTED_REMOTE_EXCEPTION and ILLEGAL_STATE.
	 */
	public static final String IIOP_SIMPLE_PROFILE_INITIALIZATION_ERROR = "ejb_0000";
	public static final String METHODS_ARRAY_INIT_ERROR = "ejb_1002";
	/**
	 * ejb_0002 is shared by ten names in this interface, ACCESS_DENIED and nine ILLEGAL_ ones, and
	 * by two names in EntityExceptionConstants. For example, ILLEGAL_SET_ROLLBACK_ONLY gives
	 * ejb_0002, while ILLEGAL_SET_ROLLBACK_ONLY_NOT_CMT and ILLEGAL_SET_ROLLBACK_ONLY_NO_TX give
	 * the distinct ejb_1074 and ejb_1075.
	 */
	public static final String ACCESS_DENIED = "ejb_0002";
	public static final String SEC_EXCEPTION = "ejb_1004";
	/**
	 * EntityExceptionConstants has the same name with a different value, ejb_0004, so a class
	 * implementing both interfaces must qualify it.
	 */
	public static final String EXCEPTION_IN_DOAS_CALL = "ejb_1005";
	public static final String SESSION_ENDED = "ejb_1006";
	public static final String CATCH_THROWABLE = "ejb_0000";
	public static final String CATCH_THROWABLE_AND_ROLLBACK = "ejb_1008";
	/**
	 * TRANSACTION_SYSTEM_FAILED and TX_SYSTEM_FAILED both give ejb_0010, the value
	 * EntityExceptionConstants also uses for TRANSACTION_SYSTEM_FAILED. Having equal values does
	 * not remove the name clash for a class that inherits both.
	 */
	public static final String TRANSACTION_SYSTEM_FAILED = "ejb_0010";
	public static final String TX_SYSTEM_FAILED = "ejb_0010";
	public static final String UNEXPECTED_EJB_EXCEPTION = "ejb_0000";
	public static final String UNEXPECTED_REMOTE_EXCEPTION = "ejb_0000";
	/**
	 * The numbering here is the reverse of EntityExceptionConstants. TRANSACTION_NEVER is ejb_1013
	 * and TRANSACTION_MANDATORY is ejb_1014 here, against ejb_0014 and ejb_0013 there.
	 */
	public static final String TRANSACTION_NEVER = "ejb_1013";
	public static final String TRANSACTION_MANDATORY = "ejb_1014";
	public static final String UNABLE_TO_CREATE_EJB_OBJECT = "ejb_1015";
	public static final String INCORRECT_HANDLE = "ejb_1016";
	public static final String REMOVE_MUST_NOT_BE_INVOKED = "ejb_1017";
	public static final String ANOTHER_TRANSACTION = "ejb_1018";
	public static final String GET_POOL_PROPERTY_NOT_SUPPORTED = "ejb_1019";
	public static final String CLONE_NOT_SUPPORTED = "ejb_1020";
	public static final String GET_PASS_SESSIONS_NOT_SUPPORTED = "ejb_1021";
	public static final String SESSION_BEANS_NO_PK = "ejb_1022";
	public static final String SESSION_DESTROYING = "ejb_1023";
	/**
	 * Reuses ejb_0034 from EntityExceptionConstants. INTERNAL_SERVER_ERROR below shares ejb_1025
	 * with INTERNAL_SERVER_ERROR_P4BROKER and with two names in ExceptionConstants.
	 */
	public static final String NO_REENTRANCE_ALLOWED = "ejb_0034";
	public static final String INTERNAL_SERVER_ERROR = "ejb_1025";
	public static final String ILLEGAL_GET_CALLER_PRINCIPAL = "ejb_0002";
	public static final String ILLEGAL_CALLER_IN_ROLE = "ejb_0002";
	public static final String ILLEGAL_GET_EJB_OBJECT_CALL = "ejb_0002";
	public static final String CAN_NOT_GET_EJB_OBJECT ="ejb_1029";
	public static final String CAN_NOT_CREATE_EJB_OBJECT ="ejb_1030";
	public static final String ILLEGAL_GET_EJB_LOCAL_OBJECT_CALL = "ejb_0002";	
	public static final String CAN_NOT_GET_EJB_LOCAL_OBJECT ="ejb_1032";
	public static final String CAN_NOT_CREATE_EJB_LOCAL_OBJECT ="ejb_1033";	
	public static final String RESTORE_STATEFUL_SESSION_NOT_FOUND = "ejb_1034";
	public static final String RESTORE_STATEFUL_SESSION_EXC = "ejb_1035";
	public static final String RESTORE_STATELESS_SESSION_EXC = "ejb_1036";
	public static final String SERIALIZE_STATEFUL_SESSION_EXC = "ejb_1037";
	public static final String RESTORE_STATEFUL_INSTANCE_EXC = "ejb_1038";
	public static final String SWAP_EXCEPTION = "ejb_1039";
	public static final String ACTIVATION_EXCEPTION = "ejb_1040";
	public static final String ALREADY_LOCKED = "ejb_1041";
	public static final String ILLEGAL_STATE = "ejb_0000";
	public static final String INIT_SESSION_BEAN = "ejb_1043";
	public static final String CAN_NOT_LOAD_BEAN = "ejb_1044";
	public static final String STACK_EXCEPTION_INIT_POOLS = "ejb_1045";
	public static final String CAN_NOT_INSTANCE_BEAN = "ejb_1046";	
	public static final String ENLIST_ALL_EXC = "ejb_1050";
	public static final String DELIST_ALL_EXC = "ejb_1051";
	public static final String INTERNAL_CONTAINER_HOME_NOT_FOUND = "ejb_1052";
	public static final String EJB_REMOVE_EXC = "ejb_1053";
	public static final String CAN_NOT_LOAD_CLASS = "ejb_1055";
	public static final String CAN_NOT_INST_EJB_CLASS = "ejb_1065";
	public static final String RUN_AS_ERROR = "ejb_1066";
	public static final String ILLEGAL_GET_EJB_HOME_CALL = "ejb_0002";
	public static final String ILLEGAL_GET_EJB_LOCAL_HOME_CALL = "ejb_0002";
	public static final String DEPRECATED_GET_ENVIRONMENT = "ejb_1069";
	public static final String DEPRECATED_GET_CALLER_IDENTITY = "ejb_1070";
	public static final String DEPRECATED_IS_CALLER_IN_ROLE = "ejb_1071";
	public static final String ILLEGAL_GET_USER_TRANSACTION = "ejb_0002";
	public static final String ILLEGAL_SET_ROLLBACK_ONLY = "ejb_0002";
	public static final String ILLEGAL_SET_ROLLBACK_ONLY_NOT_CMT = "ejb_1074";
	public static final String ILLEGAL_SET_ROLLBACK_ONLY_NO_TX = "ejb_1075";
	public static final String ILLEGAL_GET_ROLLBACK_ONLY = "ejb_0002";
	public static final String ILLEGAL_GET_ROLLBACK_ONLY_NOT_CMT = "ejb_1078";
	public static final String ILLEGAL_GET_ROLLBACK_ONLY_NO_TX = "ejb_1079";
	public static final String SESSION_REMOVE_BY_PK = "ejb_1081";
	public static final String INTERNAL_SERVER_ERROR_P4BROKER = "ejb_1025";
	public static final String UNABLE_TO_CREATE_EJB_LOCAL_OBJECT = "ejb_1083";
	public static final String REMOTE_EXCEPTION_FROM_CALLBACK = "ejb_1084";
	public static final String UNKNOWN_SESSION_PROPERTY = "ejb_1085";
	/**
	 * NOT_COMPLETED_TRANSACTION and RESOURCE_CONTEXT_EXCEPTION also exist in
	 * MessageExceptionConstants, with ejb_3103 and ejb_3004.
	 */
	public static final String NOT_COMPLETED_TRANSACTION = "ejb_1086";
	public static final String RESOURCE_CONTEXT_EXCEPTION = "ejb_1087";
	
	public static final String ILLEGAL_GET_MESSAGE_CONTEXT_CALL = "ejb_1088";
	public static final String ILLEGAL_GET_TIMER_SERVICE_CALL = "ejb_1089";
	
	public static final String TX_AFTER_REMOVE = "ejb_1091";
}
