/*
 * Migrates connector applications to the current container level and merges stored descriptor
 * data. migrateContainerLogic loads an application's descriptor, deploys security for connection
 * definitions that have an authentication type but no security context, marks the "connector/cfg"
 * configuration as changed by online migration, and returns the application's class loader files.
 * notifyForMigrationResult then raises the persistent migration level only when no application
 * failed. The static helpers share no state with instances: they turn stored JCA and SAP XML
 * property pairs into converted maps, and fold per-prefix connector descriptors into one base or
 * applied descriptor.
 */
package com.sap.engine.services.connector.deploy.util;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.addons.PropertyEntry;
import com.sap.engine.frame.state.PersistentContainer;
import com.sap.engine.interfaces.security.SecurityContext;
import com.sap.engine.lib.converter.impl.ConnectorConverter;
import com.sap.engine.services.connector.ConnectorServiceFrame;
import com.sap.engine.services.connector.deploy.ConnectorContainerImpl;
import com.sap.engine.services.connector.deploy.descriptor.ApplicationDescriptor;
import com.sap.engine.services.connector.deploy.descriptor.ConnectionDefinitionDescriptor;
import com.sap.engine.services.connector.deploy.descriptor.ConnectorDescriptor;
import com.sap.engine.services.connector.deploy.util.security.SecurityUtils;
import com.sap.engine.services.connector.exceptions.BaseDeploymentException;
import com.sap.engine.services.deploy.container.AppConfigurationHandler;
import com.sap.engine.services.deploy.container.migration.CMigrationInterface;
import com.sap.engine.services.deploy.container.migration.exceptions.CMigrationException;
import com.sap.engine.services.deploy.container.migration.utils.CMigrationInfo;
import com.sap.engine.services.deploy.container.migration.utils.CMigrationResult;
import com.sap.engine.services.deploy.container.migration.utils.CMigrationStatus;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Vector;

/**
 * This class is responsible actually for migration from old configuration to the new one.
 */
public class Migrator implements CMigrationInterface {

  /**
   * Migration level stored in the persistent container once all applications are migrated.
   */
  public static final int MIGRATION_LEVEL = 1;

  /**
   * Used only by notifyForMigrationResult, to reach the persistent container that stores the
   * migration level.
   */
  private ApplicationServiceContext serviceContext = null;
    
  /**
   * Loads application descriptors from the application configuration during migrateContainerLogic.
   */
  private ConnectorContainerImpl containerImpl;

  /**
   * Trace location shared by the static helpers and the instance methods.
   */
  private static final Location LOCATION = Location.getLocation(Migrator.class);  
  
  /**
   * Constructor for Migrator. Executes initialization.
   * @param context
   * @param containerImpl
   * @throws ConfigurationException
   */
  public Migrator(ApplicationServiceContext context, ConnectorContainerImpl containerImpl) throws ConfigurationException {
    this.serviceContext = context;
    this.containerImpl = containerImpl;
  }

  /**
   * Security is deployed before the modification flag is updated, so the flag is written only
   * after every connection definition's security step succeeds. Any exception from loading,
   * security deployment or the flag update is wrapped in a CMigrationException that names the
   * application.
   */
  @Override
  public CMigrationResult migrateContainerLogic(CMigrationInfo migrationInfo) throws CMigrationException {
    String appName = migrationInfo.getAppName();
    Configuration appCfg = migrationInfo.getAppConfig();
    ClassLoader classLoader = migrationInfo.getAppLoader();
    LOCATION.logT(100, "Migrator.migrateContainerLogic(), Application '" + appName + "'");
    CMigrationResult migrationResult = new CMigrationResult();
    AppConfigurationHandler appCfgHandler = migrationInfo.getAppConfigHandler();
    try {
      ApplicationDescriptor appDescr = containerImpl.loadApplicationDescrFromConfiguration(appName, appCfg, classLoader, true);
      // modification flag
      Configuration myContainerCfg = appCfg.getSubConfiguration("connector");
      // The "cfg" subconfiguration of the application's "connector" configuration receives the
      // modification flag, while security deployment receives the "connector" configuration
      // itself.
      Configuration configCfg = myContainerCfg.getSubConfiguration("cfg");
      migrateSecurity(appDescr, appCfgHandler, myContainerCfg);
      DeployUtils.updateModificationFlag(configCfg, ModificationFlagGenerator.MODIFICATION_ONLINE_MIGRATE);
      ArrayList filesForClassLoader = appDescr.getFileForClassloader();
      // The array is sized from the same list, so toArray fills it in place and the result carries
      // one entry per class loader file.
      migrationResult.setFilesForClassLoader((String[])filesForClassLoader.toArray(new String[appDescr.getFileForClassloader().size()]));
      return migrationResult;
    } catch (Exception exc) {
      throw new CMigrationException("Cannot migrate security configuration for application '" + appName + "'", exc);
    }
  }

  /**
   * A status value of 1 counts as passed and any other value counts as failed. A null array leaves
   * the level untouched. An empty array sets the new level, because the done flag starts as true
   * and no entry clears it.
   */
  @Override
  public void notifyForMigrationResult(CMigrationStatus[] statuses) {
    PersistentContainer pc = serviceContext.getServiceState().getPersistentContainer();
    if (statuses != null) {
      boolean isMigrationDone = true;
      for (int i = 0; i < statuses.length; i++) {
        if (statuses[i].getStatus() == 1) {
          LOCATION.logT(300, "Migrator.notifyForMigrationResult(), Application " + statuses[i].getAppName() + ", Migration PASSED");
        } else {
          // a single failed application keeps the old migration level
          isMigrationDone = false;
          LOCATION.logT(300, "Migrator.notifyForMigrationResult(), Application " + statuses[i].getAppName() + ", Migration FAILED");
        }
      }
      // If setting the level fails, the error is only traced. The caller sees no exception, and
      // the stored level keeps its old value.
      try {
        if (isMigrationDone) {
          LOCATION.logT(300, "Migrator.notifyForMigrationResult(), Set New MigrationLevel of ConnectorContainer: '" + MIGRATION_LEVEL + "'");
          pc.setMigrationVersion(MIGRATION_LEVEL);
        }
      } catch (ServiceException sExc) {
        SimpleLogger.traceThrowable(500, LOCATION, sExc, "ASJ.conn.000092", "Migrator.notifyForMigrationResult(), New migration level of Connector service could not be set, New level: '{0}'", new Object[]{Integer.valueOf(MIGRATION_LEVEL)});
      }
    }
  }
  
  /**
   * With base true, the default (deployed) values are read; with base false, the custom values are
   * read. Returns an empty map when no JCA XML is selected. Example: base false, JCA custom null,
   * SAP custom "S": raXml is the default JCA XML and sapXml is "S", converted with convertSapXml
   * true. Strings become bytes through the platform default charset.
   */
  public static HashMap convertXmls(PropertyEntry raXmlProperty, PropertyEntry sapXmlProperty, boolean base) throws Exception {
    byte[] raXml = null;
    byte[] sapXml = null;
    //raXml
    String raXmlEntry = (base) ? (String)raXmlProperty.getDefault() : (String)raXmlProperty.getCustom();
    if (raXmlEntry != null)
      raXml = raXmlEntry.getBytes();
    else if ((base == false) && (sapXmlProperty != null) && (sapXmlProperty.getCustom() != null))
      //custom SAP XML without custom JCA XML: use the default JCA XML
      raXml = ((String)raXmlProperty.getDefault()).getBytes();
    //if null return empty HashMap
    if (raXml == null)
      return new HashMap();

    //sapxml
    String sapXmlEntry = null;
    //sapxml is null for some applications and should be handled correctly during conversion
    if (sapXmlProperty != null) {
      // Example: base true, JCA custom set and SAP custom null, so sapXmlEntry is null and the
      // converter default is used instead of the SAP default.
      if (base)
        //no base SAP XML when only the JCA XML is custom
        sapXmlEntry = ((raXmlProperty.getCustom() != null) && (sapXmlProperty.getCustom() == null)) ? null : (String)sapXmlProperty.getDefault();
      else {
        // The applied view prefers the custom SAP XML and falls back to the default, so a custom
        // JCA XML can be paired with the default SAP XML.
        sapXmlEntry = (String)sapXmlProperty.getCustom();
        if (sapXmlEntry == null)
          sapXmlEntry = (String)sapXmlProperty.getDefault();
      }
    }
    // When no SAP XML is selected, the converter's default additional XML is passed and the flag
    // is set to false.
    boolean convertSapXml = true;
    if (sapXmlEntry == null) {
      sapXml = ConnectorConverter.DEFAULT_ADDITIONAL_XML;
      convertSapXml = false;
    } else
      sapXml = sapXmlEntry.getBytes();
    return Converter.convertXmls(raXml, sapXml, convertSapXml);
  }

  /**
   * Added for SAP JRA properties migration.
   */
  public static HashMap convertXmlsSAPJRA(PropertyEntry raXmlProperty, PropertyEntry sapXmlProperty) throws Exception {
    // Unlike convertXmls, there is no base or applied choice: each property's custom value wins
    // over its default. An empty map is returned when the JCA property has neither value.
    byte[] raXml = null;
    byte[] sapXml = null;
    //raXml
    String customValue = (String)raXmlProperty.getCustom();
    String raXmlEntry = (customValue != null)?customValue:(String)raXmlProperty.getDefault();
    LOCATION.debugT("convertXmlsSAPJRA : raXml property name " + raXmlProperty.getName() + ", value taken: " + raXmlEntry);
    raXml = (raXmlEntry != null) ? raXmlEntry.getBytes() : null;
    //if null return empty HashMap
    if (raXml == null)
      return new HashMap();

    //sapxml
    String sapXmlEntry = null;
    //sapxml is null for some applications and should be handled correctly during conversion
    if (sapXmlProperty != null) {
      sapXmlEntry = (String)sapXmlProperty.getCustom();
      if (sapXmlEntry == null)
        sapXmlEntry = (String)sapXmlProperty.getDefault();
    }
    // The property name is only read when the SAP property exists, so a null SAP property logs a
    // null name instead of failing.
    LOCATION.debugT("convertXmlsSAPJRA : sapXml property name " + (sapXmlProperty != null ? sapXmlProperty.getName() : null) + ", value taken: " + sapXmlEntry);
    boolean convertSapXml = true;
    if (sapXmlEntry == null) {
      sapXml = ConnectorConverter.DEFAULT_ADDITIONAL_XML;
      convertSapXml = false;
    } else
      sapXml = sapXmlEntry.getBytes();
    return Converter.convertXmls(raXml, sapXml, convertSapXml);
  }

  /**
   * Create "base" descriptor.
   */
  public static ConnectorDescriptor prepareBaseDescriptor(String appName, ArrayList baseConnectorDescriptors, ArrayList prefixes) throws Exception {
    //take base resource adapter descriptor from base and initialize its connecionDefinition
    ConnectorDescriptor baseConnDescr = (ConnectorDescriptor)baseConnectorDescriptors.get(0);
    // The HashSet drops loader references that are equal across descriptors. The list built from
    // it later does not keep any input order.
    HashSet loaderReferencesUnion = new HashSet();
    boolean mainDescriptorInitialized = false;
    ConnectionDefinitionDescriptor baseConnDefDescr = null;
    // The descriptors and prefixes are paired by index, so prefixes needs at least as many entries
    // as the descriptors. The descriptor at index 0 is changed in place and returned, and an empty
    // descriptor list fails on get(0).
    for (int i = 0; i < baseConnectorDescriptors.size(); i++) {
      ConnectorDescriptor tempDescriptor = (ConnectorDescriptor)baseConnectorDescriptors.get(i);
      ArrayList connDefs = tempDescriptor.getConnectionDefinitions();
      // Each descriptor must hold exactly one connection definition. Here the exception is thrown
      // without the trace that prepareAppliedDescriptor writes.
      if (connDefs.size() != 1) {
        throw new BaseDeploymentException("Resource adapter's connection definitions number is incorrect. Found " + connDefs.size() + ", but required 1.");
      }
      addNonExistingLoaderReference(loaderReferencesUnion, tempDescriptor.getLoaderReferences());
      if ("".equals(prefixes.get(i))) { // this names the RA itself (RA descriptor)
        baseConnDescr.setDisplayNames(tempDescriptor.getDisplayNames());
        ArrayList finalConnDefs = new ArrayList();
        // the only connection definition of the RA descriptor becomes the base one
        finalConnDefs.add(connDefs.get(0));
        baseConnDescr.setConnectionDefinitions(finalConnDefs);
        mainDescriptorInitialized = true;
      } else { // this names a connection definition of the RA (connection definition descriptors)
        // Each non-empty prefix overwrites this variable, so when no RA descriptor exists the last
        // connection definition descriptor in the list becomes the base.
        baseConnDefDescr = (ConnectionDefinitionDescriptor) connDefs.get(0);
      }
    }
    // Without an RA descriptor, the result gets empty display names and either the last connection
    // definition descriptor's definition or no connection definitions at all.
    if (mainDescriptorInitialized == false) {
      baseConnDescr.setDisplayNames(new ArrayList());
      ArrayList finalConnDefs = new ArrayList();
      if (baseConnDefDescr != null) {
        finalConnDefs.add(baseConnDefDescr);
      } else {
        LOCATION.logT(400, "Migrator.prepareBaseDescriptor(), Application '" + appName + "', Cannot find the base connection definition descriptor for resource adapter '" + baseConnDescr.getSystemResourceAdapterJndiName() + "'");
      }
      baseConnDescr.setConnectionDefinitions(finalConnDefs);
    }
    if (LOCATION.beDebug())
      LOCATION.logT(100, "Migrator.prepareBaseDescriptor(), Application, Application '" + appName + "', ResourceAdapter '" + baseConnDescr.getSystemResourceAdapterJndiName() + "', LoaderReferences: " + loaderReferencesUnion);
    // Replaces the returned descriptor's loader references with the union collected over all
    // descriptors.
    baseConnDescr.setLoaderReferences(new ArrayList(loaderReferencesUnion));
    return baseConnDescr;
  }

  /**
   * Collects every descriptor's single connection definition in list order. Example: prefixes "",
   * "a", "b" give descriptor 0 three connection definitions in that order, with the display names
   * of the "" entry.
   */
  public static ConnectorDescriptor prepareAppliedDescriptor(String appName, ArrayList appliedConnectorDescriptors, ArrayList prefixes) throws Exception {
    //take applied resource adapter descriptor from applied and give it the union of all connection definitions
    ConnectorDescriptor appliedConnDescr = (ConnectorDescriptor)appliedConnectorDescriptors.get(0);
    ArrayList connectionDefinitionsUnion = new ArrayList();
    HashSet loaderReferencesUnion = new HashSet();
    boolean mainDescriptorInitialized = false;
    for (int i = 0; i < appliedConnectorDescriptors.size(); i++) {
      ConnectorDescriptor tempDescriptor = (ConnectorDescriptor)appliedConnectorDescriptors.get(i);
      ArrayList connDefs = tempDescriptor.getConnectionDefinitions();
      if (connDefs.size() != 1) {
        BaseDeploymentException bdExc = new BaseDeploymentException("Resource adapter's connection definitions number is incorrect. Found " + connDefs.size() + ", but required 1.");
        // The failure is traced with the application name before it is rethrown, so the caller
        // receives the same exception object.
        SimpleLogger.traceThrowable(500, LOCATION, bdExc, "ASJ.conn.000093", "Migrator.prepareAppliedDescriptor(), Application: {0}, Error: ", new Object[] { appName});
        throw bdExc;
      }
      connectionDefinitionsUnion.add(connDefs.get(0));
      addNonExistingLoaderReference(loaderReferencesUnion, tempDescriptor.getLoaderReferences());
      // If several entries have an empty prefix, the display names of the last one are kept.
      if ("".equals(prefixes.get(i))) { // this names the RA itself (RA descriptor)
        appliedConnDescr.setDisplayNames(tempDescriptor.getDisplayNames());
        mainDescriptorInitialized = true;
      }
    }
    if (mainDescriptorInitialized == false) {
      appliedConnDescr.setDisplayNames(new ArrayList());
    }
    appliedConnDescr.setConnectionDefinitions(connectionDefinitionsUnion);
    if (LOCATION.beDebug())
      LOCATION.logT(100, "Migrator.prepareAppliedDescriptor(), Application '" + appName + "', ResourceAdapter '" + appliedConnDescr.getSystemResourceAdapterJndiName() + "', LoaderReferences: " + loaderReferencesUnion);
    appliedConnDescr.setLoaderReferences(new ArrayList(loaderReferencesUnion));
    // Runs after the union and loader references are set, so it works on the full merged list of
    // connection definitions.
    DeployUtils.fixConnectionDefinitions(appliedConnDescr.getConnectionDefinitions());
    return appliedConnDescr;
  }

  /**
   * Equal references collapse into one entry in the shared set, and the caller's set is modified
   * in place.
   */
  private static void addNonExistingLoaderReference(HashSet loaderReferencesUnion, ArrayList loaderRefs) {
    for (int i = 0; i < loaderRefs.size(); i++) {
      loaderReferencesUnion.add(loaderRefs.get(i));
    }
  }

  /**
   * Deploys security for connection definitions with an authentication type but no security context yet.
   *
   * @param appDescr
   * @param appCfgHandler
   * @param myContainerCfg
   * @throws Exception
   */
  private void migrateSecurity(ApplicationDescriptor appDescr, AppConfigurationHandler appCfgHandler, Configuration myContainerCfg) throws Exception {
    // Connection definitions without an authentication type are skipped. A definition whose JNDI
    // name already has a policy configuration context keeps it, so running the migration again
    // deploys nothing for definitions already handled.
    String appName = appDescr.getApplicationName();
    ArrayList connectorDescriptors = appDescr.getConnectorDescritptors();
    for (int i = 0; i < connectorDescriptors.size(); i++) {
      ConnectorDescriptor connDescr = (ConnectorDescriptor)connectorDescriptors.get(i);
      ArrayList connDefs = connDescr.getConnectionDefinitions();
      for (int j = 0; j < connDefs.size(); j++) {
        ConnectionDefinitionDescriptor connDef = (ConnectionDefinitionDescriptor)connDefs.get(j);
        String jndiName = connDef.getJndiName();
        Vector warnings = new Vector();
        if (LOCATION.beDebug())
          LOCATION.logT(100, "Migrator.migrateSecurity(), Application '" + appDescr.getApplicationName() + "', ResourceAdapter '" + connDescr.getSystemResourceAdapterJndiName() + ", ConnectionDefinition '" + connDef.getSystemJndiName() + "', AuthType '" + connDef.getAuthenticationType() + "'");
        if (connDef.getAuthenticationType() != null) {
          // The lookup uses the connection definition's JNDI name, while the trace lines show the
          // system JNDI name.
          SecurityContext mySecurityContext = ConnectorServiceFrame.securityContext.getPolicyConfigurationContext(jndiName);
          if (LOCATION.beDebug())
            LOCATION.logT(100, "Migrator.migrateSecurity(), Application '" + appDescr.getApplicationName() + ", ConnectionDefinition '" + connDef.getSystemJndiName() + "', SecCtx: " + mySecurityContext);
          if (mySecurityContext == null) {
            //no security context yet, so create a new one
            SecurityUtils.deploySecurity(appName, connDescr, connDef, appCfgHandler, myContainerCfg, false, warnings);
          }
        }
      } // for j
    } // for i
     
  }

}
