package com.sap.engine.services.servlets_jsp.server.runtime.context;

import com.sap.engine.interfaces.webservices.server.management.WSClientReferencedStructure;
import com.sap.engine.interfaces.webservices.server.management.exception.WSBaseException;
import com.sap.engine.lib.util.ArrayObject;
import com.sap.engine.lib.util.HashMapIntObject;
import com.sap.engine.lib.util.HashMapObjectObject;
import com.sap.engine.lib.xml.StandardDOMParser;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.deploy.ear.common.ComponentReference;
import com.sap.engine.services.deploy.ear.common.ContextParam;
import com.sap.engine.services.deploy.ear.common.EJBeanLocalReference;
import com.sap.engine.services.deploy.ear.common.EJBeanReference;
import com.sap.engine.services.deploy.ear.common.EnvironmentEntry;
import com.sap.engine.services.deploy.ear.common.ResourceEnvReference;
import com.sap.engine.services.deploy.ear.common.ResourceReference;
import com.sap.engine.services.deploy.ear.common.SecurityRoleReference;
import com.sap.engine.services.deploy.ear.common.SecurityRoles;
import com.sap.engine.services.httpserver.lib.ResponseCodes;
import com.sap.engine.services.httpserver.lib.WebCookieConfig;
import com.sap.engine.services.httpserver.lib.util.SortUtils;
import com.sap.engine.services.servlets_jsp.descriptor.CookieConfig;
import com.sap.engine.services.servlets_jsp.descriptor.ErrorPage;
import com.sap.engine.services.servlets_jsp.descriptor.FilterDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.FilterMapping;
import com.sap.engine.services.servlets_jsp.descriptor.LoginConfig;
import com.sap.engine.services.servlets_jsp.descriptor.MIMEMapping;
import com.sap.engine.services.servlets_jsp.descriptor.SecurityConstraints;
import com.sap.engine.services.servlets_jsp.descriptor.ServletDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.ServletMapping;
import com.sap.engine.services.servlets_jsp.descriptor.TagLib;
import com.sap.engine.services.servlets_jsp.descriptor.WebComponentDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.WebDeploymentDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.WebResourceCollection;
import com.sap.engine.services.servlets_jsp.descriptor.xml.AdditionalWebDescrDocument;
import com.sap.engine.services.servlets_jsp.descriptor.xml.WebDescriptorDocument;
import com.sap.engine.services.servlets_jsp.server.Log;
import com.sap.engine.services.servlets_jsp.server.SBasic;
import com.sap.engine.services.servlets_jsp.server.WebContainerProperties;
import com.sap.engine.services.servlets_jsp.server.exceptions.WebDeploymentException;
import com.sap.engine.services.servlets_jsp.server.exceptions.WebResourceAccessor;
import com.sap.engine.services.servlets_jsp.server.exceptions.WebWarningException;
import com.sap.engine.services.servlets_jsp.server.lib.StringUtils;
import com.sap.exception.BaseException;
import com.sap.localization.LocalizableTextFormatter;
import com.sap.tc.logging.Location;

import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.NameAlreadyBoundException;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.naming.Reference;
import javax.naming.StringRefAddr;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;

import org.omg.CORBA.ORB;
import org.w3c.dom.Document;

/**
 * The class WebApplicationConfig initializes the web application structures
 * according to the web descriptor.
 */

public class WebApplicationConfig {

  /** ApplicationServletContext- The information in this reference is based on the information
   *  that is stored in the web.xml descriptor and in the container internal structures. */ 
  private ApplicationContext servletContextFacade = null;

  /** Optional name of the WebApplication, used in graphic tool. */
  private String displayName = null;

  /** Information about filters from web.xml */
  private FilterDescriptor[] filters = null;
  
  /** Information about listeners from web.xml */
  private String[] listeners = null;
  
  /** Information about error pages from web.xml */
  private ErrorPage[] errorPages = null;

  /** The security domain. */
  private String domainName = null;

  /** The web application login config. */
  private LoginConfig loginConfig = null;

  /** An array of references to the referenced J2EE services of this application. */
  private ComponentReference[] componentRefs = null;

  /** An array of local references to the EJBeans used in this web application. */
  private EJBeanLocalReference[] ejbLocalRefs = null;

  /** An array of references to the EJBeans used in this web application. */
  private EJBeanReference[] ejbRefs = null;

  /** An array of the security roles of this application. */
  private SecurityRoles[] secRoles = null;

  /** An array with all security constraints associated with this application. */
  private SecurityConstraints[] secConstraints = null;

  /** Table with privately defined HTML strings corresponding to given HTTP status codes. */
  private HashMapIntObject responseCodeToMessage = new HashMapIntObject();
  
  /** The login page for the change password operation. */
  private String changePasswordLoginPage = null;
  
  /** The error page for the change password operation. */
  private String changePasswordErrorPage = null;  
  
  /** An ArrayObject of welcome files of this application. */
  private final ArrayObject welcomeFiles = new ArrayObject();

  /** True if session tracking should be based on URL rewriting. */
  private boolean urlSessionTracking = false;
  
  /** True if the logout operation is disabled on the application level. */
  private boolean isGlobalLogoutDisabled = false;

  /**< If set to integer other that -1 than the client should be alerted 
   * after timepout seconds about potential failover*/
  private int failOverAlertTimeout = -1; 

  /**< The text message to be shown on the client to alert about potential failover */
  private byte[] failOverAlertMessage = null;

  /** The session timeout of this application. Is transformed in seconds. */
  private int sessionTimeout = -1;

  /** The max active non timeouted sessions - used in Managers `logic. */
  private int maxSessions = -1;

  /** The getRequestURLClientMode property. True if the descriptor sets the get-request-URL mode to CLIENT. */
  private boolean getRequestURLClientMode = false;

  /** The TagLibraries of this application. */
  private TagLib[] tagLibs = null;

  /** A set up servlet arguments for every servlet in this application. */
  private HashMapObjectObject servletArgs = new HashMapObjectObject();

  /** A set up servlet classes for this application. */
  private HashMapObjectObject servletClasses = new HashMapObjectObject();

  /** Names of the servlets and roles for every servlet. */
  private HashMapObjectObject servletToRoles = new HashMapObjectObject();

  /** Run-as roles. */
  private HashMapObjectObject servletRunAs = new HashMapObjectObject();

  /** An array with all servlets loadOnStartUp and ServletNames of this pplication.*/
  private String[][] all = null;

  /** The failover enable flag. 
  * This flag may specify mechanism for enabling failover. It may be set to one of the following values:
	* - "disable" - no failover for non-stateless switching.
	*	- "on_request" - failover is enable for all requests no matter if HttpSession or HttpApplicationState is used 
  *				in this application.
	* - "on_attribute" - failover is enabled when HttpSession or HttpApplicationState is used in this application.
  */
  private String failOverEnableFromDescriptor = "disable";
  /**
   * Integer form of failOverEnableFromDescriptor, kept in step by setFailOverEnable: 0 for
   * disable, 1 for on_request, 2 for on_attribute.
   */
  private int failOverEnableIntFromDescriptor = 0;  

  /** The session tracking cookie config. */
  private WebCookieConfig sessionCookieConfig = null;
  /** The application tracking cookie config. */
  private WebCookieConfig applicationCookieConfig = null;
  
  /** Current location for work with Logger. */
  private Location currentLocation = Location.getLocation(WebApplicationConfig.class);
  

 /**
  * The XSRF protection filter is not listed on web.xml.
  */
  protected static String XSRFProtectionFilterClass = "com.sap.xsrf.filter.XSRFProtectorFilter";
  
  /**
   * The constructor of the class. Creates new object of type WebApplicationConfig.
   *
   * @param servletContextFacade
   *          The ApplicationServletContext- The information in this reference is based on the information
   *          that is stored in the web.xml descriptor and in the container internal structures.
   */
  public WebApplicationConfig(ApplicationContext servletContextFacade) {
    this.servletContextFacade = servletContextFacade;

    //set the default cookies to the configurations
    sessionCookieConfig = new WebCookieConfig(servletContextFacade.getAliasName(), 2);
    applicationCookieConfig = new WebCookieConfig(servletContextFacade.getAliasName(), 3);
  }


  /**
   * This method parses web.xml and merges its information with 
   * the information from web-j2ee-engine.xml.
   * 
   * @param xmlFile - the content of the xml file.
   * @param additonalXmlFile
   * @param warnings
   * @param isGlobal
   * @throws DeploymentException
   */
  public void parse(InputStream xmlFile, InputStream additonalXmlFile, Vector warnings, boolean isGlobal) throws DeploymentException {
    WebDeploymentDescriptor webDesc = null;

    // The global descriptor is read under the name "global-web.xml". The name is used only in log
    // and error messages.
    if (isGlobal) {
      webDesc = loadXml(xmlFile, additonalXmlFile, "global-web.xml", "web-j2ee-engine.xml");
    } else {
      webDesc = loadXml(xmlFile, additonalXmlFile, "web.xml", "web-j2ee-engine.xml");
    }

    // The naming contexts must exist before any bind below. A failure here aborts the whole parse.
    Context subContext = createNamingContexts();  //Context webContainer/applications/<application name>

    bindEJBReferences(webDesc, isGlobal, subContext, warnings);
    // For the global descriptor, component references are collected but not bound.
    bindServiceReferneces(webDesc.getServerComponentRefs(), subContext, isGlobal);
    bindEnvEntries(webDesc, subContext);
    bindResourceReferences(webDesc, subContext);
    bindResourceEnvReferences(webDesc, subContext);
    if (!isGlobal) {
      bindWebServicesReferences(subContext);
    }
    
    //JNDI binding of the ORB
    try {
      //persistent bind
      bind(subContext,(servletContextFacade.getAliasForDirectory()+"/java:comp/ORB"), ORB.init(new String[0], null));
    } catch (NamingException e) {
      Log.getCategory(1).logError(currentLocation, "Cannot bind ORB.", e, servletContextFacade.getAliasName());
    }
    
    if (webDesc.getDisplayName() != null) {
      this.displayName = webDesc.getDisplayName();
    }
    
    // For an application descriptor, timeout and max sessions change only when their tags are
    // present, so values set earlier, for example by getServiceProperties, are kept. The global
    // descriptor always overwrites them.
    if (!isGlobal) {
      if (webDesc.getTagSessionTimeoutExist()){
        initSessionTimeout(webDesc);
      }      
      if (webDesc.getTagMaxSessionsExist()){
        maxSessions = webDesc.getMaxSessions();
      }      
    } else {
      initSessionTimeout(webDesc);
      maxSessions = webDesc.getMaxSessions();
    }   
    urlSessionTracking = webDesc.getURLSessionTracking();
    isGlobalLogoutDisabled = webDesc.isGlobalLogoutDisabled();

    initServletContextParams(webDesc);
    initResponseCodes(webDesc);
    initWelcomeFiles(webDesc);
    initTagLibs(webDesc);
    initFilters(webDesc);
    initListeners(webDesc);
    initErrorPages(webDesc);
    initMimeMappings(webDesc);

    if (webDesc.getLoginConfig() != null) {
      this.loginConfig = webDesc.getLoginConfig();
    }

    if (webDesc.getSecurityPolicyDomain() != null) {
      this.domainName = webDesc.getSecurityPolicyDomain();
    }

    // With no security policy domain, the alias is used with both '/' and '\' replaced by '*'.
    // Example: "a/b" becomes "a*b".
    if ((this.domainName == null) || (this.domainName.length() == 0)) {
      this.domainName = servletContextFacade.getAliasName(); //Default domain policy is this
      this.domainName = domainName.replace('/', '*').replace('\\', '*');
    }

    initPasswordChangePages(webDesc);
    // Security roles must be loaded before initServlets, because initRunAs resolves run-as names
    // against secRoles.
    initSecurityRoles(webDesc);
    // initSecurityConstraints must run before initProtectedAreas, which splits and sorts the
    // merged array.
    initSecurityConstraints(webDesc);
    
    initProtectedAreas(isGlobal);
    
    // Filter mappings are added unchecked. A null array from the descriptor is passed through as
    // is.
    servletContextFacade.getWebMappings().addFilterMapping(webDesc.getFilterMappings());
    
    // Mappings are registered before the servlets themselves, and a mapping is not checked against
    // declared servlet names here.
    initServletMappings(webDesc);
    initServlets(webDesc);

    initFailOver(webDesc);
    
    // Descriptor cookie settings are applied after the constructor defaults and override any
    // values set by getServiceProperties called earlier.
    initCookieConfigs(webDesc.getCookieConfig());
    
    initGetRequestURLMode(webDesc.getGetRequestURLMode());
  }

  /** 
   * Returns the Optional name of the WebApplication configuration, or null if not set.
   * 
   * @return  The Optional name of the WebApplication configuration, or null if not set.
   */
  public String getDisplayName() {
    return displayName;
  }

  /** 
   * Returns all servlets loadOnStartUp and ServletNames of this application. 
   * 
   * @return An array with all servlets loadOnStartUp and ServletNames of this pplication.
   */  
  public String[][] getAllServlets() {
    return all;
  }


  /** 
   * Returns the web application login config.
   * 
   * @return The web application login config.
   */
  public LoginConfig getLoginConfig() {
    return this.loginConfig;
  }


  /** 
   * Returns the security domain associated with this web application.
   * 
   * @return The security domain associated with this web application.
   */
  public String getDomainName() {
    return this.domainName;
  }


  /** 
   * Returns a set up servlet arguments for every servlet in this application.
   * 
   * @return A set up servlet arguments for every servlet in this application.
   */
  public HashMapObjectObject getServletArguments() {
    return this.servletArgs;
  }


  /** 
   * Returns a set up servlet classes for this application.
   * 
   * @return A set up servlet classes for this application.
   */
  public HashMapObjectObject getServletClasses() {
    return this.servletClasses;
  }


  /** 
   * Returns the servlet`s roles.
   * 
   * @param servletName The name of the servlet.
   * @return The servlet`s roles.
   */
  public HashMapObjectObject getServletRoles(String servletName) {
    return (HashMapObjectObject) servletToRoles.get(servletName);
  }


  /**
   * Returns server role-name. May be null<code></code> if the security role was not loaded during deployment.
   * 
   * @param servletName The name of the servlet.
   * @return Server role-name.
   */
  public String getRunAsRoleName(String servletName) {
    return (String) servletRunAs.get(servletName);
  }


  /** 
   * Returns the welcome files of this application.
   * If there are no welcome files in the descriptor 
   * an empty object is returned.
   * 
   * @return An ArrayObject of welcomeFiles that contains all welcome files of this applicaton.
   */
  public ArrayObject getWelcomeFiles() {
    return this.welcomeFiles;
  }


  /** 
   * Returns server security roles for this application.
   * 
   * @return An array of security roles for this application.
   */
  public SecurityRoles[] getSecurityRoles() {
    return this.secRoles;
  }


  /** 
   * Returns all security constraints for this application.
   * 
   * @return An array of security constraints for this application.
   */
  public SecurityConstraints[] getSecurityConstraints() {
    return this.secConstraints;
  }


  /** 
   * Returns the login page for the change password operation.
   * 
   * @return The login page for the change password operation.
   */
  public String getChangePasswordLoginPage() {
    return this.changePasswordLoginPage;
  }


  /** 
   * Returns the error page for the change password operation.
   * 
   * @return The error page for the change password operation.
   */
  public String getChangePasswordErrorPage() {
    return this.changePasswordErrorPage;
  }
  
  
  /** 
   * Returns true when session tracking is based on URL rewriting.
   * 
   * @return True when session tracking is based on URL rewriting.
   */
  public boolean isURLSessionTracking() {
	return urlSessionTracking;
  }
  
  /**
   * Returns true if the logout operation is disabled on the application level.
   * @return true if the logout operation is disabled on the application level.
   */
  public boolean isGlobalLogoutDisabled() {
    return this.isGlobalLogoutDisabled;
  }

   /**
   * Returns the session timeout used in application. Measured in seconds.
   * 
   * @return The sessionTimeout used in application.
   */
  public int getSessionTimeout() {
    return sessionTimeout;
  }

  /**
   * Returns the max sessions used in this application.
   * 
   * @return The number of max sessions used in this application.
   */
  public int getMaxSessions() {
    return maxSessions;
  }

 /**
   * Returns the fail over timeout used in application for alerting the client.
   * 
   * @return The failOverAlertTimeout used in application.
   */
  public int getFailOverAlertTimeout() {
    return failOverAlertTimeout;
  }
  
  /**
   * Returns the fail over bytes of the message to be shown by the client.
   * 
   * @return The failOverAlertMessage used in application.
   */
  public byte[] getFailOverAlertMessage() {
    return failOverAlertMessage;
  }
  
  /**
   * Returns the session cookie configuration. 
   * 
   * @return The session cookie configuration.
   */
  public WebCookieConfig getSessionCookieConfig() {
    return sessionCookieConfig;
  }
  
  /**
   * Returns the application cookie configuration. 
   * 
   * @return The application cookie configuration.
   */
  public WebCookieConfig getApplicationCookieConfig() {
    return applicationCookieConfig;
  }  

  /**
   * Gets the taglibs for the application.
   * 
   * @return The TagLibraries of this application.
   */
  public TagLib[] getTagLibs() {
    return tagLibs;
  }

  /**
   * Returns the filters for the application.
   * 
   * @return the filters for the application.
   */
  public FilterDescriptor[] getFilters() {
    return filters;
  }

  /**
   * Returns the listeners for the application.
   * 
   * @return the listeners for the application.
   */
  public String[] getListeners() {
    return listeners;
  }

  /**
   * Returns the error pages defined in the web descriptor.
   * 
   * @return the error pages defined in the web descriptor.
   */
  public ErrorPage[] getErrorPages() {
    return errorPages;
  } 
  
  
  /**
   * Get the value of the fail over enable flag.
   * @return the value of the fail over enable flag.
   */
  public String getFailOverEnable() {
    return failOverEnableFromDescriptor;
  }
  
  /**
   * Get the value of the fail over enable flag converted to integer, that represent the fail over 
   * type.
   * @return the value of the fail over enable flag converted to integer, that represent the fail over 
   * type.
   */
  public int getFailOverEnableInt() {
    return failOverEnableIntFromDescriptor;
  }

  /**
   * Returns <class>true</class> if the getRequestURLClientMode is set to true;
   * @return <class>true</class> if the getRequestURLClientMode is set to true; Otherwise <class>false</class>
   */
  public boolean getRequestURLClientMode() {
    return getRequestURLClientMode;
  }

  /**
   * The method gets the max sessions, the session timeout and the cookie
   * settings from the service properties.
   * 
   */
  public void getServiceProperties() {
    // Loads server-wide defaults. If it is called after parse, it overwrites the descriptor's max
    // sessions and timeout, so the caller controls precedence through the call order.
    WebContainerProperties web = SBasic.webContainerProperties;

    maxSessions = web.getMaxSessions();

    sessionTimeout = web.getSessionTimeout();
    if (sessionTimeout > 0) {
      // The property is in minutes and is stored in seconds. Example: 30 becomes 1800. Zero or a
      // negative value means no timeout and is stored as -1.
      sessionTimeout *= 60;
    } else {
      sessionTimeout = -1;  //never
    }

    initCookieFromProperties(sessionCookieConfig, web.getSessionCookiePath(), web.getSessionCookieDomain(), web.getSessionCookieMaxAge());
    initCookieFromProperties(applicationCookieConfig, web.getApplicationCookiePath(), web.getApplicationCookieDomain(), web.getApplicationCookieMaxAge());
  }
  
  /**
   * Initialize the cookie properties taken from the properties or the defaults.
   * 
   * @param cookie
   *          The cookie to be initialized.
   * @param cookiePath
   *          The cookie path.
   * @param cookieDomain
   *          The cookie domain.
   * @param cookieMaxAge
   *          The cookie max age.
   */
  private void initCookieFromProperties(WebCookieConfig cookie, String cookiePath, String cookieDomain, int cookieMaxAge) {
    // A null path or domain keeps the current setting. The byte codes are 1 for NONE, 2 for
    // SERVER, 4 for APPLICATION and 8 for any other, user-defined value. APPLICATION has no code
    // for the domain, so it falls to 8.
    if (cookiePath != null) {
      if (cookiePath.equals("NONE")) {//no path
        cookie.setPath((byte) 1, cookiePath);
      } else if (cookiePath.equals("APPLICATION")) {//default value
        cookie.setPath((byte) 4, cookiePath);
      } else if (cookiePath.equals("SERVER")) {//server as a default
        cookie.setPath((byte) 2, cookiePath);
      } else {//user defined
        cookie.setPath((byte) 8, cookiePath);
      }
    }
    if (cookieDomain != null) {
      if (cookieDomain.equals("NONE")) {//no domain
        cookie.setDomain((byte) 1, cookieDomain);
      } else if (cookieDomain.equals("SERVER")) {//server as a default
        cookie.setDomain((byte) 2, cookieDomain);
      } else {//user defined
        cookie.setDomain((byte) 8, cookieDomain);
      }
    }
    // Max age is always applied, even when path and domain are null.
    cookie.setMaxAgen(cookieMaxAge);
  }  

  /**
   * The method sets the value of the fail over enable flag
   * @param failover
   */
  protected void setFailOverEnable(String failover) {
    failOverEnableFromDescriptor = failover;
    // An unrecognized value is still stored as the string, but the integer code keeps its previous
    // value.
    if("disable".equals(failover)) {
      failOverEnableIntFromDescriptor = 0;
    } else if("on_request".equals(failover)) {
      failOverEnableIntFromDescriptor = 1;
    } else if("on_attribute".equals(failover)) {
      failOverEnableIntFromDescriptor = 2;
    }
  }


  /**
   * The method binds the Service References for the application.
   * 
   * @param newComponentRefs The new component references.
   * @param subContext The Servlet JNDI context.
   */
  private void bindServiceReferneces(ComponentReference[] newComponentRefs, Context subContext, boolean isGlobal) {
    // On a repeated parse the new component references are appended to the existing ones.
    // Duplicates are kept, and every entry, old and new, is bound again.
    if ((componentRefs != null) && (newComponentRefs != null)) {
      Vector componentRefsVector = new Vector(componentRefs.length + newComponentRefs.length);

      for (int i = 0; i < componentRefs.length; i++) {
        componentRefsVector.add(componentRefs[i]);
      }
      for (int i = 0; i < newComponentRefs.length; i++) {
        componentRefsVector.add(newComponentRefs[i]);
      }
      ComponentReference[] returnComponentRefs = new ComponentReference[componentRefsVector.size()];
      for (int i = 0; i < componentRefsVector.size(); i++) {
        returnComponentRefs[i] = (ComponentReference) componentRefsVector.elementAt(i);
      }
      this.componentRefs = returnComponentRefs;
    } else if (newComponentRefs != null) {
      this.componentRefs = newComponentRefs;
    }

    // The global descriptor only accumulates references and never binds them.
    if ((componentRefs == null) || isGlobal) {
      return;
    }

    for (int k = 0; k < componentRefs.length; k++) {
      try {
        bind(subContext, (servletContextFacade.getAliasForDirectory() + "/java:comp/env/" + componentRefs[k].getName()), new Reference(componentRefs[k].getJndiName(), "com.sap.engine.services.jndi.ComponentObjectFactory", ""));
      } catch (NamingException e) {
        Log.getCategory(1).logError(currentLocation, "Cannot bind component reference <" + componentRefs[k].getName() + ">.", e, servletContextFacade.getAliasName());
      }
    }  //end of for
  }


  /**
   * The method binds the EnvEntries for the application.
   * 
   * @param webDesc The web deployment descriptor.
   * @param subContext The Servlet JNDI context.
   */
  private void bindEnvEntries(WebDeploymentDescriptor webDesc, Context subContext) {
    //bind EnvEntries
    EnvironmentEntry[] envEntry = webDesc.getEnvEntries();
    if (envEntry != null) {
      for (int i = 0; i < envEntry.length; i++) {
        try {
          // Entries with a null value are skipped without a warning. Any bind failure is logged
          // and the remaining entries still bind, but OutOfMemoryError and ThreadDeath are
          // rethrown.
          if (envEntry[i].getEntryValue() != null) {
            bind(subContext, (servletContextFacade.getAliasForDirectory() + "/java:comp/env/" + envEntry[i].getEntryName()), envEntry[i].getEntryValue());
          }
        } catch (OutOfMemoryError e) {
          throw e;
        } catch (ThreadDeath e) {
          throw e;
        } catch (Throwable e) {
          Log.getCategory(1).logError(currentLocation, "Error in binding the environment entry " + envEntry[i].getEntryName() + ".", e, servletContextFacade.getAliasName());
        }
      }  //end of for
    }  //end of if

    //bind UserTransaction
    try {
      // UserTransaction is bound on every parse, whether or not the descriptor declares
      // environment entries.
      bind(subContext, (servletContextFacade.getAliasForDirectory() + "/java:comp/UserTransaction"), new Reference("UserTransaction", "com.sap.engine.services.jndi.ComponentObjectFactory", ""));
    } catch (NamingException e) {
      Log.getCategory(1).logError(currentLocation, "Cannot bind UserTransaction.", e, servletContextFacade.getAliasName());
    }
  }

  /**
   * The method binds the ResourceReferences for the application.
   * 
   * @param webDesc The web deployment descriptor.
   * @param subContext The Servlet JNDI context.
   */
  private void bindResourceReferences(WebDeploymentDescriptor webDesc, Context subContext) {
    //bind resource references
    ResourceReference[] resources = webDesc.getResReferences();
    String resRefName = null;          //name of the resource reference as stated in the descriptor
    String resourceType = null;        //type of the resource reference as stated in the descriptor

    String resourceName = null;        //name of the linked resource

    for (int k = 0; ((resources != null) && (k < resources.length)); k++) {
      resRefName = resources[k].getResourceName();
      resourceType = resources[k].getResourceType();
      resourceName = resources[k].getResourceLink();

      // A resource reference with no res-type is skipped without a message.
      if (resourceType != null) {
        if (resourceType.equals("javax.mail.Session")) {
          try {
            bind(subContext, (servletContextFacade.getAliasForDirectory() + "/java:comp/env/" + resRefName), new Reference("java:comp/env/mail/MailSession", "com.sap.engine.services.jndi.ComponentObjectFactory", ""));
          } catch (NamingException e) {
            Log.getCategory(1).logError(currentLocation, "Cannot bind resource " + resRefName + ".", e, servletContextFacade.getAliasName());
          }
        } else if (resourceType.equals("java.net.URL")) {
          try {
            // A URL resource with no link is skipped without a message. A malformed URL is logged,
            // and the application also gets a warning.
            if (resourceName != null) {
              bind(subContext, (servletContextFacade.getAliasForDirectory() + "/java:comp/env/" + resRefName), new URL(resourceName));
            }
          } catch (MalformedURLException muex) {
            Log.getCategory(1).logError(currentLocation, "Error while binding resource " + resRefName, muex, servletContextFacade.getAliasName());
            servletContextFacade.addWarning(new LocalizableTextFormatter(WebResourceAccessor.getResourceAccessor(), WebWarningException.RESOURCE_IN_WEB_APPLICATION_WILL_NOT_BE_USED_REASON_IS, new Object[] {resRefName, servletContextFacade.getAliasName(), muex.toString()}).toString());
          } catch (NamingException e) {
            Log.getCategory(1).logError(currentLocation, "Cannot bind resource " + resRefName + ".", e, servletContextFacade.getAliasName());
          }
        } else {
          // For connector resources a missing link falls back to the reference name itself.
          if (resourceName == null) {
            resourceName = resRefName;
          }

          Reference ref = new Reference(resourceType, "com.sap.engine.services.connector.ResourceObjectFactory", "service:connector");
          ref.add(new StringRefAddr("res-type", resourceType));
          ref.add(new StringRefAddr("res-name", resourceName));
          // An authorization value of 2 maps to "Container" and anything else to "Application". A
          // sharing scope of 1 maps to "Unshareable" and anything else to "Shareable". The
          // tx-support address is added only when the resource is not transactional.
          if (resources[k].getResourceAuthorization() == 2) {
            ref.add(new StringRefAddr("res-auth", "Container"));
          } else {
            ref.add(new StringRefAddr("res-auth", "Application"));
          }

          if (resources[k].getResourceSharingScope() == 1) {
            ref.add(new StringRefAddr("sharing-scope", "Unshareable"));
          } else {
            ref.add(new StringRefAddr("sharing-scope", "Shareable"));
          }

          if (resources[k].isTransactional() == false) {
            ref.add(new StringRefAddr("tx-support", "false"));
          }

          try {
            bind(subContext, (servletContextFacade.getAliasForDirectory() + "/java:comp/env/" + resRefName), ref);
          } catch (NamingException e) {
            Log.getCategory(1).logError(currentLocation, "Cannot bind resource " + resRefName + ".", e, servletContextFacade.getAliasName());
          }
        }
      }
    } 
  }

  /**
   * The method binds the ResourceEnvReferences for the application.
   * 
   * @param webDesc The web deployment descriptor.
   * @param subContext The Servlet JNDI context.
   */
  private void bindResourceEnvReferences(WebDeploymentDescriptor webDesc, Context subContext) {
    //bind environment resources
    ResourceEnvReference[] resourcesEnv = webDesc.getResEnvReferences();
    String resourceEnvType = null;
    String jndiName = null;
    if (resourcesEnv != null) {
      for (int k = 0; k < resourcesEnv.length; k++) {
        resourceEnvType = resourcesEnv[k].getType();
        jndiName = resourcesEnv[k].getJndiName();
        if (jndiName == null) {
          jndiName = resourcesEnv[k].getName();
        }

        // A resource-env type other than Queue or Topic produces a warning but is still bound,
        // under its unprefixed JNDI name.
        if (resourceEnvType.equals("javax.jms.Queue")){
          jndiName = "jmsQueues/" + jndiName;
        }
        else if (resourceEnvType.equals("javax.jms.Topic")){
          jndiName = "jmsTopics/" + jndiName;
        } else {
          servletContextFacade.addWarning(new LocalizableTextFormatter(WebResourceAccessor.getResourceAccessor(), WebWarningException.UNRECOGNIZED_RESOURCEENVTYPE_IN_WEB_APPLICATION_IT_WILL_BE_IGNORED, new Object[] {resourceEnvType, servletContextFacade.getAliasName()}).toString());
        }

        try {
          bind(subContext, (servletContextFacade.getAliasForDirectory() + "/java:comp/env/" + resourcesEnv[k].getName()), new Reference(jndiName, "com.sap.engine.services.jndi.ComponentObjectFactory", ""));
        } catch (NamingException e) {
          Log.getCategory(1).logError(currentLocation, "Cannot bind environment resource " + resourcesEnv[k].getName() + ".", e, servletContextFacade.getAliasName());
        }
      } 
    }
  }

  /**
   * The method binds an object (or a reference to Context) into ctx.
   * This method automatically creates subcontexts into ctx if they do not exist.
   * The object is bound non ephemeral.
   * 
   * @param root The root context.
   * @param name The name of the object (or the context).
   * @param obj The object (or the context) that has to be bound.
   */
  private void bind(Context root, String name, Object obj) throws NamingException {
    // Example: "alias/java:comp/env/jdbc/ds" walks or creates alias, java:comp, env and jdbc, then
    // rebinds "ds" in jdbc.
    Context ic = root;
    Context current = null;
    // Splits the name on "/" so every token but the last is treated as a subcontext to find or
    // create; the last token is the binding name. An empty or all-slash name makes nextToken throw
    // NoSuchElementException, which is not a NamingException, so callers that catch only
    // NamingException let it escape.
    StringTokenizer st = new StringTokenizer(name, "/");
    String s;
    while (true) {
      s = st.nextToken();

      if (!st.hasMoreTokens()) {
        //the last token is the name of the object
        break;
      }

      // Lookup comes first so an existing subcontext is reused. Any failure, not only a missing
      // name, falls through to creating the subcontext.
      try {
        current = (Context) ic.lookup(s);
      } catch (Exception e) {
        try {
          // A NameAlreadyBoundException here means the subcontext exists, whether it was there
          // before or another deployment created it after the failed lookup, so it is looked up
          // again instead of failing.
          current = ic.createSubcontext(s);
        } catch (NameAlreadyBoundException nabe) {
          //need lookup to get the context
          current = (Context) ic.lookup(s);
        }
      }
      ic = current;
    }

    //bind the object non-ephemeral
    ic.rebind("+/"+s, obj);
  }  //end of method bind()



  /**
   * The method binds the subcontext into the root context.
   * 
   * @param root The root context .
   * @param name The name of the subcontext.
   */
  private void createSubcontext(Context root, String name) throws NamingException {
    Context current = root;
    String temp = null;
    StringTokenizer st = new StringTokenizer(name, "/");
    while (st.hasMoreTokens()) {
      temp = st.nextToken();

      // Same find-or-create walk as bind, but every token becomes a context and nothing is bound
      // at the end. Only NamingException from the lookup leads to creation here.
      try {
        //try to lookup the context
        current = (Context) current.lookup(temp);
      } catch (NamingException ne) {
        //failed => the context is new(was not bound yet)
        try {
          //try to create the context
          current = current.createSubcontext(temp);
        } catch (NameAlreadyBoundException nabe) {
          //need lookup to get the context
          current = (Context) current.lookup(temp);
        }
      }
    }
  }


  /**
   * The method initializes information about the protected areas 
   * in this application.
   * 
   * @param isGlobal
   */
  private void initProtectedAreas(boolean isGlobal) {
    if (isGlobal) {
      return;
    }
    
    if (secConstraints == null) {
      return;
    }

    //webResourceCollections;
    Vector vectorSecConstraints = new Vector();
    WebResourceCollection newWebCollection;
    SecurityConstraints newSecConstraints;
  
    //for preserving the sort order exactPathIndex, the index where to store exact path mapping,
    //is initialized 
    int exactPathIndex = 0;
    
    //set correct security resources
    boolean defaultMapping = false;
    for (int i = 0; i < secConstraints.length; i++) {
      WebResourceCollection[] webCollection = secConstraints[i].getWebResourceCollections();
      for (int j = 0; j < webCollection.length; j++) {
        String[] urlPattern = webCollection[j].getUrlPattern();
        for (int k = 0; k < urlPattern.length; k++) {
          // Each url-pattern becomes its own single-pattern SecurityConstraints copy so it can be
          // sorted on its own. One constraint with three patterns therefore yields three entries
          // that share the same auth and user-data constraints.
          newSecConstraints = new SecurityConstraints();
          newWebCollection = new WebResourceCollection();
          newWebCollection.setWebResourceName(webCollection[j].getWebResourceName());
          newWebCollection.setDescription(webCollection[j].getDescription());
          newWebCollection.setHttpMethod(webCollection[j].getHttpMethod());
          try {
            // The canonical form is written back into the descriptor's urlPattern array, so the
            // original SecurityConstraints objects see the change too. On failure the raw pattern
            // is kept and only a warning is added.
            urlPattern[k] = canonicalizeMapping(urlPattern[k], servletContextFacade);
          } catch (DeploymentException e) {
            Log.getCategory(1).logError(currentLocation, "Cannot canonicalize mapping. Possible reason: incorrect url-pattern tags of servlet mappings in web.xml of application.", e, servletContextFacade.getAliasName());
            servletContextFacade.addWarning(((BaseException) e).getMessage());
          }
          // The "/" is prefixed only for non-extension patterns in a non-default context.
          // canonicalizeMapping already adds it for ordinary paths, so this mainly affects a
          // pattern left unchanged after a canonicalization error.
          if ((!urlPattern[k].startsWith("*.")) && (!servletContextFacade.isDefault()) && (!urlPattern[k].startsWith("/"))) {
            urlPattern[k] = ("/".concat(urlPattern[k]));
          }
          newWebCollection.addUrlPattern(urlPattern[k]);
          newSecConstraints.setAuthorityConstraints(secConstraints[i].getAuthConstraints());
          newSecConstraints.setUserDataConstraints(secConstraints[i].getUserConstr());
          newSecConstraints.setWebCollections(new WebResourceCollection[] {newWebCollection});
         
          //inserting constraints in order: exact path, path mapping, extension mapping, default mapping
  
          String pattern = newSecConstraints.getWebResourceCollections()[0].getUrlPattern()[0];
          // Constraints are kept in four bands: exact paths first, then path mappings, then
          // extension mappings, with the alias default mapping last. exactPathIndex marks the end
          // of the exact-path band.
          if (pattern.equals("/" + servletContextFacade.getAliasName() + "/")) {
            //default servlet mapping
            defaultMapping = true;
            vectorSecConstraints.add(newSecConstraints);
          } else if (pattern.indexOf("*") == -1) {    //no wildcard
             // Inserting at exactPathIndex and then advancing it keeps exact paths ahead of
             // everything else, in the order they were declared.
             vectorSecConstraints.add(exactPathIndex++, newSecConstraints);
          } else if (pattern.endsWith("/*")) {     //path mapping
            int tempIndex = -1;
            //place  path mapping by lexicographical order
            for (tempIndex = exactPathIndex; tempIndex < vectorSecConstraints.size(); tempIndex++) {
              String tempUrl = ((SecurityConstraints)vectorSecConstraints.get(tempIndex)).getWebResourceCollections()[0].getUrlPattern()[0];
              if (tempUrl.compareTo(pattern) < 0) {
                break;
              }
            }
            vectorSecConstraints.add(tempIndex, newSecConstraints);
          } else {  //extension mapping
            // Once a default mapping exists it is the last element, so an extension mapping goes
            // just before it to keep the default at the end. An extension mapping added before any
            // default is appended as usual.
            if (defaultMapping) {
              vectorSecConstraints.add(vectorSecConstraints.size() - 1, newSecConstraints); 
            } else {
              vectorSecConstraints.add(newSecConstraints);
            }  
          }  
        }
      }
    }
  
    // The ordered copies replace secConstraints, so after this call the array holds one entry per
    // url-pattern instead of one per descriptor constraint.
    secConstraints = new SecurityConstraints[vectorSecConstraints.size()];
    for (int i = 0; i < vectorSecConstraints.size(); i++) {
      secConstraints[i] = (SecurityConstraints) vectorSecConstraints.elementAt(i);
    }
  } 


  /**
   * This method canonicalizes a mapping that is neither an extension mapping nor "/".
   * 
   * @param urlPattern mapping pattern
   * @param servletContextFacade the application context, used for the error message
   * @return canonicalized mapping pattern
   * @throws DeploymentException
   */
  private static String canonicalizeMapping(String urlPattern, ApplicationContext servletContextFacade) throws DeploymentException{
    // Extension patterns, and any pattern containing "*.", and "/" are returned unchanged.
    // Everything else is rebuilt from its "/"-separated segments.
    if ((urlPattern.indexOf("*.") != -1) || (urlPattern.equals("/")) ) { 
      return urlPattern;
    }   
    
    String result = null;
    String token = null;
    StringTokenizer pathCanonize = new StringTokenizer(urlPattern, "/");
    while (pathCanonize.hasMoreTokens()) { 
      token = pathCanonize.nextToken();
      // ".." removes the last segment built so far. Example: "/a/./b/../c" gives "/a/c". A ".."
      // with nothing left to remove, as in "/../x", is rejected with WebDeploymentException.
      if (token.equals("..")) {
        if ((result != null) && (!result.equals(""))) {
          result = result.substring(0, result.lastIndexOf("/"));
        } else {
          throw new WebDeploymentException(WebDeploymentException.INVALID_URL_PATTERN_IN_DEPLOYMENT_DESCRIPTOR_FOR_WEBAPPLICATION, new Object[] {urlPattern, servletContextFacade.getAliasName()});
        }
      } else if (!token.equals(".")) {
        // Every result starts with "/" and empty segments from repeated slashes are dropped.
        // Example: "a//b/" gives "/a/b".
        if (result == null) {
          result = "/".concat(token); 
        } else{
          result = result + "/" + token;
        } 
      }  
    }  
    // A pattern made only of "/", "." or "a/.." leaves result null, so "/" is returned to the
    // caller.
    return (result == null) ? "/" : result;
  }

  /**
   * Loads descriptor.
   * 
   * @param xmlFile
   * @param additonalXmlFile
   * @param xmlFileName
   * @param additonalXmlFileName
   * @return the loaded web deployment descriptor
   * @throws WebDeploymentException
   */
  private WebDeploymentDescriptor loadXml(InputStream xmlFile, InputStream additonalXmlFile, String xmlFileName, String additonalXmlFileName) throws WebDeploymentException {
    WebDeploymentDescriptor webDesc = null;

    try {
      WebDescriptorDocument doc = new WebDescriptorDocument();
      StandardDOMParser parser = new StandardDOMParser();
      // With validation off the DTD is also not read, so parsing does not need to fetch the DTD.
      // The same settings are used for the additional descriptor.
      if (SBasic.webContainerProperties.validateDescriptors()) {
        parser.setValidation(true);
      } else {
        parser.setValidation(false);
        parser.setReadDTD(false);
      }
      Document parsed = parser.parse(xmlFile);
      webDesc = doc.loadDescriptorFromDocument(parsed); 
    } catch (OutOfMemoryError e) {
      throw e;
    } catch (ThreadDeath e) {
      throw e;
    } catch (Throwable e) {
      Log.getCategory(1).logError(currentLocation, "Error in parsing " + xmlFileName + ".", e, servletContextFacade.getAliasName());
      throw new WebDeploymentException(WebDeploymentException.CANNOT_READ_XML_OR_ERROR_IN_XML_FOR_WEB_APPLICATION, new Object[] {xmlFileName, servletContextFacade.getAliasName()}, e);
    }

    // A null additional stream is allowed and simply skips the merge. Any parse failure of either
    // file stops the deployment with WebDeploymentException.
    if (additonalXmlFile != null) {
      try {
        AdditionalWebDescrDocument addDoc = new AdditionalWebDescrDocument();
        StandardDOMParser parser = new StandardDOMParser();
        if (SBasic.webContainerProperties.validateDescriptors()) {
          parser.setValidation(true);
        } else {
          parser.setValidation(false);
          parser.setReadDTD(false);
        }
        Document parsed = parser.parse(additonalXmlFile);
        // The additional descriptor is merged into the same webDesc object parsed above, so it
        // must be loaded second.
        addDoc.loadDescriptorFromDocument(parsed, webDesc);
      } catch (OutOfMemoryError e) {
        throw e;
      } catch (ThreadDeath e) {
        throw e;
      } catch (Throwable e) {
        Log.getCategory(1).logError(currentLocation, "Parsing " + additonalXmlFileName + " of " + servletContextFacade.getAliasName() + " web application in non-validation mode failed!", e, servletContextFacade.getAliasName());
        throw new WebDeploymentException(WebDeploymentException.CANNOT_READ_XML_OR_ERROR_IN_XML_FOR_WEB_APPLICATION, new Object[] {additonalXmlFileName, servletContextFacade.getAliasName()}, e);
      }
    }

    // The context class loader is switched to the application's loader here and is not restored in
    // this method. Code that runs later in parse on this thread sees the application loader.
    Thread.currentThread().setContextClassLoader(servletContextFacade.getClassLoader());

    if (webDesc == null) {
      throw new WebDeploymentException(WebDeploymentException.CANNOT_LOAD_DESCRIPTOR_FOR_WEBXML_FOR_WEB_APPLICATION, new Object[] {servletContextFacade.getAliasName()});
    }
    
    return webDesc;
  }

  /**
   * Creates contexts.
   * @return the naming context of the application
   * @throws WebDeploymentException
   */
  private Context createNamingContexts() throws WebDeploymentException {
    DirContext ctx = null;   //Default Context
    Context subContext = null;
    Properties props = new Properties(); //JNDI properties

    props.put(Context.INITIAL_CONTEXT_FACTORY, "com.sap.engine.services.jndi.InitialContextFactoryImpl");
    // "Replicate" false and "domain" true are properties handed to the engine's initial context
    // factory; their effect is defined by that factory.
    props.put("Replicate", "false");
    props.put("domain", "true");

    //create/get the Default Context. 
    try {
      ctx = new InitialDirContext(props);
    } catch (OutOfMemoryError e) {
      throw e;
    } catch (ThreadDeath e) {
      throw e;
    } catch (Throwable e) {
      Log.getCategory(4).logError(currentLocation, "Cannot create a naming context.", e, servletContextFacade.getAliasName());
      throw new WebDeploymentException(WebDeploymentException.CANNOT_GET_NAMING_CONTEXT_ORBIND, e);
    }

    //get the context - /webContainer/applications
    try {
      subContext = (Context) ctx.lookup("webContainer/applications");
    } catch (NamingException nex) {
      try {
        //bind the root web context - /webContainer/applications
        try {
          // A NameAlreadyBoundException here means the root context exists, whether it was there
          // before or was created by a concurrent deployment after the failed lookup, so it is
          // looked up instead.
          subContext = ctx.createSubcontext("/" + "webContainer/applications");
        } catch (NameAlreadyBoundException nabe) {
          //we want subContext after the exception
          subContext = (Context) ctx.lookup("webContainer/applications");
        }
      } catch (NamingException e) {
        Log.getCategory(1).logError(currentLocation, "Cannot create the root context for the web applications.", e, servletContextFacade.getAliasName());
        throw new WebDeploymentException(WebDeploymentException.CANNOT_GET_NAMING_CONTEXT_ORBIND, e);
      }
    }

    //check if some context is created for the app
    try {
      try {
        // Only NameNotFoundException leads to creating the application context. Any other
        // NamingException aborts the deployment.
        ctx.lookup("webContainer/applications" + "/" + servletContextFacade.getApplicationName());
      } catch (NameNotFoundException nex) {
        //bind root context for the web applications context - /webContainer/applications/appName
        createSubcontext(subContext, servletContextFacade.getApplicationName());
      }
    } catch (NamingException e) {
      Log.getCategory(1).logError(currentLocation, "Cannot create the root context of the application " + servletContextFacade.getAliasName() + ".", e, servletContextFacade.getAliasName());
      throw new WebDeploymentException(WebDeploymentException.CANNOT_GET_NAMING_CONTEXT_ORBIND, e);
    }

    //get the root context for the web applications context
    try {
      // Returns the per-application context, not the alias context. Callers must therefore prefix
      // every name with getAliasForDirectory().
      subContext = (Context) ctx.lookup("webContainer/applications" + "/" + servletContextFacade.getApplicationName());
    } catch (NamingException e) {
      Log.getCategory(1).logError(currentLocation, "Cannot create the root context of the application " + servletContextFacade.getApplicationName() + ".", e, servletContextFacade.getAliasName());
      throw new WebDeploymentException(WebDeploymentException.CANNOT_GET_NAMING_CONTEXT_ORBIND, e);
    }

    try {
      //create the name of the component
      createSubcontext(subContext, servletContextFacade.getAliasForDirectory());
    } catch (NamingException e) {
      Log.getCategory(1).logError(currentLocation, "Cannot create the root context of the application " + servletContextFacade.getAliasName() + ".", e, servletContextFacade.getAliasName());
      throw new WebDeploymentException(WebDeploymentException.CANNOT_GET_NAMING_CONTEXT_ORBIND, e);
    }

    //bind the java:comp/env context
    try {
      // Creates java:comp/env under the alias ahead of the bind calls, so the env context already
      // exists when references are bound.
      createSubcontext(subContext, servletContextFacade.getAliasForDirectory() + "/java:comp/env");
    } catch (NamingException e) {
      Log.getCategory(1).logError(currentLocation, "Cannot create java:comp/env context of the application " + servletContextFacade.getAliasName() + ".", e, servletContextFacade.getAliasName());
      throw new WebDeploymentException(WebDeploymentException.CANNOT_GET_NAMING_CONTEXT_ORBIND, e);
    }
    
    //return the root context for the application
    return subContext;
  }


  /**
   * The method gets the alert message and fail over timeout from
   * descriptor.
   * 
   * @param webDesc
   *          The web application descriptor.
   */
  private void initFailOver(WebDeploymentDescriptor webDesc) {
    if (webDesc.getFailOverMessage() != null) {

      // The message is escaped with escapeJavaCharacters before being placed inside the
      // single-quoted window.alert argument. The page is stored as bytes in the platform default
      // charset.
      failOverAlertMessage = new StringBuffer(
        "<HEAD>\n" + 
        "  <SCRIPT LANGUAGE=JavaScript>\n" + 
        "      <!--Begin Cloaking\n" + 
        "        var ExtraWindow\n" + 
        "        function LaunchWindow(name) {\n" + 
        "          ExtraWindow = window.open(\"warning.html\", name, 'width=300', 'height=200')\n" + 
        "        }\n" + 
        "        function KillWindow(name) {\n" + 
        "          ExtraWindow.close()\n" + 
        "        }\n" + 
        "      -->\n" + 
        "  </SCRIPT>\n" + 
        "</HEAD>\n" + 
        "<BODY ONLOAD=\"window.alert('").append(StringUtils.escapeJavaCharacters(webDesc.getFailOverMessage())).append("')\">\n" + 
        "</BODY>\n").toString().getBytes();
    }

    // A timeout of -1 in the descriptor keeps the current value, which defaults to -1, meaning no
    // alert.
    if (webDesc.getFailOverMessageTimeout() != -1) {
      failOverAlertTimeout = webDesc.getFailOverMessageTimeout();
    }
  }


  /**
   * This method parses the response status code elements 
   * and gets the error pages from the web.xml deployment descriptor. This enables the association between 
   * arbitrary values of elements and HTML error pages.
   * 
   * @param webDesc
   *          The web application descriptor.
   */
  private void initResponseCodes(WebDeploymentDescriptor webDesc) {
    HashMapIntObject responseCodeToMessageTemp = webDesc.getResponseStatus();
    
    if (responseCodeToMessageTemp != null) {
      int[] keys = responseCodeToMessageTemp.getAllKeys();
      for (int i = 0; i < keys.length; i++) {
        responseCodeToMessage.put(keys[i], responseCodeToMessageTemp.get(keys[i]));
      }
      // The client messages are registered for the alias only when the descriptor has response
      // status entries. Across parses the map accumulates codes, and later codes override earlier
      // ones.
      ResponseCodes.setClientMessages(servletContextFacade.getAliasName(), responseCodeToMessage);
    }    
  }

  /**
   * The method initializes information about the welcome files.
   * 
   * @param webDesc
   *          The web application descriptor.
   */
  private void initWelcomeFiles(WebDeploymentDescriptor  webDesc) {
    String[] welcomeFile = webDesc.getWelcomeFileList();
    if (welcomeFile != null) {
      for (int i = 0; i < welcomeFile.length; i++) {
        if (welcomeFile[i] != null) {
          // Welcome files are stored trimmed, as bytes in the platform default charset. Repeated
          // parses append them, duplicates included.
          welcomeFiles.addElement(welcomeFile[i].trim().getBytes());
        }
      }
    }    
  }

  /**
   * The method initializes information about the Tag Libraries.
   * 
   * @param webDesc
   *          The web application descriptor.
   */
  private void initTagLibs(WebDeploymentDescriptor webDesc) {
    if (this.tagLibs == null) {
      this.tagLibs = webDesc.getTagLib();
    } else {
      if (webDesc.getTagLib() != null) {
        // When tagLibs already holds entries, the combined array is built in tagLibsTmp and
        // assigned back to this.tagLibs.
        TagLib[] tagLibsTmp = new TagLib[webDesc.getTagLib().length + this.tagLibs.length];
        System.arraycopy(this.tagLibs, 0, tagLibsTmp, 0, this.tagLibs.length);
        System.arraycopy(webDesc.getTagLib(), 0, tagLibsTmp, this.tagLibs.length, webDesc.getTagLib().length);
        this.tagLibs = tagLibsTmp;
      }
    }    
  }

  /**
   * The method initializes information about the filters.
   * 
   * @param webDesc
   *          The web application descriptor.
   */
  
  private void initFilters(WebDeploymentDescriptor webDesc) {
    if (this.filters == null) {
      this.filters = webDesc.getFilters();
    } else {
      if (webDesc.getFilters() != null) {
        // New filters are appended after existing ones, and duplicates are kept. The same pattern
        // is used for listeners and error pages.
        FilterDescriptor[] filtersTmp = new FilterDescriptor[webDesc.getFilters().length + this.filters.length];
        System.arraycopy(this.filters, 0, filtersTmp, 0, this.filters.length);
        System.arraycopy(webDesc.getFilters(), 0, filtersTmp, this.filters.length, webDesc.getFilters().length);

        this.filters = new FilterDescriptor[filtersTmp.length];
        System.arraycopy(filtersTmp, 0, this.filters, 0, filtersTmp.length);
      }
    }
  }

  /**
   * The method initializes servlet information.
   * 
   * @param webDesc
   *          The web application descriptor.
   */
  private void initServlets(WebDeploymentDescriptor webDesc)  {
    ServletDescriptor[] servletDesc = webDesc.getServlets();

    if (servletDesc == null) {
      return;
    }

    // getting all security roles for servlets
    for (int i = 0; i < servletDesc.length; i++) {
      // Roles, classes and init parameters are collected for every servlet before the "all" table
      // is built.
      initServlet(servletDesc[i]);
    }

    // On a repeated parse the new rows are appended to the existing table and the whole table is
    // then sorted with SortUtils. The first parse leaves the rows in descriptor order.
    if (all != null) {
      // Each row holds the load-on-startup value as text, the servlet name, and the JSP path or
      // servlet class. A JSP path without a leading "/" gets one.
      String[][] newAll = new String[servletDesc.length][3];

      for (int i = 0; i < servletDesc.length; i++) {
        // initRunAs runs here rather than in initServlet, but still after initSecurityRoles, so
        // secRoles is already filled.
        initRunAs(servletDesc[i]);
        String isJsp = servletDesc[i].getJspFile();
        if (isJsp != null) {
          //put servlet-name as key and jsp-file as value in all
          if (!isJsp.startsWith("/"))
            isJsp = "/" + isJsp;
          servletContextFacade.getWebComponents().addJsp(servletDesc[i].getServletName(), isJsp);
          newAll[i][0] = "" + servletDesc[i].getLoadOnStartUp();
          newAll[i][1] = servletDesc[i].getServletName();
          newAll[i][2] = isJsp;
        } else {
          //put servlet-name as key and servlet-class as value in all
          servletContextFacade.getWebComponents().addServlet(servletDesc[i].getServletName());
          newAll[i][0] = "" + servletDesc[i].getLoadOnStartUp();
          newAll[i][1] = servletDesc[i].getServletName();
          newAll[i][2] = servletDesc[i].getServletClass();
        }
      }

      String[][] oldAll = (String[][]) all.clone();
      all = new String[oldAll.length + newAll.length][3];

      for (int i = 0; i < oldAll.length; i++) {
        for (int j = 0; j < oldAll[i].length; j++)
          all[i][j] = oldAll[i][j];
      }

      int index = oldAll.length;
      for (int i = 0; i < newAll.length; i++) {
        for (int j = 0; j < newAll[i].length; j++)
          all[i + index][j] = newAll[i][j];
      }

      SortUtils.sort(all);

    } else {
      all = new String[servletDesc.length][3];

      for (int i = 0; i < servletDesc.length; i++) {
        initRunAs(servletDesc[i]);
        String jspFile = servletDesc[i].getJspFile();
        if (jspFile != null) {
          //put servlet-name as key and jsp-file as value in all
          if (!jspFile.startsWith("/"))
            jspFile = "/" + jspFile;
          servletContextFacade.getWebComponents().addJsp(servletDesc[i].getServletName(), jspFile);
          all[i][0] = "" + servletDesc[i].getLoadOnStartUp();
          all[i][1] = servletDesc[i].getServletName();
          all[i][2] = jspFile;
        } else {
          //put servlet-name as key and servlet-class as value in all
          servletContextFacade.getWebComponents().addServlet(servletDesc[i].getServletName());
          all[i][0] = "" + servletDesc[i].getLoadOnStartUp();
          all[i][1] = servletDesc[i].getServletName();
          all[i][2] = servletDesc[i].getServletClass();
        }
      }
    }
  }

  /**
   * The method initializes servlets.
   * 
   * @param servletDesctiptor
   *          The servlet descriptor.
   */
  private void initServlet(ServletDescriptor servletDesctiptor) {
    HashMapObjectObject tmp = new HashMapObjectObject();

    SecurityRoleReference[] roleReferences = servletDesctiptor.getRoleReferences();
    if (roleReferences != null) {
      for (int p = 0; p < roleReferences.length; p++) {
        if (roleReferences[p].getRoleLink() == null) {
          //must be used security-role
          Log.getCategory(1).logWarning(currentLocation, "Incorrect servlet tag for servlet " + servletDesctiptor.getServletName() + "." + " Incorrect role reference. Please specify a valid role link.", servletContextFacade.getAliasName());
        } else {
          // A role reference with no role link is logged and dropped. The map is keyed by role
          // name and holds the link.
          tmp.put(roleReferences[p].getRoleName(), roleReferences[p].getRoleLink());
        }
      }
    }

    if (servletDesctiptor.getServletName() == null) {
      Log.getCategory(1).logWarning(currentLocation, "Incorrect servlet tag. Servlet name is not specified.", servletContextFacade.getAliasName());
      return;
    }

    // Roles are registered under the untrimmed servlet name, while classes and arguments use the
    // trimmed name, so lookups with the untrimmed name match only the roles map.
    servletToRoles.put(servletDesctiptor.getServletName(), tmp);

    if ((servletDesctiptor.getServletClass() == null) && (servletDesctiptor.getJspFile() == null)) {
      Log.getCategory(1).logWarning(currentLocation, "Incorrect servlet tag for servlet " + servletDesctiptor.getServletName() + "." + " Please specify class name or JSP file.", servletContextFacade.getAliasName());
      return;
    }

    ContextParam[] params = ((WebComponentDescriptor)servletDesctiptor).getInitParams();
    Hashtable paramsH = new Hashtable();

    if (params != null) {
      for (int j = 0; j < params.length; j++) {
        if (params[j] != null) {
          // Parameters with a null name or value are skipped with a warning. Kept names and values
          // are trimmed.
          if ((params[j].getParamName() == null) || (params[j].getParamValue() == null)) {
            Log.getCategory(1).logWarning(currentLocation, "Incorrect parameters of the servlet " + servletDesctiptor.getServletName() + ". Parameter name or value is null.", servletContextFacade.getAliasName());
          } else {
            paramsH.put(params[j].getParamName().trim(), params[j].getParamValue().trim());
          }
        }
      }
    }

    if (servletDesctiptor.getServletClass() != null) {
      servletClasses.put(servletDesctiptor.getServletName().trim(), servletDesctiptor.getServletClass().trim());
      servletArgs.put(servletDesctiptor.getServletName().trim(), paramsH);
    } else {
      servletArgs.put(servletDesctiptor.getServletName().trim(), paramsH);
    }
  }

  /**
   * The method initializes information about the run As roles for servlets.
   * 
   * @param servletDesctiptor
   *          The ServletDescriptor descriptor for this servlet.
   */
  private void initRunAs(ServletDescriptor servletDesctiptor) {
    
    String name = servletDesctiptor.getServletName();

    if (servletDesctiptor.getRunAs() != null) {
      // With no security roles declared, a run-as role is ignored silently. A role name with no
      // match is logged as a warning.
      if (this.secRoles != null) {
        String roleName = servletDesctiptor.getRunAs().getSecurityRoleName();
        for (int m = 0; m < secRoles.length; m++) {
          if (roleName.equals(secRoles[m].getName())) {
            servletRunAs.put(name, secRoles[m].getName());
            return;
          }
        }
        Log.getCategory(1).logWarning(currentLocation, "Incorrect run-as tag for servlet " + name + ". User-role is not specified.", servletContextFacade.getAliasName());
      }
    }
  }
  
  /**
   * Initialize the listeners.
   * 
   * @param webDesc The web application descriptor.
   */
  private void initListeners(WebDeploymentDescriptor  webDesc) {
    if (this.listeners == null) {
      this.listeners = webDesc.getListeners();
    } else {
      if (webDesc.getListeners() != null) {
        String[] listenersTmp = new String[webDesc.getListeners().length + this.listeners.length];
        System.arraycopy(this.listeners, 0, listenersTmp, 0, this.listeners.length);
        System.arraycopy(webDesc.getListeners(), 0, listenersTmp, this.listeners.length, webDesc.getListeners().length);
        
        this.listeners = new String[listenersTmp.length];
        System.arraycopy(listenersTmp, 0, this.listeners, 0, listenersTmp.length);
      }
    }
  }
  
  
  /** 
   * Initates the error pages.
   * 
   * @param webDesc The web descriptor.
   */
  private void initErrorPages(WebDeploymentDescriptor  webDesc) {
    if (this.errorPages == null) {
      this.errorPages = webDesc.getErrorPage();
    } else {
      if (webDesc.getErrorPage() != null) {
        ErrorPage[] errorPagesTmp = new ErrorPage[webDesc.getErrorPage().length + this.errorPages.length];
        System.arraycopy(this.errorPages, 0, errorPagesTmp, 0, this.errorPages.length);
        System.arraycopy(webDesc.getErrorPage(), 0, errorPagesTmp, this.errorPages.length, webDesc.getErrorPage().length);
        
        this.errorPages = new ErrorPage[errorPagesTmp.length];
        System.arraycopy(errorPagesTmp, 0, this.errorPages, 0, errorPagesTmp.length);
      }
    }
  }


  /**
   * The method initializes information about MIME mappings.
   * 
   * @param webDesc
   */
  private void initMimeMappings(WebDeploymentDescriptor webDesc) {
    MIMEMapping[] mimeMapping = webDesc.getMIMEMapping();

    if (mimeMapping != null) {
      for (int i = 0; i < mimeMapping.length; i++) {
        // Mappings missing an extension or a type are skipped without a message.
        if ((mimeMapping[i].getExtension() != null) && (mimeMapping[i].getMIMEType() != null)) {
          servletContextFacade.addMimeType(mimeMapping[i].getExtension().trim(), mimeMapping[i].getMIMEType().trim());
        }
      }
    }
  }

  /**
   * The method initializes information about the session timeout.
   * 
   * @param webDesc
   *          The web application descriptor.
   */
  private void initSessionTimeout(WebDeploymentDescriptor webDesc) {
    sessionTimeout = webDesc.getSessionTimeout();
    // The descriptor value is in minutes. Example: 20 becomes 1200 seconds. Zero or a negative
    // value becomes -1, meaning sessions never time out.
    if (sessionTimeout > 0) {
      sessionTimeout *= 60;
    } else {
      sessionTimeout = -1;  //never
    }
  }

  /**
   * The method initializes servlet context parameters.
   * 
   * @param webDesc
   */
  private void initServletContextParams(WebDeploymentDescriptor webDesc) {
    ContextParam[] contextParams = webDesc.getContextParams();

    if (contextParams != null) {
      for (int i = 0; i < contextParams.length; i++) {
        // Parameters missing a name or a value are skipped without a message. Kept pairs are
        // trimmed.
        if ((contextParams[i].getParamName() != null) && (contextParams[i].getParamValue() != null)) {
          servletContextFacade.addInitParameter(contextParams[i].getParamName().trim(), contextParams[i].getParamValue().trim());
        }
      }
    }
  }
  
  /**
   * Several servlets can share the same patterns, but the servlets must be declared.
   * <BR>Servlet mappings are part of the servlet context
   * 
   * @param webDesc
   */
  private void initServletMappings(WebDeploymentDescriptor webDesc){
    ServletMapping[] servletMapping = webDesc.getServletMapping();

    if (servletMapping != null) {
      for (int i = 0; i < servletMapping.length; i++) {
        // A mapping with a null pattern or servlet name is skipped. A pattern that fails
        // canonicalization is logged and skipped, and the remaining mappings continue.
        if ((servletMapping[i].getURLPattern() != null) && (servletMapping[i].getServletName() != null)) {
          try {
            servletContextFacade.getWebMappings().addMapping(canonicalizeMapping(servletMapping[i].getURLPattern().trim(), servletContextFacade), servletMapping[i].getServletName().trim());
          } catch (DeploymentException e){
            Log.getCategory(1).logError(currentLocation, "Incorrect servlet mapping found: "+servletMapping[i].getURLPattern()+".", e, servletContextFacade.getAliasName());
          }
        }
      }
    }
  }
  
  /**
   * Initialize the cookie configurations from the cookie tag in the descriptor.
   * 
   * @param cookieConfigs
   *          The CookieConfig array from the descriptor.
   */
  private void initCookieConfigs(CookieConfig[] cookieConfigs) {
    if (cookieConfigs == null) {
      return;
    }
    for (int i = 0; i < cookieConfigs.length; i++) {
      if (cookieConfigs[i] != null) {
        if (cookieConfigs[i].getType() == null) {
          Log.getCategory(1).logWarning(currentLocation, "Incorrect cookie-config tag. The subtag type must have a value.", servletContextFacade.getAliasName());
        } else if (cookieConfigs[i].getType().equals("SESSION")) {
          initCookie(sessionCookieConfig, cookieConfigs[i]);
        } else if (cookieConfigs[i].getType().equals("APPLICATION")) {
          initCookie(applicationCookieConfig, cookieConfigs[i]);
        } else {
          Log.getCategory(1).logWarning(currentLocation, "Incorrect cookie-config tag. The subtag type must have value SESSION or APPLICATION. The value is "+cookieConfigs[i].getType()+".", servletContextFacade.getAliasName());
        }
      }
    }
  }

  /**
   * Initializes the getRequestURLClientMode
   * @param getRequestURLMode
   */
  private void initGetRequestURLMode(String getRequestURLMode) {
    // Any value other than "CLIENT", compared case-insensitively, including null, turns client
    // mode off.
    if ("CLIENT".equalsIgnoreCase(getRequestURLMode)) {
      getRequestURLClientMode = true;
    } else {
      getRequestURLClientMode = false;
    }
  }

 /**
   * Initializes the passed cookie with the passed configuration.
   * 
   * @param cookie
   *          The cookie to be initialized.
   * @param config
   *          The cookie configuration.
   */
  private void initCookie(WebCookieConfig cookie, CookieConfig config) {
    // Uses the same byte codes as initCookieFromProperties: 1 NONE, 2 SERVER, 4 APPLICATION (path
    // only), 8 user-defined.
    if (config.getPath() != null) {
      if (config.getPath().equals("NONE")) {//no path
        cookie.setPath((byte) 1, config.getPath());
      } else if (config.getPath().equals("APPLICATION")) {//default value
        cookie.setPath((byte) 4, config.getPath());
      } else if (config.getPath().equals("SERVER")) {//server as a default
        cookie.setPath((byte) 2, config.getPath());
      } else {//user defined
        cookie.setPath((byte) 8, config.getPath());
      }
    }
    if (config.getDomain() != null) {
      if (config.getDomain().equals("NONE")) {//no domain
        cookie.setDomain((byte) 1, config.getDomain());
      } else if (config.getDomain().equals("SERVER")) {//server as a default
        cookie.setDomain((byte) 2, config.getDomain());
      } else {//user defined
        cookie.setDomain((byte) 8, config.getDomain());
      }
    }
    cookie.setMaxAgen(config.getMaxAge());
  }
    
  /**
   * The method gets the logon and change password pages from the descriptor.
   * 
   * @param webDesc
   *          The web application descriptor.
   */
  private void initPasswordChangePages(WebDeploymentDescriptor webDesc) {
    if ((webDesc.getAuthentication()) != null && (webDesc.getAuthentication().getChangePasswordPage() != null)) {
      this.changePasswordLoginPage = webDesc.getAuthentication().getChangePasswordPage();
    }
    if ((webDesc.getAuthentication()) != null && (webDesc.getAuthentication().getChangePasswordErrorPage() != null)) {
      this.changePasswordErrorPage = webDesc.getAuthentication().getChangePasswordErrorPage();
    }
  }

  /**
   * The method initializes information about the security roles.
   * 
   * @param webDesc
   *          The web application descriptor.
   */
  private void initSecurityRoles(WebDeploymentDescriptor webDesc) {
    SecurityRoles[] secRolesTemp = webDesc.getSecRoles();
    Vector secRolesVector = new Vector();
    // On merge, roles from the new descriptor are added only when not already present. The Vector
    // uses SecurityRoles.equals for the check.
    if (this.secRoles == null) {
      if (secRolesTemp != null) {
        this.secRoles = secRolesTemp;
      }
    } else {
      if ((this.secRoles != null) && (secRolesTemp != null)) {
        for (int i = 0; i < secRoles.length; i++) {
          secRolesVector.add(secRoles[i]);
        }
        for (int i = 0; i < secRolesTemp.length; i++) {
          if (!secRolesVector.contains(secRolesTemp[i])) {
            secRolesVector.add(secRolesTemp[i]);
          }
        }
        this.secRoles = new SecurityRoles[secRolesVector.size()];
        for (int i = 0; i < secRolesVector.size(); i++) {
          this.secRoles[i] = (SecurityRoles) secRolesVector.elementAt(i);
        }
      }
    }
  }

  /**
   * The method initializes information about the security constraints.
   * 
   * @param webDesc
   *          The web application descriptor.
   */
  private void initSecurityConstraints(WebDeploymentDescriptor webDesc) {
    SecurityConstraints[] secConstraintsTemp = webDesc.getSecConstraints();
    Vector secConstraintsVector = new Vector();
    if (this.secConstraints == null) {
      this.secConstraints = secConstraintsTemp;
    } else {
      // On merge, the new descriptor's constraints come first. Old constraints are kept only when
      // no new one matches them by web resources, so the new descriptor wins.
      if ((this.secConstraints != null) && (secConstraintsTemp != null)) {
        for (int i = 0; i < secConstraintsTemp.length; i++) {
          secConstraintsVector.add(secConstraintsTemp[i]);
        }
        for (int i = 0; i < secConstraints.length; i++) {
          if (!contains(secConstraintsVector, secConstraints[i])) {
            secConstraintsVector.add(secConstraints[i]);
          }
        }
        this.secConstraints = new SecurityConstraints[secConstraintsVector.size()];
        for (int i = 0; i < secConstraintsVector.size(); i++) {
          this.secConstraints[i] = (SecurityConstraints) secConstraintsVector.elementAt(i);
        }
      }
    }
  }


  /**
   * Returns <class>true</class> if the passed securityConstraints are 
   * equal to any of the secConstraintsVector.
   * @param secConstraintsVector The vector of the security constraints.
   * @param securityConstraints 
   * @return <class>true</class> if equal; Otherwise <class>false</class>
   * @see SecurityConstraints#equalsByWebResources(SecurityConstraints)
   */
  private boolean contains(Vector secConstraintsVector, SecurityConstraints securityConstraints) {
    for (int i = 0; i < secConstraintsVector.size(); i++) {
      if (securityConstraints.equalsByWebResources((SecurityConstraints)secConstraintsVector.elementAt(i))) {
        return true;
      }
    }
    return false;
  }

  /**
   * The method initializes information about the EJBeans used in this application.
   * 
   * @param webDesc
   * @param isGlobal
   * @param subContext
   * @param warnings
   */
  private void bindEJBReferences(WebDeploymentDescriptor webDesc, boolean isGlobal, Context subContext, Vector warnings) {
    EJBeanReference[] ejbRefsTemp = webDesc.getEjbRefs();
    
    Vector ejbRefsVector = new Vector();
    if (this.ejbRefs == null) {
      if (ejbRefsTemp != null) {
        this.ejbRefs = ejbRefsTemp;
      }
    } else {
      // Remote and local EJB references merge the same way: existing references first, then new
      // ones not already present by equals.
      if ((this.ejbRefs != null) && (ejbRefsTemp != null)) {
        for (int i = 0; i < this.ejbRefs.length; i++) {
          ejbRefsVector.add(this.ejbRefs[i]);
        }
        for (int i = 0; i < ejbRefsTemp.length; i++) {
          if (!ejbRefsVector.contains(ejbRefsTemp[i])) {
            ejbRefsVector.add(ejbRefsTemp[i]);
          }
        }
        this.ejbRefs = new EJBeanReference[ejbRefsVector.size()];
        for (int i = 0; i < ejbRefsVector.size(); i++) {
          this.ejbRefs[i] = (EJBeanReference) ejbRefsVector.elementAt(i);
        }
      }
    }
    
    if ((ejbRefs != null) && (!isGlobal)) {
      String realBeanName = null;
      for (int k = 0; k < ejbRefs.length; k++) {  
        if (ejbRefs[k] != null) {
          realBeanName = ejbRefs[k].getReferenceJndiLink();
          
          // Without a jndi-link, the name is resolved through the EJB manager when one is
          // available. If resolution fails or yields null, ejb-link is used and a warning is
          // added, so a null name can still be bound.
          if (realBeanName == null) {
            if (SBasic.ejbManager != null) {
              try {
                if ((ejbRefs[k].getHomeInterfaceName() == null) || (ejbRefs[k].getRemoteInterfaceName() == null) || (ejbRefs[k].getReferenceName() == null)) {
                  Log.getCategory(1).logError(currentLocation, "Wrong deployment descriptor! Tags home, remote and ejb-ref-name cannot be null. The ejb referance is described in tag <ejb-ref> with corresponding values: description = <" + ejbRefs[k].getReferenceDescription() + ">, ejb-ref-name = <" + ejbRefs[k].getReferenceName() + ">, " +
                                               "ejb-ref-type = <" + ejbRefs[k].getType() + ">, home = <" + ejbRefs[k].getHomeInterfaceName() + ">, remote = <" + ejbRefs[k].getRemoteInterfaceName() + ">, " +
                                               "ejb-link = <" + ejbRefs[k].getReferenceEjbLink() + ">, jndi-link = <" + ejbRefs[k].getReferenceJndiLink() + ">.", servletContextFacade.getAliasName());
                  // A reference missing home, remote or ejb-ref-name is logged and skipped
                  // entirely, but only when the EJB manager is present. Without the manager it
                  // falls to the ejb-link fallback.
                  continue;
                }
                else {
                  //get a name of bean associated with this reference
                  realBeanName = SBasic.ejbManager.resolveEjbRef(servletContextFacade.getApplicationName(),
                                                                 warnings,
                                                                 ejbRefs[k].getReferenceJndiLink(),
                                                                 ejbRefs[k].getReferenceEjbLink(),
                                                                 ejbRefs[k].getHomeInterfaceName(),
                                                                 ejbRefs[k].getRemoteInterfaceName(),
                                                                 ejbRefs[k].getReferenceName());
                }
              } catch (OutOfMemoryError e) {
                throw e;
              } catch (ThreadDeath e) {
                throw e;
              } catch (Throwable e) {
                Log.getCategory(1).logError(currentLocation, "Cannot get the name of the EJBean described in tag <ejb-ref> with corresponding values: description = <" + ejbRefs[k].getReferenceDescription() + ">, ejb-ref-name = <" + ejbRefs[k].getReferenceName() + ">, " +
                                             "ejb-ref-type = <" + ejbRefs[k].getType() + ">, home = <" + ejbRefs[k].getHomeInterfaceName() + ">, remote = <" + ejbRefs[k].getRemoteInterfaceName() + ">, " +
                                               "ejb-link = <" + ejbRefs[k].getReferenceEjbLink() + ">, jndi-link = <" + ejbRefs[k].getReferenceJndiLink() + ">." , e, servletContextFacade.getAliasName());
              }
            }
            if (realBeanName == null) {
              realBeanName = ejbRefs[k].getReferenceEjbLink();
              servletContextFacade.addWarning(new LocalizableTextFormatter(WebResourceAccessor.getResourceAccessor(), WebWarningException.EJBREF_WITH_EJBREFNAME_OF_WEB_APPLICATION_CANNOT_BE_BOUND_CORRECT, new Object[] {ejbRefs[k].getReferenceName(), servletContextFacade.getAliasName()}).toString());
            }
          }

          try {
            // A null ejb-ref-name is not bound and produces a warning.
            if (ejbRefs[k].getReferenceName() == null) { //skip("ejb-ref-name" is null)
              servletContextFacade.addWarning(new LocalizableTextFormatter(WebResourceAccessor.getResourceAccessor(), WebWarningException.EJBREFNAME_IS_NOT_SPECIFIED_IN_ONE_OF_EJBREF_TAGS_IN_DESCRIPTOR_FOR_WEB_APPLICATION_OBJECT_WILL_NOT_BE_BOUND, new Object[] {servletContextFacade.getAliasName()}).toString());
            } else {
              bind(subContext, servletContextFacade.getAliasForDirectory() + "/java:comp/env/" + ejbRefs[k].getReferenceName(), new Reference(realBeanName, "com.sap.engine.services.jndi.ComponentObjectFactory", ""));
            } 
          } catch (NamingException e) {
            Log.getCategory(1).logError(currentLocation, "Cannot bind reference <" + ejbRefs[k].getReferenceName() + "> for bean <" + realBeanName + ">.", e, servletContextFacade.getAliasName());
          }
        }
      }
    }

    //Bind EJB local references    
    EJBeanLocalReference[] ejbLocalRefsTemp = webDesc.getEjbLocalRefs();
    Vector ejbLocalRefsVector = new Vector();
    if (this.ejbLocalRefs == null) {
      if (ejbLocalRefsTemp != null) {
        this.ejbLocalRefs = ejbLocalRefsTemp;
      }
    } else {
      if ((this.ejbLocalRefs != null) && (ejbLocalRefsTemp != null)) {
        for (int i = 0; i < this.ejbLocalRefs.length; i++) {
          ejbLocalRefsVector.add(this.ejbLocalRefs[i]);
        }
        for (int i = 0; i < ejbLocalRefsTemp.length; i++) {
          if (!ejbLocalRefsVector.contains(ejbLocalRefsTemp[i])) {
            ejbLocalRefsVector.add(ejbLocalRefsTemp[i]);
          }
        }
        this.ejbLocalRefs = new EJBeanLocalReference[ejbLocalRefsVector.size()];
        for (int i = 0; i < ejbLocalRefsVector.size(); i++) {
          this.ejbLocalRefs[i] = (EJBeanLocalReference) ejbLocalRefsVector.elementAt(i);
        }
      }
    }


    if ((ejbLocalRefs == null) || (isGlobal)) {
      return;
    }
    
    String realBeanName = null;
    for (int k = 0; k < ejbLocalRefs.length; k++) {  
      if (ejbLocalRefs[k] != null) {
        realBeanName = ejbLocalRefs[k].getReferenceJndiLink();
        
        if (realBeanName == null) {
          if (SBasic.ejbManager != null) {
            try {
              if ((ejbLocalRefs[k].getLocalHomeInterfaceName() == null) || (ejbLocalRefs[k].getLocalInterfaceName() == null) || (ejbLocalRefs[k].getReferenceName() == null)) {
                Log.getCategory(1).logError(currentLocation, "Wrong deployment descriptor! Tags local-home, local and ejb-ref-name cannot be null. The ejb local referance is described in tag <ejb-local-ref> with corresponding values: description = <" + ejbLocalRefs[k].getReferenceDescription() + ">, ejb-ref-name = <" + ejbLocalRefs[k].getReferenceName() + ">, " +
                                           "ejb-ref-type = <" + ejbLocalRefs[k].getType() + ">, local-home = <" + ejbLocalRefs[k].getLocalHomeInterfaceName() + ">, local = <" + ejbLocalRefs[k].getLocalInterfaceName() + ">, " +
                                             "ejb-link = <" + ejbLocalRefs[k].getReferenceEjbLink() + ">, jndi-link = <" + ejbLocalRefs[k].getReferenceJndiLink() + ">.", servletContextFacade.getAliasName());
                continue;
              } else {
                //get a name of bean associated with this local reference
                realBeanName = SBasic.ejbManager.resolveEjbLocalRef(servletContextFacade.getApplicationName(),
                                                                    warnings,
                                                                    ejbLocalRefs[k].getReferenceJndiLink(),
                                                                    ejbLocalRefs[k].getReferenceEjbLink(),
                                                                    ejbLocalRefs[k].getLocalHomeInterfaceName(),
                                                                    ejbLocalRefs[k].getLocalInterfaceName(),
                                                                    ejbLocalRefs[k].getReferenceName());
              }
            } catch (OutOfMemoryError e) {
              throw e;
            } catch (ThreadDeath e) {
              throw e;
            } catch (Throwable e) {
              Log.getCategory(1).logError(currentLocation, "Cannot get the name of the EJBean described in tag <ejb-local-ref> with corresponding values: description = <" + ejbLocalRefs[k].getReferenceDescription() + ">, ejb-ref-name = <" + ejbLocalRefs[k].getReferenceName() + ">, " +
                                             "ejb-ref-type = <" + ejbLocalRefs[k].getType() + ">, local-home = <" + ejbLocalRefs[k].getLocalHomeInterfaceName() + ">, local = <" + ejbLocalRefs[k].getLocalInterfaceName() + ">, " +
                                               "ejb-link = <" + ejbLocalRefs[k].getReferenceEjbLink() + ">, jndi-link = <" + ejbLocalRefs[k].getReferenceJndiLink() + ">." , e, servletContextFacade.getAliasName());
            }
          }
          if (realBeanName == null) {
            realBeanName = ejbLocalRefs[k].getReferenceEjbLink();
            servletContextFacade.addWarning(new LocalizableTextFormatter(WebResourceAccessor.getResourceAccessor(), WebWarningException.EJBREF_WITH_EJBREFNAME_OF_WEB_APPLICATION_CANNOT_BE_BOUND_CORRECT, new Object[] {ejbLocalRefs[k].getReferenceName(), servletContextFacade.getAliasName()}).toString());
          }
        }
        
        try { 
          // As in the remote branch, a null ejb-ref-name is not bound and produces a warning.
          if (ejbLocalRefs[k].getReferenceName() == null) {
            servletContextFacade.addWarning(new LocalizableTextFormatter(WebResourceAccessor.getResourceAccessor(), WebWarningException.EJBREFNAME_IS_NOT_SPECIFIED_IN_ONE_OF_EJBREF_TAGS_IN_DESCRIPTOR_FOR_WEB_APPLICATION_OBJECT_WILL_NOT_BE_BOUND, new Object[] {servletContextFacade.getAliasName()}).toString());
          } else {
            bind(subContext, servletContextFacade.getAliasForDirectory() + "/java:comp/env/" + ejbLocalRefs[k].getReferenceName(), new Reference(realBeanName, "com.sap.engine.services.jndi.ComponentObjectFactory", ""));
          }
        } catch (NamingException e) {
          Log.getCategory(1).logError(currentLocation, "Cannot bind local reference <" + ejbLocalRefs[k].getReferenceName() + "> for bean <" + realBeanName + ">.", e, servletContextFacade.getAliasName());
        } 
      }
    }  
  }
  
  /**
   * Bind web services client objects that are deployed with this application. 
   * 
   * @param subContext
   *          The ServletServices context.
   */
  private void bindWebServicesReferences(Context subContext) {
    if (SBasic.wsManager == null) {
      return;
    }
    //bind webservices client objects
    WSClientReferencedStructure[] referencedStructure = null;
    try {
      referencedStructure = SBasic.wsManager.getWSClientReferencedObjects(servletContextFacade.getApplicationName());
    } catch (WSBaseException ws) {
      Log.getCategory(1).logError(currentLocation, "Cannot bind web services clients for application " + servletContextFacade.getApplicationName() + ".", ws, servletContextFacade.getAliasName());
      servletContextFacade.addWarning(new LocalizableTextFormatter(WebResourceAccessor.getResourceAccessor(), WebWarningException.CANNOT_BIND_WEB_SERVICES_CLIENTS_FOR_APPLICATION_ERROR_IS, new Object[] {servletContextFacade.getApplicationName(), ws.toString()}).toString());
      return;
    }
    if ((referencedStructure == null) || (referencedStructure.length == 0)) {
      return;
    }

    for (int i = 0; i < referencedStructure.length; i++) {
      //we should bind only the reference objects pointing to the current application, 
      //because the application can have more alias names than one
      
      if (referencedStructure[i].getContextRoot().equals(servletContextFacade.getAliasName())) {
        try {
          bind(subContext, servletContextFacade.getAliasForDirectory() + "/java:comp/env/" + referencedStructure[i].getJndiLinkName(), referencedStructure[i].getReferencedObject());
        } catch (NamingException ne) {
          Log.getCategory(1).logError(currentLocation, "Cannot bind web services client " + referencedStructure[i].getJndiLinkName() + " for application " + servletContextFacade.getAliasName(), ne, servletContextFacade.getAliasName());
          servletContextFacade.addWarning(new LocalizableTextFormatter(WebResourceAccessor.getResourceAccessor(), WebWarningException.CANNOT_BIND_WEB_SERVICES_CLIENTS_FOR_APPLICATION_ERROR_IS, new Object[] {referencedStructure[i].getJndiLinkName(), servletContextFacade.getApplicationName(), ne.toString()}).toString());
        }
      }
    }
  }
  
  /**
   * Adds the XSRF protection filter and its filter mapping, unless the filter
   * is already defined in the application.
   * @return <class>true</class> if the filter was added; <class>false</class> if it was already defined.
   */
  public boolean addXSRFProtectorFilter() {
    FilterDescriptor[] filterDescTemp = null;
    // An existing filter with the XSRF class leaves the filter list unchanged and returns false.
    // The check uses the class name, not the filter name.
    if(filters != null && filters.length != 0) {
      filterDescTemp = new FilterDescriptor[filters.length + 1];
      for(int i=0; i<filters.length; i++) {
        if(XSRFProtectionFilterClass.equals(filters[i].getFilterClass())) {
          if (currentLocation.beInfo()) {
            currentLocation.infoT("XSRFProtectorFilter already defined in application web.xml[" + filters[i].getFilterName()+"]");
          }
          return false;
        }
        filterDescTemp[i] = filters[i];//copy the filters 
      }
    } else {
      filterDescTemp = new FilterDescriptor[1];//empty FilterArray[1]
    }
    
    //add the XSRF filter as the last filter
    FilterDescriptor xsrf = new FilterDescriptor();
    xsrf.setName("XSRFProtectorFilter");
    xsrf.setDisplayName("XSRFProtectorFilter");
    xsrf.setFilterClass(XSRFProtectionFilterClass);
    xsrf.setDescription("Filter for XSRF framework");
    // The XSRF filter always takes the last slot, after all descriptor filters.
    filterDescTemp[filterDescTemp.length-1] = xsrf;
    filters = filterDescTemp;

    //add FilterMapping("/*")
    FilterMapping mapping = new FilterMapping();
    mapping.setFilterName("XSRFProtectorFilter");
    mapping.setURLPattern("/*");
    mapping.setType(1);
    servletContextFacade.getWebMappings().addXSRFProtectoprFilterMapping(new FilterMapping[]{mapping});

    return true;
  }

}
