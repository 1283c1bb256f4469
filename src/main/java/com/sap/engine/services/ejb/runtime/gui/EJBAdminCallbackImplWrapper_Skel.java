/*
 * Server-side dispatcher for the callback wrapper. Given an operation number, it reads the single
 * argument from the call's input stream and invokes the matching method on the wrapper. The
 * position of each entry in operations is the opnum that dispatch expects, so the array order and
 * the switch cases must stay aligned. getImplemntsObjects reports the remote interface name the
 * object exposes.
 */
package com.sap.engine.services.ejb.runtime.gui;

import com.sap.engine.services.ejb.deploy.descriptors.ApplicationDescriptor;
import com.sap.engine.services.rmi_p4.Dispatch;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.Skeleton;

import java.rmi.Remote;
import java.rmi.server.Operation;

/**
 * Skeleton for EJBAdminCallbackImplWrapper
 */
public class EJBAdminCallbackImplWrapper_Skel implements Skeleton {

  /**
   * Index 0 maps to case 0 and index 1 to case 1; reordering or inserting entries would route
   * calls to the wrong method.
   */
  private static final Operation[] operations = {
    new Operation("deployedApplication(com.sap.engine.services.ejb.deploy.descriptors.ApplicationDescriptor)"),
    new Operation("undeployedApplication(java.lang.String)")
  };

  public Operation[] getOperations() {
    return operations;
  }

  private static final String[] _implements = {"com.sap.engine.services.ejb.runtime.EJBAdminCallback"};

  public String[] getImplemntsObjects() {
    return _implements;
  }

  public void dispatch(Remote remote, Dispatch call, int opnum) throws Exception {
    EJBAdminCallbackImplWrapper impl = (EJBAdminCallbackImplWrapper)remote;

    P4ObjectInput in = call.getInputStream();
    call.getOutputStream();

    // An opnum other than 0 or 1 matches no case and returns without reading input or calling the
    // wrapper.
    switch (opnum) {
      // deployedApplication
      case 0: {
        try {
          ApplicationDescriptor param0 = (ApplicationDescriptor)in.readObject();
          impl.deployedApplication(param0);
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      // undeployedApplication
      case 1: {
        try {
          String param0 = (String)in.readObject();
          impl.undeployedApplication(param0);
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
    }
  }
  
}
