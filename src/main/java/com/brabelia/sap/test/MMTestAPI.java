/*
 * Remote interface for listing and running integration tests by name with text results, and for
 * obtaining a subsystem admin API.
 */
package com.brabelia.sap.test;

import com.brabelia.api.exception.BrabeLiaException;
import com.brabelia.platform.admin.api.SubSystemAdminAPI;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface MMTestAPI extends Remote {

    String name = "MMTestAPI"; //$NON-NLS-1$
    
    String[] getTestNames() throws RemoteException;
    
    String executeAllTests() throws RemoteException;
    
    String executeTests(String[] testNames) throws RemoteException;
    
    SubSystemAdminAPI getAdminAPI(String subsystem) throws BrabeLiaException;
}
