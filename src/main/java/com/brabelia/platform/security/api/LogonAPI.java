package com.brabelia.platform.security.api;

import com.brabelia.api.exception.ComponentCommunicationException;
import com.brabelia.api.exception.ComponentNotFoundException;
import com.brabelia.api.exception.security.InvalidSessionException;
import com.brabelia.api.exception.security.LogonException;
import com.brabelia.common.util.crypto.CryptoException;
import com.brabelia.common.util.crypto.Encryptor;
import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Collection;
import javax.ejb.EJBObject;

/**
 * Logging on to the server and off: a session for a user's credentials or trusted token, reached by its P4 stub.
 */
public interface LogonAPI extends EJBObject {

    BrabeLiaSessionID logon(String arg1, Credentials arg2, Serializable arg3, String arg4, boolean arg5) throws LogonException, ComponentNotFoundException, RemoteException;

    BrabeLiaSessionID logon(Serializable arg1, String arg2, boolean arg3) throws LogonException, ComponentNotFoundException, RemoteException;

    BrabeLiaSessionID logon(String arg1, Credentials arg2, String arg3, boolean arg4) throws LogonException, ComponentNotFoundException, RemoteException;

    void logoff(BrabeLiaSessionID arg1) throws InvalidSessionException, ComponentNotFoundException, RemoteException;

    void logoffProduct(BrabeLiaSessionID arg1, String arg2) throws InvalidSessionException, ComponentNotFoundException, RemoteException;

    BrabeLiaSessionInfo getSessionInfo(BrabeLiaSessionID arg1) throws InvalidSessionException, ComponentNotFoundException, RemoteException;

    BrabeLiaPrincipal getPrincipal(BrabeLiaSessionID arg1) throws InvalidSessionException, ComponentNotFoundException, RemoteException;

    Encryptor getEncryptor() throws CryptoException, RemoteException;

    void ping(BrabeLiaSessionID arg1) throws InvalidSessionException, ComponentNotFoundException, RemoteException;

    Collection getReleaseInfos(BrabeLiaSessionID arg1) throws InvalidSessionException, ComponentCommunicationException, RemoteException;
}
