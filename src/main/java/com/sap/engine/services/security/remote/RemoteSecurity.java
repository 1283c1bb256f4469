package com.sap.engine.services.security.remote;

import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.services.security.remote.crypt.RemoteCryptography;
import com.sap.engine.services.security.remote.domains.RemoteProtectionDomains;
import com.sap.engine.services.security.remote.login.RemoteLoginContextHelper;
import com.sap.engine.services.security.remote.sessions.RemoteSecuritySessions;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote entry to the security service: its policy configurations, login contexts,
 * cryptography, protection domains, security sessions and user stores, and the counts of its
 * sessions and logons.
 */
public interface RemoteSecurity extends ManagementInterface, Remote {

  public void registerPolicyConfiguration(String parm0, byte parm1) throws RemoteException;

  public void registerPolicyConfiguration(String parm0) throws RemoteException;

  public String[] listPolicyConfigurations() throws RemoteException;

  public void unregisterPolicyConfiguration(String parm0) throws RemoteException;

  public RemotePolicyConfiguration getPolicyConfiguration(String parm0) throws RemoteException;

  public String[] getAuthenticationStacks();

  public RemoteLoginContextHelper getRemoteLoginContext(String parm0, Object[] parm1) throws RemoteException;

  public RemoteLoginContextHelper getRemoteLoginContext() throws RemoteException;

  public RemoteLoginContextHelper getRemoteLoginContext(String parm0) throws RemoteException;

  public RemoteCryptography getCryptography() throws RemoteException;

  public RemoteProtectionDomains getProtectionDomains() throws RemoteException;

  public RemoteSecuritySessions getSecuritySessions() throws RemoteException;

  public RemoteUserStoreFactory getRemoteUserStoreFactory() throws RemoteException;

  public RemoteJACCUMEIntegration getRemoteJACCUMEIntegration() throws RemoteException;

  public long getUserStoreAccessCount();

  public int getActiveSessionsCount();

  public int getActiveSessionsCount(String parm0);

  public int getLoggedUsersCount();

  public int getLoggedUsersCount(String parm0);

  public long getTotalSessionsCount(String parm0);

  public long getTotalSessionsCount();

  public long getTimedOutSessionsCount(String parm0);

  public long getTimedOutSessionsCount();

  public long getLoggedOffSessionsCount(String parm0);

  public long getLoggedOffSessionsCount();

  public long getUnsuccessfullLogonAttemptsCount(String parm0);

  public long getUnsuccessfullLogonAttemptsCount();

  public long getInvalidSessionsCount();

  public long getInvalidSessionsCount(String parm0);
}
