/*
 * Remote interface through which a container's runtime figures are read: int settings looked up by
 * an int property key, counters of bean lifecycle events, and a type value, next to int codes 0 to
 * 4 for five bean kinds.
 */
package com.sap.engine.services.ejb.runtime;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface ContainerRuntime extends Remote {

    // Bean types
    public static final int STATELESS = 0;
    public static final int STATEFUL = 1;
    public static final int BMP = 2;
    public static final int CMP = 3;
    public static final int MESSAGE = 4;

    public int getSessionProperty(int property) throws RemoteException;

    public int getPoolProperty(int property) throws RemoteException;

    public int getCreationsNumber() throws RemoteException;

    public int getRemovalsNumber() throws RemoteException;

    public int getPassivationsNumber() throws RemoteException;

    public int getActivationsNumber() throws RemoteException;

    public int getLoadsNumber() throws RemoteException;

    public int getStoresNumber() throws RemoteException;

    public int getType() throws RemoteException;
}
