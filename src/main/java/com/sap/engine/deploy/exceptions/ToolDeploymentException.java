/*
 * Turns a message key, with optional format arguments and a cause, into a DeploymentException
 * whose text comes from the shared accessor in DeployToolResourceAccessor and which is logged
 * through that class's static category and location with the fixed code 500. Those three values
 * are read at construction, so DeployToolResourceAccessor.init should run first; before it, each
 * is still null.
 */
package com.sap.engine.deploy.exceptions;

import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.localization.LocalizableTextFormatter;

public class ToolDeploymentException extends DeploymentException {
  public ToolDeploymentException(String key) {
    super(new LocalizableTextFormatter(DeployToolResourceAccessor.getResourceAccessor(), key), 
          DeployToolResourceAccessor.category, 500, DeployToolResourceAccessor.location);
  }
  
  public ToolDeploymentException(String key, Throwable _cause) {
    super(new LocalizableTextFormatter(DeployToolResourceAccessor.getResourceAccessor(), key), 
        _cause , DeployToolResourceAccessor.category, 500, DeployToolResourceAccessor.location);    
  }  
  
  public ToolDeploymentException(String key, Object[] args) {
    super(new LocalizableTextFormatter(DeployToolResourceAccessor.getResourceAccessor(), key, args), 
          DeployToolResourceAccessor.category, 500, DeployToolResourceAccessor.location);
  }

  public ToolDeploymentException(String key, Object[] args, Throwable _cause) {
    super(new LocalizableTextFormatter(DeployToolResourceAccessor.getResourceAccessor(), key, args), 
        _cause, DeployToolResourceAccessor.category, 500, DeployToolResourceAccessor.location);    
  }

}
