/*
 * Offline variant of the restart service: it supplies the hooks that the shared restart logic in
 * AbstractRestartServerService calls. Its ensureServerDown hook does nothing, so after the cluster
 * restart is triggered the shared restart step returns without any check that the server stopped.
 * The server mode service is looked up afresh on each call through the server factory, using an
 * offline mode request built from the stored configuration handler factory. The credentials and
 * message-server settings are handed back unchanged, and clear marks the DC state as RESTARTING.
 */
package com.sap.engine.services.dc.cm.server.impl;

import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.frame.core.thread.ThreadSystem;
import com.sap.engine.services.dc.cm.server.Server;
import com.sap.engine.services.dc.cm.server.ServerFactory;
import com.sap.engine.services.dc.cm.server.ServerService;
import com.sap.engine.services.dc.cm.server.spi.RestartServerService;
import com.sap.engine.services.dc.cm.server.spi.ServerModeService;
import com.sap.engine.services.dc.manage.DCManager;
import com.sap.engine.services.dc.manage.DCState;
import com.sap.engine.services.dc.util.SystemProfileManager;

final class OfflineRestartServerServiceImpl extends AbstractRestartServerService implements RestartServerService {

  /**
   * Passed into every offline server mode request that getServerModeService builds, so the mode
   * service works on this factory's configuration.
   */
  private final ConfigurationHandlerFactory configurationHandlerFactory;
  
  private final String osUserName;
  
  private final String osUserPass;
  
  OfflineRestartServerServiceImpl(ConfigurationHandlerFactory configurationHandlerFactory,
      String osUserName, String osUserPass) {
    this.configurationHandlerFactory = configurationHandlerFactory;
    this.osUserName = osUserName;
    this.osUserPass = osUserPass;
  }

  /* (non-Javadoc)
   * @see com.sap.engine.services.dc.cm.server.impl.AbstractRestartServerService#ensureServerDown(boolean)
   */
  @Override
  protected void ensureServerDown(boolean restartOnlyTheInstance) {
    //in this case the server is completely down
  }

  /* (non-Javadoc)
   * @see com.sap.engine.services.dc.cm.server.impl.AbstractRestartServerService#getServerModeService()
   */
  @Override
  protected ServerModeService getServerModeService() 
    throws RestartServerServiceException {
    // A new Server is created on each call, so each store, set or restore sequence in the base
    // class runs against the service returned for this request.
    Server server = ServerFactory.getInstance().createServer();
    ServerService serverService = server.getServerService(ServerFactory.getInstance().createOfflineServerModeRequest(configurationHandlerFactory));
    // A null result and a service of another type both end in the exception, so the cast below
    // cannot fail.
    if (serverService == null || !(serverService instanceof ServerModeService)) {
      String errMsg = "ASJ.dpl_dc.003158 Received ServerService for get/set the server mode which is not of type ServerModeService.";
      throw new RestartServerServiceException(errMsg);
    }
    return (ServerModeService)serverService;
  }

  /* (non-Javadoc)
   * @see com.sap.engine.services.dc.cm.server.impl.AbstractRestartServerService#clear()
   */
  @Override
  protected void clear() {
    // Once the state is RESTARTING, the finally block of restartInSafeMode skips removing the file
    // system lock and restoring the stored server mode.
    DCManager.getInstance().setDCState(DCState.RESTARTING);
  }

  /* (non-Javadoc)
   * @see com.sap.engine.services.dc.cm.server.impl.AbstractRestartServerService#getOsUserName()
   */
  @Override
  protected String getOsUserName() {
    return osUserName;
  }

  /* (non-Javadoc)
   * @see com.sap.engine.services.dc.cm.server.impl.AbstractRestartServerService#getOsUserPass()
   */
  @Override
  protected String getOsUserPass() {
    return osUserPass;
  }

  /* (non-Javadoc)
   * @see com.sap.engine.services.dc.cm.server.impl.AbstractRestartServerService#getThreadSystem()
   */
  @Override
  protected ThreadSystem getThreadSystem() {
    // No thread system is supplied in the offline case; this hook returns null.
    return null;
  }

  @Override
  protected String getMSHost() {
    // The value comes straight from the system profile parameter, with no parsing or default
    // applied here.
    return SystemProfileManager.getSysParamValue("j2ee/ms/host");
  }

  @Override
  protected String getMSPort() {
    return SystemProfileManager.getSysParamValue("j2ee/ms/port");
  }

}
