package com.sap.engine.services.dc.cm.server.impl;

import com.sap.engine.frame.core.thread.ThreadSystem;
import com.sap.engine.services.dc.cm.lock.LockAction;
import com.sap.engine.services.dc.cm.server.spi.RestartServerService;
import com.sap.engine.services.dc.cm.server.spi.ServerMode;
import com.sap.engine.services.dc.cm.server.spi.ServerModeService;
import com.sap.engine.services.dc.jstartup.JStartupClusterManager;
import com.sap.engine.services.dc.jstartup.JStartupException;
import com.sap.engine.services.dc.jstartup.JStartupFactory;
import com.sap.engine.services.dc.manage.DCManager;
import com.sap.engine.services.dc.manage.DCState;
import com.sap.engine.services.dc.manage.ServiceConfigurer;
import com.sap.engine.services.dc.util.ClusterUtils;
import com.sap.engine.services.dc.util.logging.DCLog;
import com.sap.tc.logging.Location;

import java.io.IOException;

/**
 * <p>
 * Centralizes the common code for restart related functionality.
 * </p>
 *
 */
abstract class AbstractRestartServerService implements RestartServerService {
  
  private Location location = DCLog.getLocation(getClass());
  
  protected abstract String getMSHost();
  
  protected abstract String getMSPort();

  protected abstract String getOsUserName();
  
  protected abstract String getOsUserPass();
  
  /**
   * @return Returns the ThreadSystem of the specific context.
   */
  protected abstract ThreadSystem getThreadSystem();
  
  /**
   * Retrieves the appropriate {@link ServerModeService} for the specific context (online/offline)
   * @return appropriate {@link ServerModeService} for the specific context
   * @throws RestartServerServiceException if cannot retrive the appropriate {@link ServerModeService}
   */
  protected abstract ServerModeService getServerModeService() 
    throws RestartServerServiceException;
  
  /**
   * Appropriate behavior if server is detected running
   * @param restartOnlyTheInstance whether only the current instance is restarted  
   * @throws RestartServerServiceException if server is detected still running
   */
  protected abstract void ensureServerDown(boolean restartOnlyTheInstance) 
    throws RestartServerServiceException;
  
  /**
   * The appropriate implementation will clean-up after 
   * the restart is finished.
   */
  protected abstract void clear();

  /**
   * Restart Server service can be divided into 
   * two parts. 
   * <li>Change Application Server Java
   * server mode and store the last one.</li>
   * <li>Perform restart of the cluster</li>
   * <p>
   * If the set/store actions fail the file system lock is cleaned
   * before the exception is thrown.
   * </p>
   * 
   * {@inheritDoc}
   */
  public void restartInSafeMode(LockAction action, boolean keepLastMode, String operationId)
      throws RestartServerServiceException {
  
    // Resolved before any lock is built, so a failure here leaves no file system lock behind.
    ServerModeService serverModeService = getServerModeService();
    if (keepLastMode) {
      try {
        // The lock is taken before the mode is stored, so a failed store must release it.
        ClusterUtils.buildLockOnFS(action.getName());
      } catch (IOException e) {
        throw new RestartServerServiceException("dc_800", e);
      }
      try {
        serverModeService.storeServerMode();
      } catch (Exception e) {
        // Release the lock just built; no restart has started that would clear it later.
        ClusterUtils.cleanLockOnFS();
        throw new RestartServerServiceException("dc_800", e);
      }
    }    
    // Switching to SAFE happens whether or not the previous mode was stored.
    try { 
      serverModeService.setServerMode(ServerMode.SAFE);
    } catch (ServerModeService.ServerModeServiceException smse) {
      if (keepLastMode) {
        // in this case no restart could be occurred and 
        // therefore the locks must be cleaned here
        ClusterUtils.cleanLockOnFS();
      } 
      throw new RestartServerServiceException(
          "dc_800",
          smse);
    }
    
    // Leave the critical operation before restarting, since a restart that succeeds may not return
    // here.
    ServiceConfigurer.getInstance().exitCriticalOperation(operationId);
    
    // The finally block runs whether restart fails to take the server down or throws.
    try {
      restart();
    } finally {
    /*
     * I handle this here, since this is just restoring the last mode,
     * which is encapsulated at this level.
     * In the restartToPreviousMode() below it is not needed.
     */
      if (keepLastMode && !DCManager.getInstance().getDCState().equals(DCState.RESTARTING)) {
        // Skipped while DC is RESTARTING, so the lock and stored mode survive into the restarted
        // server.
        ClusterUtils.cleanLockOnFS();
        try {
          // try restore the correct server mode if possible
          serverModeService.restoreServerMode();
        } catch (Exception e) {
          // Only logged, so the exception from restart, if any, is the one the caller sees.
          DCLog.logErrorThrowable(
              location, 
              "ASJ.dpl_dc.004901", 
              "A problem occured while restoring the server mode.", 
              e);
        }
      } else if (location.beDebug()) {
        DCLog.traceDebug(
            location,
            "No cleanup of the server mode and the FS lock will be done");
      }
    }
  }
  
  /**
   * {@inheritDoc}
   */
  public void restartToPreviousMode() 
    throws RestartServerServiceException {
    // A null operation id means no critical operation is left.
    restartToPreviousMode(null);
  }
  
  /**
   * {@inheritDoc}
   */
  public void restartToPreviousMode(String operationId) 
    throws RestartServerServiceException {
    
    ServerModeService serverModeService = getServerModeService();
    
    ServerMode mode;
    
    try {
      // Restore first so the server comes back in the stored mode; the lock is cleaned only after
      // that succeeds.
      serverModeService.restoreServerMode();
      ClusterUtils.cleanLockOnFS();
      if (operationId != null) {
        ServiceConfigurer.getInstance().exitCriticalOperation(operationId);
      }
      mode = serverModeService.getServerMode();
    } catch (Exception e) {
      throw new RestartServerServiceException(
          "dc_800", 
          e);
    }
    
    DCLog.logInfo(
        location, 
        "ASJ.dpl_dc.002534", 
        "Restarting Application Server Java in [{0}]", 
        new Object[] { mode });        
    
    // Unlike restartInSafeMode, no cleanup follows a failed restart.
    restart();
  }

  /**
   * Triggers the cluster restart and then checks that the server went down.
   */
  private void restart()
      throws RestartServerServiceException {

    // Returning normally from here means the restart did not take the server down.
    if (location.beDebug()) {
      DCLog.traceDebug(
          location,
          "RestartServerService - Getting the JStartupClusterManager ...");
    }
    JStartupClusterManager jStartupClusterManager = getJStartupClusterManager();
    
    try {
      if (location.beInfo()) {
        DCLog.traceInfo(
            location,
            "RestartServerService - Restarting the cluster ...");
      }
      jStartupClusterManager.restartCluster();
      if (location.beDebug()) {
        DCLog.traceDebug(
            location,
            "RestartServerService - The cluster restart has been triggered.");
      }
    } catch (JStartupException jse) {
      if (DCLog.isDebugLoggable()) {
        DCLog.logDebugThrowable(
            location,
            "ASJ.dpl_dc.004906", 
            "An error occurred while triggering the cluster restart.",
            jse);
      }
      throw new RestartServerServiceException(
          "dc_800",
          jse);
    }
    
    // check for actual failure of the restart
    if (location.beInfo()) {
      DCLog.traceInfo(
          location,
          "RestartServerService - Ensuring cluster down ...");
    }    
    // Online services throw if the server is still up; the offline service returns at once.
    ensureServerDown(false);
    
    // Reached only if ensureServerDown did not throw, so the restart is treated as failed.
    if (location.beDebug()) {
      DCLog.traceDebug(
          location,
          "RestartServerService - Cluster restart failed.");
    }
  }
  
  /**
   * @return the appropriate {@link JStartupClusterManager}
   */
  private JStartupClusterManager getJStartupClusterManager() {
    JStartupClusterManager jStartupClusterManager = 
      JStartupFactory.getInstance().createJStartupClusterManager();
    return jStartupClusterManager;
  }
  
  /**
   * Unlike restartInSafeMode, a failed store or mode switch here leaves the file system lock in
   * place.
   */
  public void restartCurrentInstance(LockAction action, boolean keepLastMode)
    throws RestartServerServiceException {
    
    ServerModeService serverModeService = getServerModeService();
    
    if (keepLastMode) {
      try {
        ClusterUtils.buildLockOnFS(action.getName());
        serverModeService.storeServerMode();
      } catch (Exception e) {
        throw new RestartServerServiceException(
            "dc_800",
            e);
      }
    }
    
    try {
      serverModeService.setServerMode(ServerMode.SAFE);
    } catch (ServerModeService.ServerModeServiceException smse) {
      throw new RestartServerServiceException(
          "dc_800",
          smse);
    }

    restartCurrentInstance();
  }
  
  /**
   * The lock is cleaned only after the previous mode is restored.
   */
  public void restartCurrentInstInPrevMode() 
    throws RestartServerServiceException {

    ServerModeService serverModeService = getServerModeService();

    try {
      serverModeService.restoreServerMode();
      ClusterUtils.cleanLockOnFS();
    } catch (Exception e) {
      throw new RestartServerServiceException(
          "dc_800",
          e);
    }

    restartCurrentInstance();
  }


  
  public void restartCurrentInstance()
        throws RestartServerServiceException {

    if (location.beDebug()) {
      DCLog.traceDebug(
        location,
        "RestartServerService - Getting the JStartupClusterManager ...");
    }
    JStartupClusterManager jStartupClusterManager = getJStartupClusterManager();
    
    RestartServerServicePropsLoader propsLoader = 
      RestartServerServicePropsLoader.getInstance();
    
    // The value is discarded; the call still fails if the properties cannot be loaded or the
    // timeout is not a number.
    propsLoader.getRestartTimeout();
    
    try {
      if (location.beInfo()) {
        DCLog.traceInfo(location,"RestartServerService - Restarting the instance ..." );
      }
      jStartupClusterManager.restartCurrentInstance();
    } catch (JStartupException jse) {
      if (DCLog.isDebugLoggable()) {
        DCLog.logDebugThrowable(
            location,
            "ASJ.dpl_dc.004912",
            "An error occurred during the instance restart.",
            jse);
      }
      throw new RestartServerServiceException(
          "dc_800", 
          jse);
    }
    
    if (location.beInfo()) {
      DCLog.traceInfo(
          location,
          "RestartServerService - Ensuring instance down ...");
    }
    // check for actual failure of the restart
    ensureServerDown(true);

    if (location.beDebug()) {
      DCLog.traceDebug(location,"RestartServerService - Instance restart failed." );
    }
  }
}
