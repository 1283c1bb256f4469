/*
 * Carries web application deployment, update and security changes through their descriptors. The
 * constructor removes the aliases of already deployed applications from the shared
 * started-applications map. deploy and update call initXmls, which reads the global descriptors
 * and then the application's own (web.xml or an alternative descriptor) through parseXml. For
 * aliases listed as newly added, it registers security policy configurations and roles, and it
 * stores each alias's resource references in a shared map. updateSecurity compares descriptors on
 * disk with those inside new archives, merged with the global ones. createContext builds
 * ApplicationContext objects that receive the provider given to setHttp.
 */
package com.sap.engine.services.servlets_jsp.server.container;

import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.interfaces.security.ModificationContext;
import com.sap.engine.interfaces.security.SecurityContext;
import com.sap.engine.interfaces.security.SecurityRole;
import com.sap.engine.interfaces.security.SecurityRoleContext;
import com.sap.engine.interfaces.security.UpdateSecurityContext;
import com.sap.engine.lib.lang.ObjectPool;
import com.sap.engine.lib.xml.StandardDOMParser;
import com.sap.engine.services.deploy.container.ContainerDeploymentInfo;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.deploy.ear.J2EEModule;
import com.sap.engine.services.deploy.ear.common.ResourceReference;
import com.sap.engine.services.deploy.ear.common.SecurityRoles;
import com.sap.engine.services.httpserver.interfaces.HttpProvider;
import com.sap.engine.services.httpserver.lib.ParseUtils;
import com.sap.engine.services.httpserver.lib.util.MessageBytes;
import com.sap.engine.services.security.server.UpdateSecurityContextImpl;
import com.sap.engine.services.servlets_jsp.descriptor.ServletDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.WebDeploymentDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.xml.AdditionalWebDescrDocument;
import com.sap.engine.services.servlets_jsp.descriptor.xml.WebDescriptorDocument;
import com.sap.engine.services.servlets_jsp.server.Log;
import com.sap.engine.services.servlets_jsp.server.SBasic;
import com.sap.engine.services.servlets_jsp.server.WebMonitoring;
import com.sap.engine.services.servlets_jsp.server.exceptions.WebDeploymentException;
import com.sap.engine.services.servlets_jsp.server.exceptions.WebResourceAccessor;
import com.sap.engine.services.servlets_jsp.server.exceptions.WebWarningException;
import com.sap.engine.services.servlets_jsp.server.jsp.JspFactoryImpl;
import com.sap.engine.services.servlets_jsp.server.lib.Constants;
import com.sap.engine.services.servlets_jsp.server.runtime.context.ApplicationContext;
import com.sap.localization.LocalizableTextFormatter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import javax.security.auth.login.AppConfigurationEntry;
import javax.servlet.jsp.JspFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * Instance state is the security context and monitoring fixed at construction, plus an HTTP
 * provider set later. All other state it touches lives in static maps and pools of SBasic and
 * ActionBase.
 */
public class WebContainerHelper {

  /**
   * Stays null until setHttp is called, and whatever value it holds is handed to every
   * ApplicationContext built by createContext or createDefaultContext.
   */
  private HttpProvider httpProvider = null;
  private WebMonitoring monitoring = null;
  /**
   * Shared by every security step here: modification contexts for new policy configurations, the
   * update context used by updateSecurity, user-store lookups and unregistering policy
   * configurations.
   */
  private SecurityContext securityContext = null;

  /**
   * The alias sweep runs inside the constructor, so SBasic.deployCommunicator and
   * SBasic.startedWebApplications must already be set up when this object is created.
   */
  public WebContainerHelper(SecurityContext securityContext, WebMonitoring monitoring) {
    this.securityContext = securityContext;
    this.monitoring = monitoring;

    sendAppAliasesToHttp();
  }

  /**
   * Walks every deployed application and removes each of its aliases from
   * SBasic.startedWebApplications. A null application list ends the method at once, and an
   * application whose alias list is null is skipped.
   */
  private void sendAppAliasesToHttp() {
    String[] allAppls = SBasic.deployCommunicator.getDeployedApplications();
    if (allAppls == null) return;
    for (int j = 0; j < allAppls.length; j++) {
      try {
        String[] aliases = SBasic.deployCommunicator.getAliases(allAppls[j]);
        if (aliases != null) {
          for (int k = 0; k < aliases.length; k++) {
            // The root alias, written either as "/" or "\\", is keyed under the shared
            // Constants.defaultAliasMB entry instead of its own text. Any other alias is keyed by
            // its text after backslashes are turned into slashes, so "a\\b" and "a/b" remove the
            // same entry.
            if (aliases[k].equals("/") || aliases[k].equals("\\")) {
              SBasic.startedWebApplications.remove(Constants.defaultAliasMB);
            } else {
              SBasic.startedWebApplications.remove(new MessageBytes(ParseUtils.separatorsToSlash(aliases[k])));
            }
          }
        }
      } catch (OutOfMemoryError e) {
        // Out-of-memory and thread-death errors are passed on unchanged. Any other failure is
        // logged for that one application, and the loop goes on with the next application.
        throw e;
      } catch (ThreadDeath e) {
        throw e;
      } catch (Throwable e) {
        Log.getCategory(1).logError(WebContainer.currentLocation, "Cannot add http aliases to http server.", e, "");
      }
    }
  }

  /**
   * Only instance state changes here. Contexts created before this call keep the null provider
   * they were given.
   */
  public void setHttp(HttpProvider httpProvider) {
    this.httpProvider = httpProvider;
  }

  public HttpProvider getHttpProvider() {
    return httpProvider;
  }

  /**
   * Returns the warnings vector filled by initXmls. The root alias is passed on unconverted so
   * that initXmls can map it to the "_default" directory. addedAliases decides whether security
   * resources are created for this alias.
   */
  public Vector deploy(String applicationName, String aliasName, Configuration appConfig, String[] addedAliases) throws DeploymentException {
    Vector warnings = new Vector();
    if (!aliasName.equals("/") && !aliasName.equals("\\")) {
      aliasName = ParseUtils.convertAlias(aliasName);
    }
    initXmls(applicationName, aliasName, appConfig, warnings, addedAliases);
    return warnings;
  }

  /**
   * Unregisters the alias's policy configuration, re-reads its descriptors, and removes the
   * alias's entry from the started-applications map. initXmls gets null for added aliases, so no
   * security roles or policy configurations are created again during an update; only the resource
   * references are refreshed.
   */
  public Vector update(String applicationName, String aliasName, Configuration appConfig) throws DeploymentException {
    Vector warnings = new Vector();
    //Remove and add security resourses
    String aliasDir = aliasName;
    if (aliasDir.equals("/") || aliasDir.equals("\\")) {
      aliasDir = "_default";
    }
    aliasName = ParseUtils.convertAlias(aliasName);
    String tempDir = getDeployTempDir(applicationName);
    tempDir += "/" + aliasDir + "/" + "root" + "/";
    //Remove Policy Configuration if exists
    removeSecurityResources(applicationName, aliasName);
    //Re - initialize
    initXmls(applicationName, aliasName, appConfig, warnings, null);
    //Remove aliases
    SBasic.startedWebApplications.remove(new MessageBytes(aliasName.getBytes()));
    // The vector holds whatever warnings initXmls added while re-reading the descriptors.
    return warnings;
  }

  /**
   * For each new archive whose alias already belongs to the application, reads the deployed
   * descriptors from the work directory and the new ones from inside the archive, merging global
   * roles into both. The existing set is given to an UpdateSecurityContext as the source and the
   * new set as the target. The policy configuration's auth_method, login modules, policy_domain
   * and realm_name are then refreshed.
   */
  public void updateSecurity(String applicationName, File[] archiveFiles, Configuration appConfig) throws DeploymentException {
    String[] changedArchives = new String[archiveFiles.length];

    for (int i = 0; i < archiveFiles.length; i++) {
      changedArchives[i] = archiveFiles[i].getName();
    }

    String[] oldAliases = SBasic.deployCommunicator.getAliases(applicationName);
    for (int i = 0; i < changedArchives.length; i++) {
      // The alias is looked up from the archive's file name, so the File objects must carry the
      // names the deploy communicator knows.
      String alias = SBasic.deployCommunicator.getAlias(changedArchives[i], applicationName); // archive is war
      boolean aliasFound = false;
      // When the application has no current aliases, aliasFound stays false and every archive is
      // skipped.
      for (int j = 0; ((oldAliases != null) && (j < oldAliases.length)); j++) {
        if (oldAliases[j].equals(alias)) {
          aliasFound = true;
          break;
        }
      }
      // Archives without an alias, or whose alias is new to the application, are left out: only
      // the security of existing web modules is updated here.
      if ((alias == null) || !aliasFound) {
        continue;
      }

      Configuration config = null;
      // Only one leading slash is stripped, and a lone "/" is kept so it can be recognised as the
      // root below. Example: "/shop/admin" becomes "shop/admin".
      if (alias.startsWith("/") && !alias.equals("/")) {
        alias = alias.substring(1);
      }
      // An alias that is empty or blank after stripping cannot name a directory or configuration,
      // so the whole update stops.
      if (alias.trim().equals("")) {
        throw new WebDeploymentException(WebDeploymentException.EMPTY_CONTEXT_ROOT_FOR_ARCHIVE_IN_APPLICATION, new Object[]{changedArchives[i], applicationName});
      }
      // The root alias uses the "_default" name for its directory, its sub configuration and its
      // policy configuration.
      if (alias.equals("/") || alias.equals("\\")) {
        alias = "_default";
      }
      String aliasForSecurity = null;
      try {
        // Slashes and backslashes become underscores, so "shop/admin" looks up sub configuration
        // "shop_admin". Unlike initSecurityConfiguration, nothing is created here: a lookup
        // failure is logged and turned into a deployment exception.
        aliasForSecurity = alias.replace('/', '_').replace('\\', '_');
        config = appConfig.getSubConfiguration(aliasForSecurity);
      } catch (ConfigurationException e) {
        Log.getCategory(1).logError(WebContainer.currentLocation, "Cannot get the configuration [" + aliasForSecurity + "] for [" + changedArchives[i] + "] war file!", e, "");
        throw new WebDeploymentException(WebDeploymentException.CANNOT_GET_CONFIGURATION_FOR_APPLICATION, new Object[]{aliasForSecurity, applicationName}, e);
      }
      aliasForSecurity = alias.replace('/', '_').replace('\\', '_');
      // Same naming as initSecurityConfiguration and removeSecurityResources: application name,
      // "*", underscored alias. Example: "app*shop_admin".
      String policyConfigurationName = applicationName + "*" + aliasForSecurity;
      String existingXmlFile = null;
      String existingAdditonalXmlFile = null;
      String existingApplicationDir = getDeployTempDir(applicationName);
      // The directory keeps the alias's slashes, so "shop/admin" reads from
      // <workdir>/shop/admin/root/.
      existingApplicationDir += "/" + alias + "/" + "root" + "/";
      NodeList existingRoleMappings = null;
      NodeList existingAuthenticationStack = null;
      NodeList updatedRoleMappings = null;
      NodeList updatedAuthenticationStack = null;
      NodeList existingRoles = null;
      NodeList updatedRoles = null;
      String authMethod = "";
      String policyDomain = "";
      String realmName = "";
      FileInputStream existingXmlInputStream = null;
      FileInputStream existingAdditionalXmlInputStream = null;
      ZipInputStream updatedXmlInputStream = null;
      InputStream globalWebXmlFile = null;
      InputStream globalAddWebXmlFile = null;
      existingXmlFile = existingApplicationDir + "WEB-INF" + File.separator + "web.xml";
      // The deployed web.xml is required, because the existing roles are always taken from it.
      if (!new File(existingXmlFile).exists()) {
        throw new WebDeploymentException(WebDeploymentException.THE_ARCHIVE_FOR_WEB_APPLICATION_DOES_NOT_CONTAIN_WEBINF_WEBXML_FILE_OR_IT_IS_SPELT_INCORRECTLY, new Object[]{alias});
      }

      // The deployed web-j2ee-engine.xml is optional. A null path marks its absence, and the
      // global file's mappings and login modules are used instead.
      existingAdditonalXmlFile = existingApplicationDir + "WEB-INF" + File.separator + "web-j2ee-engine.xml";
      if (!new File(existingAdditonalXmlFile).exists()) {
        existingAdditonalXmlFile = null;
      }

      try {
        // Both global streams are opened anew for each archive in the loop, and the finally block
        // below closes them at the end of that same iteration.
        globalWebXmlFile = SBasic.persistentContainer.getPersistentEntryStream("global-web.xml", true);
      } catch (ServiceException se) {
        Log.getCategory(1).logError(WebContainer.currentLocation, "Error while reading default web.xml while deploying [" + alias + "] web application.", se, alias);
        throw new WebDeploymentException(WebDeploymentException.ERROR_READING_DESCRIPTORS, new Object[]{"default web.xml", alias}, se);
      }

      try {
        globalAddWebXmlFile = SBasic.persistentContainer.getPersistentEntryStream("web-j2ee-engine.xml", true);
      } catch (ServiceException se) {
        Log.getCategory(1).logError(WebContainer.currentLocation, "Error while reading default additional web.xml while deploying [" + alias + "] web application.", se, alias);
        throw new WebDeploymentException(WebDeploymentException.ERROR_READING_DESCRIPTORS, new Object[]{"default additional web.xml", alias}, se);
      }
      try {
        Document parsed = null;
        Document globalWebXmlParsed = null;
        Document globalAddXmlParsed = null;
        StandardDOMParser parser = null;
        ClassLoader previousLoader = null;
        // The parser is constructed while the context class loader is this class's loader. The
        // finally block puts back the caller's loader even if construction fails.
        try {
          previousLoader = Thread.currentThread().getContextClassLoader();
          // The Class object is resolved once through classForName and cached in the static field
          // on first use.
          Thread.currentThread().setContextClassLoader((webContainerHelperClass == null ? (webContainerHelperClass = classForName("com.sap.engine.services.servlets_jsp.server.container.WebContainerHelper")) : webContainerHelperClass).getClassLoader());
          parser = new StandardDOMParser();
        } finally {
          Thread.currentThread().setContextClassLoader(previousLoader);
        }
        // Validation follows the container property. When validation is off, the DTD is not read
        // either.
        if (SBasic.webContainerProperties.validateDescriptors()) {
          parser.setValidation(true);
        } else {
          parser.setValidation(false);
          parser.setReadDTD(false);
        }
        boolean webXmlFound = false;
        ZipEntry zipEntry = null;
        // First pass over the archive: the entry name is matched exactly and case-sensitively, and
        // the scan stops at WEB-INF/web.xml.
        updatedXmlInputStream = new ZipInputStream(new FileInputStream(archiveFiles[i]));
        while ((zipEntry = updatedXmlInputStream.getNextEntry()) != null) {
          if (zipEntry.getName().equals("WEB-INF/web.xml")) {
            webXmlFound = true;
            // Parsing the ZipInputStream reads only the current entry's data, which is the web.xml
            // just found.
            parsed = parser.parse(updatedXmlInputStream);
            globalWebXmlParsed = parser.parse(globalWebXmlFile);
            NodeList globalRoles = globalWebXmlParsed.getElementsByTagName("security-role");
            // The archive's roles plus any global roles it lacks become the target role list. See
            // merge for the case where the archive declares none.
            updatedRoles = merge(parsed, globalRoles, "security-role", "role-name");
            // The archive's first auth-method wins, then the global one. If neither exists,
            // authMethod keeps its initial empty string. The element's first child is read as its
            // text.
            Node node = parsed.getElementsByTagName("auth-method").item(0);
            if (node != null) {
              authMethod = node.getFirstChild().getNodeValue();
            } else {
              //retrieve the auth - method from global-web.xml
              Node globalNode = globalWebXmlParsed.getElementsByTagName("auth-method").item(0);
              if (globalNode != null) {
                authMethod = globalNode.getFirstChild().getNodeValue();
              }
            }

            // realm-name is resolved the same way: archive first, then global, else an empty
            // string.
            node = parsed.getElementsByTagName("realm-name").item(0);
            if (node != null) {
              realmName = node.getFirstChild().getNodeValue();
            } else {
              //retrieve the realm - name from global-web.xml
              Node globalNode = globalWebXmlParsed.getElementsByTagName("realm-name").item(0);
              if (globalNode != null) {
                realmName = globalNode.getFirstChild().getNodeValue();
              }
            }
            break;
          }
        }
        // The exception thrown here falls into the Throwable handler below and reaches the caller
        // wrapped as an XML read error.
        if (!webXmlFound) {
          throw new WebDeploymentException(WebDeploymentException.THE_ARCHIVE_FOR_WEB_APPLICATION_DOES_NOT_CONTAIN_WEBINF_WEBXML_FILE_OR_IT_IS_SPELT_INCORRECTLY, new Object[]{alias});
        }
        // A ZipInputStream can only move forward, so the archive is reopened to scan again from
        // the start for web-j2ee-engine.xml.
        updatedXmlInputStream.close();
        updatedXmlInputStream = new ZipInputStream(new FileInputStream(archiveFiles[i]));
        while ((zipEntry = updatedXmlInputStream.getNextEntry()) != null) {
          // If the archive has no web-j2ee-engine.xml, the target role mappings and login modules
          // stay null and policyDomain stays the empty string.
          if (zipEntry.getName().equals("WEB-INF/web-j2ee-engine.xml")) {
            parsed = parser.parse(updatedXmlInputStream);
            globalAddXmlParsed = parser.parse(globalAddWebXmlFile);
            NodeList roleMap = globalAddXmlParsed.getElementsByTagName("security-role-map");
            // Role mappings are merged by their role-name child, the same key used for roles.
            updatedRoleMappings = merge(parsed, roleMap, "security-role-map", "role-name");

            updatedAuthenticationStack = parsed.getElementsByTagName("login-module");
            if (updatedAuthenticationStack == null && globalAddWebXmlFile != null) {
              updatedAuthenticationStack = globalAddXmlParsed.getElementsByTagName("login-module");
            }

            // The archive's security-policy-domain is preferred, then the global one. An empty
            // result is replaced further down with "/" plus the alias.
            Node node = parsed.getElementsByTagName("security-policy-domain").item(0);
            if (node != null) {
              policyDomain = node.getFirstChild().getNodeValue();
            } else {
              node = globalAddXmlParsed.getElementsByTagName("security-policy-domain").item(0);
              //retrieve the security - policy - domain from the global web-j2ee-engine.xml
              if (node != null) {
                policyDomain = node.getFirstChild().getNodeValue();
              }
            }
            break;
          }
        }
        // The deployed web.xml is parsed with the same parser, and the global roles are merged
        // into it to form the source role list.
        existingXmlInputStream = new FileInputStream(existingXmlFile);
        parsed = parser.parse(existingXmlInputStream);
        if (globalWebXmlParsed == null) {
          globalWebXmlParsed = parser.parse(globalWebXmlFile);
        }
        NodeList globalRoles = globalWebXmlParsed.getElementsByTagName("security-role");
        existingRoles = merge(parsed, globalRoles, "security-role", "role-name");

        // The existing-file check is repeated before the stream is opened.
        if (existingAdditonalXmlFile != null) {           //not all application has web-j2ee-engine.xml
          if (new File(existingAdditonalXmlFile).exists()) {
            existingAdditionalXmlInputStream = new FileInputStream(existingAdditonalXmlFile);
          }
        }
        // The global additional descriptor is parsed here only when the archive had no
        // web-j2ee-engine.xml, so its roles and login modules are available as fallbacks.
        if (globalAddXmlParsed == null) {
          globalAddXmlParsed = parser.parse(globalAddWebXmlFile);
        }
        // When the deployed application has its own web-j2ee-engine.xml, its role mappings and
        // login modules form the source side. Otherwise the global ones below are used.
        if (existingAdditionalXmlInputStream != null) {
          parsed = parser.parse(existingAdditionalXmlInputStream);
          existingRoleMappings = parsed.getElementsByTagName("security-role-map");
          existingAuthenticationStack = parsed.getElementsByTagName("login-module");
        }
        if (existingRoleMappings == null) {
          existingRoleMappings = globalAddXmlParsed.getElementsByTagName("security-role-map");
        }
        if (existingAuthenticationStack == null) {
          existingAuthenticationStack = globalAddXmlParsed.getElementsByTagName("login-module");
        }

        // Modifications start on the alias's sub configuration, and the work is then narrowed to
        // the application's policy configuration by name.
        SecurityContext mySecurityContext = securityContext.getModificationContext().beginModifications(config);
        mySecurityContext = mySecurityContext.getPolicyConfigurationContext(policyConfigurationName);
        UpdateSecurityContext updateContext = securityContext.getUpdateSecurityContext();
        updateContext.setSecurityContext(mySecurityContext);
        // Source values describe what is deployed now and target values describe the new archive.
        // The two update calls apply the difference to authentication and then to authorization.
        updateContext.setDefaultSourceRoles(existingRoles);
        updateContext.setDefaultSourceRoleMappings(existingRoleMappings);
        updateContext.setDefaultSourceAuthenticationStack(existingAuthenticationStack);
        updateContext.setDefaultTargetRoles(updatedRoles);
        updateContext.setDefaultTargetRoleMappings(updatedRoleMappings);
        updateContext.setDefaultTargetAuthenticationStack(updatedAuthenticationStack);
        updateContext.updateAuthentication();
        updateContext.updateAuthorization();
        // The method name is stored in lower case, for example "FORM" becomes "form".
        if (authMethod != null) {
          mySecurityContext.getAuthenticationContext().setProperty("auth_method", authMethod.toLowerCase());
        }
        // The cast requires the update context to be UpdateSecurityContextImpl. When the stack was
        // left untouched and the archive declares no login modules, the login modules are chosen
        // by the lowercased auth method name.
        if (((UpdateSecurityContextImpl) updateContext).isAuthStackNotModified() && (updatedAuthenticationStack == null || updatedAuthenticationStack.getLength() == 0)) {
          mySecurityContext.getAuthenticationContext().setLoginModules(authMethod.toLowerCase());
        }
        // Default domain is "/" plus the alias, for example "/shop/admin", or "/_default" for the
        // root.
        if ((policyDomain == null) || (policyDomain.length() == 0)) {
          policyDomain = "/" + alias;
        }
        mySecurityContext.getAuthenticationContext().setProperty("policy_domain", policyDomain);
        if (realmName != null) {
          mySecurityContext.getAuthenticationContext().setProperty("realm_name", realmName);
        }
      } catch (OutOfMemoryError e) {
        throw e;
      } catch (ThreadDeath e) {
        throw e;
      } catch (IOException io) {
        throw new WebDeploymentException(WebDeploymentException.THE_ARCHIVE_FOR_WEB_APPLICATION_DOES_NOT_CONTAIN_WEBINF_WEBXML_FILE_OR_IT_IS_SPELT_INCORRECTLY, new Object[]{alias}, io);
      } catch (Throwable e) {
        Log.getCategory(1).logError(WebContainer.currentLocation, "Parsing [" + archiveFiles[i] + "] of [" + applicationName + "] application in non-validation mode failed.", e, applicationName);
        throw new WebDeploymentException(WebDeploymentException.CANNOT_READ_XML_OR_ERROR_IN_XML_FOR_WEB_APPLICATION, new Object[]{archiveFiles[i], applicationName}, e);
      } finally {
        if (existingXmlInputStream != null) {
          try {
            existingXmlInputStream.close();
          } catch (IOException io) {
            Log.getCategory(1).logWarning(WebContainer.currentLocation, "Error while closing InputStream for web.xml while deploying [" + alias + "] web application.", io, alias);
          }
        }
        if (existingAdditionalXmlInputStream != null) {
          try {
            existingAdditionalXmlInputStream.close();
          } catch (IOException io) {
            Log.getCategory(1).logWarning(WebContainer.currentLocation, "Error while closing InputStream for web-j2ee-engine.xml while deploying [" + alias + "] web application.", io, alias);
          }
        }
        if (updatedXmlInputStream != null) {
          try {
            updatedXmlInputStream.close();
          } catch (IOException io) {
            Log.getCategory(1).logWarning(WebContainer.currentLocation, "Error while closing ZipInputStream for the WAR file while deploying [" + alias + "] web application.", io, alias);
          }
        }
        if (globalWebXmlFile != null) {
          try {
            globalWebXmlFile.close();
          } catch (IOException io) {
            Log.getCategory(1).logWarning(WebContainer.currentLocation, "Error while closing InputStream for global-web.xml while deploying [" + alias + "] web application.", io, alias);
          }
        }
        if (globalAddWebXmlFile != null) {
          try {
            globalAddWebXmlFile.close();
          } catch (IOException io) {
            Log.getCategory(1).logWarning(WebContainer.currentLocation, "Error while closing InputStream for global web-j2ee-engine.xml while deploying [" + alias + "] web application.", io, alias);
          }
        }
      }
    }
  }

  /**
   * Returns the shared root context when it is already in the started map, without reinitialising
   * it or reading appConfig. Otherwise it builds a new root context (third argument true), applies
   * the failover setting, initialises it with an optional alternative descriptor and adds its
   * warnings to the caller's vector.
   */
  private ApplicationContext createDefaultContext(String applicationName, String aliasName, Configuration appConfig, Vector warnings) throws DeploymentException {
    // The JSP factory and the request and response facade pools are set up once, on the first
    // context created. A non-null request pool means both pools already exist. The numeric pool
    // arguments are passed as given.
    if (SBasic.httpServletRequestPool == null) {
      JspFactory.setDefaultFactory(new JspFactoryImpl());
      SBasic.httpServletRequestPool = new ObjectPool(2, 5000, 8, (httpServletRequestFacadeClass == null ? (httpServletRequestFacadeClass = classForName("com.sap.engine.services.servlets_jsp.server.runtime.client.HttpServletRequestFacade")) : httpServletRequestFacadeClass));
      SBasic.httpServletResponsePool = new ObjectPool(2, 5000, 8, (httpServletResponseFacadeClass == null ? (httpServletResponseFacadeClass = classForName("com.sap.engine.services.servlets_jsp.server.runtime.client.HttpServletResponseFacade")) : httpServletResponseFacadeClass));
    }
    aliasName = ParseUtils.convertAlias(aliasName);
    // The lookup uses the shared default key, so any root alias resolves to the same context.
    ApplicationContext scf = (ApplicationContext) SBasic.startedWebApplications.get(Constants.defaultAliasMB);
    if (scf == null) {
      scf = new ApplicationContext(applicationName, aliasName, true, httpProvider, monitoring);
      try {
        // Failover stays enabled for any entry value other than "disable". If the failover storage
        // is absent, a localized warning is put on the context and an error is logged, but the
        // context is still created.
        String failoverDB = (String) appConfig.getConfigEntry("failOver");
        if (!failoverDB.equals("disable")) {
          if (SBasic.failoverPersistentStorage == null) {
            scf.addWarning((new LocalizableTextFormatter(WebResourceAccessor.getResourceAccessor(), "servlet_jsp_0143", new Object[]{aliasName, applicationName})).toString());
            Log.getCategory(1).logError(WebContainer.currentLocation, "[" + aliasName + "] web application from [" + applicationName + "] application uses Failover service, which currently is not available.", aliasName);
          }
        }
        scf.setFailOverEnable(failoverDB);
      } catch (ConfigurationException e) {
        // When the entry cannot be read, setFailOverEnable is skipped and only a warning is
        // logged.
        Log.getCategory(1).logWarning(WebContainer.currentLocation, "Cannot read from database failover property. Configuration entry is named [failOver].", e, aliasName);
      }
      InputStream altDD = null;
      try {
        // The root's alternative descriptor is stored under "altDD_" plus "_default". A missing
        // entry just means there is none, and other configuration errors are logged without
        // stopping the deployment.
        altDD = appConfig.getFile("altDD__default");
      } catch (NameNotFoundException e) {
        //there is no alternative DD
      } catch (ConfigurationException e) {
        Log.getCategory(1).logError(WebContainer.currentLocation, "Cannot read alternative descriptor for web application [" + aliasName + "] from Configuration Manager.", e, null);
      }
      // The warnings returned by init are added to the caller's Vector.
      Vector initWarnings = scf.init(securityContext, altDD);
      if (initWarnings != null && warnings != null) {
        warnings.addAll(initWarnings);
      }
    }
    return scf;
  }

  /**
   * The root alias is handed to createDefaultContext. Any other alias is converted, must not
   * already be started (otherwise APP_CONTEXT_ALREADY_EXISTS is thrown), and gets a fresh context
   * with failover, alternative descriptor and warnings handled as for the root.
   */
  public ApplicationContext createContext(String applicationName, String aliasName, Configuration appConfig, Vector warnings) throws DeploymentException {
    if (SBasic.httpServletRequestPool == null) {
      JspFactory.setDefaultFactory(new JspFactoryImpl());
      SBasic.httpServletRequestPool = new ObjectPool(2, 5000, 8, (httpServletRequestFacadeClass == null ? (httpServletRequestFacadeClass = classForName("com.sap.engine.services.servlets_jsp.server.runtime.client.HttpServletRequestFacade")) : httpServletRequestFacadeClass));
      SBasic.httpServletResponsePool = new ObjectPool(2, 5000, 8, (httpServletResponseFacadeClass == null ? (httpServletResponseFacadeClass = classForName("com.sap.engine.services.servlets_jsp.server.runtime.client.HttpServletResponseFacade")) : httpServletResponseFacadeClass));
    }
    // Both slash forms of the root go to the default context, which may return a context that
    // already exists instead of failing.
    if (aliasName.equals("/") || aliasName.equals("\\")) {
      return createDefaultContext(applicationName, aliasName, appConfig, warnings);
    } else {
      ApplicationContext scf = null;
      aliasName = ParseUtils.convertAlias(aliasName);
      // The key is built from the converted alias's bytes, so it matches the entries keyed by the
      // converted alias text.
      MessageBytes aliasNameBytes = new MessageBytes(aliasName.getBytes());
      scf = (ApplicationContext) SBasic.startedWebApplications.get(aliasNameBytes);
      if (scf != null) {
        throw new WebDeploymentException(WebDeploymentException.APP_CONTEXT_ALREADY_EXISTS, new Object[]{aliasName});
      }

      scf = new ApplicationContext(applicationName, aliasName, httpProvider, monitoring);
      try {
        String failoverDB = (String) appConfig.getConfigEntry("failOver");
        if (!failoverDB.equals("disable")) {
          if (SBasic.failoverPersistentStorage == null) {
            scf.addWarning((new LocalizableTextFormatter(WebResourceAccessor.getResourceAccessor(), "servlet_jsp_0143", new Object[]{aliasName, applicationName})).toString());
            Log.getCategory(1).logError(WebContainer.currentLocation, "[" + aliasName + "] web application from [" + applicationName + "] application uses Failover service, which currently is not available.", aliasName);
          }
        }
        scf.setFailOverEnable(failoverDB);
      } catch (ConfigurationException e) {
        Log.getCategory(1).logWarning(WebContainer.currentLocation, "Cannot read from database failover property. Configuration entry is named [failOver].", e, aliasName);
      }
      InputStream altDD = null;
      try {
        // Non-root aliases look up their alternative descriptor under "altDD_" plus the converted
        // alias.
        altDD = appConfig.getFile("altDD_" + aliasName);
      } catch (NameNotFoundException e) {
        //there is no alternative DD
      } catch (ConfigurationException e) {
        Log.getCategory(1).logError(WebContainer.currentLocation, "Cannot read alternative descriptor for web application [" + aliasName + "] from Configuration Manager.", e, null);
      }
      // init receives the service security context and the alternative descriptor stream, which
      // may be null.
      Vector initWarnings = scf.init(securityContext, altDD);
      if (initWarnings != null && warnings != null) {
        warnings.addAll(initWarnings);
      }
      return scf;
    }
  }

  /**
   * Runs in two rounds: first the global descriptors, then the application's own. Each round
   * creates security resources when the alias is listed in addedAliases, and each round adds
   * resource references for the alias. The context class loader is SBasic.classLoader for the
   * whole method and is restored in the outer finally. The secRoles local is never assigned, so
   * createSecurityResources always gets null and uses only the descriptor's roles.
   */
  private void initXmls(String applicationName, String aliasName, Configuration appConfig, Vector warnings, String[] addedAliases) throws DeploymentException {
    String xmlFile = null;
    String additonalXmlFile = null;
    String tempDir = getDeployTempDir(applicationName);
    //XML for alias "/" is in directory _default
    if (aliasName.equals("/") || aliasName.equals("\\")) {
      // Example: application work directory W and alias "shop" give W/shop/root/, and the root
      // alias gives W/_default/root/.
      tempDir += "/" + "_default" + "/" + "root" + "/";
    } else {
      tempDir += "/" + aliasName + "/" + "root" + "/";
    }

    SecurityRoles[] secRoles = null;
    WebDeploymentDescriptor webDesc = null;

    Thread currentThread = Thread.currentThread();
    ClassLoader currentThreadLoader = currentThread.getContextClassLoader();
    currentThread.setContextClassLoader(SBasic.classLoader);
    try {
      InputStream globalWebXml = null;
      //Parsing of global web.xml
      InputStream addGlobalWebXml = null;
      try {
        // Either global stream failing to open stops the deployment with
        // ERROR_READING_DESCRIPTORS.
        globalWebXml = SBasic.persistentContainer.getPersistentEntryStream("global-web.xml", true);
      } catch (ServiceException se) {
        Log.getCategory(1).logError(WebContainer.currentLocation, "Error while reading default web.xml while deploying [" + aliasName + "] web application.", se, aliasName);
        throw new WebDeploymentException(WebDeploymentException.ERROR_READING_DESCRIPTORS, new Object[]{"default web.xml", aliasName}, se);
      }
      try {
        addGlobalWebXml = SBasic.persistentContainer.getPersistentEntryStream("web-j2ee-engine.xml", true);
      } catch (ServiceException se) {
        Log.getCategory(1).logError(WebContainer.currentLocation, "Error while reading default additional web.xml while deploying [" + aliasName + "] web application.", se, aliasName);
        throw new WebDeploymentException(WebDeploymentException.ERROR_READING_DESCRIPTORS, new Object[]{"default additional web.xml", aliasName}, se);
      }
      // When global-web.xml is absent, the global round is skipped: its additional stream is
      // closed and only a warning is logged.
      if (globalWebXml != null) {
        try {
          // Both global streams are closed in the finally block whether parsing succeeds or
          // throws.
          webDesc = parseXml(globalWebXml, addGlobalWebXml, aliasName, "global-web.xml", "web-j2ee-engine.xml");
        } finally {
          if (globalWebXml != null) {
            try {
              globalWebXml.close();
            } catch (IOException io) {
              Log.getCategory(1).logWarning(WebContainer.currentLocation, "Error while closing InputStream for global-web.xml while deploying [" + aliasName + "] web application.", aliasName);
            }
          }
          if (addGlobalWebXml != null) {
            try {
              addGlobalWebXml.close();
            } catch (IOException io) {
              Log.getCategory(1).logWarning(WebContainer.currentLocation, "Error while closing InputStream for global web-j2ee-enine.xml while deploying [" + aliasName + "] web application.", aliasName);
            }
          }
        }

        boolean newAlias = false;
        // The alias must equal an entry of addedAliases exactly, so callers pass added aliases in
        // the same converted form as aliasName. A null array means no alias counts as new.
        for (int i = 0; ((addedAliases != null) && (i < addedAliases.length)); i++) {
          if (addedAliases[i].equals(aliasName)) {
            newAlias = true;
            break;
          }
        }

        if (newAlias) {
          // Registers the policy configuration and roles taken from the global descriptor. The
          // application round below may add roles to the same policy configuration, which
          // initSecurityConfiguration reuses.
          createSecurityResources(applicationName, aliasName, appConfig, webDesc, secRoles, warnings);
        }
        // Global resource references go into the alias's map first, so entries from the
        // application's own descriptor with the same name replace them in the second round.
        setResourceReferences(aliasName, webDesc);
      } else {
        if (addGlobalWebXml != null) {
          try {
            addGlobalWebXml.close();
          } catch (IOException io) {
            Log.getCategory(1).logWarning(WebContainer.currentLocation, "Error while closing InputStream for global web-j2ee-enine.xml while deploying [" + aliasName + "] web application.", aliasName);
          }
        }
        Log.getCategory(1).logWarning(WebContainer.currentLocation, "File [global-web.xml] not found.", aliasName);
      }

      //Parsing of web.xml

      xmlFile = tempDir + "WEB-INF" + File.separator + "web.xml";
      if (!new File(xmlFile).exists()) {
        throw new WebDeploymentException(WebDeploymentException.THE_ARCHIVE_FOR_WEB_APPLICATION_DOES_NOT_CONTAIN_WEBINF_WEBXML_FILE_OR_IT_IS_SPELT_INCORRECTLY, new Object[]{aliasName});
      }

      //Parsing of web-j2ee-engine.xml
      additonalXmlFile = tempDir + "WEB-INF" + File.separator + "web-j2ee-engine.xml";
      // web-j2ee-engine.xml is optional, and a null path means it is absent.
      if (!new File(additonalXmlFile).exists()) {
        additonalXmlFile = null;
      }

      InputStream altDD = null;
      FileInputStream xmlInputFile = null;
      FileInputStream additonalXmlInputFile = null;
      try {
        try {
          // "/" maps to "altDD__default", the same key createDefaultContext reads. Other aliases
          // use their own text.
          altDD = appConfig.getFile("altDD_" + (aliasName.equals("/") ? "_default" : aliasName));
        } catch (NameNotFoundException e) {
          //there is no alternative DD
        } catch (ConfigurationException e) {
          Log.getCategory(1).logError(WebContainer.currentLocation, "Cannot read alternative descriptor for web application [" + aliasName + "] from Configuration Manager.", e, null);
        }
        // Without an alternative descriptor, web.xml from the work directory is parsed. With one,
        // it replaces web.xml, but the deployed web-j2ee-engine.xml is still layered on top.
        if (altDD == null) {
          xmlInputFile = new FileInputStream(xmlFile);
          if (additonalXmlFile != null) {     //not all application has web-j2ee-engine.xml
            if (new File(additonalXmlFile).exists()) {
              additonalXmlInputFile = new FileInputStream(additonalXmlFile);
            }
          }
          webDesc = parseXml(xmlInputFile, additonalXmlInputFile, aliasName, xmlFile, additonalXmlFile);
        } else {
          if (additonalXmlFile != null) {    //not all application has web-j2ee-engine.xml
            if (new File(additonalXmlFile).exists()) {
              additonalXmlInputFile = new FileInputStream(additonalXmlFile);
            }
          }
          webDesc = parseXml(altDD, additonalXmlInputFile, aliasName, " alternative descriptor ", additonalXmlFile);
        }
      } catch (IOException io) {
        throw new WebDeploymentException(WebDeploymentException.THE_ARCHIVE_FOR_WEB_APPLICATION_DOES_NOT_CONTAIN_WEBINF_WEBXML_FILE_OR_IT_IS_SPELT_INCORRECTLY, new Object[]{aliasName});
      } finally {
        if (xmlInputFile != null) {
          try {
            xmlInputFile.close();
          } catch (IOException io) {
            Log.getCategory(1).logWarning(WebContainer.currentLocation, "Error while closing InputStream for web.xml while deploying [" + aliasName + "] web application.", aliasName);
          }
        }
        if (altDD != null) {
          try {
            altDD.close();
          } catch (IOException io) {
            Log.getCategory(1).logWarning(WebContainer.currentLocation, "Error while closing InputStream for alternative descriptor while deploying [" + aliasName + "] web application.", aliasName);
          }
        }
        if (additonalXmlInputFile != null) {
          try {
            additonalXmlInputFile.close();
          } catch (IOException io) {
            Log.getCategory(1).logWarning(WebContainer.currentLocation, "Error while closing InputStream for web-j2ee-engine.xml while deploying [" + aliasName + "] web application.", aliasName);
          }
        }
      }

      // Same added-alias test as the global round, now applied to the descriptor parsed from the
      // application's own files.
      boolean newAlias = false;
      for (int i = 0; ((addedAliases != null) && (i < addedAliases.length)); i++) {
        if (addedAliases[i].equals(aliasName)) {
          newAlias = true;
          break;
        }
      }
      if (newAlias) {
        createSecurityResources(applicationName, aliasName, appConfig, webDesc, secRoles, warnings);
      }
      setResourceReferences(aliasName, webDesc);
    } finally {
      currentThread.setContextClassLoader(currentThreadLoader);
    }
  }

  /**
   * Parses the main descriptor into a new WebDeploymentDescriptor, then, when an additional stream
   * is given, parses it and layers it onto that same descriptor object. Each document gets its own
   * parser with validation set from the container property. The name arguments only appear in log
   * and error messages. The streams are left open, and callers close them.
   */
  private WebDeploymentDescriptor parseXml(InputStream xmlFile, InputStream additonalXmlFile, String webAppName, String xmlFileName, String additonalXmlFileName) throws DeploymentException {
    WebDeploymentDescriptor webDesc = null;
    try {
      WebDescriptorDocument doc = new WebDescriptorDocument();
      StandardDOMParser parser = new StandardDOMParser();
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
      Log.getCategory(1).logError(WebContainer.currentLocation, "Parsing [" + xmlFileName + "] of [" + webAppName + "] web application in non-validation mode failed.", e, webAppName);
      throw new WebDeploymentException(WebDeploymentException.CANNOT_READ_XML_OR_ERROR_IN_XML_FOR_WEB_APPLICATION, new Object[]{xmlFileName, webAppName}, e);
    }
    // A null additional stream means only the main descriptor is used.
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
        // The additional document writes into the descriptor already loaded from the main one, so
        // the main one has to be parsed first.
        addDoc.loadDescriptorFromDocument(parsed, webDesc);
      } catch (OutOfMemoryError e) {
        throw e;
      } catch (ThreadDeath e) {
        throw e;
      } catch (Throwable e) {
        Log.getCategory(1).logError(WebContainer.currentLocation, "Parsing [" + additonalXmlFileName + "] of [" + webAppName + "] web application in non-validation mode failed.", e, webAppName);
        throw new WebDeploymentException(WebDeploymentException.CANNOT_READ_XML_OR_ERROR_IN_XML_FOR_WEB_APPLICATION, new Object[]{additonalXmlFileName, webAppName}, e);
      }
    }
    return webDesc;
  }

  /**
   * Needs a non-null descriptor. It gets or creates the alias's policy configuration, then makes
   * sure each role exists. A role is reused if present, otherwise added as a reference to a server
   * role when one is named, or added plainly. The role's users and groups are then attached, and
   * run-as generation is flagged for roles used by servlets as run-as identities. Problems with a
   * single role, user or group become warnings, while any other failure aborts.
   */
  private void createSecurityResources(String applicationName, String alias, Configuration appConfig, WebDeploymentDescriptor webDesc, SecurityRoles[] secRoles, Vector warnings) throws DeploymentException {
    if (webDesc == null) {
      throw new WebDeploymentException(WebDeploymentException.CANNOT_LOAD_DESCRIPTOR_FOR_WEBXML_FOR_WEB_APPLICATION, new Object[]{alias});
    }
    // Example names: "/" or "\\" gives "_default"; "shop/admin" gives the security name
    // "shop_admin" and the policy configuration "app*shop_admin".
    if (alias.equals("/") || alias.equals("\\")) {
      alias = "_default";
    }
    String aliasForSecurity = alias.replace('/', '_');
    aliasForSecurity = aliasForSecurity.replace('\\', '_');
    SecurityRoles[] secRolesTemp = webDesc.getSecRoles();
    Vector secRolesVector = new Vector();

    // With no roles passed in, the descriptor's roles are used as they are. When both exist, the
    // union keeps the passed roles first and adds descriptor roles that contains does not find.
    // Example: [a, b] and [b, c] give [a, b, c] when the two b entries are equal.
    if (secRoles == null) {
      if (secRolesTemp != null) {
        secRoles = secRolesTemp;
      }
    } else if (secRoles != null && secRolesTemp != null) {

      for (int i = 0; i < secRoles.length; i++) {
        secRolesVector.add(secRoles[i]);
      }

      for (int i = 0; i < secRolesTemp.length; i++) {
        if (!secRolesVector.contains(secRolesTemp[i])) {
          secRolesVector.add(secRolesTemp[i]);
        }
      }

      secRoles = new SecurityRoles[secRolesVector.size()];

      for (int i = 0; i < secRolesVector.size(); i++) {
        secRoles[i] = (SecurityRoles) secRolesVector.elementAt(i);
      }
    }

    SecurityContext appSecurityContext = initSecurityConfiguration(applicationName, alias, aliasForSecurity, appConfig, webDesc);

    SecurityRoleContext secRoleContext = appSecurityContext.getAuthorizationContext().getSecurityRoleContext();
    try {
      if (secRoles != null) {
        for (int i = 0; i < secRoles.length; i++) {
          // An existing role of the same name is reused, so running this method twice for one
          // alias does not create duplicates.
          SecurityRole secRole = secRoleContext.getSecurityRole(secRoles[i].getRoleName());
          if (secRole == null) {
            if (secRoles[i].getServerRoleName() != null) {
              try {
                // The reference points at a fixed server-side target name. If adding it fails, a
                // warning is recorded and the loop moves on to the next role, so that role gets no
                // users or groups.
                secRole = secRoleContext.addSecurityRoleReference(secRoles[i].getRoleName(), "SAP-J2EE-Engine", secRoles[i].getServerRoleName());
              } catch (OutOfMemoryError e) {
                throw e;
              } catch (ThreadDeath e) {
                throw e;
              } catch (Throwable e) {
                Log.getCategory(1).logError(WebContainer.currentLocation, "Error in mapping security roles.", e, alias);
                warnings.add(new LocalizableTextFormatter(WebResourceAccessor.getResourceAccessor(), WebWarningException.ERROR_IN_SECURITY_MAPPINGS_IN_DESCRIPTOR_IN_WEB_APPLICATION_TO_DEFAULT_SERVER_SECURITY_MAPPINGS_ERROR_IS, new Object[]{alias, e.toString()}));
                continue;
              }
            } else {
              secRole = secRoleContext.addSecurityRole(secRoles[i].getRoleName());
            }
          }
          String[] users = secRoles[i].getUserNames();
          if (users != null) {
            for (int j = 0; j < users.length; j++) {
              try {
                // A user is unknown when the active user store returns null for it or throws a
                // SecurityException. Either way a warning is recorded, and the user is still added
                // to the role.
                if (securityContext.getUserStoreContext().getActiveUserStore().getUserContext().getUserInfo(users[j]) == null) {
                  Log.getCategory(1).logWarning(WebContainer.currentLocation, "Unknown user [" + users[j] + "], described in [" + secRoles[i].getRoleName() + "] security role.", alias);
                  warnings.add(new LocalizableTextFormatter(WebResourceAccessor.getResourceAccessor(), WebWarningException.UNKNOWN_USER_DESCRIPED_IN_SECURITY_ROLE_IN_WEB_APPLICATION, new Object[]{users[j], secRoles[i].getRoleName(), alias}));
                }
              } catch (SecurityException se) {
                Log.getCategory(1).logWarning(WebContainer.currentLocation, "Unknown user [" + users[j] + "], described in [" + secRoles[i].getRoleName() + "] security role." + se.toString(), alias);
                warnings.add(new LocalizableTextFormatter(WebResourceAccessor.getResourceAccessor(), WebWarningException.UNKNOWN_USER_DESCRIPED_IN_SECURITY_ROLE_IN_WEB_APPLICATION, new Object[]{users[j], secRoles[i].getRoleName(), alias}));
              }
              secRole.addUser(users[j]);
            }
          }
          String[] groups = secRoles[i].getUserGroup();
          if (groups != null) {
            for (int j = 0; j < groups.length; j++) {
              try {
                // Groups get the same check as users: a missing or unreadable group gives a
                // warning but is still added.
                if (securityContext.getUserStoreContext().getActiveUserStore().getGroupContext().getGroupInfo(groups[j]) == null) {
                  Log.getCategory(1).logWarning(WebContainer.currentLocation, "Unknown group [" + groups[j] + "], described in [" + secRoles[i].getRoleName() + "] security role.", alias);
                  warnings.add(new LocalizableTextFormatter(WebResourceAccessor.getResourceAccessor(), WebWarningException.UNKNOWN_GROUP_DESCRIPED_IN_SECURITY_ROLE_IN_WEB_APPLICATION, new Object[]{groups[j], secRoles[i].getRoleName(), alias}));
                }
              } catch (SecurityException se) {
                Log.getCategory(1).logWarning(WebContainer.currentLocation, "Unknown group [" + groups[j] + "], described in [" + secRoles[i].getRoleName() + "] security role." + se.toString(), alias);
                warnings.add(new LocalizableTextFormatter(WebResourceAccessor.getResourceAccessor(), WebWarningException.UNKNOWN_GROUP_DESCRIPED_IN_SECURITY_ROLE_IN_WEB_APPLICATION, new Object[]{groups[j], secRoles[i].getRoleName(), alias}));
              }
              secRole.addGroup(groups[j]);
            }
          }
          // The role name is compared exactly with each servlet's run-as role. The policy byte is
          // passed as given.
          if (isRoleUsedForRunAs(secRoles[i].getRoleName(), webDesc)) {
            secRole.setRunAsAccountGenerationPolicy((byte) 1);
          }
        }

      }
    } catch (OutOfMemoryError e) {
      throw e;
    } catch (ThreadDeath e) {
      throw e;
    } catch (Throwable e) {
      Log.getCategory(1).logError(WebContainer.currentLocation, "Error in parsing and initializing the security roles from web.xml.", e, alias);
      throw new WebDeploymentException(WebDeploymentException.ERROR_IN_SECURITY_ROLES_OR_SECURITY_ROLE_MAPPINGS_IN_WEBXML_FOR_WEB_APPLICATION, new Object[]{alias}, e);
    }
  }

  /**
   * Gets or creates the alias's sub configuration, starts modifications on it, and gets or
   * registers the policy configuration "<application>*<alias>". It then sets that configuration's
   * login modules, policy domain, auth method and realm name from the descriptor.
   */
  private SecurityContext initSecurityConfiguration(String applicationName, String alias, String aliasForSecurity, Configuration appConfig, WebDeploymentDescriptor webDesc) throws WebDeploymentException {
    ModificationContext securityModificationContext = securityContext.getModificationContext();
    //Get or create sub configuration
    Configuration subConfig = null;
    try {
      // Callers have already turned slashes into underscores, so this replacement only matters for
      // names that still hold '/'. A null result or a thrown lookup both lead to creating the sub
      // configuration.
      subConfig = appConfig.getSubConfiguration(aliasForSecurity.replace('/', File.separatorChar));
      if (subConfig == null) {
        subConfig = appConfig.createSubConfiguration(aliasForSecurity.replace('/', File.separatorChar));
      }
    } catch (OutOfMemoryError ex) {
      throw ex;
    } catch (ThreadDeath ex) {
      throw ex;
    } catch (Throwable ex) {
      // Creation is attempted once more after a failed lookup. Only a failure here stops the
      // deployment.
      try {
        subConfig = appConfig.createSubConfiguration(aliasForSecurity.replace('/', File.separatorChar));
      } catch (OutOfMemoryError e) {
        throw e;
      } catch (ThreadDeath e) {
        throw e;
      } catch (Throwable e) {
        throw new WebDeploymentException(WebDeploymentException.CANNOT_CREATE_SECURITY_SUBCONFIGURATION_FOR_ALIAS_OF_APPLICATION, new Object[]{aliasForSecurity, applicationName}, e);
      }
    }

    SecurityContext mySecContext = securityModificationContext.beginModifications(subConfig);

    SecurityContext appSecurityContext = mySecContext.getPolicyConfigurationContext(applicationName + "*" + aliasForSecurity);

    // A missing policy configuration is registered and then looked up again. If it is still null,
    // CANNOT_GET_APPLICATION_SECURITY_CONTEXT_FOR_WEB_APPLICATION is thrown below.
    if (appSecurityContext == null) {
      try {
        mySecContext.registerPolicyConfiguration(applicationName + "*" + aliasForSecurity);
      } catch (OutOfMemoryError e) {
        throw e;
      } catch (ThreadDeath e) {
        throw e;
      } catch (Throwable e) {
        throw new WebDeploymentException(WebDeploymentException.CANNOT_REGISTER_POLICY_CONFIG, new Object[]{applicationName + "*" + aliasForSecurity}, e);
      }
      appSecurityContext = mySecContext.getPolicyConfigurationContext(applicationName + "*" + aliasForSecurity);
    }

    if (appSecurityContext == null) {
      throw new WebDeploymentException(WebDeploymentException.CANNOT_GET_APPLICATION_SECURITY_CONTEXT_FOR_WEB_APPLICATION, new Object[]{alias});
    }
    String policyDomain = null;
    AppConfigurationEntry[] entries = null;

    //XML defined stacks
    if ((webDesc.getAuthentication() != null) && (webDesc.getAuthentication().getLoginModules() != null) && (webDesc.getAuthentication().getLoginModules().length > 0)) {
      entries = webDesc.getAuthentication().getLoginModules();
      appSecurityContext.getAuthenticationContext().setLoginModules(entries);
    }
    policyDomain = webDesc.getSecurityPolicyDomain();
    // Same default as updateSecurity: "/" plus the alias, so the root, already renamed, gets
    // "/_default".
    if ((policyDomain == null) || (policyDomain.length() == 0)) {
      policyDomain = "/" + alias;
    }
    appSecurityContext.getAuthenticationContext().setProperty("policy_domain", policyDomain);

    //Auth stack set;
    if (webDesc.getLoginConfig() != null) {
      // The auth method is stored lowercased. When the descriptor listed no login modules, the
      // modules are chosen by that method name instead.
      if (webDesc.getLoginConfig().getAuthMethod() != null) {
        appSecurityContext.getAuthenticationContext().setProperty("auth_method", webDesc.getLoginConfig().getAuthMethod().toLowerCase());
        if (entries == null || entries.length == 0) {
          appSecurityContext.getAuthenticationContext().setLoginModules(webDesc.getLoginConfig().getAuthMethod().toLowerCase());
        }
      }
      if (webDesc.getLoginConfig().getRealmName() != null) {
        appSecurityContext.getAuthenticationContext().setProperty("realm_name", webDesc.getLoginConfig().getRealmName());
      }
    }
    return appSecurityContext;
  }

  /**
   * Derives the same policy configuration name as createSecurityResources and unregisters it
   * through the service security context. Example: alias "\\" in application "app" unregisters
   * "app*_default".
   */
  public void removeSecurityResources(String applicationName, String alias) {
    if (alias.equals("/") || alias.equals("\\")) {
      alias = "_default";
    }
    String aliasForSecurity = alias.replace('/', '_');
    aliasForSecurity = aliasForSecurity.replace('\\', '_');
    securityContext.unregisterPolicyConfiguration(applicationName + "*" + aliasForSecurity);
  }

  /**
   * Adds this descriptor's resource references to the Properties stored for the alias in
   * ActionBase.mapAliasResourceRef, creating the entry when missing. Entries from earlier calls
   * for the same alias stay, and an entry with the same name is replaced.
   */
  private void setResourceReferences(String aliasName, WebDeploymentDescriptor webDesc) {
    Properties resourceReferences = null;
    if (ActionBase.mapAliasResourceRef.get(aliasName) != null) {
      resourceReferences = (Properties) ActionBase.mapAliasResourceRef.get(aliasName);
    } else {
      resourceReferences = new Properties();
    }

    ResourceReference[] resources = webDesc.getResReferences();
    if (resources != null) {
      for (int k = 0; k < resources.length; k++) {
        String resourceType = resources[k].getResourceType();
        // The resource link is used as the key when present, otherwise the resource name. The
        // value is the resource type.
        String resourceName = resources[k].getResourceLink();
        if (resourceName == null) {
          resourceName = resources[k].getResourceName();
        }

        // Mail sessions and URLs are never recorded as resource references.
        if (!resourceType.equals("javax.mail.Session") && !resourceType.equals("java.net.URL")) {
          resourceReferences.setProperty(resourceName, resourceType);
        }
      }
    }
    ActionBase.mapAliasResourceRef.put(aliasName, resourceReferences);
  }

  /**
   * Returns true when any servlet's run-as names this role, compared case-sensitively. A
   * descriptor without servlets gives false.
   */
  private boolean isRoleUsedForRunAs(String roleName, WebDeploymentDescriptor webDesc) {
    ServletDescriptor[] servletDesc = webDesc.getServlets();
    if (servletDesc == null) {
      return false;
    }
    for (int i = 0; i < servletDesc.length; i++) {
      if (servletDesc[i].getRunAs() != null) {
        if (roleName.equals(servletDesc[i].getRunAs().getSecurityRoleName())) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * If the target document has no keyNode elements, the source list is returned unchanged.
   * Otherwise each source element whose tagName value is missing from the target is copied and
   * appended under the target's root element, and a new list of the target's keyNode elements is
   * returned. The target document is changed in place. Example: target roles admin and user with
   * source roles user and guest returns admin, user, guest.
   */
  private NodeList merge(Document target, NodeList source, String keyNode, String tagName) {
    // A list from getElementsByTagName is live in DOM, so appended copies join it during the loop
    // and are compared against later source items too.
    NodeList targetNodeList = target.getElementsByTagName(keyNode);

    if (targetNodeList.getLength() == 0) {
      return source;
    }

    for (int i = 0; i < source.getLength(); i++) {
      if (source.item(i).getNodeType() == Node.ELEMENT_NODE) {
        if (!isContainNode(targetNodeList, source.item(i), tagName)) {
          // Copies are appended directly under the document root, after the existing children.
          Element root = target.getDocumentElement();    //Get the root element
          Element e = createElement(source.item(i), keyNode, target);
          if (e != null) {
            root.appendChild(e);
          }
        }
      }
    }
    targetNodeList = target.getElementsByTagName(keyNode);
    return targetNodeList;
  }

  /**
   * Builds a new element in the target document with the same keyNode name. For each direct
   * element child of the source node it copies only the tag name and the text of its first child.
   * Key names other than security-role and security-role-map give null, which merge skips.
   */
  private Element createElement(Node node, String keyNode, Document mainDocument) {
    Element resultElement = null;
    if (keyNode.equals("security-role") || keyNode.equals("security-role-map")) {
      resultElement = mainDocument.createElement(keyNode);
      NodeList childList = node.getChildNodes();
      Node idNode = null;
      for (int i = 0; i < childList.getLength(); i++) {
        idNode = childList.item(i);
        short nodeType = idNode.getNodeType();

        if (nodeType == Node.ELEMENT_NODE) {
          String tagName = ((Element) idNode).getTagName();
          // Each child element is expected to have a first child whose node value is its text.
          String tagValue = idNode.getFirstChild().getNodeValue();

          Element nextElement = mainDocument.createElement(tagName);
          Text textNode = mainDocument.createTextNode(tagValue);
          nextElement.appendChild(textNode);
          resultElement.appendChild(nextElement);
        }

      }
      return resultElement;
    }
    return resultElement;
  }

  /**
   * Compares the text of the item's first tagName descendant with that of each target element and
   * returns true on the first equal value. Every element involved needs such a descendant with a
   * first child.
   */
  private boolean isContainNode(NodeList targetNodeList, Node item, String tagName) {
    boolean result = false;
    NodeList childList = ((Element) item).getElementsByTagName(tagName);
    Node idNode = childList.item(0);
    String tagValue = idNode.getFirstChild().getNodeValue();
    for (int i = 0; i < targetNodeList.getLength(); i++) {
      childList = ((Element) targetNodeList.item(i)).getElementsByTagName(tagName);
      idNode = childList.item(0);
      String itemTagValue = idNode.getFirstChild().getNodeValue();
      if (tagValue.equals(itemTagValue)) {
        return true;
      }
    }
    return result;
  }

  /**
   * For each current alias of the application, reports the resource references that the new
   * archives drop. Returns null when the application has no aliases. For a removed alias, all its
   * old references are reported; for a kept alias, only the old names the new archive lacks.
   * Example: old {jdbc/A, jdbc/B} and new {jdbc/B} report {jdbc/A}.
   */
  public Vector getRemovedResourceReferences(String applicationName, File[] archiveFiles, ContainerDeploymentInfo dInfo) throws DeploymentException {
    Vector result = new Vector();

    Configuration appConfig = dInfo.getConfiguration();
    String[] oldAliases = SBasic.deployCommunicator.getAliases(applicationName);
    if (oldAliases == null || oldAliases.length == 0) {
      return null;
    }
    for (int i = 0; i < oldAliases.length; i++) {
      String oldAlias = oldAliases[i];
      boolean aliasDeleted = true;
      File war = null;
      // An alias counts as kept when some archive in the new set maps to the same alias. That
      // archive is then used to read the new references.
      for (int j = 0; j < archiveFiles.length; j++) {
        String newAlias = SBasic.deployCommunicator.getAlias(archiveFiles[j].getName(), applicationName);
        if (oldAlias.equals(newAlias)) {
          aliasDeleted = false;
          war = archiveFiles[j];
          break;
        }
      }
      if (aliasDeleted) {
        // A removed alias that had no references adds nothing to the result.
        Properties props = getAllResourceRefereces(oldAlias, applicationName, appConfig);
        if (props != null && !props.isEmpty()) {
          result.add(props);
        }
      } else {
        //old resources
        Properties oldResourceReferences = getAllResourceRefereces(oldAlias, applicationName, appConfig);

        if (oldResourceReferences != null && !oldResourceReferences.isEmpty()) {
          //new resources
          Properties newResourceReferences = getAllResourceReferecesFromWar(oldAlias, applicationName, war, dInfo);

          // Old names are compared against new names only. The result is added even when empty,
          // meaning the alias kept all its references.
          if (newResourceReferences != null && !newResourceReferences.isEmpty()) {
            Properties props = new Properties();
            Enumeration enumeration = oldResourceReferences.keys();
            while (enumeration.hasMoreElements()) {
              String resourceName = (String) enumeration.nextElement();

              if (newResourceReferences.getProperty(resourceName) == null) {
                props.setProperty(resourceName, oldResourceReferences.getProperty(resourceName));
              }
            }
            result.add(props);
          } else {
            // When the new archive declares no references, every old reference counts as removed.
            result.add(oldResourceReferences);
          }
        }
      }
    }
    return result;
  }

  /**
   * Reads the deployed descriptors of one alias from the application's work directory, or the
   * stored alternative descriptor in place of web.xml. Returns the non-mail, non-URL resource
   * references as name-to-type pairs, keyed by link first, then by name. A missing web.xml throws
   * even when an alternative descriptor exists.
   */
  private Properties getAllResourceRefereces(String alias, String applicationName, Configuration appConfig) throws DeploymentException {
    Properties result = new Properties();
    String aliasDir = getAliasDir(alias);
    // Built with the platform separator. Example: work directory W and alias "shop" give
    // W/shop/root/WEB-INF/.
    String webInfDir = getDeployTempDir(applicationName) + File.separator + aliasDir + File.separator + "root" + File.separator + "WEB-INF" + File.separator;
    String xmlFile = webInfDir + "web.xml";
    if (!new File(xmlFile).exists()) {
      throw new WebDeploymentException(WebDeploymentException.THE_ARCHIVE_FOR_WEB_APPLICATION_DOES_NOT_CONTAIN_WEBINF_WEBXML_FILE_OR_IT_IS_SPELT_INCORRECTLY, new Object[]{alias});
    }

    String additionalXmlFile = webInfDir + "web-j2ee-engine.xml";
    if (!new File(additionalXmlFile).exists()) {
      additionalXmlFile = null;
    }

    Thread currentThread = Thread.currentThread();
    ClassLoader currentThreadLoader = currentThread.getContextClassLoader();
    // The loader is switched before parsing and restored at the end of the finally block below.
    currentThread.setContextClassLoader(SBasic.classLoader);

    WebDeploymentDescriptor webDesc = null;
    InputStream altDD = null;
    FileInputStream xmlInputFile = null;
    FileInputStream additionalXmlInputFile = null;
    try {
      try {
        // The raw alias forms the key here, with only "/" mapped to "_default".
        altDD = appConfig.getFile("altDD_" + (alias.equals("/") ? "_default" : alias));
      } catch (NameNotFoundException e) {
        //there is no alternative DD
      } catch (ConfigurationException e) {
        Log.getCategory(1).logError(WebContainer.currentLocation, "Cannot read alternative descriptor for web application [" + alias + "] from Configuration Manager.", e, null);
      }
      if (additionalXmlFile != null) {    //not all application has web-j2ee-engine.xml
        if (new File(additionalXmlFile).exists()) {
          additionalXmlInputFile = new FileInputStream(additionalXmlFile);
        }
      }
      // The additional descriptor was opened before this branch, so it applies to both web.xml and
      // an alternative descriptor.
      if (altDD == null) {
        xmlInputFile = new FileInputStream(xmlFile);
        webDesc = parseXml(xmlInputFile, additionalXmlInputFile, alias, xmlFile, additionalXmlFile);
      } else {
        webDesc = parseXml(altDD, additionalXmlInputFile, alias, " alternative descriptor ", additionalXmlFile);
      }
    } catch (IOException io) {
      throw new WebDeploymentException(WebDeploymentException.THE_ARCHIVE_FOR_WEB_APPLICATION_DOES_NOT_CONTAIN_WEBINF_WEBXML_FILE_OR_IT_IS_SPELT_INCORRECTLY, new Object[]{alias});
    } finally {
      if (xmlInputFile != null) {
        try {
          xmlInputFile.close();
        } catch (IOException io) {
          Log.getCategory(1).logWarning(WebContainer.currentLocation, "Error while closing InputStream for web.xml while updating [" + alias + "] web application.", io, alias);
        }
      }
      if (altDD != null) {
        try {
          altDD.close();
        } catch (IOException io) {
          Log.getCategory(1).logWarning(WebContainer.currentLocation, "Error while closing InputStream for alternative descriptor while updating [" + alias + "] web application.", io, alias);
        }
      }
      if (additionalXmlInputFile != null) {
        try {
          additionalXmlInputFile.close();
        } catch (IOException io) {
          Log.getCategory(1).logWarning(WebContainer.currentLocation, "Error while closing InputStream for web-j2ee-engine.xml while updating [" + alias + "] web application.", io, alias);
        }
      }
      currentThread.setContextClassLoader(currentThreadLoader);
    }

    ResourceReference[] resources = webDesc.getResReferences();
    if (resources != null) {
      for (int k = 0; k < resources.length; k++) {
        String resourceType = resources[k].getResourceType();
        String resourceName = resources[k].getResourceLink();
        if (resourceName == null) {
          resourceName = resources[k].getResourceName();
        }

        if (!resourceType.equals("javax.mail.Session") && !resourceType.equals("java.net.URL")) {
          result.setProperty(resourceName, resourceType);
        }
      }
      return result;
    }

    return result;
  }

  /**
   * Reads one alias's descriptors straight from its new archive, or from the alternative
   * descriptor named in the EAR descriptor, and returns its resource references as name-to-type
   * pairs with the same filtering as the deployed side.
   */
  private Properties getAllResourceReferecesFromWar(String alias, String applicationName, File war, ContainerDeploymentInfo dInfo) throws DeploymentException {
    Properties result = new Properties();
    ClassLoader loader = dInfo.getLoader();
    InputStream altDD = null;
    J2EEModule[] modules = dInfo.getEarDescriptor().getWEBs();
    if (modules != null) {
      for (int i = 0; i < modules.length; i++) {
        // The module whose context root equals the alias supplies the alternative descriptor name.
        // If several match, a later match replaces the stream taken from an earlier one. A named
        // descriptor that the deployment loader cannot find stops the update.
        if (modules[i].getContextRoot().equals(alias)) {
          String altDDName = modules[i].getAlt_dd();
          if (altDDName != null && !altDDName.trim().equals("")) {
            altDD = loader.getResourceAsStream(altDDName);
            if (altDD == null) {
              Log.getCategory(1).logError(WebContainer.currentLocation, "Alternative descriptor [" + altDDName + "] not found.", "");
              throw new WebDeploymentException(WebDeploymentException.ALTERNATIVE_DESCRIPTOR_NOT_FOUND, new Object[]{altDDName, applicationName});
            }
          }
        }
      }
    }

    Thread currentThread = Thread.currentThread();
    ClassLoader currentThreadLoader = currentThread.getContextClassLoader();
    currentThread.setContextClassLoader(SBasic.classLoader);

    WebDeploymentDescriptor webDesc = null;
    InputStream xmlInputFile = null;
    InputStream additionalXmlInputFile = null;
    ZipFile file = null;
    try {
      file = new ZipFile(war);
      // The upper-case WEB-INF path is tried first, then the lower-case one. A missing additional
      // descriptor is allowed.
      ZipEntry entry = file.getEntry("WEB-INF/web-j2ee-engine.xml");
      if (entry == null) {
        entry = file.getEntry("web-inf/web-j2ee-engine.xml");
      }
      if (entry != null) {
        additionalXmlInputFile = file.getInputStream(entry);
      }

      // web.xml is required inside the archive only when no alternative descriptor was found.
      if (altDD == null) {
        ZipEntry entry1 = file.getEntry("WEB-INF/web.xml");
        if (entry1 == null) {
          entry1 = file.getEntry("web-inf/web.xml");
          if (entry1 == null) {
            throw new WebDeploymentException(WebDeploymentException.THE_ARCHIVE_FOR_WEB_APPLICATION_DOES_NOT_CONTAIN_WEBINF_WEBXML_FILE_OR_IT_IS_SPELT_INCORRECTLY, new Object[]{alias});
          }
        }
        xmlInputFile = file.getInputStream(entry1);
        webDesc = parseXml(xmlInputFile, additionalXmlInputFile, alias, "web.xml", "web-j2ee-engine.xml");
      } else {
        webDesc = parseXml(altDD, additionalXmlInputFile, alias, " alternative descriptor ", "web-j2ee-engine.xml");
      }

    } catch (IOException io) {
      throw new WebDeploymentException(WebDeploymentException.THE_ARCHIVE_FOR_WEB_APPLICATION_DOES_NOT_CONTAIN_WEBINF_WEBXML_FILE_OR_IT_IS_SPELT_INCORRECTLY, new Object[]{alias});
    } finally {
      // Streams from ZipFile entries belong to the ZipFile. All handles are closed here and then
      // the caller's context class loader is restored.
      if (file != null) {
        try {
          file.close();
        } catch (IOException e) {
          Log.getCategory(1).logWarning(WebContainer.currentLocation, "Error while closing ZipFile for [" + war.getName() + "] while updating [" + alias + "] web application.", e, alias);
        }
      }
      if (xmlInputFile != null) {
        try {
          xmlInputFile.close();
        } catch (IOException io) {
          Log.getCategory(1).logWarning(WebContainer.currentLocation, "Error while closing InputStream for web.xml while updating [" + alias + "] web application.", io, alias);
        }
      }
      if (altDD != null) {
        try {
          altDD.close();
        } catch (IOException io) {
          Log.getCategory(1).logWarning(WebContainer.currentLocation, "Error while closing InputStream for alternative descriptor while updating [" + alias + "] application.", alias);
        }
      }
      if (additionalXmlInputFile != null) {
        try {
          additionalXmlInputFile.close();
        } catch (IOException io) {
          Log.getCategory(1).logWarning(WebContainer.currentLocation, "Error while closing InputStream for web-j2ee-engine.xml while updating [" + alias + "] application.", alias);
        }
      }
      currentThread.setContextClassLoader(currentThreadLoader);
    }

    ResourceReference[] resources = webDesc.getResReferences();
    if (resources != null) {
      for (int k = 0; k < resources.length; k++) {
        String resourceType = resources[k].getResourceType();
        String resourceName = resources[k].getResourceLink();
        if (resourceName == null) {
          resourceName = resources[k].getResourceName();
        }

        if (!resourceType.equals("javax.mail.Session") && !resourceType.equals("java.net.URL")) {
          result.setProperty(resourceName, resourceType);
        }
      }
      return result;
    }

    return result;
  }

  /**
   * Converts the alias, maps "/" to "_default", and turns backslashes into forward slashes to form
   * the directory name under the work directory.
   */
  private String getAliasDir(String alias) {
    alias = ParseUtils.convertAlias(alias);
    if (alias.equals("/")) {
      return "_default";
    }
    return alias.replace('/', '/').replace('\\', '/');
  }

  /**
   * Uses the deploy service's work directory for the application. If that call throws, the error
   * is logged and the shared SBasic.tempDir is returned instead.
   */
  private String getDeployTempDir(String applicationName) {
    String tempDir = null;
    try {
      tempDir = SBasic.deployCommunicator.getMyWorkDirectory(applicationName);
    } catch (OutOfMemoryError e) {
      throw e;
    } catch (ThreadDeath e) {
      throw e;
    } catch (Throwable e) {
      Log.getCategory(1).logError(WebContainer.currentLocation, "Cannot get working directory.", e, applicationName);
      tempDir = SBasic.tempDir;
    }
    return tempDir;
  }

  /**
   * Loads a class by name through Class.forName. A missing class becomes NoClassDefFoundError, an
   * unchecked error, so the lazy-cache expressions above need no checked exception handling.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Class objects cached on first use by the conditional expressions in updateSecurity and in the
   * context builders.
   */
  static Class webContainerHelperClass;
  static Class httpServletRequestFacadeClass;
  static Class httpServletResponseFacadeClass;
}
