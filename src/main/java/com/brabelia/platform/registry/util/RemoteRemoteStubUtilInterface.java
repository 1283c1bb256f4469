/*
 * Remote interface with a single operation that takes and returns a Remote object.
 */
package com.brabelia.platform.registry.util;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface RemoteRemoteStubUtilInterface extends java.rmi.Remote {
   
    public Remote getStub(Remote inputObject) throws RemoteException;

}
