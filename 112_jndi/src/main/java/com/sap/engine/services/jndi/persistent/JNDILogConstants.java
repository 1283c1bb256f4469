/*
 * Holds the message keys the JNDI registry uses for its log and error messages, one public static
 * String per condition. Each value is "jndi_registry_" followed by a four-digit number, and every
 * value in the class is distinct. Callers use a key by field name, so neither the order of the
 * fields nor the order of the numbers matters. The numbers have gaps.
 */
package com.sap.engine.services.jndi.persistent;

/**
 * The class has only static fields and the default constructor. The fields are not final, so they
 * are not compile-time constants: the compiler does not inline them, callers read the current
 * value at run time, and they cannot serve as switch case labels.
 */
public class JNDILogConstants {
  /**
   * Keys for general name checks, lookup and search failures, version parsing, the mode check and
   * null modification arguments. Their numbers run from 0022 to 0137 in no order.
   */
  public static String NOT_CORRECT_NAME_PARAMETER = "jndi_registry_0022";
  public static String CANNOT_LOOKUP = "jndi_registry_0023";
  public static String CANNOT_SEARCH = "jndi_registry_0044";
  public static String VERSION_IS_NOT_A_DIGIT = "jndi_registry_0136";
  public static String BAD_VERSION_NUMBER = "jndi_registry_0137";
  /**
   * INNCORECT_MODE is spelled this way in the field name itself, so every reference must use that
   * spelling.
   */
  public static String INNCORECT_MODE = "jndi_registry_0076";
  public static String ATTRIBUTES_FOR_MODIFICATION_CANNOT_BE_NULL = "jndi_registry_0120";
  public static String MODIFICATION_ITEM_ARRAY_CANNOT_BE_NULL = "jndi_registry_0125";

  /**
   * Keys for bracket parsing: a missing left or right bracket, an unbalanced open bracket, a
   * non-integer inside brackets and an index past the argument list. They take the consecutive
   * numbers 0079 to 0083.
   */
  public static String EXPECTED_LEFT_BRACKET = "jndi_registry_0079";
  public static String EXPECTED_RIGHT_BRACKET = "jndi_registry_0080";
  public static String UNBALANCED_OPEN_BRACKET = "jndi_registry_0081";
  public static String INTEGER_EXCPECTED_INSIDE_BRACKETS = "jndi_registry_0082";
  public static String NUMBER_EXCEEDS_ARGUMENT_LIST = "jndi_registry_0083";

  /**
   * Keys 0086 to 0088 cover a name that cannot be transformed and a missing path or intermediate
   * context during resolution.
   */
  public static String CANNOT_TRANSFORM_NAME_PARAMETER = "jndi_registry_0086";
  public static String PATH_TO_OBJECT_DOES_NOT_EXISTS = "jndi_registry_0087";
  public static String INTERMEDIATE_CONTEXT_NOT_FOUND = "jndi_registry_0088";

  /**
   * One denial key per context operation, from bind through environment access. The numbers rise
   * with field order but skip values, and the two environment operations at the end jump to 0129
   * and 0131.
   */
  public static String NO_PERMISSION_TO_BIND = "jndi_registry_0031";
  public static String NO_PERMISSION_TO_REBIND = "jndi_registry_0034";
  public static String NO_PERMISSION_TO_UNBIND = "jndi_registry_0037";
  public static String NO_PERMISSION_TO_RENAME = "jndi_registry_0039";
  public static String NO_PERMISSION_TO_LIST = "jndi_registry_0041";
  public static String NO_PERMISSION_TO_SEARCH = "jndi_registry_0043";
  public static String NO_PERMISSION_TO_LIST_BINDINGS = "jndi_registry_0045";
  public static String NO_PERMISSION_TO_DESTROY_SUBCONTEXT = "jndi_registry_0047";
  public static String NO_PERMISSION_TO_CREATE_SUBCONTEXT = "jndi_registry_0050";
  public static String NO_PERMISSION_TO_GET_ATTRIBUTES = "jndi_registry_0052";
  public static String NO_PERMISSION_TO_MODIFY_ATTRIBUTES = "jndi_registry_0054";
  public static String NO_PERMISSION_TO_ADD_TO_ENVIROMENT = "jndi_registry_0057";
  public static String NO_PERMISSION_TO_CLOSE = "jndi_registry_0059";
  public static String NO_PERMISSION_TO_PRINT = "jndi_registry_0061";
  public static String NO_PERMISSION_TO_ALLOW_OPERATION = "jndi_registry_0063";
  public static String NO_PERMISSION_TO_DENY_OPERATION = "jndi_registry_0064";
  public static String NO_PERMISSION_TO_GET_ENVIROMENT = "jndi_registry_0129";
  public static String NO_PERMISSION_TO_REMOVE_FROM_ENVIROMENT = "jndi_registry_0131";


  /**
   * Keys for refused rebinds: rebinding over an existing context, and the four cases that mix a
   * global and a local object or context. They take numbers 0092 to 0096 in field order.
   */
  public static String ATTEMPT_TO_REBIND_OVER_CONTEXT = "jndi_registry_0092";
  public static String REBIND_GLOBAL_OBJECT_OVER_LOCAL_OBJECT = "jndi_registry_0093";
  public static String REBIND_LOCAL_OBJECT_OVER_GLOBAL_OBJECT = "jndi_registry_0094";
  public static String REBIND_LOCAL_OBJECT_IN_GLOBAL_CONTEXT = "jndi_registry_0095";
  public static String REBIND_GLOBAL_OBJECT_IN_LOCAL_CONTEXT = "jndi_registry_0096";

  public static String NAME_NOT_FOUND_IN_LOOKUP = "jndi_registry_0097";

  /**
   * Unbind keys take 0099 to 0101, while CAN_NOT_UNBIND_CURRENT_CONTEXT further down takes 0098,
   * so keys for one operation are not always grouped together.
   */
  public static String CANNOT_UNBIND_CONTEXT = "jndi_registry_0099";
  public static String GLOBAL_UNBIND_OVER_LOCAL_OBJECT = "jndi_registry_0100";
  public static String LOCAL_UNBIND_OVER_GLOBAL_OBJECT = "jndi_registry_0101";

  /**
   * Rename keys are split: 0106 and 0107 are here, 0104 is just below, and 0102, 0103 and 0105 sit
   * in the empty-name and already-bound groups.
   */
  public static String GLOBAL_RENAME_OVER_LOCAL_OBJECT = "jndi_registry_0106";
  public static String LOCAL_RENAME_OVER_GLOBAL_OBJECT = "jndi_registry_0107";

  public static String NAME_NOT_FOUND_IN_RENAME = "jndi_registry_0104";

  /**
   * Keys for empty or invalid names in bind, rebind, unbind and rename, plus the refusal to unbind
   * the current context.
   */
  public static String CAN_NOT_BIND_EMPTY_NAME = "jndi_registry_0028";
  public static String CAN_NOT_REBIND_EMPTY_NAME = "jndi_registry_0033";
  public static String CAN_NOT_UNBIND_EMPTY_NAME = "jndi_registry_0036";
  public static String INVALID_NAME_PARAMETER = "jndi_registry_0049";
  public static String CAN_NOT_UNBIND_CURRENT_CONTEXT = "jndi_registry_0098";
  public static String CAN_NOT_RENAME_WITH_OR_EMPTY_NAME = "jndi_registry_0102";

  /**
   * Keys for already-bound conflicts. The double underscore in the two rename field names is part
   * of those names and must appear in every reference.
   */
  public static String NAME_ALREADY_BOUND = "jndi_registry_0029";
  public static String CANNOT_RENAME_WITH_NAME__WHICH_IS_ALREADY_BOUND = "jndi_registry_0103";
  public static String CANNOT_RENAME_TO_NAME__WHICH_IS_ALREADY_BOUND = "jndi_registry_0105";

  /**
   * Keys for subcontext creation and destruction, numbered 0108 to 0114 in field order across both
   * groups.
   */
  public static String CANNOT_CREATE_CONTEXT_OVER_ROOT_CONTEXT = "jndi_registry_0108";
  public static String CONTEXT_ALREADY_EXISTS = "jndi_registry_0109";

  public static String CANNOT_DESTROY_CURRENT_CONTEXT = "jndi_registry_0110";
  public static String NAME_NOT_FOUND_IN_DESTROY_SUBCONTEXT = "jndi_registry_0111";
  public static String CANNOT_DESTROY_OBJECT_OR_FOREIGN_CONTEXT = "jndi_registry_0112";
  public static String CANNOT_DESTROY_NOT_EMPTY_CONTEXT = "jndi_registry_0113";
  public static String ATTEMPT_FOR_GLOBAL_DESTROY_OF_LOCAL_CONTEXT = "jndi_registry_0114";

  /**
   * Listing keys for a missing path, or for a target that is an object or a foreign context: 0115
   * and 0116 for listBindings, 0117 and 0118 for list.
   */
  public static String PATH_TO_OBJECT_DOESNOT_EXISTS_IN_LISTBINDINGS = "jndi_registry_0115";
  public static String CANNOT_LISTBINDINGS_IN_OBJECT_OR_FOREIGN_CONTEXT = "jndi_registry_0116";

  public static String PATH_TO_OBJECT_DOESNOT_EXISTS_IN_LIST = "jndi_registry_0117";
  public static String CANNOT_LIST_IN_OBJECT_OR_FOREIGN_CONTEXT = "jndi_registry_0118";

  /**
   * Search, attribute-read and attribute-modify keys interleave by number: 0119, then 0121 to
   * 0123, then 0126 to 0128. 0120 and 0125 are declared in the first group.
   */
  public static String CANNOT_SEARCH_OVER_BINDING = "jndi_registry_0127";

  public static String OBJECT_DOESNOT_EXISTS_IN_GET_ATRIBUTES = "jndi_registry_0119";

  public static String OBJECT_DOESNOT_EXISTS_IN_MODIFY_ATRIBUTES = "jndi_registry_0121";
  public static String ATTEMPT_FOR_GLOBAL_MODIFY_ATTRIBUTES_OF_LOCAL_OBJECT = "jndi_registry_0122";
  public static String ATTEMPT_FOR_LOCAL_MODIFY_ATTRIBUTES_OF_GLOBAL_OBJECT = "jndi_registry_0123";

  public static String OBJECT_DOESNOT_EXISTS_IN_SEARCH = "jndi_registry_0126";
  public static String CANNOT_SEARCH_LIST_OPERATION_IS_NOT_ALLOWED = "jndi_registry_0128";

  /**
   * From here on, the keys cover service start-up, reference binding, security and login,
   * connections, replication and factory retrieval. They are numbered upward from 0162 with gaps;
   * JNDI_PROXY_CANNOT_BE_RELEASED at 0067 is the one value out of order.
   */
  public static String FAIL_TO_GET_POLICY_CONFIGURATION = "jndi_registry_0162";
  public static String FAIL_TO_BIND_REFERENCE = "jndi_registry_0166";
  public static String FAIL_TO_BIND_REFERENCES = "jndi_registry_0167";
  public static String FAIL_TO_GET_NAMING_PROXY = "jndi_registry_0168";
  public static String FAIL_TO_UNBIND_REFERENCE = "jndi_registry_0171";
  public static String CLASS_NOT_FOUND_IN_GETTING_NAMING_MANAGER = "jndi_registry_0172";
  public static String LISTENER_ALREADY_REGISTERED_EXCEPTION_OCCURED = "jndi_registry_0173";
  public static String OUT_OF_MEMORY_ERROR = "jndi_registry_0174";
  public static String NAMING_CONTEXT_IMPL_CANNOT_GET_INITIAL_CONTEXT = "jndi_registry_0175";
  public static String MESSAGE_LISTENER_ALREADY_REGISTERED = "jndi_registry_0177";
  public static String UNABLE_TO_PARSE_NAME = "jndi_registry_0178";
  public static String EXCEPTION_IN_DESERIALIZATION = "jndi_registry_0179";
  public static String ERROR_IN_DESERIALIZATION = "jndi_registry_0180";
  public static String CAN_NOT_LOAD_OBJECT_FACTORY = "jndi_registry_0181";
  public static String EXCEPTION_IN_LOAD_OF_OBJECT_FACTORY = "jndi_registry_0182";
  public static String SECURITY_AND_LOGIN_CONTEXTS_GOT = "jndi_registry_0184";
  public static String CANNOT_INIT_SECURITY_BASE = "jndi_registry_0185";
  public static String FAILED_TO_START_NAMING = "jndi_registry_0186";
  public static String FAILED_TO_INIT_PERMISSION_ADMINISTRATOR = "jndi_registry_0187";
  public static String FAILED_TO_REGISTER_MANAGEMENT_INTERFACE = "jndi_registry_0188";
  public static String FAILED_TO_INIT_SERVICE_REFERENCES = "jndi_registry_0189";
  public static String FAILED_TO_BIND_SERVICE_REFERENCES = "jndi_registry_0190";
  public static String FAILED_TO_BIND_SERVICE_REFERENCE = "jndi_registry_0191";
  public static String FAILED_TO_BIND_INTERFACE_REFERENCE = "jndi_registry_0192";
  public static String FAILED_TO_INIT_RESOLVER_MANAGER = "jndi_registry_0193";
  public static String SECURITY_CHECKS_ENABLED = "jndi_registry_0194";
  public static String SECURITY_CHECKS_DISABLED = "jndi_registry_0195";
  public static String NO_LOGIN_FOR_SYSTEM_CLIENT = "jndi_registry_0196";
  public static String NO_LOGIN_FOR_AUTHENTICATED_SERVER_CLIENT = "jndi_registry_0197";
  public static String NO_SECURITY_CONTEXT_OBJECT = "jndi_registry_0198";
  public static String NO_SECURITY_SESSION = "jndi_registry_0199";
  public static String FAILED_TO_GET_INITIAL_CONTEXT = "jndi_registry_0200";
  public static String WILL_GET_USER_AND_PASS_FROM_SYSTEM = "jndi_registry_0201";
  public static String NO_SERVER_IS_RUNNING = "jndi_registry_0202";
  public static String WRONG_LOGIN_INFO = "jndi_registry_0203";
  public static String CANNOT_ESTABLISH_CONNECTION = "jndi_registry_0204";
  public static String JNDI_PROXY_IS_INITIALIZED = "jndi_registry_0205";
  public static String JNDI_PROXY_CANNOT_BE_CREATED = "jndi_registry_0206";
  /**
   * Its value 0067 falls among the permission-key numbers above, not in the 02xx range of its
   * neighbours.
   */
  public static String JNDI_PROXY_CANNOT_BE_RELEASED = "jndi_registry_0067";
  public static String UNSUPPORTED_CALLBACK = "jndi_registry_0207";
  public static String MESSAGE_LISTENER_REGISTERED = "jndi_registry_0208";
  public static String REPLICATION_ERROR = "jndi_registry_0209";
  public static String PARTIAL_RESPONCE = "jndi_registry_0210";
  /**
   * ICF, OF and SF each have two keys: FAILED_TO_RETRIEVE_* (0211 to 0213) and FAILED_TO_GET_*
   * (0232, 0233, 0235). FAILED_TO_GET_URL_CF at 0234 has no retrieve counterpart.
   */
  public static String FAILED_TO_RETRIEVE_ICF = "jndi_registry_0211";
  public static String FAILED_TO_RETRIEVE_OF = "jndi_registry_0212";
  public static String FAILED_TO_RETRIEVE_SF = "jndi_registry_0213";
  public static String LOOKUP_FROM_COSNAMING = "jndi_registry_0214";
  public static String CONNECTION_LOST = "jndi_registry_0215";
  public static String NO_PERMISSION = "jndi_registry_0216";
  public static String PUT_OBJECT_IN_LRO_TABLE = "jndi_registry_0217";
  public static String SUCCESSFUL_OPERATION = "jndi_registry_0218";
  public static String REMOVE_OBJECT_FROM_LRO_TABLE = "jndi_registry_0219";
  public static String SUCCESSFUL_LOGIN = "jndi_registry_0220";
  public static String FAILED_TO_LOGOUT = "jndi_registry_0221";
  public static String SUCCESSFUL_LOGOUT = "jndi_registry_0222";
  public static String OFFSET_CONTEXT_CREATED = "jndi_registry_0223";
  public static String LOOKUP_FROM_CACHE = "jndi_registry_0224";
  public static String NOT_SPECIFIED_LOOKUP_FROM_ROOT = "jndi_registry_0225";
  public static String CANNOT_GET_COMPONENT_NAME =  "jndi_registry_0226";
  public static String EVENT_RECEIVED_INTERFACE_AVAILABLE =  "jndi_registry_0227";
  public static String EVENT_RECEIVED_INTERFACE_NOT_AVAILABLE =  "jndi_registry_0228";
  public static String NAMING_SERVICE_WAS_STOPPED =  "jndi_registry_0229";
  public static String WRONG_SERVER_ID =  "jndi_registry_0230";
  public static String WRONG_URL_PORT =  "jndi_registry_0231";
  public static String FAILED_TO_GET_SF =  "jndi_registry_0232";
  public static String FAILED_TO_GET_OF =  "jndi_registry_0233";
  public static String FAILED_TO_GET_URL_CF =  "jndi_registry_0234";
  public static String FAILED_TO_GET_ICF =  "jndi_registry_0235";
  /**
   * Numbering jumps here from 0235 to 0240, and again from 0243 to 0271 at TRY_ANOTHER_BROKER.
   */
  public static String REPLICATING_SERVER_CRASHED =  "jndi_registry_0240";
  public static String FAILED_TO_REPLICATE =  "jndi_registry_0241";
  public static String REFERENCE_RESOLVED_TO_NULL =  "jndi_registry_0242";
  public static String PERMISSION_NOT_FOUND =  "jndi_registry_0243";
  public static String TRY_ANOTHER_BROKER =  "jndi_registry_0271";
  public static String CANNOT_CONNECT_TO_ANY_SERVER =  "jndi_registry_0272";
  public static String MISSING_PROVIDER_URL =  "jndi_registry_0273";
  public static String CUSTOM_CALLBACK_HANDLER =  "jndi_registry_0274";
}
