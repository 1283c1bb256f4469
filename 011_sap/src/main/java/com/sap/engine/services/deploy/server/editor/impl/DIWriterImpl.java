/*
 * Persists a DeploymentInfo into two configurations. The application configuration receives global
 * data, references, container data, properties and XML descriptors, and finally a serialized copy
 * of the info. The deploy configuration receives version, start-up mode, initial-start flag,
 * status and the module provider files. storeDeploymentInfo clones the info, removes previously
 * stored data through the version-specific DIGC from EditorFactory, and then writes everything in
 * the newest layout. The writing steps also update the clone (filtered references, cleared module
 * provider), so the serialized copy matches what was stored. upgradeDeploymentInfo does a full
 * rewrite only when the info's version differs from Version.getLastVersion(), and otherwise just
 * replaces the serialized object.
 */
package com.sap.engine.services.deploy.server.editor.impl;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;
import com.sap.engine.services.deploy.ReferenceObject;
import com.sap.engine.services.deploy.container.AdditionalAppInfo;
import com.sap.engine.services.deploy.container.ContainerInterface;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.deploy.container.ReferenceType;
import com.sap.engine.services.deploy.container.ResourceReferenceType;
import com.sap.engine.services.deploy.container.op.util.FailOver;
import com.sap.engine.services.deploy.container.op.util.FileInfo;
import com.sap.engine.services.deploy.container.op.util.ModuleInfo;
import com.sap.engine.services.deploy.container.op.util.ModuleProvider;
import com.sap.engine.services.deploy.container.op.util.Status;
import com.sap.engine.services.deploy.container.util.CAConvertor;
import com.sap.engine.services.deploy.exceptions.ServerDeploymentException;
import com.sap.engine.services.deploy.server.dpl_info.DeploymentInfo;
import com.sap.engine.services.deploy.server.dpl_info.module.ContainerData;
import com.sap.engine.services.deploy.server.dpl_info.module.Resource;
import com.sap.engine.services.deploy.server.dpl_info.module.ResourceReference;
import com.sap.engine.services.deploy.server.dpl_info.module.Version;
import com.sap.engine.services.deploy.server.editor.DIWriter;
import com.sap.engine.services.deploy.server.editor.EditorFactory;
import com.sap.engine.services.deploy.server.utils.ConfigUtils;
import com.sap.engine.services.deploy.server.utils.ValidateUtils;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class DIWriterImpl implements DIWriter {

  /**
   * Used only to trace, at path level, the case where no deploy configuration is passed.
   */
  private static final Location location = Location.getLocation(DIWriterImpl.class);

  /**
   * ({@inheritDoc}).
   */
  @Override
  public void storeDeploymentInfo(Configuration appCfg, Configuration deployCfg,
                                                                DeploymentInfo dInfo)
                                                                throws DeploymentException {
    // deployCfg is deliberately not validated here because a null deploy configuration is allowed;
    // the deploy-specific writes are then skipped.
    ValidateUtils.nullValidator(appCfg, "'apps' configuration");
    ValidateUtils.nullValidator(dInfo, "deployment info");
    try {
      // The writing steps replace reference arrays and clear the module provider on the object
      // they get, so working on a clone keeps those changes off the caller's DeploymentInfo
      // object.
      DeploymentInfo cloning = (DeploymentInfo)dInfo.clone();
      internallyStoreDeploymentInfo(appCfg, deployCfg, cloning);
    } catch(ConfigurationException ex) {
      ServerDeploymentException sde = new ServerDeploymentException("deploy_5048",
                                      new Object[]{dInfo.getApplication(), ""}, ex);
      sde.setMessageID("ASJ.dpl_ds.005048");
      sde.setDcNameForObjectCaller(deployCfg);
      throw sde;
    } catch(IOException ex)  {
      ServerDeploymentException sde = new ServerDeploymentException("deploy_5048",
                                      new Object[]{dInfo.getApplication(), ""}, ex);
      sde.setMessageID("ASJ.dpl_ds.005048");
      sde.setDcNameForObjectCaller(deployCfg);
      throw sde;
    }
  }

  private void internallyStoreDeploymentInfo(Configuration appCfg, Configuration deployCfg,
                                                 DeploymentInfo dInfo)
                                                 throws ConfigurationException,
                                                 ServerDeploymentException, IOException {
    // Removal uses the collector that matches the version the info was stored with. It runs before
    // any write, so the entries written below are not removed again.
    EditorFactory.getInstance().getDIGC(dInfo.getVersion()).delete(appCfg, deployCfg);
    modifyAppConfig(appCfg, dInfo);
    if(deployCfg != null) {
      modifyDeployCfg(deployCfg, dInfo);
      // Must run before the module provider is cleared on the next lines; the other order would
      // store nothing.
      storeModuleProvider(deployCfg, dInfo.getModuleProvider());
    } else if(location.bePath()) {
      SimpleLogger.trace(200, location, "The deploy configuration for [{0}] is NULL.", new Object[]{dInfo.getApplication()});
    }
    //the module provider is stored in the deploy configuration, thus it is not kept
    //as part of the serialized DeploymentInfo
    dInfo.setModuleProvider(null);
    // Written last so the serialized copy already holds the persistent-only reference arrays set
    // by storeReferences and storeHeavyClassLoaderReferences.
    EditorUtil.setSerializedObject(appCfg, "serialized", dInfo);
  }

  /**
   * ({@inheritDoc}).
   */
  @Override
  public void upgradeDeploymentInfo(Configuration appCfg, Configuration deployCfg,
                                                                DeploymentInfo dInfo)
                                                                throws ConfigurationException,
                                                                DeploymentException,
                                                                IOException {
    // Unlike storeDeploymentInfo, this method declares its checked exceptions and lets them
    // propagate unwrapped.
    DeploymentInfo cloning = (DeploymentInfo)dInfo.clone();
    // A differing version means old-layout data exists, so a full delete-and-rewrite is done. For
    // the same version only the serialized object is replaced, and configuration entries are left
    // as they are.
    if(!cloning.getVersion().equals(Version.getLastVersion())) { //if the version is different so perform a real upgrade
      internallyStoreDeploymentInfo(appCfg, deployCfg, cloning);
    } else { //if the version is the same so perform a simple update of the DI object
      EditorUtil.setSerializedObject(appCfg, "serialized", cloning);
    }
  }

  private void modifyDeployCfg(Configuration deployCfg, DeploymentInfo dInfo)
                                                                throws ConfigurationException {
    assert (deployCfg != null);
    assert (dInfo != null);
    // The writer always produces the newest layout, so the version entry is set to the last
    // version regardless of dInfo.getVersion().
    deployCfg.modifyConfigEntry("version",
                                        Version.getLastVersion().name(), true);
    // The start-up id is narrowed to its byte value and boxed, then modifyStartUp converts it to
    // its string form through AdditionalAppInfo.
    modifyStartUp(deployCfg, new Integer(dInfo.getStartUpO().getId().byteValue()));
    deployCfg.modifyConfigEntry("initiallyStarted",
                                         dInfo.getInitiallyStarted().getName(), true);
    modifyAppStatus(deployCfg, dInfo.getStatus());
  }

  private void modifyAppConfig(Configuration appCfg, DeploymentInfo dInfo)
                                                                throws ConfigurationException,
                                                                ServerDeploymentException,
                                                                IOException {

    // EditorFactoryImpl.readVersion reads this entry to choose the reader; Version.valueOf there
    // must parse the name() written here.
    appCfg.modifyConfigEntry("version",
                                       Version.getLastVersion().name(), true);
    modifyGlobalData(appCfg, dInfo);
    // Each of the three reference writers stores its sub configuration and then puts the stored
    // array back into dInfo.
    storeReferences(appCfg, dInfo, dInfo.getReferences());
    storeHeavyClassLoaderReferences(appCfg, dInfo, dInfo.getHeavyClassLoaderReferences());
    storeExcludedDefaultReferences(appCfg, dInfo, dInfo.getExcludedDefaultReferences());
    Map<String, String> filesMap = dInfo.getFilesMap();
    // With no files map nothing is written, so no files_map object remains after the earlier
    // delete.
    if(filesMap != null) {
      EditorUtil.setSerializedObject(appCfg, "files_map", filesMap);
    }
    modifyContainerData(appCfg, dInfo);
    modifyPropSheetWithOrder(appCfg, "remoteSupport",
                               CAConvertor.asSet(dInfo.getRemoteSupport()));
    modifyProperties(appCfg, dInfo.getProperties(), dInfo.isCustomJavaVersion());
    // Either the descriptor is written or any existing file is deleted, so a descriptor from an
    // earlier store never survives when the info has none.
    if(dInfo.getApplicationXML() != null) {
      EditorUtil.setSerializedObject(appCfg, "application.xml", dInfo.getApplicationXML());
    }
    else if(appCfg.existsFile("application.xml")) {
      appCfg.deleteFile("application.xml");
    }

    if(dInfo.getContainerInfoXML() != null) {
      EditorUtil.setSerializedObject(appCfg, "containers-info.xml", dInfo.getContainerInfoXML());
    }
    else if(appCfg.existsFile("containers-info.xml")) {
      appCfg.deleteFile("containers-info.xml");
    }
  }

  private void modifyGlobalData(Configuration appCfg, DeploymentInfo dInfo)
                                                                throws ConfigurationException {
    // globalData is a property sheet holding the application name, the stand-alone flag typed
    // "boolean", the failover key and the additional classpath.
    PropertySheet ps = ConfigUtils.recreateSubConfiguration(appCfg,
                                   "globalData",
                                   1)
                                   .getPropertySheetInterface();
    ConfigUtils.createPropertyEntry(ps, "appName",
                                            dInfo.getApplication().getId());
    ps.createPropertyEntry("isStandAlone",
                           (new Boolean(dInfo.isStandAloneArchive()).toString()),
                           "boolean");
    modifyFailOver(ps, dInfo.getFailOver());
    ConfigUtils.createPropertyEntry(ps, "additionalClasspath",
                                            dInfo.getAdditionalClasspath());
  }

  /**
   * ({@inheritDoc}).
   */
  @Override
  public void storeReferencesOfNotDeployedApplication(Configuration deployCfg,
                                                      ReferenceObject[] references)
                                                                throws ConfigurationException {
    // Passing no DeploymentInfo means only the configuration is written, and no object is updated
    // with the filtered references.
    storeReferences(deployCfg, null, references);
  }

  private void storeReferences(Configuration cfg, DeploymentInfo dInfo,
                                                                ReferenceObject[] references)
                                                                throws ConfigurationException {
    assert (cfg != null);
    // Only references whose characteristic is persistent are stored; the rest are dropped both
    // here and from dInfo.
    ReferenceObject[] persistentRefs = filterPersistentReferences(references);
    Configuration refsCfg = ConfigUtils.recreateSubConfiguration(cfg,
                                        "@references",
                                        0);
    if(persistentRefs.length > 0) {
      // Each reference goes into a sub configuration named by its index. For example, three
      // persistent references produce "0", "1" and "2".
      for(int i = 0; i < persistentRefs.length; i++) {
        PropertySheet ps = refsCfg.createSubConfiguration(
                                   Integer.toString(i),
                                   1).getPropertySheetInterface();
        writeReferenceObject(ps, persistentRefs[i]);
      }
    } else {
      // With no persistent references the @references node is deleted instead of being left empty.
      refsCfg.deleteConfiguration();
    }
    if(dInfo != null) {
      // dInfo then holds exactly what was stored, which is what the final serialization in
      // internallyStoreDeploymentInfo writes.
      dInfo.setReferences(persistentRefs);
    }
  }

  private void storeHeavyClassLoaderReferences(Configuration cfg, DeploymentInfo dInfo,
                                                                 ReferenceObject[] references)
                                                                 throws ConfigurationException {
    // Same filtering, numbering and delete-when-empty rules as storeReferences, under
    // @hclReferences.
    ReferenceObject[] persistentRefs = filterPersistentReferences(references);
    Configuration refsCfg = ConfigUtils.recreateSubConfiguration(cfg,
                                        "@hclReferences",
                                        0);
    if(persistentRefs.length > 0) {
      for(int i = 0; i < persistentRefs.length; i++) {
        PropertySheet ps = refsCfg.createSubConfiguration(
                                   Integer.toString(i),
                                   1).getPropertySheetInterface();
        writeReferenceObject(ps, persistentRefs[i]);
      }
    } else {
      refsCfg.deleteConfiguration();
    }
    if(dInfo != null) {
      dInfo.setHeavyClassLoaderReferences(persistentRefs);
    }
  }

  private void writeReferenceObject(PropertySheet ps, ReferenceObject ref) throws ConfigurationException {
      // Holds because every caller passes only the output of filterPersistentReferences; it is
      // checked only when assertions are enabled.
      assert (ref.getCharacteristic().isPersistent());
      ps.createPropertyEntry("target_name", ref.getReferenceTarget(),
                             "");
      String provider = ref.getReferenceProviderName();
      // The vendor key is optional, and a reader sees no target_vendor when the provider name is
      // null.
      if(provider != null) {
        ps.createPropertyEntry("target_vendor", provider,
                               "");
      }
      ps.createPropertyEntry("target_type", ref.getReferenceTargetType(),
                             "");
      ps.createPropertyEntry("reference_type", ref.getReferenceType(),
                             "");
      ReferenceType refType = ref.getCharacteristic();
      // The two flags are written only when false, so an absent key means the flag was true.
      if (!refType.isClassloading()) { // We store only if not default
        ps.createPropertyEntry("is_classloading",
                               refType.isClassloading()+"",
                               "");
      }
      if (!refType.isFunctional()) { // We store only if not default
        ps.createPropertyEntry("is_functional",
                               refType.isFunctional()+"",
                               "");
      }
      // Absence of the prepend key means false.
      if (ref.getPrepend()) { // We store only if prepend is true, otherwise it is false by default
          ps.createPropertyEntry("prepend",
                                  "true",
                                  "");
        }
  }

  private void storeExcludedDefaultReferences(Configuration appCfg,
                                              DeploymentInfo dInfo,
                                              ReferenceObject[] excludedDefaultReferences)
                                              throws ConfigurationException {
    assert (appCfg != null);
    // A null array is normalized to an empty one, so dInfo ends up with an empty array rather than
    // null.
    if(excludedDefaultReferences == null) {
      excludedDefaultReferences = new ReferenceObject[0];
    }
    Configuration excludedRefsCfg = ConfigUtils.recreateSubConfiguration(appCfg,
                                                "@excluded_default_references",
                                                0);
    // Unlike the other two reference writers, excluded default references are not filtered by
    // persistence; every element is written, numbered from "0".
    if(excludedDefaultReferences.length > 0) {
      for (int i = 0; i < excludedDefaultReferences.length; i++) {
        PropertySheet ps = excludedRefsCfg.createSubConfiguration(
                                           Integer.toString(i),
                                           1).getPropertySheetInterface();
        writeExcludeDefaultReferenceObject(ps, excludedDefaultReferences[i]);
      }
    } else {
      excludedRefsCfg.deleteConfiguration();
    }
    if(dInfo != null) {
      dInfo.setExcludedDefaultReferences(excludedDefaultReferences);
    }
  }

  /**
   * Only target name, optional vendor and target type are stored; reference type and the flags are
   * not kept for exclusions.
   */
  private void writeExcludeDefaultReferenceObject(PropertySheet ps, ReferenceObject excRef) throws ConfigurationException {
      ps.createPropertyEntry("target_name", excRef.getReferenceTarget(),
                             "");
      String provider = excRef.getReferenceProviderName();
      if(provider != null) {
        ps.createPropertyEntry("target_vendor", provider,
                               "");
      }
      ps.createPropertyEntry("target_type", excRef.getReferenceTargetType(),
                             "");
  }

  /**
   * A null input yields an empty array, and the order of the kept references is preserved. For
   * example, [A persistent, B not, C persistent] gives [A, C].
   */
  private ReferenceObject[] filterPersistentReferences(ReferenceObject[] refs) {
    List<ReferenceObject> result = new ArrayList<ReferenceObject>();
    if(refs != null) {
      for(ReferenceObject ref:refs) {
        if(ref.getCharacteristic().isPersistent()) {
          result.add(ref);
        }
      }
    }
    return result.toArray(new ReferenceObject[result.size()]);
  }

  private void modifyResourceReferences(Configuration cNameCfg, Set resRefs)
                                                                throws ConfigurationException {
    // Fails fast on a null container configuration before anything is created under it.
    ValidateUtils.nullValidator(cNameCfg, "'cNameCfg' configuration");
    Configuration resRefsCfg = ConfigUtils.recreateSubConfiguration(cNameCfg,
                                       "resRefs",
                                       0);
    if(resRefs != null && resRefs.size() > 0) {
      PropertySheet ps = null;
      // Starts at -1 and is pre-incremented, so the first sub configuration is named "0".
      // Numbering follows the set's iteration order.
      int i = -1;
      for(Iterator rrIter = resRefs.iterator(); rrIter.hasNext(); ) {
        ps = resRefsCfg.createSubConfiguration(++i + "", 1)
                                                          .getPropertySheetInterface();
        // Elements must be ResourceReference instances, or the cast throws ClassCastException.
        writeResourceReference(ps, (ResourceReference)rrIter.next());
      }
    } else {
      resRefsCfg.deleteConfiguration();
    }
  }

  private void writeResourceReference(PropertySheet ps, ResourceReference resRef) throws ConfigurationException {
      // The resource name is stored under target_id, while class-level references use target_name.
      ps.createPropertyEntry("target_id", resRef.getResource().getName(),
                             "");
      ps.createPropertyEntry("target_type", resRef.getResource().getType(),
                             "");
      ps.createPropertyEntry("reference_type", resRef.getType(),
                             "");
      ResourceReferenceType rrType = resRef.getResourceReferenceType();
      // Same rule as for class-level references: flags appear only when false.
      if (!rrType.isClassloading()) { // We store only if not default
        ps.createPropertyEntry("is_classloading",
                               rrType.isClassloading()+"",
                               "");
      }
      if (!rrType.isFunctional()) { // We store only if not default
        ps.createPropertyEntry("is_functional",
                               rrType.isFunctional()+"",
                               "");
      }
  }

  private void modifyFailOver(PropertySheet ps, FailOver failOver)
                                                                throws ConfigurationException {
    // Stores the failover key through ConfigUtils.updatePropertyEntry in the globalData sheet.
    ConfigUtils.updatePropertyEntry(ps, "failover", failOver.getKey());
  }

  private void modifyStartUp(Configuration deployCfg, Integer startUp)
                                                                throws ConfigurationException {
    assert (deployCfg != null) : "'deploy' configuration is null";
    assert (startUp != null) : "start up is null";
    // Asserts above are active only with assertions enabled, so a null start-up would otherwise
    // fail at intValue().
    deployCfg.modifyConfigEntry("startUp",
                                        AdditionalAppInfo.getStartUpString(startUp.intValue()),
                                        true);
  }

  private void modifyAppStatus(Configuration deployCfg, Status status)
                                                                throws ConfigurationException {
    //if the entry is missing we just add it
    if(!deployCfg.existsConfigEntry("status")) {
      // addConfigEntry is used for a new entry and modifyConfigEntry for an existing one, choosing
      // by whether status already exists.
      deployCfg.addConfigEntry("status", status.getName());
    } else { //the entry is already present so we just modify the value
      deployCfg.modifyConfigEntry("status", status.getName());
    }
  }

  private void modifyContainerData(Configuration appCfg, DeploymentInfo dInfo)
                                                                throws ConfigurationException,
                                                                ServerDeploymentException {
    //check that the deployment info has container data for the containers
    ValidateUtils.missingDCinDIValidator(dInfo, "modify", new ContainerInterface[0]);
    // All container data lives under @containerData, with one child per container.
    Configuration contData = ConfigUtils.recreateSubConfiguration(appCfg,
                                         "@containerData",
                                         0);
    Hashtable cName_cData = dInfo.getCNameAndCData();
    String cName = null;
    ContainerData cData = null;
    // Each container's sub configuration is named from ContainerData.getContName(), not from the
    // table key.
    for(Enumeration cnEnum = cName_cData.keys(); cnEnum.hasMoreElements(); ) {
      cName = (String)cnEnum.nextElement();
      cData = (ContainerData)cName_cData.get(cName);
      modifyContainerData(contData, cData);
    }
  }

  private void modifyContainerData(Configuration contData, ContainerData cData)
                                                                throws ConfigurationException {
    String cName = cData.getContName();
    Configuration cNameCfg = ConfigUtils.recreateSubConfiguration(contData,
                                         cName, 0);
    // The optional flag is stored as a Boolean object, not as a string.
    cNameCfg.modifyConfigEntry("isOptional", new Boolean(cData.isOptional()), true);
    modifyPropSheetWithOrder(cNameCfg, "filesForCL",
                           cData.getRelativeFilesForCL());
    modifyPropSheetWithOrder(cNameCfg, "heavyFilesForCL",
                           cData.getRelativeHeavyFilesForCL());
    // Throws IllegalStateException when the container has no provided resources, which aborts the
    // whole store.
    modifyProvidedResources(cNameCfg, cData.getProvidedResources()); //creates a subfolder
    modifyPropSheetWithOrder(cNameCfg, "deployedFileNames",
                               cData.getDeployedFileNames());
    modifyResourceReferences(cNameCfg, cData.getResourceReferences());
  }

  /**
   * Recreates the property sheet with the given name and stores the strings in it,
   * keyed by their position starting from 1. If the set is null or empty the
   * property sheet is deleted.
   *
   * @param cNameCfg the parent configuration
   * @param psName should be unique for this paragraph configuration
   * @param fromStrings a set of Strings.
   * @throws ConfigurationException
   */
  private void modifyPropSheetWithOrder(Configuration cNameCfg, String psName, Set fromStrings)
     throws ConfigurationException{
    if (fromStrings != null && fromStrings.size() != 0) {
     // The null check only runs on the non-empty branch; the delete branch relies on ConfigUtils
     // with the given configuration.
     ValidateUtils.nullValidator(cNameCfg, "confgiuration");
     Configuration psCfg = ConfigUtils.recreateSubConfiguration(cNameCfg,
                                          psName, 1);
     PropertySheet ps = psCfg.getPropertySheetInterface();
     String propName = null, defaultValue = "", description = "";
     Iterator strIter = fromStrings.iterator();
     // Keys start at 1 and follow the set's iteration order. For example, a set iterating "a.jar"
     // then "b.jar" yields 1=a.jar and 2=b.jar. Elements must be Strings.
     for (int i = 1 ; strIter.hasNext() ;) {
       propName = new Integer(i++).toString();
       defaultValue = (String)strIter.next();
       ps.createPropertyEntry(propName, defaultValue, description);
     }
    }  else {
      ConfigUtils.deleteSubConfiguration(cNameCfg, psName);
    }
 }
  /**
   * Stores the provided resources as numbered sub configurations with configuration
   * entries instead of a property sheet.
   *
   * @param cNameCfg the container configuration
   * @param providedResources a set of Resource objects.
   * @throws ConfigurationException
   */
  private void modifyProvidedResources(Configuration cNameCfg, Set<Resource> providedResources)
                                                                throws ConfigurationException {
    if (providedResources == null || providedResources.size() == 0) {
      // The message id is concatenated directly in front of the text.
      throw new IllegalStateException("ASJ.dpl_ds.006053" + "Each deployed application must have at least one deployed component.");
    }
    Configuration dcParent = ConfigUtils.recreateSubConfiguration(cNameCfg,
        "deployedComponents", 0);
    //since we do not know how many resources per name we may have we have to group them
    Map resourceNamesTypes = new HashMap(providedResources.size());
    Map resourceNamesAccessTypes = new HashMap(providedResources.size());
    for(Resource r:providedResources) {
      Set<String> types = (Set<String>)resourceNamesTypes.get(r.getName());
      if(types == null) {
        types = new HashSet();
        resourceNamesTypes.put(r.getName(), types);
      }
      types.add(r.getType());
      // Only one access type is kept per name; when resources with the same name differ, the one
      // iterated last wins.
      resourceNamesAccessTypes.put(r.getName(), r.getAccessType());
    }
    Configuration dcCfg = null;
    int i = -1;
    // Components are numbered from "0" in HashMap key order, so the numbering need not match the
    // input set's order. For example, resources (x, typeA) and (x, typeB) give one component "0"
    // named x with resTypes 1 and 2 holding typeA and typeB in set order.
    for(Iterator rnIter = resourceNamesTypes.keySet().iterator(); rnIter.hasNext(); ) {
      dcCfg = dcParent.createSubConfiguration((++i)+"");
      String rName = (String)rnIter.next();
      dcCfg.modifyConfigEntry("compName", rName, true);
      dcCfg.modifyConfigEntry("accessModifier",
                              ((Resource.AccessType)resourceNamesAccessTypes.get(rName)).name(), true);
      // Each component's types are stored with the 1-based ordered sheet layout.
      modifyPropSheetWithOrder(dcCfg, "resTypes", (Set)resourceNamesTypes.get(rName));
    }
 }

  private void storeModuleProvider(Configuration deployCfg, ModuleProvider moduleProvider)
                                                                     throws ConfigurationException {
    // A null provider deletes the moduleProvider node. A provider with no modules neither writes
    // nor deletes anything here.
    if(moduleProvider != null) {
      ModuleInfo[] mInfos = moduleProvider.getModuleInfo();
      if(mInfos != null && mInfos.length > 0) {
        Configuration mpCfg = ConfigUtils.recreateSubConfiguration(deployCfg,
                                          "moduleProvider",
                                          0);
        ModuleInfo mInfo = null;
        FileInfo[] fInfos = null;
        FileInfo fInfo = null;
        Configuration miCfg = null, fisCfg = null, fiCfg = null;
        File file = null;
        for(int i = 0; i < mInfos.length; i++) {
          mInfo = mInfos[i];
          // One sub configuration per module, numbered from "0", with a fileInfos child numbered
          // the same way.
          miCfg = mpCfg.createSubConfiguration(i + "");
          miCfg.modifyConfigEntry("moduleUri", mInfo.getModuleUri(), true);
          miCfg.modifyConfigEntry("j2eeModuleType",
                                  mInfo.getJ2eeModuleType().name(), true);
          fisCfg = miCfg.createSubConfiguration("fileInfos");
          fInfos = mInfo.getFileInfos();
          if(fInfos != null) {
            for(int k = 0; k < fInfos.length; k++) {
              fInfo = fInfos[k];
              fiCfg = fisCfg.createSubConfiguration(k + "");
              // Only the last path element is used as the file key, and the file's content is
              // attached to that module's numbered file-info node.
              file = new File(fInfo.getFilePath());
              fiCfg.modifyConfigEntry("fileType", fInfo.getFileType().getName(), true);
              fiCfg.modifyConfigEntry("fileUri", fInfo.getFileUri(), true);
              fiCfg.updateFileByKey(file.getName(), file, true);
            }
          }
        }
      }
    } else {
      ConfigUtils.deleteSubConfiguration(deployCfg, "moduleProvider");
    }
  }

  private void modifyProperties(Configuration appCfg, Properties properties, boolean isCustomJavaVersionSet)
      throws ConfigurationException {
    // A null Properties object returns without writing a properties sheet.
    if (properties == null) { // nothing to do here
      return;
    }
    ValidateUtils.nullValidator(appCfg, "'apps' configuration");
    // Without a custom Java version, the ds:javaVersion key is removed from a clone before
    // storing, so the DeploymentInfo's own Properties keep it. For example, {a=1,
    // ds:javaVersion=x} is stored as {a=1}.
    if (!isCustomJavaVersionSet) {
      Properties copyProps = (Properties) properties.clone();
      copyProps.remove("ds:javaVersion");
      PropertySheet ps = ConfigUtils.recreateSubConfiguration(appCfg,
          "properties", 1).getPropertySheetInterface();
      ps.createPropertyEntries(copyProps);
    } else {
      PropertySheet ps = ConfigUtils.recreateSubConfiguration(appCfg,
          "properties", 1).getPropertySheetInterface();
      ps.createPropertyEntries(properties);
    }
  }
}
