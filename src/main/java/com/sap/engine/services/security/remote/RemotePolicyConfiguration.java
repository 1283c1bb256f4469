/*
 * Declares a remote management view of a policy configuration that reports a byte type and hands
 * out remote authorization and authentication objects.
 */
package com.sap.engine.services.security.remote;

import com.sap.engine.frame.state.ManagementInterface;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface RemotePolicyConfiguration extends ManagementInterface, Remote
{
    public byte getPolicyConfigurationType() throws RemoteException;    
    public RemoteAuthorization getAuthorization() throws RemoteException;
    public RemoteAuthentication getAuthentication() throws RemoteException;
}
