/*
 * Holds string keys for deploy manager messages, each "dm_msg_" plus a four-digit number. Across
 * the whole class the values run from 0001 to 0080 with no gaps and no repeats, so the next free
 * key is dm_msg_0081. The class has only constants, and nothing here turns a key into text.
 */
package com.sap.engine.deploy.manager;

public class DeployManagerMessages {
  /**
   * The names sometimes differ from the sibling class only by spelling. NOT_UPDADED here and
   * NOT_UPDATED in DeployManagerException are separate constants with separate keys.
   * CANNOT_START_APP, NOT_DEPLOYED and CANNOT_MAKE_REFS exist in both classes with different
   * values.
   */
  public final static String CANNOT_INIT_EAR_READER = "dm_msg_0001";
  public final static String CANNOT_GET_EAR_DESCR = "dm_msg_0002";
  public final static String CANNOT_MAKE_COMPS = "dm_msg_0003";
  public final static String CANNOT_MAKE_REFS = "dm_msg_0004";
  public final static String START_UPDATE = "dm_msg_0005";
  public final static String START_DEPLOY = "dm_msg_0006";
  public final static String ARCHIVE_UPLOADED = "dm_msg_0007";
  public final static String EAR_UPLOADED = "dm_msg_0008";
  public final static String MODULE_DEPLOYED = "dm_msg_0009";
  public final static String APP_UPDATED = "dm_msg_0010";
  public final static String APP_DEPLOYED = "dm_msg_0011";
  public final static String DS_STATUS = "dm_msg_0012";
  public final static String START_APP = "dm_msg_0013";
  public final static String CANNOT_START_APP = "dm_msg_0014";
  public final static String START_DURATION = "dm_msg_0015";
  public final static String UPDATE_WARNING = "dm_msg_0016";
  public final static String NOT_UPDADED = "dm_msg_0017";
  public final static String NOT_DEPLOYED = "dm_msg_0018";
  public final static String DETAIL_INFO = "dm_msg_0019";
  public final static String START_UNDEPLOYING = "dm_msg_0020";
  public final static String COMP_NOT_EXISTS = "dm_msg_0021";
  public final static String CMPB_NOT_EXISTS = "dm_msg_0022";
  public final static String NO_BEAN_DESCR = "dm_msg_0023";
  public final static String ENTRIES_NOT_EXISTS = "dm_msg_0024";
  public final static String LOCAL_REFS_NOT_EXISTS = "dm_msg_0025";
  public final static String CANNOT_DEPLOY_LANG_LIB = "dm_msg_0026";
  public final static String BEGIN_APP_START = "dm_msg_0027";
  public final static String BEGIN_APP_STOP = "dm_msg_0028";
  public final static String REFS_MADE = "dm_msg_0029";
  public final static String CANNOT_GET_APP_INFO = "dm_msg_0030";
  public final static String START_MAKING_LIB_JAR = "dm_msg_0031";
  /**
   * Pairs with near-identical names hold distinct keys: CANNOT_DEPLOY_LIB (0032) against
   * CANNOT_DEPLOY_LIBRARY (0035), and LIBRARY_DEPLOYED (0033) against LIB_DEPLOYED (0036).
   * Choosing one instead of the other changes which resource text appears.
   */
  public final static String CANNOT_DEPLOY_LIB = "dm_msg_0032";
  public final static String LIBRARY_DEPLOYED = "dm_msg_0033";
  public final static String START_DEPLOYING_LIB = "dm_msg_0034";
  public final static String CANNOT_DEPLOY_LIBRARY = "dm_msg_0035";
  public final static String LIB_DEPLOYED = "dm_msg_0036";
  public final static String START_REMOVING_LIB = "dm_msg_0037";
  public final static String LIB_NOT_REMOVED = "dm_msg_0038";
  public final static String LIB_REMOVED = "dm_msg_0039";
  public final static String UPDATE_LIB_BEGIN = "dm_msg_0040";
  public final static String UPDATE_LIB_FALIED = "dm_msg_0041";
  public final static String LIB_UPDATED = "dm_msg_0042";
  public final static String CANNOT_GET_APP_STATUS = "dm_msg_0043";
  public final static String APP_STATUS_GET = "dm_msg_0044";
  public final static String CLIENT_JAR_ERR = "dm_msg_0045";
  public final static String CANNOT_GET_CLIENT_JAR = "dm_msg_0046";
  public final static String CLIENT_JAR_GET = "dm_msg_0047";
  public final static String CTX_PARAMS_NOT_EXISTS = "dm_msg_0048";
  public final static String EJB_REFS_NOT_EXISTS = "dm_msg_0049";
  public final static String EJB_REFS_LINKS_NOT_EXISTS = "dm_msg_0050";
  public final static String ENV_ENTR_NOT_EXISTS = "dm_msg_0051";
  public final static String INCORECT_TYPE = "dm_msg_0052";
  public final static String EAR_OR_MODULE_NOT_SET = "dm_msg_0053";
  public final static String START_UPDATE_ARCHIVE = "dm_msg_0054";
  public final static String CANNOT_UPDATE_ARCHIVE = "dm_msg_0055";
  public final static String ARCHIVE_UPDATED = "dm_msg_0056";
  public final static String ACTION_NOT_FINISH = "dm_msg_0057";
  public final static String ERROR_IN_APP = "dm_msg_0058";
  public final static String START_EAR_UPDATE = "dm_msg_0059";
  public final static String EAR_UPDATED = "dm_msg_0060";
  public final static String NO_SUPORT_PROTOCOL = "dm_msg_0061";
  public final static String NO_LOGIN_INFO = "dm_msg_0062";
  public final static String DEFAULT_LOG = "dm_msg_0063";
  public final static String CANNOT_WRITE_TO_LOG = "dm_msg_0064";
  public final static String CANNOT_PERFORM_ACTION = "dm_msg_0065";
  /**
   * REFS_MADE_1 is a separate key (0066) from REFS_MADE (0029), not an alias of it.
   */
  public final static String REFS_MADE_1 = "dm_msg_0066";
  public final static String REFS_REMOVED = "dm_msg_0067";


  /**
   * Numbering carries on from 0067 into this group, 0068 to 0070, so the blank lines do not mark a
   * new range.
   */
  public final static String DEPLOY_WARNING = "dm_msg_0068";
  public final static String START_APP_WARNING = "dm_msg_0069";
  public final static String STOP_APP_WARNING = "dm_msg_0070";

  public final static String WARNING_MAKE_SECUR_MAP = "dm_msg_0071";


  /**
   * The two dependency keys take 0072 and 0073, right after WARNING_MAKE_SECUR_MAP at 0071.
   */
  public final static String GET_DEPLOYTIME_DEPEND_ERROR = "dm_msg_0072";
  public final static String GET_RUNTIME_DEPEND_ERROR = "dm_msg_0073";

  /**
   * CANNOT_UPDATE_LIBRARY (0074) is distinct from UPDATE_LIB_FALIED (0041), and
   * START_UPDATING_LIBRARY (0075) is distinct from UPDATE_LIB_BEGIN (0040).
   */
  public final static String CANNOT_UPDATE_LIBRARY = "dm_msg_0074";
  public final static String START_UPDATING_LIBRARY = "dm_msg_0075";
  public final static String UPDATE_LIB_OUTSTREAM_FAILER = "dm_msg_0076";

  public final static String ERROR_MAIKNG_LIB_SUBST = "dm_msg_0077";
  
  public final static String EAR_IO_EXCEPTION = "dm_msg_0078";
  public final static String WRONG_EAR = "dm_msg_0079";

  /**
   * The highest key in the class; a new constant should follow it with 0081 so that keys stay
   * unique.
   */
  public final static String WRONG_SECURITY_CREDENTIALS = "dm_msg_0080";
  
}
