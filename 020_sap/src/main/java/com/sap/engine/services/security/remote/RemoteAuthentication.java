/*
 * Exposes authentication configuration over RMI. Login module entry arrays can be read and
 * replaced, either without or with a String argument, alongside string properties, a template
 * string and the user store used for authentication. Every method declares RemoteException, so
 * callers must handle remote call failures.
 */
package com.sap.engine.services.security.remote;

import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.services.security.remote.authentication.RemoteAppConfigurationEntry;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface RemoteAuthentication extends ManagementInterface, Remote {
    RemoteAppConfigurationEntry[] getLoginModules() throws RemoteException;

    RemoteAppConfigurationEntry[] getLoginModules(String s) throws RemoteException;

    void setLoginModules(RemoteAppConfigurationEntry[] remoteAppConfigurationEntryArr) throws RemoteException;

    void setLoginModules(String s, RemoteAppConfigurationEntry[] remoteAppConfigurationEntryArr) throws RemoteException;

    String getProperty(String str) throws RemoteException;

    void setProperty(String str, String str2) throws RemoteException;

    String getTemplate() throws RemoteException;

    void setTemplate(String str) throws RemoteException;

    RemoteUserStore getAuthenticationUserStore() throws RemoteException;
}
