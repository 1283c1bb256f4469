/*
 * Holds the message keys that the connector's exception classes pass as msg to look up localized
 * texts through the resource accessor. Each constant maps a descriptive name to a key of the form
 * "jmsconnector_" plus a four-digit number, and the numbers run without gaps from 0000 to 0066.
 * The groups that the name prefixes suggest (parse, deploy, resource, service and others) do not
 * follow number order, so finding a key means searching by name rather than by range.
 */
package com.sap.engine.services.jmsconnector.exceptions;

/**
 * JMS Connectoror Exception Keys
 */

public class ExceptionConstants {
  /**
   * Keys 0000 to 0003 cover XML parsing problems: an invalid file, an invalid tag, a number that
   * fails to parse and a negative number.
   */
  public static final String PARSE_XML_EXCEPTION_INVAILID_FILE = "jmsconnector_0000";
  public static final String PARSE_XML_EXCEPTION_INVALID_TAG = "jmsconnector_0001";
  public static final String PARSE_XML_EXCEPTION_NUMBER_FORMAT = "jmsconnector_0002";
  public static final String PARSE_XML_EXCEPTION_NEGATIVE_NUMBER = "jmsconnector_0003";
  /**
   * Keys 0004 to 0022 form one block of deployment errors, with the names used as they stand; more
   * deployment keys appear later at 0037 to 0039, 0041, 0042, 0044, 0046 and 0057 to 0066.
   */
  public static final String DEPLOY_EXCEPTION_PARSE_FILE = "jmsconnector_0004";
  public static final String DEPLOY_EXCEPTION_APPLICATION_NAME_NOT_FOUND = "jmsconnector_0005";
  public static final String DEPLOY_EXCEPTION_COPY_FILE = "jmsconnector_0006";
  public static final String DEPLOY_EXCEPTION_CONFIGURATION = "jmsconnector_0007";
  public static final String DEPLOY_EXCEPTION_APPLICATION_INFO_ERROR = "jmsconnector_0008";
  public static final String DEPLOY_EXCEPTION_FILE_TYPES = "jmsconnector_0009";
  public static final String DEPLOY_EXCEPTION_LOAD_APPLICATION =
    "jmsconnector_0010";
  public static final String DEPLOY_EXCEPTION_REMOVE_ALL = "jmsconnector_0011";
  public static final String DEPLOY_EXCEPTION_WORK_DIR = "jmsconnector_0012";
  public static final String DEPLOY_EXCEPTION_NAMING = "jmsconnector_0013";
  public static final String DEPLOY_EXCEPTION_INVALID_FACTORY =
    "jmsconnector_0014";
  public static final String DEPLOY_EXCEPTION_JMS = "jmsconnector_0015";
  public static final String DEPLOY_EXCEPTION_CLASS_LOAD = "jmsconnector_0016";
  public static final String DEPLOY_EXCEPTION_RESOURCE = "jmsconnector_0017";
  public static final String DEPLOY_EXCEPTION_DEFINE_NOT_DEPLOIED =
    "jmsconnector_0018";
  public static final String DEPLOY_EXCEPTION_DEFINE_ALREADY =
    "jmsconnector_0019";
  public static final String DEPLOY_EXCEPTION_UNDEFINE = "jmsconnector_0020";
  public static final String DEPLOY_EXCEPTION_DUPLICATE_COMPONENT =
    "jmsconnector_0021";
  public static final String DEPLOY_EXCEPTION_DUPLICATE_APPLICATION =
    "jmsconnector_0022";
  /**
   * Key 0023 is the only administration key, and it stands between the deployment block and the
   * resource block.
   */
  public static final String ADMIN_EXCEPTION =
    "jmsconnector_0023";
  /**
   * Keys 0024 to 0028 start the resource group, which continues at 0030 and 0031 after the
   * deserializer key 0029.
   */
  public static final String RESOURCE_EXCEPTION_ASSOCIATE =
    "jmsconnector_0024";
  public static final String RESOURCE_EXCEPTION_INVALID_FACTORY_TYPE =
    "jmsconnector_0025";
  public static final String RESOURCE_EXCEPTION_JMS_ERROR =
    "jmsconnector_0026";
  public static final String RESOURCE_EXCEPTION_SHARED =
    "jmsconnector_0027";
  public static final String RESOURCE_EXCEPTION_POOLED =
    "jmsconnector_0028";
  /**
   * DESERIALIZER_EXCEPTION (0029) and DESERIALIZER_ERROR (0045) are separate keys, so each can
   * have its own localized text.
   */
  public static final String DESERIALIZER_EXCEPTION =
    "jmsconnector_0029";
  public static final String RESOURCE_EXCEPTION_TWO_SESSIONS =
    "jmsconnector_0030";
  public static final String RESOURCE_EXCEPTION_XA_NOT_SUPPORTED =
    "jmsconnector_0031";
  /**
   * Keys 0032 to 0036 mix closed connection and session messages with allocation and reflection
   * errors, and follow no prefix.
   */
  public static final String JMS_CONNECTION_CLOSED =
    "jmsconnector_0032";
  public static final String ALLOCATE_QUEUE_CONNECTION =
    "jmsconnector_0033";
  public static final String REFLECT_ERROR =
    "jmsconnector_0034";
  public static final String ALLOCATE_TOPIC_CONNECTION =
    "jmsconnector_0035";
  public static final String JMS_SESSION_CLOSED =
    "jmsconnector_0036";
  public static final String DEPLOY_EXCEPTION_INVALID_XML_NAME =
    "jmsconnector_0037";
  public static final String DEPLOY_EXCEPTION_INVALID_STANDALONE_FLAG =
    "jmsconnector_0038";
  public static final String DEPLOY_EXCEPTION_INVALID_TYPE =
    "jmsconnector_0039";
  /**
   * SERVICE_EXCEPTION (0040) and SERVICE_EXCEPTION_REGISTER_MANAGMENT (0043) are the only keys
   * whose names begin with SERVICE_EXCEPTION.
   */
  public static final String SERVICE_EXCEPTION =
    "jmsconnector_0040";
  public static final String DEPLOY_EXCEPTION_STOP_APPLICATIONS = "jmsconnector_0041";
  public static final String DEPLOY_EXCEPTION_START_APPLICATIONS = "jmsconnector_0042";
  public static final String SERVICE_EXCEPTION_REGISTER_MANAGMENT =
    "jmsconnector_0043";
  public static final String DEPLOY_EXCEPTION_MANY_FILES = "jmsconnector_0044";
  public static final String DESERIALIZER_ERROR =
    "jmsconnector_0045";
  public static final String DEPLOY_EXCEPTION_INVALID_XML_ELEMENT =
    "jmsconnector_0046";
  /**
   * Keys 0047 to 0056 report null or inconsistent inputs such as missing application information,
   * components, factory names and database configuration.
   */
  public static final String APPLICATION_INFORMATION_IS_NULL =
    "jmsconnector_0047";
  public static final String UNABLE_TO_REMOVE_CONNECTION_FACTORY_REFERENCE =
    "jmsconnector_0048";
  public static final String UNABLE_TO_REMOVE_DESTINATION =
    "jmsconnector_0049";
  public static final String WRONG_COMPONENT_TYPE =
    "jmsconnector_0050";
  public static final String ILLEGAL_DESCRIPTOR_STATE =
    "jmsconnector_0051";
  public static final String JMS_CONNECTOR_DATABASE_CONFIGURATION_IS_NULL =
    "jmsconnector_0052";
  public static final String WRONG_JMS_CONNECTOR_DATABASE_CONFIGURATION =
    "jmsconnector_0053";
  public static final String PROPERTY_DOES_NOT_EXIST =
    "jmsconnector_0054";
  public static final String COMPONENT_IS_NULL =
    "jmsconnector_0055";
  public static final String FACTORY_NAME_IS_NULL =
    "jmsconnector_0056";
  /**
   * Each name-already-bound or already-defined key has a _MULT twin with the next number, for
   * example 0057 and 0058, so two texts can be kept apart.
   */
  public static final String DEPLOY_EXCEPTION_FACTORY_NAME_ALREADY_BOUND = "jmsconnector_0057";
  public static final String DEPLOY_EXCEPTION_FACTORY_NAME_ALREADY_BOUND_MULT = "jmsconnector_0058";
  public static final String DEPLOY_EXCEPTION_FACTORY_ALREADY_DEFINED = "jmsconnector_0059";
  public static final String DEPLOY_EXCEPTION_FACTORY_ALREADY_DEFINED_MULT = "jmsconnector_0060";
  public static final String DEPLOY_EXCEPTION_FACTORY_DEFINED_TWICE = "jmsconnector_0061";
  public static final String DEPLOY_EXCEPTION_DESTINATION_NAME_ALREADY_BOUND =
    "jmsconnector_0062";
  public static final String DEPLOY_EXCEPTION_DESTINATION_NAME_ALREADY_BOUND_MULT =
    "jmsconnector_0063";
  public static final String DEPLOY_EXCEPTION_DESTINATION_ALREADY_DEFINED = "jmsconnector_0064";
  public static final String DEPLOY_EXCEPTION_DESTINATION_ALREADY_DEFINED_MULT = "jmsconnector_0065";
  /**
   * 0066 is the highest key in use; a new key needs a number not taken by any constant here,
   * otherwise two names would resolve to the same localized text.
   */
  public static final String DEPLOY_EXCEPTION_DESTINATION_DEFINED_TWICE = "jmsconnector_0066";
}
