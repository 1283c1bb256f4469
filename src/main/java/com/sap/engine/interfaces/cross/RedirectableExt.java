package com.sap.engine.interfaces.cross;

/**
 * A redirectable remote object that tells its own identity.
 */
public interface RedirectableExt extends Redirectable {

  /**
   * The identity of the object, by which any server process can find it again.
   */
  public ObjectIdentifier p4_objIdentity();

}
