package com.brabelia.server.admin.apiimpl;

import com.brabelia.api.exception.BrabeLiaComponentException;
import com.brabelia.api.exception.security.AuthorizationException;
import com.brabelia.api.exception.security.InvalidSessionException;
import com.brabelia.api.exception.server.InvalidRequestIDException;
import com.brabelia.platform.security.api.BrabeLiaSessionID;
import com.brabelia.server.serverapi.RequestID;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Collection;

/**
 * The query service's admin operations (the requests of the server or of a session, cancelling them), reached by its P4 stub.
 */
public interface QueryAdminAPIInterface extends Remote {

    Collection getAllRequests(BrabeLiaSessionID arg1) throws InvalidSessionException, AuthorizationException, BrabeLiaComponentException, RemoteException;

    Collection getRequestsForSession(BrabeLiaSessionID arg1, BrabeLiaSessionID arg2) throws InvalidSessionException, AuthorizationException, BrabeLiaComponentException, RemoteException;

    void cancelRequest(BrabeLiaSessionID arg1, RequestID arg2) throws InvalidSessionException, AuthorizationException, InvalidRequestIDException, BrabeLiaComponentException, RemoteException;

    void cancelRequests(BrabeLiaSessionID arg1, BrabeLiaSessionID arg2) throws InvalidSessionException, AuthorizationException, BrabeLiaComponentException, RemoteException;
}
