package com.brabelia.server.admin.apiimpl;

import com.brabelia.api.exception.BrabeLiaComponentException;
import com.brabelia.api.exception.MultipleException;
import com.brabelia.api.exception.security.AuthorizationException;
import com.brabelia.api.exception.security.InvalidSessionException;
import com.brabelia.common.xa.InvalidTransactionIDException;
import com.brabelia.common.xa.TransactionID;
import com.brabelia.common.xa.XATransactionException;
import com.brabelia.platform.security.api.BrabeLiaSessionID;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Collection;

/**
 * The transaction service's admin operations (the transactions of the server, terminating them), reached by its P4 stub.
 */
public interface TransactionAdminAPIInterface extends Remote {

    Collection getAllTransactions(BrabeLiaSessionID arg1) throws InvalidSessionException, AuthorizationException, BrabeLiaComponentException, RemoteException;

    void terminateTransaction(BrabeLiaSessionID arg1, TransactionID arg2) throws InvalidSessionException, AuthorizationException, InvalidTransactionIDException, XATransactionException, BrabeLiaComponentException, RemoteException;

    void terminateAllTransactions(BrabeLiaSessionID arg1, BrabeLiaSessionID arg2) throws InvalidSessionException, AuthorizationException, BrabeLiaComponentException, RemoteException, MultipleException;
}
