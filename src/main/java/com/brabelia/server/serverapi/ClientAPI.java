package com.brabelia.server.serverapi;

import com.brabelia.api.exception.BrabeLiaComponentException;
import com.brabelia.api.exception.ComponentNotFoundException;
import com.brabelia.api.exception.query.QueryParserException;
import com.brabelia.api.exception.query.QueryPlannerException;
import com.brabelia.api.exception.query.QueryResolverException;
import com.brabelia.api.exception.query.QueryValidatorException;
import com.brabelia.api.exception.security.AuthorizationMgmtException;
import com.brabelia.api.exception.security.InvalidSessionException;
import com.brabelia.api.exception.server.InvalidCursorException;
import com.brabelia.api.exception.server.InvalidRequestIDException;
import com.brabelia.common.xa.XATransactionException;
import com.brabelia.platform.security.api.AuthorizationRealm;
import com.brabelia.platform.security.api.BrabeLiaSessionID;
import com.brabelia.server.transaction.UserTransactionWrapper;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.List;
import javax.ejb.EJBObject;
import javax.transaction.xa.XAException;
import javax.transaction.xa.Xid;

/**
 * The server's operations for the client API (requests, their results and cancelling, metadata, transactions), reached by its P4 stub.
 */
public interface ClientAPI extends EJBObject {

    void rollbackTransaction(BrabeLiaSessionID arg1, Xid arg2, String arg3) throws InvalidSessionException, BrabeLiaComponentException, RemoteException, XAException;

    String startTransaction(BrabeLiaSessionID arg1, Xid arg2, int arg3) throws InvalidSessionException, BrabeLiaComponentException, RemoteException, XAException;

    UserTransactionWrapper getRequiredTransaction(BrabeLiaSessionID arg1, String arg2) throws InvalidSessionException, XATransactionException, BrabeLiaComponentException, RemoteException;

    void logTransaction(BrabeLiaSessionID arg1, String arg2, boolean arg3, short arg4) throws RemoteException;

    void logoffProduct(BrabeLiaSessionID arg1) throws InvalidSessionException, ComponentNotFoundException, RemoteException;

    RequestID submitRequest(BrabeLiaSessionID arg1, Request arg2) throws InvalidSessionException, QueryParserException, QueryValidatorException, QueryResolverException, QueryPlannerException, BrabeLiaComponentException, RemoteException;

    Response getCursorBatch(BrabeLiaSessionID arg1, String arg2, int arg3, int arg4) throws InvalidSessionException, InvalidCursorException, BrabeLiaComponentException, RemoteException;

    void cancelRequest(BrabeLiaSessionID arg1, RequestID arg2, boolean arg3) throws InvalidSessionException, InvalidRequestIDException, BrabeLiaComponentException, RemoteException;

    void cancelRequests(BrabeLiaSessionID arg1) throws InvalidSessionException, BrabeLiaComponentException, RemoteException;

    UserTransactionWrapper createTransaction(BrabeLiaSessionID arg1) throws InvalidSessionException , XATransactionException , BrabeLiaComponentException , RemoteException;

    String[] connectToProduct(BrabeLiaSessionID arg1, String arg2, String[] arg3) throws InvalidSessionException , BrabeLiaComponentException , RemoteException;

    List getGroupEntitlements(BrabeLiaSessionID arg1, AuthorizationRealm arg2, Collection arg3) throws InvalidSessionException, AuthorizationMgmtException, BrabeLiaComponentException, RemoteException;

    List getElementEntitlements(BrabeLiaSessionID arg1, AuthorizationRealm arg2, Collection arg3) throws InvalidSessionException, AuthorizationMgmtException, BrabeLiaComponentException, RemoteException;

    String getXMLSchema(BrabeLiaSessionID arg1, String arg2) throws InvalidSessionException, AuthorizationMgmtException, BrabeLiaComponentException, RemoteException;

    Collection getXMLSchemas(BrabeLiaSessionID arg1, String arg2) throws InvalidSessionException, AuthorizationMgmtException, BrabeLiaComponentException, RemoteException;

    void commitTransaction(BrabeLiaSessionID arg1, Xid arg2, boolean arg3, String arg4) throws InvalidSessionException, BrabeLiaComponentException, RemoteException, XAException;

    void endTransaction(BrabeLiaSessionID arg1, Xid arg2, int arg3, String arg4) throws InvalidSessionException, BrabeLiaComponentException, RemoteException, XAException;

    void forgetTransaction(BrabeLiaSessionID arg1, Xid arg2, String arg3) throws InvalidSessionException, BrabeLiaComponentException, RemoteException, XAException;

    int prepareTransaction(BrabeLiaSessionID arg1, Xid arg2, String arg3) throws InvalidSessionException, BrabeLiaComponentException, RemoteException, XAException;

    Xid[] recoverTransaction(BrabeLiaSessionID arg1, int arg2, String arg3) throws InvalidSessionException, BrabeLiaComponentException, RemoteException, XAException;
}
