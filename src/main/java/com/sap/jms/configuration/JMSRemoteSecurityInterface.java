package com.sap.jms.configuration;

import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.frame.state.ManagementInterface;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote security checks of the provider's administration: whether a user exists and the password
 * matches, and the P4 port of the dispatcher clients connect through.
 */
public interface JMSRemoteSecurityInterface extends ManagementInterface, Remote {

    /**
     * @throws RemoteException if the user doesn't exist, the password is wrong or the check fails
     */
    void checkAuthentication(String username, char[] password) throws RemoteException;

    void initConnectionPort(ConfigurationHandlerFactory configurationHandlerFactory) throws RemoteException;
}
