package com.sap.engine.services.deploy.container;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.lib.io.hash.Entry;
import com.sap.engine.services.deploy.container.op.ContainerOperationInfo;
import com.sap.engine.services.deploy.container.op.util.FailOver;
import com.sap.engine.services.deploy.container.op.util.ModuleProvider;
import com.sap.engine.services.deploy.ear.SimpleEarDescriptor;
import com.sap.lib.javalang.tool.ReadResult;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;

/**
 * The container's methods which have a parameter of type <code>ContainerDeploymentInfo</code>
 * are those that deal with deployment of application. Its properties are available through the
 * getter methods.
 */
public class ContainerDeploymentInfo extends ContainerOperationInfo {
  /**
   * Immutable deployment data handed to containers; only archiveFilePath2Entry is left non-final.
   */
  private final SimpleEarDescriptor earDescriptor;
  private final Hashtable<String, String> fileMappings;
  private final Hashtable<String, File[]> filesToContainersDistribution;
  private final boolean isStandAloneArchive;
  private final Properties aliasesUris;
  private final AppConfigurationHandler appConfigHandler;
  private final ValidatedModelsCache validatedModulesCache;
  private final ReadResult annotations;
  private Map<String, Entry> archiveFilePath2Entry;

  /**
   * Copies another info but replaces the configuration and handler, and drops the validated models
   * cache, so the model-object getters will throw until a cache is supplied.
   */
  public ContainerDeploymentInfo(ContainerDeploymentInfo _cdi, Configuration _config, AppConfigurationHandler _appConfigHandler) {
    this(_cdi.getApplicationName(), _config, _cdi.getLoader(), _cdi.getRemoteSupportGenerators(),
            _cdi.getModuleProvider(), _cdi.getFailOver(), _cdi.getEarDescriptor(), _cdi.getFileMappings(), _cdi.getFilesDistribution(),
            _cdi.isStandAloneArchive(), _cdi.aliasesUris, _appConfigHandler, null, _cdi.getAnnotations(), _cdi.getProperties(),
            _cdi.getArchiveFilePath2Entry());
  }

  /**
   * Copies another info and attaches a validated models cache, keeping the configuration and
   * handler.
   */
  public ContainerDeploymentInfo(ContainerDeploymentInfo _cdi, ValidatedModelsCache _validatedModelscache) {
    this(_cdi.getApplicationName(), _cdi.getConfiguration(), _cdi.getLoader(), _cdi.getRemoteSupportGenerators(),
            _cdi.getModuleProvider(), _cdi.getFailOver(), _cdi.getEarDescriptor(), _cdi.getFileMappings(), _cdi.getFilesDistribution(),
            _cdi.isStandAloneArchive(), _cdi.aliasesUris, _cdi.getAppConfigurationHandler(), _validatedModelscache, _cdi.getAnnotations(),
            _cdi.getProperties(), _cdi.getArchiveFilePath2Entry());
  }

  public ContainerDeploymentInfo(String _applicationName, Configuration _config, AppConfigurationHandler _appConfigHandler,
          Map<String, Entry> _archiveFilePath2Entry) {
    // Minimal form: no loader, descriptor, mappings or cache; the fail-over passed up is null.
    this(_applicationName, _config, null, null, null, null, null, null, null, false, null, _appConfigHandler, null, null, null,
            _archiveFilePath2Entry);
  }

  public ContainerDeploymentInfo(String _applicationName, Configuration _config, ClassLoader _loader, String[] _remoteSupportGenerators,
          ModuleProvider _moduleProvider, FailOver _failOver, SimpleEarDescriptor _earDescriptor, Hashtable<String, String> _fileMappings,
          Hashtable<String, File[]> _filesToContainersDistribution, boolean _isStandAloneArchive, Properties _aliasesUris,
          AppConfigurationHandler _appConfigHandler, ValidatedModelsCache _validatedModelsCache, ReadResult _annotations,
          Properties _properties, Map<String, Entry> _archiveFilePath2Entry) {
    super(_applicationName, _config, _loader, _remoteSupportGenerators, _moduleProvider, _failOver, _properties);
    earDescriptor = _earDescriptor;
    // Null mappings and distribution are replaced with empty tables, so their getters never return
    // null.
    fileMappings = _fileMappings != null ? _fileMappings : new Hashtable<String, String>(0);
    filesToContainersDistribution = _filesToContainersDistribution != null ? _filesToContainersDistribution
            : new Hashtable<String, File[]>(0);
    isStandAloneArchive = _isStandAloneArchive;
    aliasesUris = _aliasesUris;
    appConfigHandler = _appConfigHandler;
    validatedModulesCache = _validatedModelsCache;
    annotations = _annotations;
    archiveFilePath2Entry = _archiveFilePath2Entry;
  }

  /**
   * @return the SimpleEarDescriptor representation of the application descriptor if
   * there is one, otherwise <code>null</code>
   */
  public SimpleEarDescriptor getEarDescriptor() {
    return earDescriptor;
  }

  /**
   * @return the files that are under this container's path in an umbrella archive.
   * The keys are the logical paths of the files inside the archive, the
   * values are the physical locations on disk of the files.
   */
  @Deprecated
  public Hashtable getFilesDistribution() {
    return filesToContainersDistribution;
  }

  /**
   * @return <code>true</code> if the application archive contains only this container's deployment
   * artefacts, otherwise <code>false</code>.
   */
  public boolean isStandAloneArchive() {
    return isStandAloneArchive;
  }

  public ConfigurationHandler getConfigurationHandler() {
    return appConfigHandler;
  }

  /**
   * @return the AppConfigurationHandler for the application
   */
  @Deprecated
  public AppConfigurationHandler getAppConfigurationHandler() {
    return appConfigHandler;
  }

  /**
   * @return the resources from the application that have to be published to
   * JNDI, the keys are the logical names of those resources, the values
   * are the files where they are
   */
  public Hashtable getFileMappings() {
    return fileMappings;
  }

  /**
   * The method returns an array of the String representations of JNDIAliases
   * that were set in the URL of the application. It starts like "App:".
   *
   * @return <code>null</code> if no aliases were set, otherwise the aliases
   */
  public String[] getAliases() {
    String[] result = null;

    if (aliasesUris != null) {
      // The array is sized from the property names; defaults inside the Properties object could
      // make propertyNames() return more names than size() counts.
      result = new String[aliasesUris.size()];
      Enumeration aliases = aliasesUris.propertyNames();
      for (int i = 0; aliases.hasMoreElements(); i++) {
        result[i] = (String) aliases.nextElement();
      }
    }
    return result;
  }

  /**
   * The method returns the corresponding application URI for the given
   * JNDI alias. It starts like "App://application_vendor/application_name".
   *
   * @return null if the given alias does not exist in the set of JNDI aliases,
   * or the corresponding application URI is not specified, the URI otherwise
   */
  public String getUri(String alias) {
    // A null alias or no alias table yields null instead of throwing.
    return alias != null && aliasesUris != null ? aliasesUris.getProperty(alias) : null;
  }

  /**
   * @return the class loader which should be used for the application
   */
  @Override
  @Deprecated
  public ClassLoader getLoader() {
    return super.getLoader();
  }

  /**
   * Use {@link ContainerDeploymentInfo#getModelObjectsMap(String, String)} instead
   *
   * @return for the given application name a structure containing some information about
   * the libraries referenced by the application. <code>null</code> is returned
   * if there's no information or the application is not deployed
   */
  @Deprecated
  public Map getCache(String containerName, String file) {
    return getModelObjectsMap(containerName, file);
  }

  /**
   * @return for the given module name a structure containing model objects
   * referenced by the application. <code>null</code> is returned
   * if there's no information or the application is not deployed
   */
  public Map<String, Object> getModelObjectsMap(String containerName, String file) {
    // Throws NullPointerException when the object was built without a validated models cache.
    return validatedModulesCache.getModelObjectsMap(containerName, file);
  }

  /**
   * Use {@link ContainerDeploymentInfo#getFiles2ModelObjectMaps(String)} instead
   *
   * @return for the given module name a structure containing some information about
   * the libraries referenced by the application. <code>null</code> is returned
   * if there's no information or the application is not deployed
   */
  @Deprecated
  public Map getCache(String containerName) {
    return getFiles2ModelObjectMaps(containerName);
  }

  /**
   * @return for the given module name a structure containing model objects
   * referenced by the application. <code>null</code> is returned
   * if there's no information or the application is not deployed
   */
  public Map<String, Map<String, Object>> getFiles2ModelObjectMaps(String containerName) {
    return validatedModulesCache.getFiles2ModelObjectMaps(containerName);
  }

  /**
   * @return ReadResult with all severals annotations that were read before starting the application.
   */
  @Deprecated
  public ReadResult getAnnotations() {
    return annotations;
  }

  public Entry getEntryFS4Update(File archiveFile) {
    if (archiveFilePath2Entry == null) {
      return null;
    }
    // Looks the entry up by absolute path, so keys must have been stored as absolute paths; a null
    // file throws NullPointerException.
    return archiveFilePath2Entry.get(archiveFile.getAbsolutePath());
  }

  private Map<String, Entry> getArchiveFilePath2Entry() {
    return archiveFilePath2Entry;
  }
}
