/*
 * Holds the string keys under which handlers store values as request or session attributes for the
 * WAR deployment pages, plus the names of those pages' tabs. FilterViewHandler, for example, fills
 * the FILTER_* keys and the shared parameter-table keys for a filter page. A key only works if the
 * writer and the reader use the same constant.
 */
package com.sap.engine.webadmin.handler.deploy.ear.war;

public interface DeployWarConstants {

  /**
   * These are keys for the servlet pages. Some use a "deploy.descriptor" prefix and others a
   * "deploy.ear" prefix, so the exact string must be kept when a key is moved or renamed.
   */
  public static final String CURRENT_SERVLET_NAME = "deploy.ear.war.current-servlet-name";
  public static final String SERVLET_NAMES = "deploy.ear.war.servlet-names";
  public static final String SERVLET_NAME = "deploy.descriptor.war.servlet.name";
  public static final String SERVLET_DISPLAY_NAME = "deploy.descriptor.war.servlet.display-name";
  public static final String SERVLET_TYPE = "deploy.descriptor.war.servlet.type";
  public static final String SERVLET_CLASS = "deploy.descriptor.war.servlet.class";
  public static final String SERVLET_STARTAP_SEQUENCE = "deploy.descriptor.war.servlet.startup-sequence";
  public static final String SERVLET_DESCRIPTION = "deploy.descriptor.war.servlet.description";
  public static final String SERVLET_INIT_PARAMETERS = "deploy.ear.war.current-servlet-parameters";
  public static final String SERVLET_MAPPING = "deploy.ear.war.current-servlet-mapping";
  
  /**
   * These are keys for security constraints, their web resource collections and the security roles
   * that a constraint may allow.
   */
  public static final String CONSTRAINT_NAMES = "deploy.ear.war.constraints.names";
  public static final String CURRENT_CONSTRAINT_USER_DATA_CONSTRAINTS ="deploy.ear.war.constraints.current-user-constr";
  public static final String CURRENT_CONSTRAINT_USER_DATA_CONSTRAINTS_DESCRIPTION ="deploy.ear.war.constraints.current-user-constr.description";
  public static final String CURRENT_CONSTRAINT_NAME ="deploy.ear.war.constraints.current-name";
  public static final String CURRENT_CONSTRAINT_ALLOWED_ROLES = "deploy.ear.war.constraints.current-roles";
  public static final String WEB_RESOURCE_NAMES = "deploy.ear.war.web-resources.names";
  public static final String CURRENT_WEB_RESOURCE_NAME = "deploy.ear.war.web-resources.current-name";
  public static final String CURRENT_WEB_RESOURCE_COLLECTION = "deploy.ear.war.web-resources.current-collection";
  public static final String AVAILABLE_SECURITY_ROLES = "deploy.ear.war.security-roles";
  
  /**
   * setGeneralFilterInfo sets these four keys on the request. Each value has already been passed
   * through DeployUtils.validate.
   */
  public static final String FILTER_NAME = "deploy.descriptor.war.filter.filter-name";
  public static final String FILTER_DISPLAY_NAME = "deploy.descriptor.war.filter.display-name";
  public static final String FILTER_CLASS = "deploy.descriptor.war.filter.class";
  public static final String FILTER_DESCRIPTION = "deploy.descriptor.war.filter.description";

  public static final String FILTER_INIT_PARAMETERS = "deploy.ear.war.current-filter-parameters";
  /**
   * This key holds the Hashtable that FilterViewHandler.setFilterMapping builds. Its only keys are
   * "URL Pattern" or "Servlet".
   */
  public static final String FILTER_MAPPING = "deploy.ear.war.current-filter-mapping";

  public static final String EVENT_LISTENERS = "deploy.ear.war.event-listeners";
  /**
   * This key holds the parameter list shown by the shared parameters table. FilterViewHandler
   * stores a filter's init params here, not under FILTER_INIT_PARAMETERS.
   */
  public static final String WAR_CONTEXT_PARAMETERS = "deploy.ear.war.context-parameters";
  /**
   * This key holds a location word such as "filter". ParameterEvent.getEventHandlerMapping matches
   * that same word ("war", "servlet" or "filter") to choose the event handler.
   */
  public static final String WAR_PARAMETERS_LOCATION = "deploy.ear.war.parameters.location";
  /**
   * The title value is inserted as markup. FilterViewHandler stores "Init&nbsp;Parameters", which
   * contains an HTML entity.
   */
  public static final String WAR_PARAMETERS_TABLE_TITLE = "deploy.ear.war.parameters.table-title";

  /**
   * These are keys for settings of the web application as a whole, outside any single servlet or
   * filter.
   */
  public static final String WAR_MIME_MAPPINGS = "deploy.ear.war.MIME-mappings";
  public static final String WAR_WELCOME_FILES = "deploy.ear.war.welcome-files";
  public static final String WAR_TAG_LIBS = "deploy.ear.war.tag-libs";
  public static final String WAR_ERROR_PAGES = "deploy.ear.war.error-pages";
  public static final String WAR_SESSION_TIMEOUT = "deploy.ear.war.session-timeout";
  public static final String WAR_DISTRIBUTABLE = "deploy.ear.war.distributable";
  public static final String WAR_LOGIN_CONFIG_AUTH_METHOD = "deploy.ear.war.login-config.method";
  public static final String WAR_LOGIN_CONFIG_REALM = "deploy.ear.war.login-config.realm";
  public static final String WAR_LOGIN_CONFIG_LOGIN_PAGE = "deploy.ear.war.login-config.login-page";
  public static final String WAR_LOGIN_CONFIG_ERROR_PAGE = "deploy.ear.war.login-config.error-page";
  public static final String WAR_FILE_NAME = "deploy.ear.war.filename";
  public static final String WAR_DISPLAY_NAME = "deploy.ear.war.display-name";
  public static final String WAR_DESCRIPTION = "deploy.ear.war.description";
  
  /**
   * These are plain tab names, not attribute keys. FilterViewHandler compares its tab against the
   * literal "General", which is the same text as WAR_TAB_GENERAL.
   */
  public static final String WAR_TAB_GENERAL = "General";
  public static final String WAR_TAB_ADVANCED = "Advanced";
  public static final String WAR_TAB_ENVIRONMENT = "Environment";
  public static final String WAR_TAB_REFERENCES = "References";
  public static final String WAR_TAB_CONSTRAINTS = "Constraints";
  public static final String WAR_TAB_LISTENERS = "Listeners";
  public static final String WAR_TAB_CONTEXT = "Context";
  public static final String WAR_TAB_LOGINCONFIG = "LoginConfig";
  public static final String WAR_TAB_PAGES = "Pages";
 
}
