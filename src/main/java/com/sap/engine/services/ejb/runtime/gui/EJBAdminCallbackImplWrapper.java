/*
 * Receives deploy and undeploy notifications as a P4 remote object and hands each one, unchanged,
 * to the RuntimeControl given at construction, so that control can react when applications appear
 * or disappear.
 */
package com.sap.engine.services.ejb.runtime.gui;

import com.sap.engine.services.ejb.deploy.descriptors.ApplicationDescriptor;
import com.sap.engine.services.ejb.runtime.EJBAdminCallback;
import com.sap.engine.services.rmi_p4.P4RemoteObject;

import java.rmi.RemoteException;

/**
 * Remote callback that forwards deploy and undeploy notifications to a RuntimeControl.
 */
public class EJBAdminCallbackImplWrapper extends P4RemoteObject implements EJBAdminCallback {

  private RuntimeControl rc;

  /**
   * rc is stored without a null check, so a null value fails only when the first notification
   * arrives.
   */
  public EJBAdminCallbackImplWrapper(RuntimeControl rc) throws RemoteException {
    this.rc = rc;
  }

  public void deployedApplication(ApplicationDescriptor appDescriptor) throws RemoteException {
    rc.deployedApplication(appDescriptor);
  }

  public void undeployedApplication(String appName) throws RemoteException {
    rc.undeployedApplication(appName);
  }
  
}
