/*
 * Collects, as string constants, the element names of the connector deployment descriptor, of
 * connector15-j2ee-engine.xml and of message-listener-methods.xml, along with the namespace and
 * schema values of the connector descriptor. XMLGenerator builds each descriptor element from
 * these names and sets XML_NS, XML_NS_XSI, SCHEMA_LOCATION and CONNECTOR_VERSION as attributes on
 * the root connector element. Every field is a static final String set from a constant expression,
 * so the compiler inlines it into each class that uses it, and any change takes effect there only
 * after that class is recompiled.
 */
package com.sap.engine.services.connector.jca15.deploy.descriptors.xml;

public class ConnectorTagNames {

  /**
   * Define the root tag
   */
  public static final String CONNECTOR_TAG = "connector";

  /**
   * Define the connector and shared tags
   */
  public static final String DESCRIPTION_TAG = "description";
  public static final String DISPLAY_NAME_TAG = "display-name";
  /**
   * XMLGenerator creates the icon element only when a small or a large icon exists, and fills each
   * child with the icon's file name.
   */
  public static final String ICON_TAG = "icon";
  public static final String SMALL_ICON_TAG = "small-icon";
  public static final String LARGE_ICON_TAG = "large-icon";
  /**
   * XMLGenerator always writes vendor-name, eis-type and resourceadapter-version, and gives the
   * element empty text when the value is null.
   */
  public static final String VENDOR_NAME_TAG = "vendor-name";
  public static final String EIS_TYPE_TAG = "eis-type";
  public static final String RESOURCEADAPTER_VERSION_TAG = "resourceadapter-version";
  /**
   * The license element appears when a license description exists or the required flag is true,
   * and its description reuses DESCRIPTION_TAG.
   */
  public static final String LICENSE_TAG = "license";
  /**
   * Written as the literal text "true" or "false".
   */
  public static final String LICENSE_REQUIRED_TAG = "license-required";

  /**
   * Define the resource adapter tag
   */
  public static final String RESOURCEADAPTER_TAG = "resourceadapter";

  /**
   * Define the tags of resourceadapter tag
   */
  public static final String RESOURCEADAPTER_CLASS_TAG = "resourceadapter-class";
  /**
   * CONFIG_PROPERTY_TAG is also tag of connection-definition and adminobject.
   * The possible subtags config-property-name, config-property-type, config-property-value,
   * description are the same in all of them.
   */
  public static final String CONFIG_PROPERTY_TAG = "config-property";
  /**
   * Children are written in this order: connection-definition, transaction-support,
   * authentication-mechanism, reauthentication-support.
   */
  public static final String OUTBOUND_RESOURCEADAPTER_TAG = "outbound-resourceadapter";
  /**
   * XMLGenerator always nests a single messageadapter inside this element, even when there are no
   * message listeners.
   */
  public static final String INBOUND_RESOURCEADAPTER_TAG = "inbound-resourceadapter";
  public static final String ADMINOBJECT_TAG = "adminobject";

  /**
   * Define the tags of the config-property tag
   */
  public static final String CONFIG_PROPERTY_NAME_TAG = "config-property-name";
  /**
   * A config-property is skipped if its name or its type is null; value and description are
   * optional.
   */
  public static final String CONFIG_PROPERTY_TYPE_TAG = "config-property-type";
  public static final String CONFIG_PROPERTY_VALUE_TAG = "config-property-value";

  /**
   * Define the tags of outbound-resourceadapter tag
   */
  public static final String CONNECTION_DEFINITION_TAG = "connection-definition";
  /**
   * Always written, with empty text when the descriptor holds null.
   */
  public static final String TRANSACTION_SUPPORT_TAG = "transaction-support";
  public static final String AUTHENTICATION_MECHANISM_TAG = "authentication-mechanism";
  /**
   * Written as "false" when the flag is unset, otherwise "true".
   */
  public static final String REAUTHENTICATION_SUPPORT_TAG = "reauthentication-support";
  /**
   * Although listed with the outbound tags, XMLGenerator appends security-permission elements to
   * resourceadapter, after the adminobject elements.
   */
  public static final String SECURITY_PERMISSION_TAG = "security-permission";
  
  /**
   * Define the tags of the connection-definition tag
   */
  public static final String MANAGEDCONNECTIONFACTORY_CLASS_TAG = "managedconnectionfactory-class";
  /**
   * A connection-definition is written only when all five class and interface values are non-null,
   * and its config-property elements go between managedconnectionfactory-class and
   * connectionfactory-interface.
   */
  public static final String CONNECTIONFACTORY_INTERFACE_TAG = "connectionfactory-interface";
  public static final String CONNECTIONFACTORY_IMPL_CLASS_TAG = "connectionfactory-impl-class";
  public static final String CONNECTION_INTERFACE_TAG = "connection-interface";
  public static final String CONNECTION_IMPL_CLASS_TAG = "connection-impl-class";

  /**
   * Define the tags of the authentication-mechanism tag
   */
  public static final String AUTHENTICATION_MECHANISM_TYPE_TAG = "authentication-mechanism-type";
  /**
   * An authentication-mechanism is skipped if its type or credential-interface is null.
   */
  public static final String CREDENTIAL_INTERFACE_TAG = "credential-interface";

  /**
   * Child of security-permission, and a permission without a spec is skipped entirely.
   */
  public static final String SECURITY_PERMISSION_SPEC_TAG = "security-permission-spec";

  /**
   * Define the tags of the inbound-resourceadapter tag
   */
  public static final String MESSAGEADAPTER_TAG = "messageadapter";

  /**
   * Define the tags of the messageadapter tag
   */
  public static final String MESSAGELISTENER_TAG = "messagelistener";

  /**
   * Define the tags of the messagelistener tag
   */
  public static final String MESSAGELISTENER_TYPE_TAG = "messagelistener-type";
  /**
   * Nested in messagelistener after messagelistener-type, and a listener lacking a type or an
   * activationspec class is dropped.
   */
  public static final String ACTIVATIONSPEC_TAG = "activationspec";

  /**
   * Define the tags of the activationspec tag
   */
  public static final String ACTIVATIONSPEC_CLASS_TAG = "activationspec-class";
  /**
   * Each entry holds an optional description and the required config-property-name, and an entry
   * without a name is skipped.
   */
  public static final String REQUIRED_CONFIG_PROPERTY_TAG = "required-config-property";

  /**
   * Define the tags of the adminobject tag
   */
  public static final String ADMINOBJECT_INTERFACE_TAG = "adminobject-interface";
  /**
   * Written after adminobject-interface and before the config-property elements, and both values
   * must be non-null for the adminobject to appear.
   */
  public static final String ADMINOBJECT_CLASS_TAG = "adminobject-class";
 

  /**
   * Define the schema constants
   */

  public static final String CONNECTOR_VERSION = "1.5";
  // j2ee name space
  public static final String XML_NS = "http://java.sun.com/xml/ns/j2ee";
  /**
   * Bound to the xsi prefix on the root, which lets the root carry the xsi:schemaLocation
   * attribute.
   */
  public static final String XML_NS_XSI = "http://www.w3.org/2001/XMLSchema-instance";
  /**
   * Evaluates to XML_NS, then one space, then connector_1_5.xsd, which is the namespace and
   * location pair that xsi:schemaLocation expects.
   */
  public static final String SCHEMA_LOCATION = XML_NS + " " + "connector_1_5.xsd";

  /**
   * Define the connector15-j2ee-engine.xml tag names
   */
  public static final String CONNECTOR15_J2EE_ENGINE_TAG = "connector15-j2ee-engine";
  /**
   * These names belong to the engine-specific file, not to the connector descriptor that
   * XMLGenerator writes.
   */
  public static final String OUTBOUND_TAG = "outbound";
  public static final String INBOUND_TAG = "inbound";
  public static final String RA_JNDI_NAME_TAG = "ra-jndi-name";
  public static final String CONNECTOR_GROUP_TAG = "connector-group";
  public static final String LOADER_REFERENCES_TAG = "loader-references";
  public static final String DRIVER_TAG = "driver";
  public static final String JNDI_NAME_TAG = "jndi-name";
  public static final String ALIAS_TAG = "alias";
  public static final String POOL_PARAMS_TAG = "pool-params";
  public static final String MAX_CONNECTIONS_NUMBER_TAG = "max-connections-number";
  public static final String MAX_TIME_TO_WAIT_CONNECTION_TAG = "max-time-to-wait-connection";
  public static final String EXPIRATION_CONTROL_TAG = "expiration-control";
  public static final String CONNECTION_LIFETIME_TAG = "connection-lifetime";
  public static final String RUN_CLEANUP_THREAD_TAG = "run-cleanup-thread";
  public static final String AUTHENTICATION_TYPE_TAG = "authentication-type";
  public static final String USER_STORE_TAG = "user-store";
  public static final String IDENTITY_SUBJECT_TAG = "identity-subject";
  public static final String CALLER_PRINCIPAL_TAG = "caller-principal";
  public static final String RESOURCE_PRINCIPAL_TAG = "resource-principal";
  public static final String GROUP_NAME_TAG = "group-name";
  public static final String USER_NAME_TAG = "user-name";
  public static final String USER_PASSWORD_TAG = "user-password";
  public static final String MESSAGELISTENER_NAME_TAG = "messagelistener-name";
  public static final String LOADER_NAME_TAG = "loader-name";
  public static final String DRIVER_NAME_TAG = "driver-name";
  public static final String DRIVER_CLASS_NAME_TAG = "driver-class-name";

  /**
   * Define the message-listener-methods.xml constants
   * used to find and read the file message-listener-methods.xml.
   */
  public static final String FILE_NAME_TAG = "file-name";
  public static final String END_POINT_TAG = "end-point";
  public static final String PACKAGE_NAME_TAG = "package-name";
  public static final String CLASS_NAME_TAG = "class-name";
  public static final String METHOD_TAG = "method";
  public static final String MODIFIER_TAG = "modifier";
  public static final String RETURN_TYPE_TAG = "return-type";
  public static final String METHOD_NAME_TAG = "method-name";
  public static final String METHOD_PARAMETERS_TAG = "method-parameters";
  public static final String PARAMETER_TAG = "parameter";
  public static final String EXCEPTIONS_TAG = "exceptions";
  public static final String EXCEPTION_TAG = "exception";
  /**
   * Unlike the tag names, this value is the descriptor's file name itself.
   */
  public static final String XML_FILE_NAME = "message-listener-methods.xml";
}
