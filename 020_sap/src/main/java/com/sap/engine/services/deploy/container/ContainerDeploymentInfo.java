package com.sap.engine.services.deploy.container;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.services.deploy.ear.SimpleEarDescriptor;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

/**
 * Holds some information for the container at deployment and some information from the container to the Deploy Service.
 */
public class ContainerDeploymentInfo {
  private String applicationName = null;
  private Configuration config = null;
  private ConfigurationHandler configHandler = null;
  private ClassLoader loader = null;
  private String[] remoteSupportGenerators = null;
  private SimpleEarDescriptor earDescriptor = null;

  //key is the original file ref, value is the new file (after extraction to application root).
  private Hashtable fileMappings = new Hashtable();


  /**
   * Keys are absolute file paths and values are String arrays of aliases, as described on
   * getFilesDistribution.
   */
  private Hashtable filesToContainersDistribution = new Hashtable();

  private boolean isStandAloneArchive = false;

  private String[] aliases = null;

  /**
   * Key is the alias and value is its URI; stays null until setAliasesUris is called.
   */
  private Properties aliasesUris = null;
        
        
  /**
     * Returns application name, which is a part of the configuration name.
* @return returns application name, which is a part of the configuration name.
*/
  public String getApplicationName() {
    return applicationName;
  }


  /**
   * Sets application name, which is a part of the configuration name.
   * @param applicationName application name, which is a part of the configuration name.
   */
  public void setApplicationName(String applicationName) {
    this.applicationName = applicationName;
  }


  /**
     * Returns parsed ear descriptor, if such specified.
* @return Returns parsed ear descriptor, if such specified.
*/
  public SimpleEarDescriptor getEarDescriptor() {
    return earDescriptor;
  }


  /**
   * Sets parsed ear descriptor, which could be used by the container to obtail some
   * information from it.
   * @param earDescriptor Returns parsed ear descriptor, if such specified
   */
  public void setEarDescriptor(SimpleEarDescriptor earDescriptor) {
    this.earDescriptor = earDescriptor;
  }


  /**
   * Returns a hashtable with files to be deployed in this container. The keys are the absolute path to the files.
   * The values in the hashtable are String arrays with the extracted aliases for the files,
   * if the containers supports aliases and such are specified in the file version descriptor.
   * @return table with files for deployment.
   */
  public Hashtable getFilesDistribution() {
    return filesToContainersDistribution;
  }


  /**
   * Sets files and aliases to be deployed in this container. The keys should be the absolute path to the files.
   * The values in the hashtable should be String arrays with the extracted aliases for the files,
   * if the containers supports aliases and such are specified in the file version descriptor (no matter if any go
   * to the current container).
   * @param filesToDeploy - Hashtable where key is the absolute path of the file to deploy and the value is the string[]
   * of aliases
   */
  public void setFilesDistribution(Hashtable filesToDeploy) {
    this.filesToContainersDistribution = filesToDeploy;
  }


  /**
     * Returns the loader used by the application. It make might sense, for example
* to the classloader authentication handler.
* @return the loader used by the application.
*/
  public ClassLoader getLoader() {
    return loader;
  }


  /**
   * Sets loader, which is used by the application
   * @param loader used by the application.
   */
  public void setLoader(ClassLoader loader) {
    this.loader = loader;
  }

  /**
     * Returns the remote handle generators for the services used by the application.
* @return Returns the remote handle generators for the services used by the application.
*/
  public String[] getRemoteSupportGenerators() {
    return remoteSupportGenerators;
  }

  /**
   * Sets the remote handle generators for the services used by the application.
   * @param remoteSupportGenerators deployed services remote interfaces handle generators.
   */
  public void setRemoteSupportGenerators(String[] remoteSupportGenerators) {
    this.remoteSupportGenerators = remoteSupportGenerators;
  }


  public void setStandAloneArchive(boolean isIt) {
    this.isStandAloneArchive = isIt;
  }

  public boolean isStandAloneArchive() {
    return isStandAloneArchive;
  }

  public Configuration getConfiguration() {
    return config;
  }

  public void setConfiguration(Configuration config) {
    this.config = config;
  }

  public ConfigurationHandler getConfigurationHandler() {
    return configHandler;
  }

  public void setConfigurationHandler(ConfigurationHandler configHandler) {
    this.configHandler = configHandler;
  }

        
  public Hashtable getFileMappings() {
    return this.fileMappings;
  }


  /**
   * Sets the mappings from the original map file location in the ear to the location
   * where the map file is extracted.
   * @param fileMappings - mappings from the original file to the extracted file
   */
  public void setFileMappings(Hashtable fileMappings) {
    this.fileMappings = fileMappings;
  }


  public String getUri(String aliase) {
    // Returns null when the alias, the alias table or the entry itself is missing.
    String ur = null;

    if (aliase != null && aliasesUris != null) {
      ur = aliasesUris.getProperty(aliase);
    }

    return ur;
  }
        
  /**
   * @return Returns the aliases.
   */
  public String[] getAliases() {

    String[] result = null;

    if (aliasesUris != null) {

      // Sized from size(); propertyNames also lists names from default Properties, so a table with
      // defaults could overflow this array.
      result = new String[aliasesUris.size()];

      Enumeration aliases = aliasesUris.propertyNames();
      int i = 0;

      while (aliases.hasMoreElements()) {
        result[i++] = (String) aliases.nextElement();
      }

      return result;
    }

    // Returns null, not an empty array, when no aliases were set.
    return result;
  }


  /**
   * @param kpropertyOnAliases The aliases and their URIs, key is the alias, value is the URI.
   */
  public void setAliasesUris(Properties kpropertyOnAliases) {
    this.aliasesUris = kpropertyOnAliases;
  } 

}
