/*
 * Builds DeployManagerImpl instances, either from a dm.xml path, which can throw
 * DeployManagerException, or with no arguments.
 */
package com.sap.engine.deploy.manager;

public class DeployManagerFactory {

  public static DeployManager getDeployManager(String dmXmlPath)
                          throws DeployManagerException {

    return new DeployManagerImpl(dmXmlPath);
  }

  public static DeployManager getDeployManager() {

    return new DeployManagerImpl();
  }

}
