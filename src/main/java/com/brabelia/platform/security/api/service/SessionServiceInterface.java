package com.brabelia.platform.security.api.service;

import com.brabelia.api.exception.security.AuthorizationException;
import com.brabelia.api.exception.security.BrabeLiaAuthenticationException;
import com.brabelia.api.exception.security.InvalidBrabeLiaPrincipalException;
import com.brabelia.api.exception.security.InvalidSessionException;
import com.brabelia.api.exception.security.SessionServiceException;
import com.brabelia.platform.security.api.BrabeLiaPrincipal;
import com.brabelia.platform.security.api.BrabeLiaSessionID;
import com.brabelia.platform.security.api.BrabeLiaSessionInfo;
import com.brabelia.platform.security.api.Credentials;
import com.brabelia.platform.security.api.SessionToken;
import com.brabelia.platform.service.api.ServiceInterface;
import com.brabelia.platform.service.api.exception.ServiceException;
import com.brabelia.platform.service.api.exception.ServiceStateException;
import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.List;
import java.util.Properties;
import java.util.Set;

/**
 * The session service: sessions opened, checked, pinged and closed, reached by its P4 stub.
 */
public interface SessionServiceInterface extends ServiceInterface {

    BrabeLiaSessionInfo getSessionInfo(BrabeLiaSessionID arg1) throws InvalidSessionException, SessionServiceException, ServiceException, RemoteException;

    Collection getActiveSessions() throws SessionServiceException, ServiceException, RemoteException;

    Collection getAllSessions() throws SessionServiceException, ServiceException, RemoteException;

    int getActiveSessionsCount() throws SessionServiceException, ServiceException, RemoteException;

    int getAllSessionsCount() throws SessionServiceException, ServiceException, RemoteException;

    int getActiveConnectionsCountForProduct(String arg1) throws SessionServiceException, ServiceException, RemoteException;

    int getAllConnectionsCountForProduct(String arg1) throws SessionServiceException, ServiceException, RemoteException;

    Collection getActiveSessionsForUser(String arg1) throws InvalidBrabeLiaPrincipalException, SessionServiceException, ServiceException, RemoteException;

    List getSessionsForUser(String arg1) throws InvalidBrabeLiaPrincipalException, SessionServiceException, ServiceException, RemoteException;

    Set getLoggedOnPrincipals() throws SessionServiceException, ServiceException, RemoteException;

    BrabeLiaPrincipal getPrincipal(BrabeLiaSessionID arg1) throws InvalidSessionException, SessionServiceException, ServiceException, RemoteException;

    SessionToken validateSession(BrabeLiaSessionID arg1) throws InvalidSessionException, SessionServiceException, ServiceException, RemoteException;

    void updateSession(BrabeLiaSessionID arg1) throws InvalidSessionException, SessionServiceException, ServiceException, RemoteException;

    void updateSession(BrabeLiaSessionID arg1, int arg2) throws InvalidSessionException, SessionServiceException, ServiceException, RemoteException;

    void setIsSubscriber(BrabeLiaSessionID arg1, boolean arg2) throws InvalidSessionException, SessionServiceException, ServiceException, RemoteException;

    void pingServer(BrabeLiaSessionID arg1) throws ServiceStateException, RemoteException;

    void reinitializeSessionCleanup(Properties arg1) throws SessionServiceException, ServiceStateException, RemoteException;

    BrabeLiaSessionInfo createSession(String arg1, Credentials arg2, Serializable arg3, String arg4, boolean arg5) throws BrabeLiaAuthenticationException, SessionServiceException, ServiceException, RemoteException;

    BrabeLiaSessionInfo createSession(Serializable arg1, String arg2, boolean arg3) throws BrabeLiaAuthenticationException, SessionServiceException, ServiceException, RemoteException;

    BrabeLiaSessionInfo createSession(String arg1, Credentials arg2, String arg3, boolean arg4) throws BrabeLiaAuthenticationException, SessionServiceException, ServiceException, RemoteException;

    boolean terminateSessions(Collection arg1, BrabeLiaSessionID arg2) throws InvalidSessionException, AuthorizationException, SessionServiceException, ServiceException, RemoteException;

    void bindProductToSession(BrabeLiaSessionID arg1, String arg2, String[] arg3) throws InvalidSessionException, SessionServiceException, ServiceException, RemoteException;

    void unbindProductFromSession(BrabeLiaSessionID arg1, String arg2) throws InvalidSessionException, SessionServiceException, ServiceException, RemoteException;

    BrabeLiaSessionInfo joinSession(String arg1, Credentials arg2, String arg3, BrabeLiaSessionID arg4) throws InvalidSessionException, BrabeLiaAuthenticationException, SessionServiceException, ServiceException, RemoteException;

    Collection getSessionsLoggedInToVDB(String arg1, String arg2) throws SessionServiceException, ServiceStateException, RemoteException;

    void closeSession(BrabeLiaSessionID arg1) throws InvalidSessionException, SessionServiceException, ServiceException, RemoteException;

    boolean terminateSession(BrabeLiaSessionID arg1, BrabeLiaSessionID arg2) throws InvalidSessionException, AuthorizationException, SessionServiceException, ServiceException, RemoteException;

    boolean removeSessions(Collection arg1, BrabeLiaSessionID arg2) throws InvalidSessionException, AuthorizationException, SessionServiceException, ServiceException, RemoteException;

    boolean isSessionValid(BrabeLiaSessionID arg1) throws SessionServiceException, ServiceException, RemoteException;
}
