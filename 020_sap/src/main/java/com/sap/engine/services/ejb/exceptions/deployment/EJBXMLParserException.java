/*
 * Signals problems met while reading EJB deployment XML, from the document's shape to the beans,
 * classes, methods, fields and relations it names. Each problem is identified by a string message
 * ID declared here as a constant. The four constructors pass the ID, the optional arguments and
 * the optional cause unchanged to EJBDeploymentException, which builds the message.
 */
package com.sap.engine.services.ejb.exceptions.deployment;

public class EJBXMLParserException extends EJBDeploymentException {
  /**
   * IDs ejb_2200 to ejb_2225 run one per constant in declaration order; picking a constant picks
   * the message text.
   */
  public static final String CANNOT_PARSE_XML = "ejb_2200";
  public static final String XML_MUST_CONTAIN_DOCTYPE = "ejb_2201";
  public static final String INVALID_SYSTEM_IDENTIFIER = "ejb_2202";
  public static final String INVALID_PERSISTENCE_TYPE = "ejb_2203";
  public static final String INVALID_CMP_VERSION = "ejb_2204";
  public static final String INVALID_ENV_ENTRY_TYPE = "ejb_2205";
  public static final String INVALID_EJB_REF_TYPE = "ejb_2206";
  public static final String INVALID_RES_AUTH = "ejb_2207";
  public static final String INVALID_RES_SHARING_SCOPE = "ejb_2208";
  public static final String INVALID_MULTIPLICITY = "ejb_2209";
  public static final String ENTITY_BEAN_NOT_DESCRIBED = "ejb_2210";
  public static final String MUST_SPECIFY_CMR_FIELD = "ejb_2211";
  public static final String INVALID_RESULT_TYPE_MAPPING = "ejb_2212";
  public static final String INVALID_TRANSACTION_TYPE = "ejb_2213";
  public static final String INVALID_ACKNOWLEDGE_MODE = "ejb_2214";
  public static final String INVALID_DESTINATION_TYPE = "ejb_2215";
  public static final String SUBSCRIPTION_DURABILITY_ONLY_FOR_TOPIC = "ejb_2216";
  public static final String INVALID_SUBSCRIPTION_DURABILITY = "ejb_2217";
  public static final String INVALID_SESSION_TYPE = "ejb_2218";
  public static final String INVALID_METHOD_INTF_1 = "ejb_2219";
  public static final String INVALID_METHOD_INTF_2 = "ejb_2220";
  public static final String WRONG_EJBNAME_IN_METHOD_TAG = "ejb_2221";
  public static final String CANNOT_LOAD_INTF_OR_BEAN_CLASS = "ejb_2222";
  public static final String CANNOT_FIND_METHOD_FROM_TAG = "ejb_2223";
  public static final String ONMESSAGE_NOT_FOUND = "ejb_2224";
  public static final String METHOD_NOT_FOUND_IN_MDB = "ejb_2225";
  
  /**
   * Continues the same numbering with ejb_2226 to ejb_2228.
   */
  public static final String INTF_NOT_SPECIFIED = "ejb_2226"; 
  public static final String METHOD_NOT_FOUND_IN_INTF = "ejb_2227";
  public static final String METHOD_NOT_FOUND_IN_BEAN = "ejb_2228";

  /**
   * IDs ejb_2229 to ejb_2246; no constant here has ejb_2240, and ejb_2242 is declared further down
   * as DV_NOTSETTABLE_SUBFIELD.
   */
  public static final String INCORRECT_ENTITY_BEAN_CLASS_NAME = "ejb_2229";
  public static final String INCORRECT_PRIMARY_KEY_CLASS_NAME = "ejb_2230";
  public static final String PK_CLASS_FIELD_NOT_DESCRIBED = "ejb_2231";
  public static final String DEFAULT_PK_TYPE_NOT_LOADED = "ejb_2232";
  public static final String PK_FIELD_NOT_DESCRIBED = "ejb_2233";
  public static final String INCORRECT_CMR_FIELD_NAME = "ejb_2234";
  public static final String INCORRECT_BEAN_OR_INTF_CLASS_NAME = "ejb_2235";
  public static final String INCORRECT_METHOD_PARAM_CLASS_NAME = "ejb_2236";
  public static final String SELECT_METHOD_NOT_FOUND_IN_BEAN = "ejb_2237";
  public static final String FIND_METHOD_NOT_FOUND_IN_INTF = "ejb_2238";
  public static final String INCORRECT_QUERY_METHOD_START = "ejb_2239";
  public static final String INCORRECT_CMP_FIELD_NAME = "ejb_2241";
  public static final String INCORRECT_FIELD_NAME = "ejb_2243";
  public static final String FIND_BY_PK_QUERY = "ejb_2244";
  public static final String NOT_DEFINE_PK = "ejb_2245";
  public static final String CANNOT_SET_BACKWARDS_COMPAT_MODE = "ejb_2246";

  /**
   * IDs ejb_2260 to ejb_2266, one per constant in order.
   */
  public static final String BEAN_NOT_DEFINED = "ejb_2260";
  public static final String RESOURCE_REFS_NOT_DEFINED = "ejb_2261";
  public static final String CANNOT_FIND_RESOURCE_REF = "ejb_2262";
  public static final String CANNOT_FIND_EJB_REF = "ejb_2263";
  public static final String CANNOT_FIND_EJB_LOCAL_REF = "ejb_2264";
  public static final String CANNOT_FIND_RESOURCE_ENV_REF = "ejb_2265";
  public static final String RUN_AS_IDENTITY_NOT_DEFINED = "ejb_2266";

  /**
   * Its ID falls between INCORRECT_CMP_FIELD_NAME and INCORRECT_FIELD_NAME in the numbering,
   * though it is declared here.
   */
  public static final String DV_NOTSETTABLE_SUBFIELD = "ejb_2242";
  
  /**
   * IDs ejb_2300 to ejb_2306, one per constant in order.
   */
  public static final String INCORRECT_XML = "ejb_2300";
  public static final String IO_EXCEPTION_READ_FILE = "ejb_2301";
  public static final String EJB_DOES_NOT_EXIST = "ejb_2302";
  public static final String RELATION_DOES_NOT_EXIST = "ejb_2303";
  public static final String CMP_FIELD_DOES_NOT_EXIST = "ejb_2304";
  public static final String SHOULD_BE_DV = "ejb_2305";
  public static final String SUBFIELD_DOES_NOT_EXIST = "ejb_2306";

  /**
   * CLASS_NOT_FOUND and NO_SUCH_METHOD share names with constants in EJBXMLGeneratorException but
   * map to ejb_2307 and ejb_2308, so qualify the class when referring to them.
   */
  public static final String CLASS_NOT_FOUND       = "ejb_2307";
  public static final String NO_SUCH_METHOD          = "ejb_2308";  
  public static final String INCORRECT_CRITERIA = "ejb_2309";  

  /**
   * IDs ejb_2337 to ejb_2345, continuing after the range ending at ejb_2336 in
   * EJBXMLGeneratorException.
   */
  public static final String NO_DSNAME = "ejb_2337";  
  public static final String DEFINE_CRITERIA = "ejb_2338";
  public static final String WRONG_FK_COLUMNS = "ejb_2339";
  public static final String WRONG_FK_COLUMN = "ejb_2340";
  public static final String MISSING_DESCR = "ejb_2341";
  public static final String MISSING_CMPFIELD = "ejb_2342";
  public static final String MISSING_REL = "ejb_2343";
  public static final String MISSING_FK_COLUMN = "ejb_2344";
  public static final String WRONG_UNKNOWN_PK = "ejb_2345";
  
  /**
   * Declared apart with ejb_2404, next to the ejb_2403 used in EJBXMLGeneratorException.
   */
  public static final String MISSING_EJB11 = "ejb_2404";
  
  

  /**
   * Passes only the ID, with no arguments and no cause.
   */
  public EJBXMLParserException(String messageID) {
    super(messageID);
  }

  public EJBXMLParserException(String messageID, Throwable cause) {
    super(messageID, cause);
  }

  /**
   * The arguments go with the ID to the superclass, which uses them to build the message.
   */
  public EJBXMLParserException(String messageID, Object[] arguments) {
    super(messageID, arguments);
  }

  /**
   * Full form, passing the ID, its arguments and the underlying cause.
   */
  public EJBXMLParserException(String messageID, Object[] arguments, Throwable cause) {
    super(messageID, arguments, cause);
  }
}
