package com.sap.engine.services.connector.deploy.util;
import com.sap.engine.lib.descriptors.j2ee.DisplayNameType;
import com.sap.engine.services.connector.deploy.descriptor.AuthenticationMechanismDescriptor;
import com.sap.engine.services.connector.deploy.descriptor.ConnectionDefinitionDescriptor;
import com.sap.engine.services.connector.deploy.descriptor.ConnectorDescriptor;
import com.sap.engine.services.connector.deploy.descriptor.Description;
import com.sap.engine.services.connector.deploy.descriptor.LoaderReferencesDescriptor;
import com.sap.engine.services.deploy.container.DeploymentException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

public class DeployUtils {

  /**
   * Returns true when the merged list in updatedPropDescrs, which is modified in place, differs
   * from applied. basePropDescrs may be null, meaning no base, but applied and updated must not
   * be.
   */
  private static boolean mergeDescriptions(
    ArrayList basePropDescrs,
    ArrayList appliedPropDescrs,
    ArrayList updatedPropDescrs) {

    boolean isMerged = false;

    HashMap baseDescrsByLanguage = new HashMap();
    HashMap baseDescrsById = new HashMap();
    Description baseDescrByValue = null;
    HashMap appliedDescrsByLanguage = new HashMap();
    HashMap appliedDescrsById = new HashMap();
    Description appliedDescrByValue = null;

    if (basePropDescrs != null) {
      baseDescrByValue = groupDescrs(basePropDescrs, baseDescrsByLanguage, baseDescrsById);
    }
    appliedDescrByValue = groupDescrs(appliedPropDescrs, appliedDescrsByLanguage, appliedDescrsById);    

    // Three-way merge: each entry of the updated list is matched against base and applied by
    // language first, then by id, then as the single entry with neither. Entries are removed from
    // the lookup maps as they match, so whatever remains in the applied maps afterward has no
    // updated counterpart.
    for (int i=0; (i < updatedPropDescrs.size());) {
      
      Description updatedDescr = (Description) updatedPropDescrs.get(i);
      Description baseDescr = null;
      Description appliedDescr = null;

      String language = updatedDescr.getLanguage();
      String id = updatedDescr.getId();

      if (language != null) {
        baseDescr = (Description) baseDescrsByLanguage.remove(language);
        appliedDescr = (Description) appliedDescrsByLanguage.remove(language);
      } else if (id != null) {
        baseDescr = (Description) baseDescrsById.remove(id);
        appliedDescr = (Description) appliedDescrsById.remove(id);
      } else {
        baseDescr = baseDescrByValue;
        appliedDescr = appliedDescrByValue;
        baseDescrByValue = null;
        appliedDescrByValue = null;
      }      

      // An entry that was in base but dropped from applied is removed from updated. Only the
      // removal path skips i++, so the next element, now shifted into slot i, is not skipped.
      if (baseDescr != null) {
        if (appliedDescr == null) {
          updatedPropDescrs.remove(i);
          continue;
        }
      } else {
        // An entry found in neither base nor applied exists only in updated. It is kept, but the
        // result is reported as merged because updated now differs from applied.
        if (appliedDescr == null) {
          isMerged = true;
          i++;
          continue;
        }  
      }     

      String baseId = baseDescr != null ? baseDescr.getId() : null;
      String baseLanguage = baseDescr != null ? baseDescr.getLanguage() : null;
      String baseDescription = baseDescr != null ? baseDescr.getDescription() : null;
      String appliedId = appliedDescr.getId();
      String appliedLanguage = appliedDescr.getLanguage();
      String appliedDescription = appliedDescr.getDescription();

      // With no base entry, every applied attribute is copied. Otherwise an attribute is copied
      // only where applied differs from base, so a value changed only in updated survives unless
      // applied changed it too.
      if ((baseDescr == null) ||
          (!EqualUtils.equalObjects(appliedLanguage, baseLanguage))) {
        updatedDescr.setLanguage(appliedLanguage);
      }

      if ((baseDescr == null) ||
          (!EqualUtils.equalObjects(appliedId, baseId))) {
        updatedDescr.setId(appliedId);
      }

      // appliedDescription is dereferenced directly, so every applied description must carry a
      // non-null text. A null base text always counts as different.
      if (!appliedDescription.equals(baseDescription)) {
        updatedDescr.setDescription(appliedDescription);
      }     

      // The values are read back after the copy. Any attribute still differing from applied means
      // updated kept its own value, which is reported as a merge.
      language = updatedDescr.getLanguage();
      id = updatedDescr.getId();
      String description = updatedDescr.getDescription();

      if (!EqualUtils.equalObjects(language, appliedLanguage) ||
          !EqualUtils.equalObjects(id, appliedId) || 
          !description.equals(appliedDescription)) {
        isMerged = true;
      }

      i++;

    }

    // What is left here was added in applied and has no updated entry. If base also had it,
    // updated deleted it on purpose, so the deletion wins and a merge is reported. Otherwise it is
    // appended.
    Iterator addedDescrsIter = appliedDescrsByLanguage.values().iterator();
    while (addedDescrsIter.hasNext()) {
      Description descr = (Description) addedDescrsIter.next();
      if (baseDescrsByLanguage.get(descr.getLanguage()) != null) {
        isMerged = true;
      } else {
        updatedPropDescrs.add(descr);
      }
    }

    addedDescrsIter = appliedDescrsById.values().iterator();
    while (addedDescrsIter.hasNext()) {
      Description descr = (Description) addedDescrsIter.next();
      if (baseDescrsById.get(descr.getId()) != null) {
        isMerged = true;
      } else {
        updatedPropDescrs.add(descr);
      }
    }

    // The language/id-less entry is handled like the keyed ones. It was nulled out above if
    // updated already had one.
    if (appliedDescrByValue != null) {
      if (baseDescrByValue == null) {
        updatedPropDescrs.add(appliedDescrByValue);
      } else {
        isMerged = true;
      }
    }

    return isMerged;

  }

  /**
   * Same three-way merge as mergeDescriptions, applied to display names keyed by lang, then id,
   * then the single unkeyed entry. updatedDisplayNames is edited in place and the return value
   * reports divergence from applied.
   */
  private static boolean mergeDisplayNames(
    ArrayList baseDisplayNames,
    ArrayList appliedDisplayNames,
    ArrayList updatedDisplayNames) {

    boolean isMerged = false;

    HashMap baseDisplayNamesByLanguage = new HashMap();
    HashMap baseDisplayNamesById = new HashMap();
    DisplayNameType baseDisplayNameByValue = null;
    HashMap appliedDisplayNamesByLanguage = new HashMap();
    HashMap appliedDisplayNamesById = new HashMap();
    DisplayNameType appliedDisplayNameByValue = null;
    
    if (baseDisplayNames != null) {
      baseDisplayNameByValue = groupDisplayNames(baseDisplayNames, baseDisplayNamesByLanguage, baseDisplayNamesById);
    }
    appliedDisplayNameByValue = groupDisplayNames(appliedDisplayNames, appliedDisplayNamesByLanguage, appliedDisplayNamesById);    

    // Removal leaves i unchanged so the shifted element is visited; every other path advances i.
    for (int i=0; (i < updatedDisplayNames.size());) {
      
      DisplayNameType updatedDisplayName = (DisplayNameType) updatedDisplayNames.get(i);
      DisplayNameType baseDisplayName = null;
      DisplayNameType appliedDisplayName = null;

      String language = updatedDisplayName.getLang();
      String id = updatedDisplayName.getId();

      if (language != null) {
        baseDisplayName = (DisplayNameType) baseDisplayNamesByLanguage.remove(language);
        appliedDisplayName = (DisplayNameType) appliedDisplayNamesByLanguage.remove(language);
      } else if (id != null) {
        baseDisplayName = (DisplayNameType) baseDisplayNamesById.remove(id);
        appliedDisplayName = (DisplayNameType) appliedDisplayNamesById.remove(id);
      } else {
        baseDisplayName = baseDisplayNameByValue;
        appliedDisplayName = appliedDisplayNameByValue;
        baseDisplayNameByValue = null;
        appliedDisplayNameByValue = null;
      }      

      if (baseDisplayName != null) {
        if (appliedDisplayName == null) {
          updatedDisplayNames.remove(i);
          continue;
        }
      } else {
        if (appliedDisplayName == null) {
          isMerged = true;
          i++;
          continue;
        }  
      }     

      String baseId = baseDisplayName != null ? baseDisplayName.getId() : null;
      String baseLanguage = baseDisplayName != null ? baseDisplayName.getLang() : null;
      String baseName = baseDisplayName != null ? baseDisplayName.get_value() : null;
      String appliedId = appliedDisplayName.getId();
      String appliedLanguage = appliedDisplayName.getLang();
      String appliedName = appliedDisplayName.get_value();

      if ((baseDisplayName == null) ||
          (!EqualUtils.equalObjects(appliedLanguage, baseLanguage))) {
        updatedDisplayName.setLang(appliedLanguage);
      }

      if ((baseDisplayName == null) ||
          (!EqualUtils.equalObjects(appliedId, baseId))) {
        updatedDisplayName.setId(appliedId);
      }

      // appliedName must be non-null; a null baseName is treated as changed.
      if (!appliedName.equals(baseName)) {
        updatedDisplayName.set_value(appliedName);
      }

      language = updatedDisplayName.getLang();
      id = updatedDisplayName.getId();
      String name = updatedDisplayName.get_value();

      if (!EqualUtils.equalObjects(language, appliedLanguage) ||
          !EqualUtils.equalObjects(id, appliedId) || 
          !name.equals(appliedName)) {
        isMerged = true;
      }

      i++;

    }

    // Applied names left over either were deleted in updated while base also had them, which is
    // kept as a merge, or are new and appended.
    Iterator addedDisplayNamesIter = appliedDisplayNamesByLanguage.values().iterator();
    while (addedDisplayNamesIter.hasNext()) {
      DisplayNameType displayName = (DisplayNameType) addedDisplayNamesIter.next();
      if (baseDisplayNamesByLanguage.get(displayName.getLang()) != null) {
        isMerged = true;
      } else {
        updatedDisplayNames.add(displayName);
      }
    }

    addedDisplayNamesIter = appliedDisplayNamesById.values().iterator();
    while (addedDisplayNamesIter.hasNext()) {
      DisplayNameType displayName = (DisplayNameType) addedDisplayNamesIter.next();
      if (baseDisplayNamesById.get(displayName.getId()) != null) {
        isMerged = true;
      } else {
        updatedDisplayNames.add(displayName);
      }
    }

    if (appliedDisplayNameByValue != null) {
      if (baseDisplayNameByValue == null) {
        updatedDisplayNames.add(appliedDisplayNameByValue);
      } else {
        isMerged = true;
      }
    }

    return isMerged;

  }

  /**
   * Copies the applied resource adapter JNDI name only if it changed between base and applied. The
   * check over all updated connector descriptors runs after the copy, so it sees the new name and
   * can throw DeploymentException before the result is returned. appliedRaJndiName must be
   * non-null.
   */
  private static boolean mergeRaJndiName(
    ArrayList updatedConnectorDescriptors,
    ConnectorDescriptor baseConnectorDescr,
    ConnectorDescriptor appliedConnectorDescr,
    ConnectorDescriptor updatedConnectorDescr) throws DeploymentException {  
    
    String baseRaJndiName = baseConnectorDescr.getResourceAdapterJndiName();
    String appliedRaJndiName = appliedConnectorDescr.getResourceAdapterJndiName();    
    
    if (!appliedRaJndiName.equals(baseRaJndiName)) {
      updatedConnectorDescr.setResourceAdapterJndiName(appliedRaJndiName);
    }
    
    checkResAdapterJndiNames(updatedConnectorDescriptors);
    
    // A differing name here means updated kept its own value, reported as merged.
    if (!appliedRaJndiName.equals(updatedConnectorDescr.getResourceAdapterJndiName())) {
      return true;
    }
    
    return false;
    
  }  
  
  /**
   * Set-based three-way merge of alias strings. Duplicates collapse in the sets, so only the first
   * occurrence in updated removes the match, and a later duplicate is treated as existing only in
   * updated.
   */
  private static boolean mergeAliases(
    ArrayList baseAliases, 
    ArrayList appliedAliases, 
    ArrayList updatedAliases) {

    boolean isMerged = false;

    HashSet baseAliasesSet = new HashSet();
    HashSet appliedAliasesSet = new HashSet();
    if (baseAliases != null) {
      groupAliases(baseAliases, baseAliasesSet);
    }
    groupAliases(appliedAliases, appliedAliasesSet);    

    for (int i=0; (i < updatedAliases.size());) {
      
      String updatedAlias = (String) updatedAliases.get(i);
      boolean baseAliasExist = baseAliasesSet.remove(updatedAlias);
      boolean appliedAliasExist = appliedAliasesSet.remove(updatedAlias);

      // An alias in base but absent from applied is dropped from updated; i stays put after
      // removal.
      if (baseAliasExist) {
        if (!appliedAliasExist) {
          updatedAliases.remove(i);
          continue;
        }
      } else {
        if (!appliedAliasExist) {
          isMerged = true;
        }          
      }     

      i++;

    }

    // Leftover applied aliases are appended unless base had them, which means updated removed them
    // deliberately.
    Iterator addedAliasesIter = appliedAliasesSet.iterator();
    while (addedAliasesIter.hasNext()) {
      String appliedAlias = (String) addedAliasesIter.next();
      if (baseAliasesSet.contains(appliedAlias)) {
        isMerged = true;
      } else {
        updatedAliases.add(appliedAlias);
      }
    }

    return isMerged;

  }   

  /**
   * Merges the four pooling integers. A null base uses -1 for each value, so any applied value
   * other than -1 is copied. Example: base 10, applied 20, updated 15 gives 20; base 10, applied
   * 10, updated 15 keeps 15 and returns true.
   */
  private static boolean mergePoolingProps(
    ConnectionDefinitionDescriptor baseConnDefDescriptor,
    ConnectionDefinitionDescriptor appliedConnDefDescriptor,
    ConnectionDefinitionDescriptor updatedConnDefDescriptor) {

    int baseMaxConnsNumber = baseConnDefDescriptor != null ? baseConnDefDescriptor.getMaxConnectionsNumber() : -1;
    int baseMaxTimeToWait = baseConnDefDescriptor != null ? baseConnDefDescriptor.getMaxTimeToWaitConnection() : -1;
    int baseConnLifeTime = baseConnDefDescriptor != null ? baseConnDefDescriptor.getConnectionLifetime() : -1;
    int baseRunCleanupThread = baseConnDefDescriptor != null ? baseConnDefDescriptor.getRunCleanupThreadInterval() : -1;
    
    int appliedMaxConnsNumber = appliedConnDefDescriptor.getMaxConnectionsNumber();
    int appliedMaxTimeToWait = appliedConnDefDescriptor.getMaxTimeToWaitConnection();
    int appliedConnLifeTime = appliedConnDefDescriptor.getConnectionLifetime();
    int appliedRunCleanupThread = appliedConnDefDescriptor.getRunCleanupThreadInterval();    
     
    if (appliedMaxConnsNumber != baseMaxConnsNumber) {              
      updatedConnDefDescriptor.setMaxConnectionsNumber(appliedMaxConnsNumber);
    }
    
    if (appliedMaxTimeToWait != baseMaxTimeToWait) {
      updatedConnDefDescriptor.setMaxTimeToWaitConnection(appliedMaxTimeToWait);
    }      
      
    if (appliedConnLifeTime != baseConnLifeTime) {
      updatedConnDefDescriptor.setConnectionLifetime(appliedConnLifeTime);
    }
      
    if (appliedRunCleanupThread != baseRunCleanupThread) {
      updatedConnDefDescriptor.setRunCleanupThreadInterval(appliedRunCleanupThread);
    }    
    
    int updatedMaxConnsNumber = updatedConnDefDescriptor.getMaxConnectionsNumber();
    int updatedMaxTimeToWait = updatedConnDefDescriptor.getMaxTimeToWaitConnection();
    int updatedConnLifeTime = updatedConnDefDescriptor.getConnectionLifetime();
    int updatedRunCleanupThread = updatedConnDefDescriptor.getRunCleanupThreadInterval();  
    
    // Returns false only when all four updated values equal the applied ones.
    if ((updatedMaxConnsNumber == appliedMaxConnsNumber) &&
        (updatedMaxTimeToWait == appliedMaxTimeToWait) &&
        (updatedConnLifeTime == appliedConnLifeTime) &&
        (updatedRunCleanupThread == appliedRunCleanupThread)) {        
      return false;
    }
    
    return true;
  }
  
  /**
   * Loader references are matched through getLoaderReferencesDescriptor. With true it is assumed
   * to consume the match so leftovers in the applied map are unmatched; the final loop passes
   * false only to test base.
   */
  private static boolean mergeLoaderReferences(
      ArrayList baseLoaderRefs, 
      ArrayList appliedLoaderRefs, 
      ArrayList updatedLoaderRefs) {

      boolean isMerged = false;

      Map<String, LoaderReferencesDescriptor> baseLoaderRefsMap = new HashMap<String, LoaderReferencesDescriptor>();
      Map<String, LoaderReferencesDescriptor> appliedLoaderRefsMap = new HashMap<String, LoaderReferencesDescriptor>();

      groupLoaderReferences(baseLoaderRefs, baseLoaderRefsMap);
      groupLoaderReferences(appliedLoaderRefs, appliedLoaderRefsMap);      

      for (int i=0; (i < updatedLoaderRefs.size());) {
        
        LoaderReferencesDescriptor updatedLoaderRefDescr = (LoaderReferencesDescriptor) updatedLoaderRefs.get(i);
        
        LoaderReferencesDescriptor baseLoaderRefDescr = getLoaderReferencesDescriptor(updatedLoaderRefDescr, baseLoaderRefsMap, true);
        LoaderReferencesDescriptor appliedLoaderRefDescr = getLoaderReferencesDescriptor(updatedLoaderRefDescr, appliedLoaderRefsMap, true);

        if (baseLoaderRefDescr != null) { // Loader Reference exists in base
          if (appliedLoaderRefDescr == null) {// Loader Reference doesn't exist in applied
            updatedLoaderRefs.remove(i);
            continue;
          } else {
            // Loader Reference exists in both base, applied plans and updated 
            String baseStrength = LoaderReferencesDescriptor.getRealStrength(baseLoaderRefDescr);
            String appliedStrength = LoaderReferencesDescriptor.getRealStrength(appliedLoaderRefDescr);
            String updatedStrength = LoaderReferencesDescriptor.getRealStrength(updatedLoaderRefDescr);

            // Strength is copied only when applied changed it relative to base. Strengths are
            // compared via getRealStrength, and appliedStrength must be non-null.
            if (!appliedStrength.equals(baseStrength)) { // Strength in applied plan differs from the one in base plan 
              if (!updatedStrength.equals(appliedStrength)) {
                isMerged = true;
              }
              updatedLoaderRefDescr.setStrength(appliedStrength);
            }            
          }          
        } else {          
          if (appliedLoaderRefDescr == null) { // Loader Reference exists only in updated, not in base or applied plans
            isMerged = true;
          }
        }

        i++;

      }

      // Leftover applied references either were removed in updated while base also had them, which
      // is kept and counted as merged, or are new and appended.
      Iterator addedLoaderRefsIter = appliedLoaderRefsMap.values().iterator();
      while (addedLoaderRefsIter.hasNext()) {
        LoaderReferencesDescriptor appliedLoaderRefDescr = (LoaderReferencesDescriptor) addedLoaderRefsIter.next();
        if (getLoaderReferencesDescriptor(appliedLoaderRefDescr, baseLoaderRefsMap, false) != null) { // Loader Reference exists in base and applied plans and doesn't exist in updated
          isMerged = true;
        } else {
          updatedLoaderRefs.add(appliedLoaderRefDescr);
        }
      }

      return isMerged;

    }  
    
   
    /**
     * Copies the applied outbound security destination when there is no base or applied changed
     * it. Null values compare equal through EqualUtils. Returns true if updated still differs from
     * applied.
     */
    private static boolean mergeSecurityDestinations(
        ConnectionDefinitionDescriptor baseConnDef,
        ConnectionDefinitionDescriptor appliedConnDef,
        ConnectionDefinitionDescriptor updatedConnDef) throws DeploymentException {
      
      String baseSecDest = baseConnDef != null ? baseConnDef.getOutboundRASecurityDestinationName() : null;
      String appliedSecDest = appliedConnDef.getOutboundRASecurityDestinationName();
      String updatedSecDest = updatedConnDef.getOutboundRASecurityDestinationName();

      if ((baseConnDef == null) ||
         (!EqualUtils.equalObjects(appliedSecDest, baseSecDest))) {
        if (!EqualUtils.equalObjects(appliedSecDest, updatedSecDest)) {
          updatedConnDef.setOutboundRASecurityDestinationName(appliedSecDest);
        }  
      }
      
      if (!EqualUtils.equalObjects(appliedSecDest, updatedConnDef.getOutboundRASecurityDestinationName())) {
        return true;
      }
      
      return false;
    }
    
    /**
     * Merges the deployed authentication mechanism like the other scalar settings. If none
     * results, the system mechanism is set to the one chosen from updatedDescr's mechanisms, which
     * must yield a non-null result.
     */
    private static boolean mergeSelectedAuthMechAndSetDefaultAuthMech(
        ConnectionDefinitionDescriptor baseConnDef,
        ConnectionDefinitionDescriptor appliedConnDef,
        ConnectionDefinitionDescriptor updatedConnDef,
        ConnectorDescriptor updatedDescr) throws DeploymentException {
      
      String baseAuthMechType = baseConnDef != null ? baseConnDef.getDeployedAuthenticationMechanism() : null;
      String appliedAuthMechType = appliedConnDef.getDeployedAuthenticationMechanism();

      updatedConnDef.getDeployedAuthenticationMechanism();
      appliedConnDef.getSystemAuthenticationMechanism();

      if ((baseConnDef == null) ||
          (!EqualUtils.equalObjects(appliedAuthMechType, baseAuthMechType))) {
         updatedConnDef.setDeployedAuthenticationMechanism(appliedAuthMechType);
      }

      if (updatedConnDef.getDeployedAuthenticationMechanism() == null) {
        AuthenticationMechanismDescriptor firstSupported = AuthenticationMechanismDescriptor.findAuthenticationMechanismToBeUsed(updatedDescr.getAuthenticationMechanisms());
        updatedConnDef.setSystemAuthenticationMechanism(firstSupported.getAuthenticationMechanismType());
      }

      // Only the deployed mechanism is compared, so a system mechanism set above does not by
      // itself count as a merge.
      if (!EqualUtils.equalObjects(appliedAuthMechType, updatedConnDef.getDeployedAuthenticationMechanism())) {
        return true;
      }

      return false;

    }  
  
  /**
   * Copies the applied authentication type when there is no base or applied changed it and updated
   * does not already match. The return value compares applied with the type read before the copy.
   */
  private static boolean mergeAuthenticationTypes(
    ConnectionDefinitionDescriptor baseConnDefDescriptor,
    ConnectionDefinitionDescriptor appliedConnDefDescriptor,
    ConnectionDefinitionDescriptor updatedConnDefDescriptor) {

    String baseAuthType = baseConnDefDescriptor != null ? baseConnDefDescriptor.getAuthenticationType() : null;
    String appliedAuthType = appliedConnDefDescriptor.getAuthenticationType();   
    String updatedAuthType = updatedConnDefDescriptor.getAuthenticationType();     

    if ((baseConnDefDescriptor == null) ||
      (!EqualUtils.equalObjects(appliedAuthType, baseAuthType))) {
      if (!EqualUtils.equalObjects(appliedAuthType, updatedAuthType)) {
        updatedConnDefDescriptor.setAuthenticationType(appliedAuthType);
      }  
    }  

    if (!EqualUtils.equalObjects(appliedAuthType, updatedAuthType)) {     
      return true;
    }
    
    return false;
  }  
  
  /**
   * The internal user store flag drives the merge. An internal store is named after the updated
   * connection definition's JNDI name rather than the applied store name.
   */
  private static boolean mergeUserStores(
      ConnectionDefinitionDescriptor baseConnDef,
      ConnectionDefinitionDescriptor appliedConnDef,
      ConnectionDefinitionDescriptor updatedConnDef) {
    
    String updatedJndiName = updatedConnDef.getJndiName();
    
    String baseUS = baseConnDef != null ? baseConnDef.getUserStore() : null;
    String appliedUS = appliedConnDef.getUserStore();
    
    boolean isBaseInternalUS = baseConnDef != null ? baseConnDef.isInternalUserStore() : false;
    boolean isAppliedInternalUS = appliedConnDef.isInternalUserStore();

    // A missing base or a flipped flag in applied forces updated to follow applied's flag.
    if ((baseConnDef == null) || (isAppliedInternalUS != isBaseInternalUS)) { 
      // Updated user store settings are set to match the applied ones
      if (isAppliedInternalUS) {          
        if (!updatedConnDef.isInternalUserStore()) {
          updatedConnDef.setUserStore(updatedJndiName);
          updatedConnDef.setInternalUserStore(true);
        }          
      } else {
        updatedConnDef.setUserStore(appliedUS);
        updatedConnDef.setInternalUserStore(false);
      }      
    } else { // internal user store flags are the same in base and applied plans
      // With equal flags, the store name is copied only if applied renamed an external store and
      // updated is also external. An internal updated store is left alone.
      if (!EqualUtils.equalObjects(appliedUS, baseUS) && (!isAppliedInternalUS) && (!updatedConnDef.isInternalUserStore())) {
          updatedConnDef.setUserStore(appliedUS);
      }
    }
    
    // Compares both flag and name against applied; either difference reports a merge.
    if ((appliedConnDef.isInternalUserStore() != updatedConnDef.isInternalUserStore()) ||
        !EqualUtils.equalObjects(appliedConnDef.getUserStore(), updatedConnDef.getUserStore())) {
      return true;
    }
    
    return false;
  }
  
  /**
   * One definition per interface name; a later definition with the same name replaces an earlier
   * one.
   */
  private static void groupConnDefsByInterface(ArrayList connDefs, HashMap connDefsByInterface) {
    for (int i=0; i < connDefs.size(); i++) {
      ConnectionDefinitionDescriptor connDefDescr = (ConnectionDefinitionDescriptor) connDefs.get(i);
      connDefsByInterface.put(connDefDescr.getForbiddenConnectionFactoryInterfaceName(), connDefDescr);
    }
  }  
  
  /**
   * Unlike groupConnDefsByInterface, keeps every definition sharing an interface name, in list
   * order.
   */
  private static void groupConnDefsArrayByInterface(ArrayList connDefs, HashMap connDefsByInterface) {
    for (int i=0; i < connDefs.size(); i++) {
      ConnectionDefinitionDescriptor connDefDescr = (ConnectionDefinitionDescriptor) connDefs.get(i);
      ArrayList connDefsArray = (ArrayList) connDefsByInterface.get(connDefDescr.getForbiddenConnectionFactoryInterfaceName());
      if (connDefsArray == null) {
        connDefsArray = new ArrayList();
        connDefsByInterface.put(connDefDescr.getForbiddenConnectionFactoryInterfaceName(), connDefsArray);
      }
      connDefsArray.add(connDefDescr);
    }
  }  
  
}
