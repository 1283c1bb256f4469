/*
 * Holds a message server port fixed at construction; the getter returns it unchanged and no
 * operating system process is linked.
 */
package com.sap.engine.services.basicadmin.model.provider.localsystem.mobject;

import com.sap.engine.admin.model.jsr77.J2EEManagedObjectAdapter;
import com.sap.engine.admin.model.system.SAPMessageServer;

import javax.management.ObjectName;

public class SAPMessageServerImpl extends J2EEManagedObjectAdapter implements SAPMessageServer {

  int port;

  public SAPMessageServerImpl(int port) {
    super (null, "SAPMessageServer");
    this.port = port;
  }

  /*
   * @see com.sap.engine.admin.model.system.SAPMessageServer#getPort()
   */
  public int getPort() {
    return port;
  }
  
  public ObjectName getOSProcess() {
    // Always null.
    return null;
  }
}
