package com.brabelia.platform.security.api;

import java.rmi.RemoteException;
import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * The home the client looks up to have a LogonAPI, reached by its P4 stub.
 */
public interface LogonAPIHome extends EJBHome {

    LogonAPI create() throws RemoteException, CreateException;
}
