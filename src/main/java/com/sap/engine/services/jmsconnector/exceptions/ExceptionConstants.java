/*
 * Defines the string keys used to look up the connector's exception messages.
 * JMSConnectorException and ParseXMLException pass the key given to their constructors, with any
 * detail arguments, to a LocalizableTextFormatter built over JMSConnectorResourceAccessor's
 * resource accessor. JMSConnectorException also keeps the key in its public key field, so callers
 * can compare it with these constants. Most values follow the jmsconnector_NNNN pattern in
 * numbered runs by area, others use descriptive text, and no two constants share a value. Each
 * field is a static final String set from a literal, so Java inlines the value into calling
 * classes, which must be recompiled if it changes.
 */
package com.sap.engine.services.jmsconnector.exceptions;

/**
 * This class includes the constants used as keys in the exception messages configuration file
 * The key is <file>_<number>, where <file> is file code constant and the <number> is it's number<br>
 * For example, <i>jmsconnector_0001</i>
 */

public class ExceptionConstants {
  // ParseXMLException
  public final static String PARSE_XML_EXCEPTION_INVAILID_FILE       = "jmsconnector_0000";
  /**
   * Keys 0000 to 0003 cover XML parsing; when a constructor gets a single Object as details, it is
   * wrapped in a one-element array before formatting, while an Object[] is passed unchanged.
   */
  public final static String PARSE_XML_EXCEPTION_INVALID_TAG         = "jmsconnector_0001";
  public final static String PARSE_XML_EXCEPTION_NUMBER_FORMAT       = "jmsconnector_0002";
  public final static String PARSE_XML_EXCEPTION_NEGATIVE_NUMBER     = "jmsconnector_0003";

  // DeployException
  public final static String DEPLOY_EXCEPTION_PARSE_FILE             = "jmsconnector_0004";
  /**
   * Deployment keys continue without gaps from 0004 through 0021, in the same order as they are
   * declared.
   */
  public final static String DEPLOY_EXCEPTION_APPLICATION_NAME_NOT_FOUND       = "jmsconnector_0005";
  public final static String DEPLOY_EXCEPTION_COPY_FILE               = "jmsconnector_0006";
  public final static String DEPLOY_EXCEPTION_CONFIGURATION           = "jmsconnector_0007";
  public final static String DEPLOY_EXCEPTION_APPLICATION_INFO_ERROR  = "jmsconnector_0008";
  public final static String DEPLOY_EXCEPTION_FILE_TYPES              = "jmsconnector_0009";
  public final static String DEPLOY_EXCEPTION_LOAD_APPLICATION        = "jmsconnector_0010";
  public final static String DEPLOY_EXCEPTION_REMOVE_ALL              = "jmsconnector_0011";
  public final static String DEPLOY_EXCEPTION_WORK_DIR                = "jmsconnector_0012";
  public final static String DEPLOY_EXCEPTION_NAMING                  = "jmsconnector_0013";
  public final static String DEPLOY_EXCEPTION_INVALID_FACTORY         = "jmsconnector_0014";
  public final static String DEPLOY_EXCEPTION_JMS                     = "jmsconnector_0015";
  public final static String DEPLOY_EXCEPTION_CLASS_LOAD              = "jmsconnector_0016";
  public final static String DEPLOY_EXCEPTION_RESOURCE                = "jmsconnector_0017";
  public final static String DEPLOY_EXCEPTION_DEFINE_NOT_DEPLOIED     = "jmsconnector_0018";
  public final static String DEPLOY_EXCEPTION_DEFINE_ALREADY          = "jmsconnector_0019";
  public final static String DEPLOY_EXCEPTION_UNDEFINE                = "jmsconnector_0020";
  public final static String DEPLOY_EXCEPTION_DUPLICATE_COMPONENT     = "jmsconnector_0021";
  /**
   * Unlike its neighbours, this key is the constant's own name, so the messages file needs an
   * entry under exactly this text rather than under a numbered key.
   */
  public final static String DEPLOY_EXCEPTION_DUPLICATE_APPLICATION   = "DEPLOY_EXCEPTION_DUPLICATE_APPLICATION";
  /**
   * The same applies here: a search of the messages file for jmsconnector numbers will not find
   * this entry.
   */
  public final static String ADMIN_EXCEPTION                          = "ADMIN_EXCEPTION";
  /**
   * Numbering resumes at 0024 and runs unbroken to 0049 across the resource, session, deploy and
   * deserializer keys below, so 0050 is the next free number in this run.
   */
  public final static String RESOURCE_EXCEPTION_ASSOCIATE             = "jmsconnector_0024";
  public final static String RESOURCE_EXCEPTION_INVALID_FACTORY_TYPE  = "jmsconnector_0025";
  public final static String RESOURCE_EXCEPTION_JMS_ERROR             = "jmsconnector_0026";

  public final static String RESOURCE_EXCEPTION_SHARED                = "jmsconnector_0027";
  public final static String RESOURCE_EXCEPTION_POOLED                = "jmsconnector_0028";
  public final static String DESERIALIZER_EXCEPTION                   = "jmsconnector_0029";
  public final static String RESOURCE_EXCEPTION_TWO_SESSIONS          = "jmsconnector_0030";
  public final static String RESOURCE_EXCEPTION_XA_NOT_SUPPORTED      = "jmsconnector_0031";
  public final static String JMS_CONNECTION_CLOSED                    = "jmsconnector_0032";
  public final static String ALLOCATE_QUEUE_CONNECTION                = "jmsconnector_0033";
  public final static String REFLECT_ERROR                            = "jmsconnector_0034";
  public final static String ALLOCATE_TOPIC_CONNECTION                = "jmsconnector_0035";
  public final static String JMS_SESSION_CLOSED                       = "jmsconnector_0036";
  public final static String DEPLOY_EXCEPTION_INVALID_XML_NAME        = "jmsconnector_0037";
  public final static String DEPLOY_EXCEPTION_INVALID_STANDALONE_FLAG = "jmsconnector_0038";
  public final static String DEPLOY_EXCEPTION_INVALID_TYPE            = "jmsconnector_0039";
  public final static String SERVICE_EXCEPTION                        = "jmsconnector_0040";
  public final static String DEPLOY_EXCEPTION_STOP_APPLICATIONS       = "jmsconnector_0041";
  public final static String DEPLOY_EXCEPTION_START_APPLICATIONS      = "jmsconnector_0042";
  public final static String SERVICE_EXCEPTION_REGISTER_MANAGMENT     = "jmsconnector_0043";
  public final static String DEPLOY_EXCEPTION_MANY_FILES              = "jmsconnector_0044";
  public final static String DESERIALIZER_ERROR                       = "jmsconnector_0045";
  public final static String DEPLOY_TRYING_TO_START_ALREADY_STARTED_APPLICATION = "jmsconnector_0046";
  public final static String DEPLOY_NON_EXISTING_SJO_FILE             = "jmsconnector_0047";
  public final static String RESOURCE_EXCEPTION_SYNCHRONIZATION_NOT_SUPPORTED = "jmsconnector_0048";
  public final static String PARSE_XML_EXCEPTION_INVAILID_FACTORY_ALIAS = "jmsconnector_0049";

  //version migration exceptions
  public final static String DEPLOY_EXCEPTION_PARSE_MIGRATION         = "jmsconnector_0100";
  /**
   * Version migration starts a separate run at 0100, which the provider and SAF keys below
   * continue without gaps up to 0109.
   */
  public final static String DEPLOY_EXCEPTION_NAME_COLLISION          = "jmsconnector_0101";
  public final static String DEPLOY_EXCEPTION_JNDI_NAME_NOT_FOUND     = "jmsconnector_0102";
  public final static String DEPLOY_EXCEPTION_JNDI_BIND               = "jmsconnector_0103";
  public final static String DEPLOY_EXCEPTION_VERSION_ERROR           = "jmsconnector_0104";

  public final static String DEPLOY_JMS_PROVIDER_INTERFACE            = "jmsconnector_0105";
  public final static String DEPLOY_JMS_PROVIDER_EXCEPTION            = "jmsconnector_0106";

	//SAF exceptions
	public final static String DEPLOY_EXCEPTION_SAF_AGENT_RESOURCE_NAME_NOT_FOUND		= "jmsconnector_0107";
	/**
	 * SAF keys take 0107 and 0108, and 0109 closes the run that began at 0100.
	 */
	public final static String DEPLOY_EXCEPTION_SAF_AGENT_NAME_COLLISION							= "jmsconnector_0108";
	public final static String DEPLOY_JMS_PROVIDER_NO_FREE_VP_EXCEPTION              = "jmsconnector_0109";
  /**
   * The value drops the DEPLOY_JMS_ prefix of the constant name, so the messages entry is keyed by
   * SAF_AGENT_VALIDATION_ERROR alone.
   */
  public final static String DEPLOY_JMS_SAF_AGENT_VALIDATION_ERROR                    = "SAF_AGENT_VALIDATION_ERROR";

  /**
   * Start exceptions
   */
  public final static String START_JMS_RESOURCE_FACTORY_NOT_FOUND     = "jmsconnector_0120";
  
  /**
   * WRONG_FACTORY_MODE exception
   */
  public final static String DEPLOY_WRONG_FACTORY_MODE 								= "jmsconnector_0130";

  /**
   * MigrationException exception
   */
  public final static String MIGRATION_EXCEPTION 								      = "jmsconnector_0150";

  /**
   * XA exceptions
   */
  public final static String RUNTIME_EXCEPTION_CAN_NOT_START_XA_TRANSACTION = "jmsconnector_0200";
  /**
   * Transaction keys occupy 0200 to 0209; 0200 is on the preceding line, and this line continues
   * the run.
   */
  public final static String RUNTIME_EXCEPTION_CAN_NOT_COMMIT_XA_TRANSACTION = "jmsconnector_0201";
  public final static String RUNTIME_EXCEPTION_CAN_NOT_ROLLBACK_XA_TRANSACTION = "jmsconnector_0202";
  public final static String RUNTIME_EXCEPTION_CAN_NOT_CLOSE_SESSION = "jmsconnector_0203";
  public final static String RUNTIME_EXCEPTION_METHOD_IS_NOT_SUPPORTED = "jmsconnector_0204";
  public final static String RUNTIME_EXCEPTION_TRANSACTED_SESSION = "jmsconnector_0205";
  public final static String RUNTIME_EXCEPTION_GLOBAL_TRANSACTION_IN_PROGRESS = "jmsconnector_0206";
  public final static String RUNTIME_EXCEPTION_NOT_TRANSACTED_SESSION = "jmsconnector_0207";

  /**
   * This key is declared ahead of 0208 below, but declaration order has no effect, because callers
   * reach each message only through the value of the constant they pass.
   */
  public final static String RUNTIME_EXCEPTION_CAN_NOT_CREATE_TRANSACTED_SESSION = "jmsconnector_0209";

  public final static String RUNTIME_EXCEPTION_CAN_NOT_XYZ_XA_TRANSACTION_XID_IS_WRONG= "jmsconnector_0208";

  /**
   * JMS support deployment errors
   */
  public final static String DEPLOY_JMS_LIBRARY_NULL_OR_EMPTY_CONTENT                = "jmsconnector_1000";
  /**
   * Library deployment keys form the 1000 run, continuing one by one through 1008 on the following
   * lines.
   */
  public final static String DEPLOY_JMS_LIBRARY_ERROR_WRITING_LOCAL_FILE             = "jmsconnector_1001";
  public final static String DEPLOY_JMS_LIBRARY_ERROR_MAKING_SDA                     = "jmsconnector_1002";
  public final static String DEPLOY_API_NOT_AVAILABLE                                = "jmsconnector_1003";
  public final static String ERROR_DEPLOYING_SDA                                     = "jmsconnector_1004";
  public final static String ERROR_UNDEPLOYING_LIBRARY                               = "jmsconnector_1005";
  public final static String ERROR_BROWSING_REPOSITORY                               = "jmsconnector_1006";
  public final static String CANNOT_UNDEPLOY_LIBRARY                                 = "jmsconnector_1007";
  public final static String JMS_LIBRARY_IS_NOT_DEPLOYED                             = "jmsconnector_1008";

  /**
   * Exception in Runtime Configurator
   */
  public final static String REMOVE_COMPONENT_MISSING_COMPONENT                                = "REMOVE_COMPONENT_MISSING_COMPONENT";
  /**
   * From here to the end, keys are descriptive text. Apart from
   * NWA_DEPLOY_COMPONENT_WITH_UNKNOWN_TYPE, each value equals its constant's name, so renaming one
   * means renaming the matching messages entry too.
   */
  public final static String REMOVE_FACTORY_HAS_DEPENDANTS                                     = "REMOVE_FACTORY_HAS_DEPENDANTS";
  public final static String NWA_CANNOT_CREATE_EXTERNAL_DESTIONATION_WITHOUT_EXISTING_FACTORY  = "NWA_CANNOT_CREATE_EXTERNAL_DESTIONATION_WITHOUT_EXISTING_FACTORY";

  /**
   * Create, remove and update of an XYZ reference each get two keys, one ending in
   * REMOTE_EXCEPTION and one without it, declared in the pairs that follow.
   */
  public final static String NWA_CANNOT_CREATE_XYZ_REFERENCE_REMOTE_EXCEPTION       = "NWA_CANNOT_CREATE_XYZ_REFERENCE_REMOTE_EXCEPTION";
  public final static String NWA_CANNOT_REMOVE_XYZ_REFERENCE_REMOTE_EXCEPTION       = "NWA_CANNOT_REMOVE_XYZ_REFERENCE_REMOTE_EXCEPTION";
  public final static String    NWA_CANNOT_CREATE_XYZ_REFERENCE = "NWA_CANNOT_CREATE_XYZ_REFERENCE";
  public final static String    NWA_CANNOT_REMOVE_XYZ_REFERENCE = "NWA_CANNOT_REMOVE_XYZ_REFERENCE";
  public final static String NWA_CANNOT_UPDATE_XYZ_REFERENCE_REMOTE_EXCEPTION = "NWA_CANNOT_UPDATE_XYZ_REFERENCE_REMOTE_EXCEPTION";
  public final static String    NWA_CANNOT_UPDATE_XYZ_REFERENCE = "NWA_CANNOT_UPDATE_XYZ_REFERENCE";
  public final static String    NWA_CANNOT_REMOVE_SDA_COMPONENT = "NWA_CANNOT_REMOVE_SDA_COMPONENT";
  public final static String NWA_APP_IS_UPDATED                      = "NWA_APP_IS_UPDATED";


  /**
   * These three keys, one each for create, remove and update of a component with an unknown type,
   * mirror the reference pairs above.
   */
  public final static String NWA_CREATE_COMPONENT_WITH_UNKNOWN_TYPE         = "NWA_CREATE_COMPONENT_WITH_UNKNOWN_TYPE";
  public final static String NWA_REMOVE_COMPONENT_WITH_UNKNOWN_TYPE         = "NWA_REMOVE_COMPONENT_WITH_UNKNOWN_TYPE";
  public final static String NWA_UPDATE_COMPONENT_WITH_UNKNOWN_TYPE         = "NWA_UPDATE_COMPONENT_WITH_UNKNOWN_TYPE";

  /**
   * The value lacks the DEPLOY_ word of the constant name, so the messages entry must be keyed by
   * NWA_COMPONENT_WITH_UNKNOWN_TYPE.
   */
  public final static String NWA_DEPLOY_COMPONENT_WITH_UNKNOWN_TYPE          = "NWA_COMPONENT_WITH_UNKNOWN_TYPE";

  public final static String NWA_JMS_INTERFACE_NOT_AVAILABLE                  = "NWA_JMS_INTERFACE_NOT_AVAILABLE";
  /**
   * The null-name keys cover the application name and the CF name, and the missing-name keys that
   * follow cover a resource and a SAF agent.
   */
  public final static String NWA_APP_NAME_COULD_NOT_BE_NULL                  = "NWA_APP_NAME_COULD_NOT_BE_NULL";
  public final static String  NWA_CF_NAME_COULD_NOT_BE_NULL                  = "NWA_CF_NAME_COULD_NOT_BE_NULL";
  public final static String  NWA_RESOURCE_NAME_IS_MISSING                   = "NWA_RESOURCE_NAME_IS_MISSING";

  public final static String  NWA_SAF_NAME_IS_MISSING                        = "NWA_SAF_NAME_IS_MISSING";

}
