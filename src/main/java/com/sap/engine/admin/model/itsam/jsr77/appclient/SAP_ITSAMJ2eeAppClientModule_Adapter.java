/*
 * Turns the empty module implementation into a ManagedObject whose internal name is its module
 * name. It also supplies fixed answers read by the MBean wrapper: every capability flag is false,
 * and the server and JVM list are null.
 */
package com.sap.engine.admin.model.itsam.jsr77.appclient;

import com.sap.engine.admin.model.ManagedObject;

public class SAP_ITSAMJ2eeAppClientModule_Adapter 
  extends 
    SAP_ITSAMJ2eeAppClientModule_Impl 
  implements 
    ManagedObject {

  public SAP_ITSAMJ2eeAppClientModule_Adapter() {
  }
    
  public String getInternalName() {
    return getName();
  }

  public boolean isstateManageable() {
    return false;
  }

  public boolean isstatisticsProvider() {
    return false;
  }

  public boolean iseventProvider() {
    return false;
  }

  public String [] getJavaVMs() {
    return null;
  }

	public String getServer() {
    return null;
  }
}
