/*
 * Declares the string codes used for entity bean and persistence errors, each of the form ejb_
 * followed by four digits, mostly between ejb_0000 and ejb_0123, with a few high codes such as
 * ejb_099x, ejb_0212 and ejb_999x placed among them. As interface fields they are implicitly
 * public, static and final, and as string literals they are compile-time constants that javac
 * copies into every class naming them, so a changed value reaches callers only after they are
 * recompiled. ReferenceIterator raises BaseIllegalStateException with the same strings as two of
 * these codes.
 */
package com.sap.engine.services.ejb.exceptions;

public interface EntityExceptionConstants {
  /**
   * Codes follow declaration order only up to about ejb_0045; later entries interleave
   * out-of-sequence numbers, so a free number for a new constant has to be found by scanning the
   * values, not by taking the one after the last line.
   */
  String IIOP_SIMPLE_PROFILE_INITIALIZATION_ERROR = "ejb_0000";
  String RUN_AS_METHOD_ARRAY_INITIALIZATION_ERROR = "ejb_0001";
  String CANNOT_ACCESS_EXCLUDED_METHOD = "ejb_0002";
  String CALLER_NOT_AUTHORIZED = "ejb_0003";
  String EXCEPTION_IN_DOAS_CALL = "ejb_0004";
  String INCORECT_HANDLE = "ejb_0005";
  String INCORECT_PK = "ejb_0006";
  String UNEXPECTED_ERROR = "ejb_0007";
  String UNEXPECTED_REMOTE_EXEPTION = "ejb_0008";
  String UNEXPECTED_CONTAINER_EXEPTION = "ejb_0009";
  String TRANSACTION_SYSTEM_FAILED_AFTER = "ejb_0010";
  String TRANSACTION_SYSTEM_FAILED = "ejb_0011";
  String GENERAL_SECURITY_FAILED = "ejb_0012";

  String TRANSACTION_MANDATORY = "ejb_0013";
  String TRANSACTION_NEVER = "ejb_0014";

  String ENTITY_UNKNOWN_DOES_NOT_EXIST = "ejb_0015";
  String ENTITY_DOES_NOT_EXIST = "ejb_0016";
  String HOME_IMPLEMENTATIONS_ARE_NOT_SET = "ejb_0017";
  String CANNOT_LOAD_HOME_CLASS = "ejb_0018";
  String HOME_CLASS_WITHOUT_PROPPER_CONSTRUCTOR = "ejb_0019";
  String CANNOT_INSTANTIATE_HOME_CLASS_IMLEMENTATION = "ejb_0020";
  String CANNOT_ACCESS_HOME_CLASS_CONSTRUCTOR = "ejb_0021";
  String EXCEPTION_CAUGHT_DURING_HOME_CLASS_INSTANTIATION = "ejb_0022";
  String CANNOT_LOAD_BEAN_IMPLEMENTATION_CLASS = "ejb_0023";
  String CANNOT_CREATE_BEAN_POOL = "ejb_0024";
  String CANNOT_BEAN_POOL_CLASS_NOT_FOUND = "ejb_0025";
  String ENTITY_POOL_INITIALIZATION_ERROR = "ejb_0026";
  String RUN_AS_ROLE_WITHOUT_PRINCIPAL = "ejb_0027";
  String ENTITY_REMOVED = "ejb_0028";
  String CANNOT_CREATE_BEAN_INSTANCE_FROM_POOL = "ejb_0029";
  String CANNOT_INSTANTIATE_BEAN_IMPLEMENTATION_CLASS = "ejb_0030";
  String EXCEPTION_IN_SET_ENTITY_CONTEXT = "ejb_0031";
  String HOME_INSTANCES_ARE_NOT_SET = "ejb_0032";
  String UNKNOWN_POOL_PEROPETY = "ejb_0033";
  String REETRANCE_NOT_ALLOWED = "ejb_0034";
  String EXCEPTION_IN_EJBXX = "ejb_0035";
  String SYSTEM_EXCEPTION = "ejb_0036";
  String ROLLBACK_EXCEPTION = "ejb_0037";
  String NO_IDENTIFICATION_AVAILABLE = "ejb_0038";
  String REMOTE_EXCEPTION_WHILE_CREATING_BEAN = "ejb_0039";
  String ACCESS_NOT_ALLOWED1 = "ejb_0040";
  String ACCESS_NOT_ALLOWED2 = "ejb_0993";
  String DEPRECATED = "ejb_0041";
  String NO_TRANSACTION = "ejb_0042";

  String CANNOT_CREATE_METADATA = "ejb_0043";
  String CANNOT_FIND_BROKER = "ejb_0044";
  String BROKER_CANT_LOAD_CLASS = "ejb_0045";

  /**
   * From here codes no longer ascend with position, so neighbouring lines can carry far-apart
   * numbers.
   */
  String TRANSACTION_SYSTEM_FAILED_AFTER_ERROR = "ejb_0996";
  String ITERATOR_END_REACHED = "ejb_0050";
  String REMOVE_ALLOWED_ONLY_ONCE = "ejb_0051";
  String REMOVE_NOT_SUPPORTED = "ejb_0995";
  String ENUMERATION_END_REACHED = "ejb_0052";

  String SQLEXCEPTION_DURING_FLUSH = "ejb_0053";
  String PERSISTENT_EXISTS_SHARED = "ejb_0054";
  String PERSISTENT_EXISTS_EXCLUSIVE_SAME = "ejb_0055";
  String PERSISTENT_EXISTS_EXCLUSIVE_DIFF = "ejb_0056";
  String SQLEXCEPTION_DURING_LOAD = "ejb_0057";
  String PERSISTENT_REMOVED = "ejb_0058";
  String PERSISTENT_ARG_REMOVED = "ejb_0059";
  String UNEXPECTED_DURING_SERIALIZATION = "ejb_0060";
  String RESOURCE_SYSTEM_PROBLEM = "ejb_0061";
  String NO_CONNECTION = "ejb_0062";
  String UNKNOWN_PTYPE = "ejb_0063";
  String SQLEXCEPTION_DURING_FLUSH0 = "ejb_0064";
  String EXCEPTION_DURING_EXTRACT_PK = "ejb_0065";
  String UNKNOWN_PTYPE_M2M = "ejb_0066";
  String EQUALS_PTYPE_M2M = "ejb_0067";
  String CANNOT_INSTANTIATE_M2M = "ejb_0068";
  String CANNOT_ACCESS_M2M_CONSTRUCTOR = "ejb_0069";
  String EXCEPTION_CAUGHT_DURING_M2M_INSTANTIATION = "ejb_0070";

  String CANNOT_CREATE_EJBOBJECT_FOR_PK = "ejb_0071";
  String CANNOT_INSTANTIATE_S = "ejb_0072";
  String CANNOT_ACCESS_S_CONSTRUCTOR = "ejb_0073";
  String EXCEPTION_CAUGHT_DURING_S_INSTANTIATION = "ejb_0074";
  /**
   * This run counts downward from ejb_0999 while the main sequence counts upward; ejb_0995 and
   * ejb_0993 elsewhere belong to the same high range.
   */
  String CANNOT_LOAD_GENERATED_PM_CLASS = "ejb_0999";
  String CANNOT_LOAD_GENERATED_PERSISTENT_CLASS = "ejb_0998";
  String CANNOT_CALL_INITPERSISTENT_METHOD = "ejb_0997";
  String PARALLEL_ACCESS_TO_COLLECTION = "ejb_0996";
  String APPLICATION_STOPPED = "ejb_0075";

  String TRANSACTION_SYSTEM_FAILED0 = "ejb_0076";
  String CANNOT_MODIFY_PK_FIELD = "ejb_0077";


  String COLLECTION_IS_NULL = "ejb_0078";

  String CANNOT_CREATE_COLLECTION = "ejb_0079";
  String CANNOT_CREATE_SET = "ejb_0080";
  String OBJECT_DOES_NOT_EXISTS = "ejb_0081";

  String NOT_SINGLE_FOUND = "ejb_0082";


  String UNEXPECTED_SQL_EXCEPTION = "ejb_0083";
  /**
   * ejb_0212 sits between ejb_0083 and ejb_0084 in the file, far from the numbers around it.
   */
  String UNEXPECTED_RUNTIME_EXCEPTION = "ejb_0212";
  String UNEXPECTED_SQL_EXCEPTION_RELEASING = "ejb_0084";

  String NOT_SINGLE_FOUND0 = "ejb_0085";

  /**
   * ejb_0046 continues the run that ended at ejb_0045 further up; ejb_0047 to ejb_0049 are
   * declared nowhere in this interface.
   */
  String METHOD_NOT_FOUND = "ejb_0046";
  String CONFIGURATION_ERROR_OPEN = "ejb_0086";
  String UNKNOWNPK_SQL_ERROR = "ejb_0087";
  String CONFIGURATION_ERROR_COMMIT = "ejb_0088";
  String CONFIGURATION_ERROR_CLOSE = "ejb_0089";
  String CANNOT_LOAD_PERSISTENT = "ejb_0090";

  String CANNOT_LOAD_CMR_FIELD = "ejb_0091";
  String DIRTY_READ = "ejb_0092";
  String NEED_REFRESH = "ejb_0093";
  String REMOVE_IN_CACADE_DELETE = "ejb_0094";
  String DESERIALIZATION_ERROR = "ejb_0095";
  String COLL_OWNER_IS_ANOTHER_TRANSACTION = "ejb_0096";


  String NOT_EJBLOCALOBJECT_ARG = "ejb_0097";
  /**
   * These two sit numerically beside the ejb_9xxx codes of ExceptionConstants, which does not
   * declare them.
   */
  String NOT_CORRECT_ARG = "ejb_9997";
  String NULL_ARG = "ejb_9996";


  String EXCEPTION_LOADING_M2M = "ejb_0098";
  String ITER_OWNER_IS_ANOTHER_TRANSACTION = "ejb_0099";

  String ITER_WRONG_SEQUENCE_OF_INVOCATIONS = "ejb_0100";

  String DIFF_PTYPE = "ejb_0101";

  String UNEXPECTED_ERROR_CASCADE_REMOVE = "ejb_0102";
  String FAILED_TO_SET_OR_GET = "ejb_0103";
  String DIFF_ARG =  "ejb_0104";
  String NO_SUCH_ELEMENT = "ejb_0105";
  String EXCEPTION_LOADING_1xM = "ejb_0106";
  String ENTITY_REMOVED_BY_HANDLE = "ejb_0107";
  String METHOD_IS_NOT_SUPPORTED = "ejb_0108";
  String CANNOT_MODIFY_FIELD = "ejb_0109";
  String CANNOT_SET_CMR_FIELD = "ejb_0110";
  String UNEXPECTED_RO_BEAN_PM = "ejb_0111";
  String REQUESTED_OBJECT_NOT_FOUND = "ejb_0112";
  String MORE_ENTITIES_FOUND_IN_SELECT = "ejb_0113";
  String SQLEXCEPTION_RO_BEAN_PM = "ejb_0114";

  String CANNOT_CREATE_INSTANCE = "ejb_0115";
  String CANNOT_REMOVE_INSTANCE = "ejb_0116";
  String MORE_ENTITIES_FOUND_IN_FINDER = "ejb_0117";
  String NO_SUCH_METHOD_RO = "ejb_0118";

  String SQLEXCEPTION_RO_PERSISTENT = "ejb_0119";
  String UNEXPECTED_VALUE_OF_PM_STATUS = "ejb_0120";

  String UNEXPECTED_ERROR_FROM_SET_METHOD = "ejb_0121";
  /**
   * ReferenceIterator throws with the literals ejb_0122 and ejb_0123 rather than these names, so
   * changing either value here leaves the codes it raises unchanged.
   */
  String ITERATOR_IN_OTHER_TX = "ejb_0122";
  String REMOVE_NOT_ALLOWED = "ejb_0123";
}
