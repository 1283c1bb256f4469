/*
 * Remote callback told when an application is deployed, with its descriptor, and when one is
 * undeployed, by name.
 */
package com.sap.engine.services.ejb.runtime;

import com.sap.engine.services.ejb.deploy.descriptors.ApplicationDescriptor;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface EJBAdminCallback extends Remote {

    public void deployedApplication(ApplicationDescriptor appDesc) throws RemoteException;

    public void undeployedApplication(String appName) throws RemoteException;
}
