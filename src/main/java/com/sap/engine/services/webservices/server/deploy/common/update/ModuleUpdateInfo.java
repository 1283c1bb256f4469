package com.sap.engine.services.webservices.server.deploy.common.update;

import java.io.File;
import java.util.Hashtable;
import java.util.Properties;

/**
 * What an application update does to its web service modules: the new module archives to deploy,
 * the mappings of deployed modules no longer in the application (to delete), and for the modules
 * deployed before and still there, their new files and their old mappings.
 */
public class ModuleUpdateInfo {

  private File[] modulesForDeploy = new File[0];
  private Properties moduleMappingsForDelete = new Properties();
  private Hashtable modulesForUpdateNewFiles = new Hashtable();
  private Properties modulesForUpdateOldMappings = new Properties();

  public File[] getModulesForDeploy() {
    return modulesForDeploy;
  }

  public void setModulesForDeploy(File[] modulesForDeploy) {
    this.modulesForDeploy = modulesForDeploy;
  }

  public Properties getModuleMappingsForDelete() {
    return moduleMappingsForDelete;
  }

  public void setModuleMappingsForDelete(Properties moduleMappingsForDelete) {
    this.moduleMappingsForDelete = moduleMappingsForDelete;
  }

  public Hashtable getModulesForUpdateNewFiles() {
    return modulesForUpdateNewFiles;
  }

  public void setModulesForUpdateNewFiles(Hashtable modulesForUpdateNewFiles) {
    this.modulesForUpdateNewFiles = modulesForUpdateNewFiles;
  }

  public Properties getModulesForUpdateOldMappings() {
    return modulesForUpdateOldMappings;
  }

  public void setModulesForUpdateOldMappings(Properties modulesForUpdateOldMappings) {
    this.modulesForUpdateOldMappings = modulesForUpdateOldMappings;
  }
}
