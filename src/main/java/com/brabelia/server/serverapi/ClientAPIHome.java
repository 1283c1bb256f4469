package com.brabelia.server.serverapi;

import java.rmi.RemoteException;
import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * The home the client looks up to have a ClientAPI, reached by its P4 stub.
 */
public interface ClientAPIHome extends EJBHome {

    ClientAPI create() throws RemoteException, CreateException;
}
