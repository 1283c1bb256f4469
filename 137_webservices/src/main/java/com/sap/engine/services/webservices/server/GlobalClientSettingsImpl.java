package com.sap.engine.services.webservices.server;

import com.sap.engine.interfaces.webservices.runtime.GlobalClientSettings;

import java.rmi.RemoteException;

/**
 * Provides global settings for all clients of server.
 * 
 */
public class GlobalClientSettingsImpl implements GlobalClientSettings {

  /**
   * Gets default socket timeout.
   * 
   * @throws java.rmi.RemoteException
   */
  public int getSocketTimeout() throws RemoteException {
    // The timeout is read on every call rather than cached, so a value changed through
    // setTimeOutSettings applies to the next client without a restart.
    WSManagementInterface wsManagement = WSManagementInterfaceImpl
        .getManagementInterface();
    return wsManagement.getTimeOutSettings();
  }
}
