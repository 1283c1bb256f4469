package com.sap.engine.services.rmi_p4;

import java.rmi.NoSuchObjectException;
import java.rmi.Remote;

/**
 * An object exported by the P4 broker. Either the implementation extends this class itself, or a
 * generated skeleton (...p4_Skel) extends it and wraps the implementation, its delegate.
 */
public class P4RemoteObject implements Remote {

  /** The exported implementation. */
  public Remote delegate;
  P4RemoteObjectInfo info;

  public P4RemoteObject() {
    delegate = this;
  }

  /** The implementation; fails when the object is no longer exported. */
  public Remote delegate() throws NoSuchObjectException {
    if (delegate == null) {
      throw new NoSuchObjectException("P4 object is disconnected");
    }
    return delegate;
  }

  public Remote getDelegate() {
    return delegate;
  }

  /**
   * Checks a local call of the given operation. This runtime knows no per-operation restriction,
   * so every operation of an exported object may be called.
   */
  public void checkPermission(String operation) {
  }

  public P4RemoteObjectInfo getInfo() {
    return info;
  }

  public RemoteObjectInfo getObjectInfo() {
    return info;
  }

}
