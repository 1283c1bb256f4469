/*
 * Holds the string names under which interfaces, services and libraries are known to the server.
 * Environment compares incoming container event names and its object registry and thread system
 * lookups against them.
 */
package com.sap.engine.services.ejb;

/**
 * Constants only. The groups reuse some values, such as "cross", "security", "shell", "naming",
 * "log" and "webservices". Environment keeps them apart by checking interface names only in the
 * interface callbacks and service names only in the service callbacks and lookups.
 */
public interface J2EEComponents {

  //Interface names
  public static final String INTERFACE_APPCONTEXT           = "appcontext";
  /**
   * When this interface arrives, Environment registers the EJB container with the deploy service
   * and starts its applications; when it leaves, the container is unregistered.
   */
  public static final String INTERFACE_CONTAINER            = "container";           
  /**
   * Source of the CrossInterface; Environment takes it from this interface name, not from the
   * service constant with the same value.
   */
  public static final String INTERFACE_CROSS                = "cross";
  /**
   * Source of the IOR generator; getIORGenerator throws while it is absent.
   */
  public static final String INTERFACE_CSIV2                = "csiv2";
  public static final String INTERFACE_EJBCOMPONENT         = "ejbcomponent";
  public static final String INTERFACE_EJBLOCKING           = "ejblocking";
  public static final String INTERFACE_EJBMONITOR           = "ejbmonitor";
  public static final String INTERFACE_EJBORMAPPING         = "ejbormapping";
  public static final String INTERFACE_EJBSERIALIZATION     = "ejbserialization";
  public static final String INTERFACE_LOG                  = "log";
  /**
   * The naming context itself is built in Environment through a JNDI factory class, not through
   * this constant.
   */
  public static final String INTERFACE_NAMING               = "naming";
  /**
   * Has the same value as SERVICE_SECURITY; Environment looks up only the service constant.
   */
  public static final String INTERFACE_SECURITY             = "security";
  /**
   * On arrival, the seven EJB shell commands are registered with it.
   */
  public static final String INTERFACE_SHELL                = "shell";
  public static final String INTERFACE_TRANSACTIONEXT       = "transactionext";     
  public static final String INTERFACE_VISUAL_ADMIN         = "visual_administration";
  public static final String INTERFACE_WEBSERVICES          = "webservices";
  /**
   * Supplies EndpointActivation, which is cleared again when the interface goes away.
   */
  public static final String INTERFACE_ENDPOINT             = "endpoint_api"; 
  /**
   * Supplies the ResourceContextFactory.
   */
  public static final String INTERFACE_RESOURCECONTEXT      = "resourcecontext_api";
  public static final String INTERFACE_RESOURCESET          = "resourceset_api";

  //Service names
  public static final String SERVICE_ADMINADAPTER           = "adminadapter";
  public static final String SERVICE_APPCLIENT              = "appclient";
  public static final String SERVICE_APPLOCKING             = "applocking";
  public static final String SERVICE_BASICADMIN             = "basicadmin";
  public static final String SERVICE_CONFIGURATION          = "configuration"; 
  public static final String SERVICE_CONNECTOR              = "connector";
  /**
   * Has the same name as INTERFACE_CROSS; Environment takes the cross interface from the interface
   * event, not from this service.
   */
  public static final String SERVICE_CROSS                  = "cross";
  public static final String SERVICE_WEBSERVICES            = "webservices";
  /**
   * The deploy container arrives as INTERFACE_CONTAINER rather than under this service name.
   */
  public static final String SERVICE_DEPLOY                 = "deploy";
  public static final String SERVICE_DSR                    = "dsr";
  public static final String SERVICE_EJB                    = "ejb";
  /**
   * The interface this service passes on start is kept as the failover persistent storage.
   */
  public static final String SERVICE_FAILOVER               = "failover";
  public static final String SERVICE_FILE                   = "file";
  public static final String SERVICE_HTTP                   = "http";
  /**
   * Tracked only as a started or stopped flag.
   */
  public static final String SERVICE_IIOP                   = "iiop";
  public static final String SERVICE_JAVAMAIL               = "javamail";
  public static final String SERVICE_JMSCONNECTOR           = "jmsconnector";
  public static final String SERVICE_JMX_NOTIFICATION       = "jmx_notification";
  public static final String SERVICE_JMX                    = "jmx";
  public static final String SERVICE_KEYSTORE               = "keystore";
  public static final String SERVICE_LICENSING              = "licensing";
  public static final String SERVICE_LOCKING                = "locking";
  public static final String SERVICE_LOG_CONFIGURATOR       = "log_configurator";
  public static final String SERVICE_LOG                    = "log";
  public static final String SERVICE_MEMORY                 = "memory";
  public static final String SERVICE_MONITOR                = "monitor";
  public static final String SERVICE_MSP                    = "msp";
  public static final String SERVICE_NAMING                 = "naming";
  public static final String SERVICE_P4                     = "p4";
  public static final String SERVICE_R3STARTUP              = "r3startup";
  public static final String SERVICE_RFCENGINE              = "rfcengine";
  public static final String SERVICE_RUNTIMEINFO            = "runtimeinfo";
  /**
   * Used twice during construction: as the registry key for the SecurityContext and to find the
   * security context object id in the thread system.
   */
  public static final String SERVICE_SECURITY               = "security";
  public static final String SERVICE_SERVLET_JSP            = "servlet_jsp";
  /**
   * The shell is picked up through INTERFACE_SHELL, so this name does not appear in Environment's
   * service callbacks.
   */
  public static final String SERVICE_SHELL                  = "shell";
  public static final String SERVICE_SSL                    = "ssl";
  public static final String SERVICE_TELNET                 = "telnet";
  /**
   * The only service name for which containers can register start and stop listeners.
   */
  public static final String SERVICE_TIMEOUT                = "timeout";
  /**
   * Registry key under which the TransactionManager is looked up.
   */
  public static final String SERVICE_TS                     = "ts";
  public static final String SERVICE_USERSTORE              = "userstore";
  public static final String SERVICE_DBPOOL                 = "dbpool";

  //Library names
  public static final String LIBRARY_JSSE                   = "jsse";
  public static final String LIBRARY_XML_API                = "xml-api";
  public static final String LIBRARY_XERCES_PARSER          = "xerces-parser";
  public static final String LIBRARY_SQLMAPPER              = "sqlmapper";
  public static final String LIBRARY_SQLJRUNTIME            = "sqljruntime";
  public static final String LIBRARY_SQLCORE                = "sqlcore";
  public static final String LIBRARY_SERVLET                = "servlet";
  public static final String LIBRARY_SAPXMLTOOLKIT          = "sapxmltoolkit";
  public static final String LIBRARY_SAPJMX                 = "sapjmx";
  public static final String LIBRARY_SAP_SECURITY           = "sap_security";
  public static final String LIBRARY_OPENSQL                = "opensql";
  public static final String LIBRARY_OPENSQLEXTENSIONS      = "opensqlextensions";
  public static final String LIBRARY_MONITORTREE            = "monitortree";
  public static final String LIBRARY_MAIL                   = "mail";
  public static final String LIBRARY_LOGGINGSTANDARD        = "loggingStandard";
  public static final String LIBRARY_JTS                    = "jts";
  public static final String LIBRARY_XMLCATALOGREADER       = "xmlcatalogreader";
  public static final String LIBRARY_JNET                   = "jnet";
  public static final String LIBRARY_JMS                    = "jms";
  public static final String LIBRARY_JMONAPI                = "jmonapi";
  public static final String LIBRARY_JDO                    = "jdo";
  public static final String LIBRARY_JDBDICTIONARY          = "jdbdictionary";
  public static final String LIBRARY_JCO                    = "jco";
  public static final String LIBRARY_JCERT                  = "jcert";
  public static final String LIBRARY_J2EESTANDARD           = "j2eestandard";
  public static final String LIBRARY_J2EECA                 = "j2eeca";
  public static final String LIBRARY_IDL                    = "idl";
  public static final String LIBRARY_IAIKSECURITY           = "iaiksecurity";
  public static final String LIBRARY_EJBQLPARSER            = "ejbqlparser";
  public static final String LIBRARY_EJB20                  = "ejb20";
  public static final String LIBRARY_ANTLR                  = "antlr";
  public static final String LIBRARY_ADD_EJB                = "add_ejb";
  public static final String LIBRARY_ACTIVATION             = "activation";
}
