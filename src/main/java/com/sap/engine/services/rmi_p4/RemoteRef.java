package com.sap.engine.services.rmi_p4;

/**
 * A client-side reference to an object exported by a P4 broker.
 */
public interface RemoteRef {

  public RemoteObjectInfo getObjectInfo();

}
