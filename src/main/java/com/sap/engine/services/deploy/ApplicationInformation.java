package com.sap.engine.services.deploy;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * What the deploy service tells about a deployed application: the containers that hold its
 * components, for each container the names of the files deployed to it, and the path of the
 * application's configuration.
 */
public class ApplicationInformation implements Serializable {

  static final long serialVersionUID = 1L;

  private final String[] containerNames;

  /** Container name to the names (String[]) of the files deployed on it. */
  private final Hashtable deployedFileNames;

  private final String applicationConfigurationPath;

  /**
   * @param containerNames the containers that hold components of the application
   * @param deployedFileNames container name to the names (String[]) of the files deployed on it
   * @param applicationConfigurationPath path of the application's configuration
   */
  public ApplicationInformation(String[] containerNames, Hashtable deployedFileNames,
      String applicationConfigurationPath) {
    this.containerNames = containerNames;
    this.deployedFileNames = deployedFileNames;
    this.applicationConfigurationPath = applicationConfigurationPath;
  }

  /**
   * @return the containers that hold components of the application
   */
  public String[] getContainerNames() {
    return containerNames;
  }

  /**
   * @return container name to the names (String[]) of the files deployed on it
   */
  public Hashtable getDeployedFileNames() {
    return deployedFileNames;
  }

  /**
   * @return path of the application's configuration
   */
  public String getApplicationConfigurationPath() {
    return applicationConfigurationPath;
  }
}
