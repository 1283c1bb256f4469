package com.sap.engine.services.deploy;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * What the deploy service tells about a deployed application: the containers that hold its
 * components, and for each container the names of the files deployed to it.
 */
public class ApplicationInformation implements Serializable {

  static final long serialVersionUID = 1L;

  private final String[] containerNames;

  /** Container name to the names (String[]) of the files deployed on it. */
  private final Hashtable deployedFileNames;

  /**
   * @param containerNames the containers that hold components of the application
   * @param deployedFileNames container name to the names (String[]) of the files deployed on it
   */
  public ApplicationInformation(String[] containerNames, Hashtable deployedFileNames) {
    this.containerNames = containerNames;
    this.deployedFileNames = deployedFileNames;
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
}
