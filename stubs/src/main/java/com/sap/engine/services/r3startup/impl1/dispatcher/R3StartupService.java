/*
 * Stand-in for the r3startup service's dispatcher side, which tells the instance's ICM (the native
 * web front end of the launcher) to take the HTTP ports anew after the dispatcher has put them into
 * the launcher's access points (CommunicationSessionContext.putLogonInfo). No ICM runs here, so
 * there is no one to tell: the ports stay in the access points, where the cluster manager reads them.
 */
package com.sap.engine.services.r3startup.impl1.dispatcher;

public class R3StartupService {

  public static void registerHTTPPorts() {
  }
}
