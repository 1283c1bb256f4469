/*
 * Holds ninety message keys, ejb_1001 through ejb_1090 with no gaps and no repeats, as string
 * constants on an interface. A class can implement it to use the names unqualified, or read them
 * as SessionExceptionConstants.NAME. Every field is implicitly public, static and final and is a
 * compile-time constant. Its value is therefore copied into each class that reads it, and a
 * changed value reaches that class only after it is recompiled. Nothing here holds state or runs
 * code.
 */
package com.sap.engine.services.ejb.exceptions;

/**
 * - These are constants for messages thrown by EJB beans -
 * mainly from SessionContextImpl
 */
public interface SessionExceptionConstants {

  /**
   * Whether a line says 'final static' or 'static final', and whether it says public at all,
   * changes nothing, since every field of an interface gets all three modifiers anyway.
   */
  public final static String IIOP_SIMPLE_PROFILE_INITIALIZATION_ERROR = "ejb_1001";
  public final static String METHODS_ARRAY_INIT_ERROR = "ejb_1002";
  public final static String ACCESS_DENIED = "ejb_1003";
  public final static String SEC_EXCEPTION = "ejb_1004";
  public final static String EXCEPTION_IN_DOAS_CALL = "ejb_1005";
  public final static String SESSION_ENDED = "ejb_1006";
  public final static String CATCH_THROWABLE = "ejb_1007";
  public final static String CATCH_THROWABLE_AND_ROLLBACK = "ejb_1008";
  /**
   * TRANSACTION_SYSTEM_FAILED here and TX_SYSTEM_FAILED on the next line are different keys,
   * ejb_1009 and ejb_1010. Code that compares keys must use the exact constant, because the names
   * alone do not tell them apart.
   */
  public final static String TRANSACTION_SYSTEM_FAILED = "ejb_1009";
  public final static String TX_SYSTEM_FAILED = "ejb_1010";

  public final static String UNEXPECTED_EJB_EXCEPTION = "ejb_1011";
  public final static String UNEXPECTED_REMOTE_EXCEPTION = "ejb_1012";
  public final static String TRANSACTION_NEVER = "ejb_1013";
  public final static String TRANSACTION_MANDATORY = "ejb_1014";
  public final static String UNABLE_TO_CREATE_EJB_OBJECT = "ejb_1015";

  public static final String INCORRECT_HANDLE = "ejb_1016";

  public final static String REMOVE_MUST_NOT_BE_INVOKED = "ejb_1017";
  public final static String ANOTHER_TRANSACTION = "ejb_1018";
  public final static String GET_POOL_PROPERTY_NOT_SUPPORTED = "ejb_1019";
  public final static String CLONE_NOT_SUPPORTED = "ejb_1020";
  public final static String GET_PASS_SESSIONS_NOT_SUPPORTED = "ejb_1021";
  public final static String SESSION_BEANS_NO_PK = "ejb_1022";
  public final static String SESSION_DESTROYING = "ejb_1023";
  public static final String NO_REENTRANCE_ALLOWED = "ejb_1024";
  public static final String INTERNAL_SERVER_ERROR = "ejb_1025";
  public static final String ILLEGAL_GET_CALLER_PRINCIPAL = "ejb_1026";
  public static final String ILLEGAL_CALLER_IN_ROLE = "ejb_1027";
  public static final String ILLEGAL_GET_EJB_OBJECT_CALL = "ejb_1028";
  public final static String CAN_NOT_GET_EJB_OBJECT = "ejb_1029";
  public static final String CAN_NOT_CREATE_EJB_OBJECT = "ejb_1030";
  /**
   * The three local-object keys from here mirror the three remote-object keys just above, ejb_1028
   * to ejb_1030, but have values of their own, so a remote and a local failure of the same kind
   * stay apart by key.
   */
  public static final String ILLEGAL_GET_EJB_LOCAL_OBJECT_CALL = "ejb_1031";
  public final static String CAN_NOT_GET_EJB_LOCAL_OBJECT = "ejb_1032";
  public static final String CAN_NOT_CREATE_EJB_LOCAL_OBJECT = "ejb_1033";

  public final static String RESTORE_STATEFUL_SESSION_NOT_FOUND = "ejb_1034";
  public final static String RESTORE_STATEFUL_SESSION_EXC = "ejb_1035";
  public final static String RESTORE_STATELESS_SESSION_EXC = "ejb_1036";
  public final static String SERIALIZE_STATEFUL_SESSION_EXC = "ejb_1037";
  public final static String RESTORE_STATEFUL_INSTANCE_EXC = "ejb_1038";
  public final static String SWAP_EXCEPTION = "ejb_1039";
  public final static String ACTIVATION_EXCEPTION = "ejb_1040";
  public final static String ALREADY_LOCKED = "ejb_1041";
  public final static String ILLEGAL_STATE = "ejb_1042";
  public final static String INIT_SESSION_BEAN = "ejb_1043";
  public final static String CAN_NOT_LOAD_BEAN = "ejb_1044";

  public final static String STACK_EXCEPTION_INIT_POOLS = "ejb_1045";
  public static final String CAN_NOT_INSTANCE_BEAN = "ejb_1046";
  public static final String EJB_HOME_NOT_FOUND = "ejb_1047";
  public static final String UNEXPECTED_CREATE_OBJECT = "ejb_1048";
  public static final String UNKNOWN_POOL_PROPERTY = "ejb_1049";
  public final static String ENLIST_ALL_EXC = "ejb_1050";
  public final static String DELIST_ALL_EXC = "ejb_1051";
  public static final String INTERNAL_CONTAINER_HOME_NOT_FOUND = "ejb_1052";
  public final static String EJB_REMOVE_EXC = "ejb_1053";
  public final static String HOME_IMPL_NOT_FOUND = "ejb_1054";
  public final static String CAN_NOT_LOAD_CLASS = "ejb_1055";
  public final static String HOME_IMPL_CONSTRUCTOR_NOT_FOUND = "ejb_1056";
  public final static String HOME_IMPL_NOT_INST = "ejb_1057";
  public final static String ILLEGAL_ACCESS_TO_HOME_IMPL = "ejb_1058";
  public final static String INIT_HOME_IMPL_EXC = "ejb_1059";

  public final static String LOCAL_HOME_IMPL_CONSTRUCTOR_NOT_FOUND = "ejb_1060";
  public final static String LOCAL_HOME_IMPL_NOT_INST = "ejb_1061";
  public final static String ILLEGAL_ACCESS_TO_LOCAL_HOME_IMPL = "ejb_1062";
  public final static String INIT_LOCAL_HOME_IMPL_EXC = "ejb_1063";
  public static final String CAN_NOT_LOAD_EJB_CLASS = "ejb_1064";
  public static final String CAN_NOT_INST_EJB_CLASS = "ejb_1065";
  public static final String RUN_AS_ERROR = "ejb_1066";


  public static final String ILLEGAL_GET_EJB_HOME_CALL = "ejb_1067";
  public static final String ILLEGAL_GET_EJB_LOCAL_HOME_CALL = "ejb_1068";


//--------------------------------------------------------------------deprecations
  public final static String DEPRECATED_GET_ENVIRONMENT = "ejb_1069";
  /**
   * The deprecation block holds three keys, ejb_1069 to ejb_1071, in the same running sequence as
   * the rest, and its first constant is on the line above.
   */
  public final static String DEPRECATED_GET_CALLER_IDENTITY = "ejb_1070";
  public final static String DEPRECATED_IS_CALLER_IN_ROLE = "ejb_1071";
//--------------------------------------------------------------------deprecations

//--------------------------------------------------------------------transaction related messages
  public final static String ILLEGAL_GET_USER_TRANSACTION = "ejb_1072";
  /**
   * Set and get rollback-only each have a general key followed by three variants, NOT_CMT, NO_TX
   * and SYSTEM_EXC. The get keys, ejb_1077 to ejb_1080, repeat the order of the set keys, ejb_1073
   * to ejb_1076, so each get key is four above its set counterpart: NO_TX is ejb_1075 for set and
   * ejb_1079 for get.
   */
  public final static String ILLEGAL_SET_ROLLBACK_ONLY = "ejb_1073";
  public final static String ILLEGAL_SET_ROLLBACK_ONLY_NOT_CMT = "ejb_1074";
  public final static String ILLEGAL_SET_ROLLBACK_ONLY_NO_TX = "ejb_1075";
  public final static String ILLEGAL_SET_ROLLBACK_ONLY_SYSTEM_EXC = "ejb_1076";
  public final static String ILLEGAL_GET_ROLLBACK_ONLY = "ejb_1077";
  public final static String ILLEGAL_GET_ROLLBACK_ONLY_NOT_CMT = "ejb_1078";
  public final static String ILLEGAL_GET_ROLLBACK_ONLY_NO_TX = "ejb_1079";
  public final static String ILLEGAL_GET_ROLLBACK_ONLY_SYSTEM_EXC = "ejb_1080";
//--------------------------------------------------------------------transaction related messages

  public final static String SESSION_REMOVE_BY_PK = "ejb_1081";
  public final static String INTERNAL_SERVER_ERROR_P4BROKER = "ejb_1082";
  /**
   * ejb_1083 is a third key beside UNABLE_TO_CREATE_EJB_OBJECT (ejb_1015) and
   * CAN_NOT_CREATE_EJB_LOCAL_OBJECT (ejb_1033). The three names differ by only a word or two, so
   * match a message by value, not by a name that looks close.
   */
  public static final String UNABLE_TO_CREATE_EJB_LOCAL_OBJECT = "ejb_1083";
  public static final String REMOTE_EXCEPTION_FROM_CALLBACK = "ejb_1084";
  public static final String UNKNOWN_SESSION_PROPERTY = "ejb_1085";
  public static final String NOT_COMPLETED_TRANSACTION = "ejb_1086";
  public static final String RESOURCE_CONTEXT_EXCEPTION = "ejb_1087";
  public static final String TX_AFTER_REMOVE = "ejb_1088";
  //failover
  public static final String FAILOVER_NOT_STARTED_STATEFUL_FAILOVER = "ejb_1089";
  /**
   * ejb_1090 is the highest key here, and any constant added with a value outside ejb_1001 to
   * ejb_1090 keeps every key in this interface distinct.
   */
  public static final String FAILOVER_NOT_STARTED_PASSIVATION = "ejb_1090";
}
