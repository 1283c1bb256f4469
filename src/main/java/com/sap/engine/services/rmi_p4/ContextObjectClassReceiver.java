package com.sap.engine.services.rmi_p4;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote access to the classes of a context: gives the class of the given name, as the remote side
 * loads it.
 */
public interface ContextObjectClassReceiver extends Remote {

  public Class getClassByName(String name) throws RemoteException;

}
