package com.sap.engine.services.dbpool.deploy;

import com.sap.engine.services.deploy.container.ContainerInfo;
import com.sap.engine.services.deploy.container.DeployCommunicator;

import java.util.List;
import java.util.Set;

/**
 * Extends <code>ContainerInfo</code> by deciding per application whether it supports lazy start.
 */
public class ContainerInfoExtension extends ContainerInfo {

  private static final long serialVersionUID = 4114502901319411719L;

  private final List<String> lazyStartingApps;
  /**
   * Static, so the last value set on any instance applies to all instances.
   */
  private static DeployCommunicator deployCommunicator;

  ContainerInfoExtension(List<String> lazyStartingApps) {
    this.lazyStartingApps = lazyStartingApps;
  }

  /**
   * Used only to get which files are deployed with a particular application.
   * It is held static, so callers should be careful not to null it later.
   * If it is null, {@link #isSupportingLazyStart} returns false for applications
   * that are not in the list of lazy starting applications.
   * 
   * @param dplCommunicator     the DeployCommunicator to set.
   */
  public void setDeployCommunicator(DeployCommunicator dplCommunicator) {
    deployCommunicator = dplCommunicator;
  }

  @Override
  public final boolean isSupportingLazyStart(String appName) {
    // An explicit listing always wins over the deployed-file checks below.
    if (lazyStartingApps.contains(appName)) {
      return true;
    }

    if (deployCommunicator == null) {
      return false;
    }
    // data-sources.xml rules out lazy start, data-source-aliases.xml allows it, and any other .xml
    // file rules it out. With no deployed files, or a null set, lazy start is allowed.
    Set<String> deployedFiles = deployCommunicator.getDeployedFileNames(appName);
    
    if (deployedFiles != null) {
      if (deployedFiles.contains("data-sources.xml")) {
        return false;
      }
      if (deployedFiles.contains("data-source-aliases.xml")) {
        return true;
      }

      for (String fileName : deployedFiles) {
        if ((fileName != null) && (fileName.endsWith(".xml"))) {
          return false;
        }
      }
      
      return true;
    }

    return true;
  }

}
