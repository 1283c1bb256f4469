/*
 * Holds a deployment_forbidden switch that can be changed while the service runs. updateProperties
 * visits every key in the given Properties and passes each name and value to setServiceProperty.
 * Only the deployment_forbidden key has any effect; all other keys are ignored. The flag starts
 * false, and isDeploymentForbidden reports the last value applied.
 */
package com.sap.engine.services.dc.manage;

import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.container.runtime.RuntimeConfiguration;

import java.util.Enumeration;
import java.util.Properties;

public class DCPropertiesOnlineModifiable extends RuntimeConfiguration {

  private static final String DEPLOYMENT_FORBIDDEN = "deployment_forbidden";

  private boolean deploymentForbidden;

  public DCPropertiesOnlineModifiable() {
    deploymentForbidden = false;
  }

  public void updateProperties(Properties props) throws ServiceException {
    Enumeration propKeys = props.keys();
    while (propKeys.hasMoreElements()) {
      String propName = (String) propKeys.nextElement();
      setServiceProperty(propName, props.getProperty(propName));
    }
  }

  private void setServiceProperty(String propName, String propValue) {
    if (DEPLOYMENT_FORBIDDEN.equals(propName)) {
      // Case is ignored, so "ON" also sets the flag; any other value, including null, clears it.
      if ("on".equalsIgnoreCase(propValue)) {
        setDeploymentForbidden(true);
      } else {
        setDeploymentForbidden(false);
      }
    }
  }

  private void setDeploymentForbidden(boolean deploymentForbidden) {
    this.deploymentForbidden = deploymentForbidden;
  }

  /**
   * Stays unchanged when an update does not contain the key.
   */
  public boolean isDeploymentForbidden() {
    return deploymentForbidden;
  }

}
