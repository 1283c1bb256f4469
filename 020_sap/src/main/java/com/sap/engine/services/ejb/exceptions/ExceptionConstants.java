/*
 * Declares string codes for container-wide errors such as deployment, naming lookups, compilation,
 * hashing, file I/O and management. Apart from ejb_2168 on the first constant, every value is
 * ejb_9 followed by three digits, and no two constants here share a value. Like any interface
 * string constant, each is inlined into the classes that use it, so those classes must be
 * recompiled after a value changes.
 */
package com.sap.engine.services.ejb.exceptions;

public interface ExceptionConstants {
  /**
   * The only code in this interface outside the ejb_9xxx range.
   */
  String CANNOT_MAKE_IIOP_DEPLOY = "ejb_2168";
  String DESERIALIZATION_PROBLEM = "ejb_9000";
  String STUB_SERIALIZATION_PROBLEM = "ejb_9001";
  String STUB_DESERIALIZATION_PROBLEM = "ejb_9002";
  String CANNOT_LOOKUP_HOME = "ejb_9003";
  String CANNOT_INSTANTIATE_ZALMEFEN_EJB_GENERATOR = "ejb_9004";
  String CANNOT_FIND_DEPLOYMENT_DESCRIPTOR = "ejb_9005";
  String CANNOT_START_RUNTIME_CHANGES = "ejb_9006";
  String CANNOT_GENERATE_XMLS = "ejb_9007";
  String CANNOT_MAKE_CONSISTENT = "ejb_9008";
  String NO_APPLICATIONS = "ejb_9009";
  /**
   * Takes ejb_9999 instead of the next sequential code; its local-reference counterpart on the
   * next line carries on the sequence with ejb_9010.
   */
  String CANNOT_RESLOVE_EJB_REF = "ejb_9999";
  String CANNOT_RESLOVE_EJB_LOCAL_REF = "ejb_9010";
  String CANNOT_GET_APPLICATION_JAR = "ejb_9011";
  String CANNOT_GET_APPLICATION_JAR0 = "ejb_9012";
  String CANNOT_FIND_SESSION_DESCRIPTOR = "ejb_9013";
  String CANNOT_BIND_JNDI_REF = "ejb_9014";

  String WRAPPER_DUMMY_KEY = "ejb_9015";
  String CANNOT_INITALIZE_O2S_HASHING = "ejb_9016";
  String CANNOT_EVALUATE_COMPOUND_HASH_FOR = "ejb_9017";
  String CANNOT_EVALUATE_HASH_CODE_FOR = "ejb_9018";

  String NO_RESOURCE_ACCESS_ALLOWED = "ejb_9019";
  String EOF_REACHED = "ejb_9020";
  String COMPILATION_ERRORS = "ejb_9021";
  String INTERNAL_COMPILER_NOT_FOUND = "ejb_9022";
  String CANNOT_INSTANTIATE_INTERNAL_COMPILER = "ejb_9023";
  String CANNOT_BUILD_JARS = "ejb_9024";
  String CANNOT_CREATE_JAR = "ejb_9025";
  String CANNOT_LOOKUP_HANDLE_DELEGATE = "ejb_9026";
  String WRONG_USE_OF_OPTIONS = "ejb_9027";
  String WRONG_OPTION = "ejb_9028";

  /**
   * Numbering jumps from ejb_9028 to ejb_9032 here, and ejb_9058 is skipped further down; those
   * numbers are declared nowhere in this interface.
   */
  String INCORECT_POOL_ID = "ejb_9032";
  String IO_EXCEPTION_READ_FILE = "ejb_9033";
  String IO_EXCEPTION_PARSING = "ejb_9034";
  String IO_EXCEPTION_EOF = "ejb_9035";

  String EJBLOADER_CANNOT_FIND_CLASS = "ejb_9036";
  String CANNOT_FIND_APPLICATION = "ejb_9037";
  String MANAGEMENT_INTERFACE_NOT_INITIALIZED = "ejb_9038";
  String CANNOT_CREATE_PRINT_STREAM = "ejb_9039";
  String CANNOT_LIST_INFO = "ejb_9040";
  String CANNOT_FIND_INFO = "ejb_9041";
  String CANNOT_FIND_JAR = "ejb_9042";
  String CANNOT_RECOGNIZE_ARG = "ejb_9043";
  String CANNOT_CREATE_INFO_DATA = "ejb_9044";
  String CANNOT_FIND_FILE = "ejb_9045";
  String CANNOT_LOAD_DBPROPS = "ejb_9046";
  String CANNOT_GENERATE_CREATE_ST = "ejb_9047";
  String CANNOT_CREATE_FILE = "ejb_9048";
  String CANNOT_INIT_DB = "ejb_9049";
  String EXCEPTION_OCCURS = "ejb_9050";
  String CANNOT_EXECUTE_JAVAC = "ejb_9051";
  String CANNOT_CREATE_MANAGEMENT_INTERFACE = "ejb_9052";
  String EXCEPTION_IN_STOP = "ejb_9053";
  String CAN_NOT_OBTAIN_IORGENERATOR = "ejb_9054";
  String CAN_NOT_OBTAIN_DEPLOY_COMMUNICATOR = "ejb_9055";
  String CAN_NOT_REGISTER_TX_SYNCHRONIZATION = "ejb_9056";
  String CAN_NOT_OBTAIN_SECURITY_ID = "ejb_9057";
  String CAN_NOT_OBTAIN_TABLE_LOCKING = "ejb_9059";
  String WRONG_POOL_ID = "ejb_9060";
  String CANNOT_READ_FROM_STREAM = "ejb_9061";

  String CAN_NOT_CREATE_INTERNAL_LOCK = "ejb_9062";
  String CANNOT_OPEN_CFG_OR_SUBCFG =  "ejb_9063";
  String CANNOT_DOWNLOAD_APP_FILES =  "ejb_9064";
  String CANNOT_CLOSE_ALL_CONFIGURATIONS =  "ejb_9065";
  String CANNOT_PARSE_DD =  "ejb_9066";
}
