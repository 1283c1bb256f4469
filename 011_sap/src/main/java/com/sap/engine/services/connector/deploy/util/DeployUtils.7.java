package com.sap.engine.services.connector.deploy.util;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.frame.core.configuration.CustomParameterMappings;
import com.sap.engine.lib.descriptors.j2ee.DisplayNameType;
import com.sap.engine.lib.util.HashMapObjectObject;
import com.sap.engine.services.connector.deploy.descriptor.AuthenticationMechanismDescriptor;
import com.sap.engine.services.connector.deploy.descriptor.ConfigProperty;
import com.sap.engine.services.connector.deploy.descriptor.ConnectionDefinitionDescriptor;
import com.sap.engine.services.connector.deploy.descriptor.ConnectorDescriptor;
import com.sap.engine.services.connector.deploy.descriptor.Description;
import com.sap.engine.services.connector.deploy.descriptor.ExtendedConfigProperty;
import com.sap.engine.services.connector.deploy.descriptor.IdentitySubject;
import com.sap.engine.services.connector.deploy.descriptor.LoaderReferencesDescriptor;
import com.sap.engine.services.connector.deploy.descriptor.MessageListenerDescriptor;
import com.sap.engine.services.connector.deploy.descriptor.RequiredConfigPropertyDescriptor;
import com.sap.engine.services.connector.deploy.descriptor.parser.DescriptorParser;
import com.sap.engine.services.connector.deploy.util.security.SecurityUtils;
import com.sap.engine.services.connector.exceptions.BaseDeploymentException;
import com.sap.engine.services.connector.exceptions.ConnectorException;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

public class DeployUtils {

  private static Location location = Location
                           .getLocation(DeployUtils.class);
  
  private static void groupConfigPropsByName(ArrayList configProps, HashMap configPropsByName){
    for (int i = 0; i < configProps.size(); i++) {
      ConfigProperty configProperty = (ConfigProperty) configProps.get(i);
      configPropsByName.put(configProperty.getConfigPropertyName(), configProperty);
    }    
  }

  /**
   * Returns the first description with neither language nor id and stops there, so later entries
   * stay ungrouped. With duplicate keys, the last entry wins.
   */
  private static Description groupDescrs(ArrayList descrs, HashMap descrsByLanguage, HashMap descrsById){
    for (int i = 0; i < descrs.size(); i++) {
      Description descr = (Description) descrs.get(i);
      String language = descr.getLanguage();
      String id = descr.getId();
      if (language != null) {
        descrsByLanguage.put(language, descr);
      } else if (id != null) {
        descrsById.put(id, descr);
      } else {
        return descr;
      } 
    }
    return null;
  }
  
  /**
   * Same rule as groupDescrs: the first display name with neither language nor id ends the loop
   * and is returned; it returns null if every entry has a key.
   */
  private static DisplayNameType groupDisplayNames(ArrayList displayNames, HashMap displayNamesByLanguage, HashMap displayNamesById){
    for (int i = 0; i < displayNames.size(); i++) {
      DisplayNameType displayName = (DisplayNameType) displayNames.get(i);
      String language = displayName.getLang();
      String id = displayName.getId();
      if (language != null) {
        displayNamesByLanguage.put(language, displayName);
      } else if (id != null) {
        displayNamesById.put(id, displayName);
      } else {
        return displayName;
      }
    }
    return null;
  }

  private static void groupAliases(ArrayList aliases, HashSet aliasesMap){
    for (int i = 0; i < aliases.size(); i++) {
      aliasesMap.add(aliases.get(i));
    }
  }

  private static void groupLoaderReferences(ArrayList loaderRefs
      , Map<String, LoaderReferencesDescriptor> loadersPerNameMap) {
    for (int i = 0; i < loaderRefs.size(); i++) {
      LoaderReferencesDescriptor loaderRefDescr
          = (LoaderReferencesDescriptor) loaderRefs.get(i);

      String loaderName = loaderRefDescr.getLoaderName();
      loadersPerNameMap.put(loaderName, loaderRefDescr);
    }
  }

  /**
   * With remove set, the entry is taken out of the map, so a second lookup for the same loader
   * name returns null.
   */
  private static LoaderReferencesDescriptor getLoaderReferencesDescriptor(
      LoaderReferencesDescriptor loaderRefDescr
      , Map<String, LoaderReferencesDescriptor> loaderRefsMap
      , boolean remove) {
    String loaderName = loaderRefDescr.getLoaderName();
    if (remove) {
      return loaderRefsMap.remove(loaderName);
    } else {
      return loaderRefsMap.get(loaderName);
    }
  }

  private static void groupAuthenticationMechanismsByType(ArrayList authMechs, HashMap authMechsByType){
    for (int i = 0; i < authMechs.size(); i++) {
      AuthenticationMechanismDescriptor authMechDescr = (AuthenticationMechanismDescriptor) authMechs.get(i);
      authMechsByType.put(authMechDescr.getAuthenticationMechanismType(), authMechDescr);
    }
  }

  private static void groupMsgListenersByType(ArrayList msgListeners, HashMap msgListenersByType){
    for (int i = 0; i < msgListeners.size(); i++) {
      MessageListenerDescriptor msgListenerDescr = (MessageListenerDescriptor) msgListeners.get(i);
      msgListenersByType.put(msgListenerDescr.getMessagelistenerType(), msgListenerDescr);
    }
  }

  private static void groupRequiredConfPropsByName(ArrayList requiredConfProps, HashMap requiredConfPropsByName){
    for (int i = 0; i < requiredConfProps.size(); i++) {
      RequiredConfigPropertyDescriptor requiredConfPropDescr = (RequiredConfigPropertyDescriptor) requiredConfProps.get(i);
      requiredConfPropsByName.put(requiredConfPropDescr.getRequiredConfigPropertyName(), requiredConfPropDescr);
    }
  }

  private static void groupExtendedPropsByName(ArrayList extendedConfProps, HashMap extendedConfPropsByName){
    for (int i = 0; i < extendedConfProps.size(); i++) {
      ExtendedConfigProperty extendedConfProp = (ExtendedConfigProperty) extendedConfProps.get(i);
      extendedConfPropsByName.put(extendedConfProp.getConfigPropertyName(), extendedConfProp);
    }
  }

  /**
   * Returns the resource principal of the last subject, or null for an empty list. Duplicate
   * principals keep the last subject.
   */
  private static String groupSubjectsByResourcePrincipal(ArrayList identitySubjects
                              , HashMap subjectsByResourcePrincipal) {
    String resPrnplName = null;
    for (int i = 0; i < identitySubjects.size(); i++) {
      IdentitySubject subject = (IdentitySubject) identitySubjects.get(i);
      resPrnplName = subject.getResourcePrincipalUserName();
      subjectsByResourcePrincipal.put(resPrnplName, subject);
    }
    return resPrnplName;
  }

  /**
   * The caller-to-principal maps are stored under "Users_Mapping" and "Groups_Mapping". A caller
   * listed in several subjects maps to the last one.
   */
  private static String groupSubjects(ArrayList identitySubjects
                              , HashMap subjectsByResourcePrincipal
                              , HashMap usersAndGroupsSet) {
    HashMap usersMapping = new HashMap();
    HashMap groupsMapping = new HashMap();
    String resPrnplName = null;
    for (int i = 0; i < identitySubjects.size(); i++) {
      IdentitySubject subject = (IdentitySubject) identitySubjects.get(i);
      resPrnplName = subject.getResourcePrincipalUserName();
      subjectsByResourcePrincipal.put(resPrnplName, subject);
      groupByCaller(usersMapping, subject.getCallerPrincipalUserNames(), resPrnplName);
      groupByCaller(groupsMapping, subject.getCallerPrincipalGroupNames(), resPrnplName);
    }
    usersAndGroupsSet.put("Users_Mapping", usersMapping);
    usersAndGroupsSet.put("Groups_Mapping", groupsMapping);
    return resPrnplName;
  }

  /**
   * Each caller principal maps to a single resource principal; later puts replace earlier ones.
   */
  private static void groupByCaller(HashMap mapping, ArrayList callerPrnpls, String resPrnpl) {

    for (int i = 0; i < callerPrnpls.size(); i++) {
      mapping.put(callerPrnpls.get(i), resPrnpl);
    }
  }

  private static void groupByValue(ArrayList values, HashSet valuesSet) {
    for (int i = 0; i < values.size(); i++) {
      String value = (String) values.get(i);
      valuesSet.add(value);
    }
  }

  private static void groupByKey(HashMapObjectObject map, HashSet set) {
    Enumeration enumeration = map.keys();
    while (enumeration.hasMoreElements()){
      set.add(enumeration.nextElement());
    }
  }

  /**
   * Inverts the caller-to-principal mappings into one IdentitySubject per resource principal,
   * created on first use. Users are added before groups.
   */
  private static void setMappingAsFakeSubjectsByResourcePrincipal(HashMapObjectObject userMapping
                                , HashMapObjectObject groupMapping, HashMap fakeSubjectsByResPrnpl) {
    Enumeration mappingEnum = userMapping.keys();
    String caller, resPrnpl;
    IdentitySubject subject;
    while (mappingEnum.hasMoreElements()) {
      caller = (String) mappingEnum.nextElement();
      resPrnpl = (String) userMapping.get(caller);
      subject = (IdentitySubject) fakeSubjectsByResPrnpl.get(resPrnpl);
      if (subject == null) {
        subject = new IdentitySubject();
        fakeSubjectsByResPrnpl.put(resPrnpl, subject);
      }
      subject.getCallerPrincipalUserNames().add(caller);
    }

    mappingEnum = groupMapping.keys();
    while (mappingEnum.hasMoreElements()) {
      caller = (String) mappingEnum.nextElement();
      resPrnpl = (String) groupMapping.get(caller);
      subject = (IdentitySubject) fakeSubjectsByResPrnpl.get(resPrnpl);
      if (subject == null) {
        subject = new IdentitySubject();
        fakeSubjectsByResPrnpl.put(resPrnpl, subject);
      }
      subject.getCallerPrincipalGroupNames().add(caller);
    }
  }

  private static void setDescriptors(String appName, CustomParameterMappings customParamMappings, Configuration myContainerCfg
                   , Configuration configConfiguration, Hashtable baseConnectorDescriptors
                   , Hashtable appliedConnectorDescriptors, Vector warnings) throws Exception {
    ArrayList baseRaXmls = new ArrayList();
    ArrayList baseSapXmls = new ArrayList();
    ArrayList appliedRaXmls = new ArrayList();
    ArrayList appliedSapXmls = new ArrayList();

    ArrayList _baseConnectorDescriptors = new ArrayList();
    ArrayList _appliedConnectorDescriptors = new ArrayList();
    // The configuration path length is passed, presumably so stored entry names can be made
    // relative to that path.
    setXmlFilesAndRarNames(configConfiguration.getPath().length(), configConfiguration
                        ,customParamMappings, _baseConnectorDescriptors, _appliedConnectorDescriptors
                        ,baseRaXmls, baseSapXmls, appliedRaXmls, appliedSapXmls, configConfiguration);    

    // Base and applied descriptors are parsed without validation, in phase 2, and keyed by RAR
    // file name; duplicate RAR names keep the last one.
    loadDescriptors(appName, myContainerCfg, _baseConnectorDescriptors, baseRaXmls, baseSapXmls, warnings, false, 2);
    for (int i = 0; i < _baseConnectorDescriptors.size(); i++) {
      ConnectorDescriptor connDescr = (ConnectorDescriptor) _baseConnectorDescriptors.get(i);

      baseConnectorDescriptors.put(connDescr.getRarFileName(), connDescr);
    }

    loadDescriptors(appName, myContainerCfg, _appliedConnectorDescriptors, appliedRaXmls, appliedSapXmls, warnings, false, 2);
    for (int i = 0; i < _appliedConnectorDescriptors.size(); i++) {
      ConnectorDescriptor connDescr = (ConnectorDescriptor) _appliedConnectorDescriptors.get(i);

    appliedConnectorDescriptors.put(connDescr.getRarFileName(), connDescr);
    }
  }

  /**
   * @param updatedConnectorDescriptors  The descriptors to be updated.
   * @param baseConnDefDescriptor        The base ConnectionDefinition.
   * @param appliedConnDefDescriptor     The applied ConnectionDefinition.
   * @param updatedConnDefDescriptor     The updated ConnectionDefinition.
   * @return True if the resulting JNDI name differs from the applied one. Otherwise - false.
   */
  private static boolean mergeConnectionDefinitionJndiName(ArrayList updatedConnectorDescriptors
                                  , ConnectionDefinitionDescriptor baseConnDefDescriptor
                                  , ConnectionDefinitionDescriptor appliedConnDefDescriptor
                                  , ConnectionDefinitionDescriptor updatedConnDefDescriptor)
                                throws DeploymentException {
    //get JNDI names for ConnectionDefinitions.
    String baseJndiName    = baseConnDefDescriptor != null ? baseConnDefDescriptor.getJndiName() : null;
    String appliedJndiName = appliedConnDefDescriptor.getJndiName();
    String updatedJndiName = updatedConnDefDescriptor.getJndiName();

    //the applied JNDI name is taken when it differs from the base one or when there is no base
    if (baseConnDefDescriptor != null) {
      // The applied name wins when it differs from the base name, or when there is no base
      // definition at all. If the applied name equals the base name, the updated name is kept, so
      // a change made in the newer version is not overwritten.
      if (!appliedJndiName.equals(baseJndiName)) {
        updatedConnDefDescriptor.setJndiName(appliedJndiName);
      }
    } else { //it's new connection-definition
      updatedConnDefDescriptor.setJndiName(appliedJndiName);
    }
    // The user store follows the JNDI name only for internal user stores, and only when merging
    // actually changed the name.
    if (!updatedJndiName.equals(updatedConnDefDescriptor.getJndiName()) && updatedConnDefDescriptor.isInternalUserStore()) {
      updatedConnDefDescriptor.setUserStore(updatedConnDefDescriptor.getJndiName());
    }

    //checking for unique JNDI names
    checkJndiNames(updatedConnectorDescriptors);
    // True means the caller sees a JNDI name that differs from the one the administrator applied.
    if (!appliedJndiName.equals(updatedConnDefDescriptor.getJndiName())) {
      return true;
    } else {
      return false;
    }
  }

 /**
  * Regenerates the system connection factory interface names of the ConnectionDefinitions.
  *
  * @param connDefs connectionDefinitions descriptors
  */
  public static void fixConnectionDefinitions(ArrayList connDefs) {
    // The definitions are rebuilt into a fresh list so each one's system interface name is
    // generated only against the ones before it. The old names in the full list are not taken into
    // account.
    ArrayList result = new ArrayList();
    for (int i = 0; i < connDefs.size(); i++) {
      ConnectionDefinitionDescriptor connDefDescr = (ConnectionDefinitionDescriptor) connDefs.get(i);
      addConnectionDefinition(result, connDefDescr);
    }
    // The caller's list is refilled in place, so references held elsewhere see the regenerated
    // definitions in the original order.
    connDefs.clear();
    connDefs.addAll(result);
  }

  /**
   * Adds ConnectionDefinition to the end of the list after setting its system connection factory interface name.
   *
   * @param connDefs connectionDefinitions descriptors
   * @param connDef  the ConnectionDefinition to add
   */
  public static void addConnectionDefinition(ArrayList connDefs, ConnectionDefinitionDescriptor connDef) {
    addConnectionDefinition(connDefs, connDefs.size(), connDef);
  }

  /**
   * The suffix is generated against the definitions already in the list, so the generated
   * interface name depends on insertion order. Callers must add definitions one at a time and in
   * order.
   */
  private static void addConnectionDefinition(ArrayList connDefs, int index, ConnectionDefinitionDescriptor connDef) {
    String connFactoryInterface = connDef.getForbiddenConnectionFactoryInterfaceName();
    connFactoryInterface = generateConnectionFactorySufix(connFactoryInterface, connDefs);

    connDef.setSystemConnectionFactoryInterfaceName(connFactoryInterface);
    connDefs.add(index, connDef);
  }

  /**
   * Returns the CustomParameterMappings from where are resolved the entry levels for creation and loading of depended data.
   *
   * @param configHandlerFactory Configuration Handler Factory to receive the Custom Parameter Mappings.
   * @return CustomParameterMappings containing Entry Levels for depended entities.
   * @throws DeploymentException if Exception thrown during reading of Entry Level, wrapped in DeploymentException. 
   */
  public static CustomParameterMappings getCustomParamMappings(ConfigurationHandlerFactory configHandlerFactory) throws DeploymentException {
    try {
      return configHandlerFactory.getConfigurationHandler().getCustomParameterMappings();
    } catch (ConfigurationException confExc) {
      // The message constant is set to the same key the exception is created with, so the reported
      // message resolves through the connector resource bundle.
      BaseDeploymentException bd = new BaseDeploymentException("connector_0064", confExc);
      bd.setMsgConstant("connector_0064");
      throw bd;
    }
  }

  /**
   * Compares type of two ConnectionDefinitions.
   *
   * @param firstConnDef      First ConnectionDefinition.
   * @param secondConnDef     Second ConnectionDefinition.
   * @param switchMigration   True if a JRA managed connection factory on either side counts as the same type.
   *
   * @return True if have the same type, otherwise false.
   */
  public static boolean sameType(ConnectionDefinitionDescriptor firstConnDef, ConnectionDefinitionDescriptor secondConnDef
      , boolean switchMigration) {
    String firstMcfClassName     = firstConnDef.getManagedConnectionFactoryClassName();
    String firstConnFactoryInterface = firstConnDef.getForbiddenConnectionFactoryInterfaceName();
    String firstConnectionInterface  = firstConnDef.getConnectionInterfaceName();
    String secondMcfClassName      = secondConnDef != null ? secondConnDef.getManagedConnectionFactoryClassName() : null;
    String secondConnFactoryInterface  = secondConnDef != null ? secondConnDef.getForbiddenConnectionFactoryInterfaceName() : null;
    String secondConnectionInterface = secondConnDef != null ? secondConnDef.getConnectionInterfaceName() : null;

    if (location.beDebug()) {
      location.logT(100, "DeployUtils.sameType(), SwitchMigration: " + switchMigration
          + ", ConnectionDefinition '" + firstConnDef.getSystemJndiName() + "', "
          + "MCFs: " + firstMcfClassName + ", " + secondMcfClassName
          + ", CFs: " + firstConnFactoryInterface + ", " + secondConnFactoryInterface
          + ", CIs: " + firstConnectionInterface + ", " + secondConnectionInterface);
    }

    if (switchMigration) {
      // With switchMigration, a JRA 1.5 managed connection factory on either side makes the
      // definitions count as the same type, so custom changes survive even when the interfaces
      // differ. This check comes before the strict comparison on purpose.
      if ("com.sap.mw.jco.jra.JRA$ManagedConnectionFactory15Impl".equals(firstMcfClassName)
          || "com.sap.mw.jco.jra.JRA$ManagedConnectionFactory15Impl".equals(secondMcfClassName)) {
        if (location.beDebug()) {
          location.logT(100, "DeployUtils.sameType(), Connectivity Type for ConnectionDefinition '" + firstConnDef.getSystemJndiName() + "' has been changed. "
              + "However due to backward compatibility will keep the custom changes if any.");
        }
        return true;
      }
    }

    // The first definition's names must be non-null; a null second definition yields null names
    // and therefore false, not an exception.
    if (!firstMcfClassName.equals(secondMcfClassName)
        || !firstConnFactoryInterface.equals(secondConnFactoryInterface)
        || !firstConnectionInterface.equals(secondConnectionInterface)) {
      if (location.beDebug()) {
        location.logT(100, "DeployUtils.sameType(), Connectivity Type for ConnectionDefinition '" + firstConnDef.getSystemJndiName() + "' has been changed. "
            + "ConnectionDefinitom custom changes(if any) will be ignored.");
      }
      return false;
    }
    
    return true;
  }

  /**
   * Compares type of two ConfigProperties.
   *
   * @param firstConfProp      First ConfigProperty.
   * @param secondConfProp     Second ConfigProperty.
   *
   * @return True if have the same type, otherwise false.
   */
  private static boolean sameType(ConfigProperty firstConfProp, ConfigProperty secondConfProp) {
    // The first property's type must not be null. A null second property counts as a different
    // type.
    Class firstType = firstConfProp.getConfigPropertyType();
    Class secondType = secondConfProp != null ? secondConfProp.getConfigPropertyType() : null;

    if (!firstType.equals(secondType)) {
      return false;
    }
    return true;
  }

  /**
   * Compares type of two MessageListeners.
   *
   * @param firstMsgListener    First MessageListener.
   * @param secondMsgListener   Second MessageListener.
   *
   * @return True if have the same type, otherwise false.
   */
  private static boolean sameType(MessageListenerDescriptor firstMsgListener, MessageListenerDescriptor secondMsgListener) {
    // Listener type and activation spec class must both match; the first listener's values must be
    // non-null.
    String firstType = firstMsgListener.getMessagelistenerType();
    String firstSpecClass = firstMsgListener.getActivationspecClassName();
    String secondType = secondMsgListener != null ? secondMsgListener.getMessagelistenerType() : null;
    String secondSpecClass = secondMsgListener != null ? secondMsgListener.getActivationspecClassName() : null;

    if (!firstType.equals(secondType) || !firstSpecClass.equals(secondSpecClass)) {
      return false;
    }
    return true;
  }

  /**
   * Compares type of two AuthenticationMechanisms.
   *
   * @param firstAuthMech      First AuthenticationMechanism.
   * @param secondAuthMech     Second AuthenticationMechanism.
   *
   * @return True if have the same type, otherwise false.
   */
  private static boolean sameType(AuthenticationMechanismDescriptor firstAuthMech
                  , AuthenticationMechanismDescriptor secondAuthMech) {
    // Both values are the mechanism type, so only the type is effectively compared; a null second
    // mechanism yields false.
    String firstMech = firstAuthMech.getAuthenticationMechanismType();
    String firstInterface = firstAuthMech.getAuthenticationMechanismType();
    String secondMech = secondAuthMech != null ? secondAuthMech.getAuthenticationMechanismType() : null;
    String secondInterface = secondAuthMech != null ? secondAuthMech.getAuthenticationMechanismType() : null;
    if (!firstMech.equals(secondMech) || !firstInterface.equals(secondInterface)) {
      return false;
    }
    return true;
  }

   /**
    * Gets the modification flag from configuration.
    *
    * @param connectorCfgConfig       The configruation of the Connectors service.
    * @return modification flag.
    */
   public static String getModificationFlag(Configuration connectorCfgConfig) throws DeploymentException{
     try {
       // Returns null, not an empty string, when no flag was ever written; callers comparing flags
       // must handle null.
       if (!connectorCfgConfig.existsConfigEntry("ModificationFlag")) {
         return null;
       }
       return (String) connectorCfgConfig.getConfigEntry("ModificationFlag");
     } catch (ConfigurationException cfgExc) {
       throw new BaseDeploymentException("Cannot read modificatrion flag.", cfgExc);
     }
   }

  /**
   * Updates the modification flag in the configuration, creating it if it does not exist.
   *
   * @param connectorCfgConfig       The configruation of the Connectors service.
   * @param type                     Type of the modification.
   * @return The updated modification flag.
   */
  public static String updateModificationFlag(Configuration connectorCfgConfig, String type) throws DeploymentException {
    String newFlag = null;
    try {
      // Modify and add are separate calls, so the branch must match whether the entry exists;
      // adding an existing entry or modifying a missing one would raise a ConfigurationException.
      if (connectorCfgConfig.existsConfigEntry("ModificationFlag")) {
        String oldFlag = (String) connectorCfgConfig.getConfigEntry("ModificationFlag");
        newFlag = ModificationFlagGenerator.createModificationFlag(oldFlag, type);
        connectorCfgConfig.modifyConfigEntry("ModificationFlag", newFlag);
      } else {
        newFlag = ModificationFlagGenerator.createModificationFlag(type);
        connectorCfgConfig.addConfigEntry("ModificationFlag", newFlag);
      }
    } catch (ConfigurationException cfgExc) {
      BaseDeploymentException bd = new BaseDeploymentException("connector_4000", cfgExc);
      bd.setMsgConstant("connector_4000");
      throw bd;
    }
    return newFlag;
  }

  /**
   * Compares the two modification flags of the model and the application.
   * If they aren't equal an Exception is thrown (optimistic locking).
   *
   * @param connDescr         The ConnectorDescriptor.
   * @param connectorCfgConfig     The Configuration of the Connectors service.
   * @param type               The modification type.
   * @param overwrite          Overwrite mode; not supported.
   */
  public static void checkModificationFlag(ConnectorDescriptor connDescr, Configuration connectorCfgConfig, String type, boolean overwrite) throws Exception {
    // Overwrite mode is refused before the configuration is touched, so no flag is read or changed
    // in that case.
    if (overwrite) {
      throw new ConnectorException("The model doesn't support overwrite mode.");
    }
    if (connectorCfgConfig.existsConfigEntry("ModificationFlag")) {
      String dbFlag = (String) connectorCfgConfig.getConfigEntry("ModificationFlag");
      String modelFlag = connDescr.getModificationFlag();
      // Optimistic locking: the flag the model was read with must still equal the stored flag. A
      // model loaded before another administrator saved carries the old flag and is rejected. A
      // null model flag fails whenever a stored flag exists.
      if (!dbFlag.equals(modelFlag)) {
        throw new ConnectorException("The model is already changed by other administrator! Your model version: " + modelFlag + ", Current model version: " + dbFlag);
      }
      // The flag is advanced only after the comparison succeeds, so every successful check
      // invalidates models read with the previous flag.
      String newFlag = ModificationFlagGenerator.createModificationFlag(dbFlag, type);
      connectorCfgConfig.modifyConfigEntry("ModificationFlag", newFlag);
    } else {
      String newFlag = ModificationFlagGenerator.createModificationFlag(type);
      connectorCfgConfig.addConfigEntry("ModificationFlag", newFlag);      
    }
  }

  /**
   * Loads the ConectorDescriptor equivalents of the specified sets of XMLs.
   *
   * @param  connectorDescriptors   The list to be filled with the loaded descriptors
   * @param  raXmls                 All application ra.xmls
   * @param  sapXmls                All application ra-sap-deployment.xmls.
   */
  public static void loadDescriptors(String appName, Configuration myContainerCfg, ArrayList connectorDescriptors, ArrayList raXmls, ArrayList sapXmls
                    , Vector warnings, boolean validateXML, int phase) throws DeploymentException {
    loadDescriptors(appName, myContainerCfg, connectorDescriptors, raXmls, sapXmls, warnings, validateXML, false, phase);
  }

  /**
   * Loads the ConectorDescriptor equivalents of the specified sets of XMLs.
   *
   * @param  connectorDescriptors   The list to be filled with the loaded descriptors
   * @param  raXmls                 All application ra.xmls
   * @param  sapXmls                All application ra-sap-deployment.xmls.
   * @param  onlineMigrate          True if loaded descriptor should be online migrated, otherwise false.
   */
  public static void loadDescriptors(String appName, Configuration myContainerCfg, ArrayList connectorDescriptors, ArrayList raXmls, ArrayList sapXmls
                    , Vector warnings, boolean validateXML, boolean onlineMigrate, int phase) throws DeploymentException {
    boolean debug = location.beDebug();
    boolean error = false;
    try {
      // Validation runs whenever debug tracing is on, even if the caller passed validateXML false,
      // so debug mode can surface descriptor problems that normal deployment never checks.
      DescriptorParser.parseXmls(connectorDescriptors, raXmls, sapXmls, debug || validateXML);
    } catch (DeploymentException bdExc) {
      SimpleLogger.trace(500, location, "ASJ.conn.000091"
                                         , "Application: {0}, Error: {1}", new Object[]{appName, bdExc.getStackTraceString()});
      // Validation was forced on only because debug logging is active, so a validation error here
      // is tolerated; if the caller asked for validateXML, the error must reach the caller.
      if (!debug || validateXML) {
        throw bdExc;
      }
      error = true;
    }

    //in debug mode a validation failure is retried without validation
    if (error) {
      // In debug mode a failed parse is logged and then retried without validation, so the
      // deployment still gets descriptors; outside debug, or when validation was explicitly
      // requested, the first failure is rethrown. A retry failure propagates as is.
      DescriptorParser.parseXmls(connectorDescriptors, raXmls, sapXmls, false);
    }
    
    if (onlineMigrate) {
      setModificationFlag("online", connectorDescriptors);
    }
    
    // JNDI names are set before the security check, which runs on the same descriptor list and may
    // depend on them.
    setJndiNames(connectorDescriptors);
    
    // The security check is skipped for online migration, which only marks the descriptors with an
    // "online" modification flag.
    if (!onlineMigrate) {
      SecurityUtils.checkSecurity(appName, connectorDescriptors, myContainerCfg, warnings, phase);
    }
  }

}
