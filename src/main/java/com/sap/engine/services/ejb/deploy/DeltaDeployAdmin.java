/*
 * Applies an incremental update to a deployed EJB application and then redeploys every jar in the
 * new set. For removed jars it unregisters their security policy and deletes their security
 * configuration. Added jars get a new configuration and policy context. Changed jars reopen their
 * existing context, which is seeded with the roles and role mappings of the previous version and
 * then updated. Each jar is parsed into a descriptor through DeployAdmin, keeps its old jar index
 * or gets a new one, and the whole application is verified, its query language translated, and
 * each jar deployed with its own security context.
 */
package com.sap.engine.services.ejb.deploy;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.load.LoadContext;
import com.sap.engine.frame.core.load.ReferencedLoader;
import com.sap.engine.interfaces.security.ModificationContext;
import com.sap.engine.interfaces.security.SecurityContext;
import com.sap.engine.interfaces.security.UpdateSecurityContext;
import com.sap.engine.lib.xml.StandardDOMParser;
import com.sap.engine.services.ejb3.model.builders.parsing.EJBEntityResolver;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.ejb.Environment;
import com.sap.engine.services.ejb.deploy.descriptors.ApplicationDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EJBJarDescriptor;
import com.sap.engine.services.ejb.deploy.verifier.Verifier;
import com.sap.engine.services.ejb.exceptions.deployment.EJBConfigurationException;
import com.sap.engine.services.ejb.exceptions.deployment.EJBFileOperationException;
import com.sap.engine.services.ejb.exceptions.deployment.EJBXMLParserException;
import com.sap.engine.services.ejb.util.AdminUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class DeltaDeployAdmin {

  /**
   * Passed as a parameter to every deployment exception raised by makeUpdate.
   */
  private final static String METHOD_MAKE_UPDATE = "DeltaDeployAdmin.makeUpdate(...)";
  public final static String CHANGED_ENTRIES = "changed_entries:";
  public final static String REMOVED_ENTRIES = "removed_entries:";
  public final static String ADDED_ENTRIES = "added_entries:";

  /**
   * The deploy admin, environment and load context are set once in the constructor and shared by
   * all calls.
   */
  private DeployAdmin deployAdmin = null;
  private Environment environment = null;
  private LoadContext loadContext = null;

  public DeltaDeployAdmin(Environment _environment, DeployAdmin _deployAdmin) {
    deployAdmin = _deployAdmin;
    environment = _environment;
    // Caches the load context, so the environment must already expose its core context when this
    // object is built.
    loadContext = environment.getCoreContext().getLoadContext();
  }

  /**
   * Preconditions: newJars lists the added jars first (indexes 0 to addedJarsCount-1) and the
   * changed jars after them. altDDStreams is indexed in step with newJars. removedJarNames must be
   * non-null. earLoader must be a ReferencedLoader, because it is cast to one when library and
   * service references are registered. Example: with 3 new jars and addedJarsCount 1, jar 0 is
   * treated as added and jars 1 and 2 as changed.
   */
  public void makeUpdate(ApplicationDescriptor  oldAppDescr,
                         ApplicationDescriptor  newAppDescr,
                         File[]                 newJars,
                         InputStream[]          altDDStreams,
                         int                    addedJarsCount,
                         String[]               removedJarNames,
                         ClassLoader            earLoader,
                         String[]               remSupp,
                         Configuration          securityConfig,
                         Properties             props,
                         Vector                 warnings)
  throws DeploymentException
  {
    EJBJarDescriptor[] newJarDescriptors = null;

    String appName = null;
    String appWorkDir = null;
    int newJarsCount              = newJars.length;
    int[] oldJarIndexes           = null;
    int jarIndexCount             = 0;
    appName                       = oldAppDescr.getName();

    try {
      // The application's work directory holds the backup of the previous jars and alternative
      // descriptors read by initDefaultSourceSecurity. An IOException aborts the update as
      // ejb_2100.
      appWorkDir = environment.getDeployCommunicator().getMyWorkDirectory(appName);
    } catch (IOException ioe) {
      throw new EJBFileOperationException("ejb_2100" , new Object[] {appName, METHOD_MAKE_UPDATE}, ioe);
    }

    File appRootDir = new File(appWorkDir);
    EJBJarDescriptor[] oldJarDescriptors = oldAppDescr.getEJBJarDescriptors();

    newJarDescriptors             = new EJBJarDescriptor[newJarsCount];

    int l, i, m;

    /* ==== SECURITY */
    SecurityContext securityContext = environment.getSecurityContext();
    // Policy names follow the pattern appName*jarName. A configuration failure stops the update
    // with ejb_2167, and the jars removed before the failure stay removed.
    for (l = 0; l < removedJarNames.length; l++) {
      String policyConfigurationName = appName + "*" + removedJarNames[l];
      securityContext.unregisterPolicyConfiguration(policyConfigurationName);
      try {
        securityConfig.deleteConfiguration(removedJarNames[l]);
      } catch (ConfigurationException ce){
        throw new EJBConfigurationException("ejb_2167", new Object[] {METHOD_MAKE_UPDATE, appName}, ce);
      }
    }
    // A single update context is shared by all changed jars. It is rebound to each jar's policy
    // context before that jar is processed.
    UpdateSecurityContext updateSecCtx =  securityContext.getUpdateSecurityContext();

    // Kept in step with newJars, so deploySingleJar at index m receives the context of jar m.
    SecurityContext[] jarSecurityContexts = new SecurityContext[newJarsCount];

    /* Process new jars */
    for (i = 0; i < addedJarsCount; i++) {
      String jarName = newJars[i].getName();
      String policyConfigurationName = appName + "*" + jarName;

      Configuration jarSecurityConfig = null;
      try {
        // Added jars get a new sub-configuration under the application's security configuration,
        // named after the jar.
        jarSecurityConfig = securityConfig.createSubConfiguration(jarName);
      } catch (ConfigurationException ce){
        throw new EJBConfigurationException("ejb_2128", new Object[] {METHOD_MAKE_UPDATE, appName}, ce);
      }

      ModificationContext modificationContext = securityContext.getModificationContext();
      // The policy configuration is registered inside the modification context opened on the new
      // sub-configuration. The jar's policy context is then taken from that same modification
      // context.
      SecurityContext mySecContext = modificationContext.beginModifications(jarSecurityConfig);
      mySecContext.registerPolicyConfiguration(policyConfigurationName);
      jarSecurityContexts[i] = mySecContext.getPolicyConfigurationContext(policyConfigurationName);

      // Added jars are parsed as independent jars with their own context and no update context.
      newJarDescriptors[i] = deployAdmin.parseSingleJar(newJars[i],                //jar
                                                        altDDStreams[i],           //alt dd
                                                        warnings,                  //warn
                                                        earLoader,                 //earLoader
                                                        appName,                   //appName
                                                        true,                      //isIndependentJar
                                                        jarSecurityContexts[i],    //jcSecContext
                                                        false,                     //updateAction
                                                        null);                     //updSecContext
    }

    /* Process changed jars */
    String policyConfigurationName;
    // Changed jars reuse their existing sub-configuration, and their policy configuration is not
    // registered again.
    for (i = addedJarsCount; i < newJarsCount; i++) {
      String jarName = newJars[i].getName();
      policyConfigurationName = appName + "*" + jarName;

      Configuration jarSecurityConfig = null;
      try {
        jarSecurityConfig = securityConfig.getSubConfiguration(jarName);
      } catch (ConfigurationException ce){
        throw new EJBConfigurationException("ejb_2104", new Object[] {METHOD_MAKE_UPDATE, appName}, ce);
      }

      ModificationContext modificationContext = securityContext.getModificationContext();
      SecurityContext mySecContext = modificationContext.beginModifications(jarSecurityConfig);
      jarSecurityContexts[i] = mySecContext.getPolicyConfigurationContext(policyConfigurationName);
      updateSecCtx.setSecurityContext(jarSecurityContexts[i]);

      // This must run before parseSingleJar, so that the roles and mappings of the previous
      // version are the default source when the new descriptor is parsed.
      initDefaultSourceSecurity(appRootDir, jarName, updateSecCtx);

      newJarDescriptors[i] = deployAdmin.parseSingleJar(newJars[i],                //jar
                                                        altDDStreams[i],           //alt dd
                                                        warnings,                  //warn
                                                        earLoader,                 //earLoader
                                                        appName,                   //appName
                                                        false,                     //isIndependentJar
                                                        null,                      //jcSecContext
                                                        true,                      //updateAction
                                                        updateSecCtx);             //updSecContext

      // Applies the authorization changes gathered while parsing this jar, before the shared
      // context is rebound to the next jar.
      updateSecCtx.updateAuthorization();
    }

    /* ==== SECURITY */

    /* Iterate the JARs included in the previos version
       and set Jar Index */
    oldJarIndexes = new int[oldJarDescriptors.length];
    // An old jar that is not removed and has a new descriptor with the same jar name passes its
    // index and the new application descriptor to that descriptor. Old jars with no match are
    // skipped. The indexes of removed jars are still recorded here.
    for (i = 0; i < oldJarDescriptors.length; i++) {
      oldJarIndexes[i] = oldJarDescriptors[i].getJarIndex();
      String jarName = oldJarDescriptors[i].getJarName();
      if (!AdminUtils.stringInArray(removedJarNames, jarName)) {
        for (int k = 0; k < newJarsCount; k++) {
          if (jarName.equals((newJarDescriptors[k]).getJarName())) {
            ((newJarDescriptors[k])).setJarIndex(oldJarIndexes[i]);
            ((newJarDescriptors[k])).setAppDescriptor(newAppDescr);
            break;
          }
        }
      }
    }

    /* Set Jar Index of the new Jars */
    if (oldJarIndexes.length > 0) {
      // Because removed jars' indexes are included, added jars never reuse them. Example: old
      // indexes {2, 5, 3} give a count of 5, so two added jars receive 6 and 7. With no old jars
      // the count stays 0 and the first added jar gets 1.
      jarIndexCount = maxInt(oldJarIndexes);
    }
    for (i = 0; i < addedJarsCount; i++) {
      (newJarDescriptors[i]).setJarIndex(++jarIndexCount);
      (newJarDescriptors[i]).setAppDescriptor(newAppDescr);
    }

    // The descriptors must be attached before verification, because Verifier.check reads them from
    // newAppDescr.
    newAppDescr.setEJBJarDescriptors(newJarDescriptors);

    /* DO VERIFIKATION */
    Verifier.check(newAppDescr, earLoader, warnings);

    // Translate the query language
    deployAdmin.translateQL(appName, newJarDescriptors, earLoader, warnings);

    /* Delegate the deployment of a single Jar to the deploy admin */
    String[] appClassPaths = deployAdmin.makeCompilerClassPaths(appName, earLoader, warnings);
    // The classpath array holds the main classpath at index 0 and the cross classpath at index 1.
    // Both are shared by every jar deployed below.
    String appMainClassPath = appClassPaths[0];
    String appCrossClassPath = appClassPaths[1];

    // Register the add_ejb library as referenced.
    loadContext.registerReference(((ReferencedLoader) earLoader).getName(), "library:add_ejb");

    // Register service ejb as referenced.
    loadContext.registerReference(((ReferencedLoader) earLoader).getName(), "service:ejb");

    // Deploys added and changed jars alike, each with the security context prepared for it above.
    for (m = 0; m < newJarsCount; m++) {
      deployAdmin.deploySingleJar(newJarDescriptors[m],
                                  newJars[m],
                                  earLoader,
                                  appMainClassPath,
                                  appCrossClassPath,
                                  appRootDir,
                                  remSupp,
                                  jarSecurityContexts[m]);
    }
  }

  /**
   * Requires a non-empty array, because ar[0] is read unconditionally. makeUpdate only calls it
   * when there was at least one old jar.
   */
  private int maxInt(int[] ar) {
    int mx = ar[0];
    for (int k = 1; k < ar.length; k++) {
      if (ar[k] > mx) {
        mx = ar[k];
      }
    }
    return mx;
  }

  /**
   * Reads the previous version of the jar from backup/<jarName> under the application root. If
   * _oldAltdds/<jarName>.xml exists, ejb-jar.xml is taken from that file instead of the jar. A
   * missing ejb-jar.xml raises ejb_2151. The default roles come from the security-role elements of
   * the first assembly-descriptor. The role mappings come from the first security-permission in
   * ejb-j2ee-engine.xml, which may be absent.
   */
  private void initDefaultSourceSecurity(File appRootDir, String jarName, UpdateSecurityContext updateSecCtx) throws
      DeploymentException {
    Document ejbJarDocument = null;
    File backupDir = new File(appRootDir, "backup");
    File altDDsDir = new File(appRootDir, "_oldAltdds");
    File jar = new File(backupDir, jarName);
    File altDDXml = new File(altDDsDir, jarName + ".xml");
    if (altDDXml.exists()) {
      ejbJarDocument = parseXml(jar, "META-INF/ejb-jar.xml", altDDXml);
    } else {
      ejbJarDocument = parseXml(jar, "META-INF/ejb-jar.xml", null);
    }
    if (ejbJarDocument == null) {
      throw new EJBFileOperationException("ejb_2151", new Object[] {jar.getPath()});
    }
    Element ejbJarEl = ejbJarDocument.getDocumentElement();
    // item(0) yields null when there is no assembly-descriptor, and then no default roles are set.
    Element assemblyEl = (Element) ejbJarEl.getElementsByTagName("assembly-descriptor").item(0);
    if (assemblyEl != null) {
      NodeList secRolesList = assemblyEl.getElementsByTagName("security-role");
      updateSecCtx.setDefaultSourceRoles(secRolesList);
    }

    // The engine descriptor is always read from the backup jar and never from the alternative
    // descriptor. A null result only skips the role mappings.
    Document ejbJ2eeEngineDocument= parseXml(jar, "META-INF/ejb-j2ee-engine.xml", null);
    if (ejbJ2eeEngineDocument != null) {
        Element ejbJ2eeEngineEl = ejbJ2eeEngineDocument.getDocumentElement();
        Element securityPermEl = (Element) ejbJ2eeEngineEl.getElementsByTagName("security-permission").item(0);
        if (securityPermEl != null) {
        	NodeList securityRoleMapList = securityPermEl.getElementsByTagName("security-role-map");
			updateSecCtx.setDefaultSourceRoleMappings(securityRoleMapList);
		}
    }
  }

  /**
   * The jar is opened even when altDDXml is given, so it must exist and be a readable ZIP or
   * ejb_2150 is raised. Returns null only when none of the three spellings of the entry is found.
   * The parse validates the document, with entities resolved by the EJB entity resolver.
   */
  private Document parseXml(File jar, String xmlEntryName, File altDDXml) throws DeploymentException {
    ZipFile file = null;
    try {
        file = new ZipFile(jar);
    } catch (IOException ioe) {
      throw new EJBFileOperationException("ejb_2150", new Object[] {jar.getPath()}, ioe);
    }
    try {
      BufferedInputStream xmlStream = null;
      if (altDDXml != null) {
        xmlStream = new BufferedInputStream(new FileInputStream(altDDXml));
      } else {
        // Look the entry up as given, then in lower and in upper case
        ZipEntry entry = file.getEntry(xmlEntryName);
        if (entry == null) {
            entry = file.getEntry(xmlEntryName.toLowerCase());
            if (entry == null) {
                entry = file.getEntry(xmlEntryName.toUpperCase());
                if (entry == null) {
                    // Returning here still runs the finally block, so the ZIP file is closed.
                    return null;
                }
            }
        }
        xmlStream = new BufferedInputStream(file.getInputStream(entry));
      }

      final StandardDOMParser domParser;
      ClassLoader cl = Thread.currentThread().getContextClassLoader();
      // The parser is created while this class's loader is the context class loader. The caller's
      // context loader is restored right after construction.
      Thread.currentThread().setContextClassLoader(this.getClass().getClassLoader());
      domParser = new StandardDOMParser();
      Thread.currentThread().setContextClassLoader(cl);
        try {
          domParser.setBackwardsCompatibilityMode(true);
        } catch (SAXException compatEx) {
          throw new EJBXMLParserException("ejb_2246", compatEx);
        }
      domParser.setValidation(true);
      domParser.setEntityResolver(EJBEntityResolver.getInstance());
      Document ejbJarDocument = domParser.parse(xmlStream);
      xmlStream.close();
      return ejbJarDocument;
    } catch (IOException ioe) {
      throw new EJBXMLParserException("ejb_2200", new Object[] {xmlEntryName, jar.getPath()}, ioe);
    } catch (SAXException sax) {
      throw new EJBXMLParserException("ejb_2200", new Object[] {xmlEntryName, jar.getPath()}, sax);
    } finally {
       try {
         file.close();
       } catch (IOException ioe) {
         throw new EJBFileOperationException("ejb_9998", new Object[] {file.getName()}, ioe);
       }
    }
  }
}
