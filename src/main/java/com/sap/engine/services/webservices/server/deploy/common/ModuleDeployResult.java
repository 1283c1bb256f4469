package com.sap.engine.services.webservices.server.deploy.common;

import com.sap.engine.services.webservices.server.deploy.util.WSUtil;

import java.util.Hashtable;
import java.util.Properties;

/**
 * What generating the files of a component's modules gives back: the module mappings (module
 * archive to generated jar name, saved by ModuleFileStorageHandler), the CRC table of the module
 * archives (uploaded with the jars folder) and the generated jar paths the class loader takes.
 * The getters never return null.
 */
public class ModuleDeployResult {

  private Properties moduleMappings;
  private Hashtable moduleCrcTable;
  private String[] filesForClassLoader;

  public Properties getModuleMappings() {
    if (moduleMappings == null) {
      moduleMappings = new Properties();
    }
    return moduleMappings;
  }

  public void setModuleMappings(Properties moduleMappings) {
    this.moduleMappings = moduleMappings;
  }

  public Hashtable getModuleCrcTable() {
    if (moduleCrcTable == null) {
      moduleCrcTable = new Hashtable();
    }
    return moduleCrcTable;
  }

  public void setModuleCrcTable(Hashtable moduleCrcTable) {
    this.moduleCrcTable = moduleCrcTable;
  }

  public String[] getFilesForClassLoader() {
    if (filesForClassLoader == null) {
      filesForClassLoader = new String[0];
    }
    return filesForClassLoader;
  }

  public void setFilesForClassLoader(String[] filesForClassLoader) {
    this.filesForClassLoader = filesForClassLoader;
  }

  /**
   * Adds the mappings, CRC entries and class loader files of another result to this one; entries
   * of the other result replace equal keys. A null argument is ignored.
   */
  public void addModuleDeployResult(ModuleDeployResult moduleDeployResult) {
    if (moduleDeployResult == null) {
      return;
    }
    getModuleMappings().putAll(moduleDeployResult.getModuleMappings());
    getModuleCrcTable().putAll(moduleDeployResult.getModuleCrcTable());
    filesForClassLoader = WSUtil.unifyStrings(new String[][]{getFilesForClassLoader(), moduleDeployResult.getFilesForClassLoader()});
  }

}
