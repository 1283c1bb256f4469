package com.sap.engine.interfaces.webservices.server.deploy.ws;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.interfaces.webservices.runtime.WSRuntimeContext;
import com.sap.engine.interfaces.webservices.server.deploy.WSDeploymentException;
import com.sap.engine.interfaces.webservices.server.deploy.WSWarningException;

/**
 * Lifecycle callbacks on deploy operations.
 *
 */
public interface WSLCMInterface {

  /** 
   * Called on deploy download.
   * 
   * @param container name
   * @param application name
   * @param configuration for the applications' components
   * @throws WSDeploymentException
   * @throws WSWarningException 
   */
  public void downloadFiles(
    String container, 
    String application, 
    String configurationString, 
    Configuration configurationData)
      throws WSDeploymentException, WSWarningException;
  
  /** 
   * Called on Deploy Start event.
   * 
   * @param container name
   * @param application name 
   * @throws WSDeploymentException
   * @throws WSWarningException 
   */
  public void onStart(
    String container, 
    String application,
    WSRuntimeContext wsRuntimeCtx,
    String configurationString, 
    Configuration configurationData)
      throws WSDeploymentException, WSWarningException;
    
  
  /**
   * Called on commit Start.
   * 
   * @param containerName
   * @param appName 
   * @throws WSWarningException 
   */
  public void onCommitStart(String containerName, String appName) throws WSWarningException;
    
  /**
   * Called on rollback Start.
   * 
   * @param containerName
   * @param appName 
   * @throws WSWarningException 
   */
  public void onRollbackStart(String containerName, String appName) throws WSWarningException;
  
  /**
   * Called on stop.
   * 
   * @param containerName
   * @param appName 
   * @throws WSWarningException 
   */
  public void onStop(String containerName, String appName) throws WSWarningException;

}
