package com.sap.engine.interfaces.cross;

import java.io.Serializable;

/**
 * A reference to a remote object that travels to the client and is turned back into an object
 * (a stub) there.
 *
 * @see CrossInterface#getReference
 */
public interface ObjectReference extends Serializable {

  /**
   * The object this reference stands for, with its classes loaded by the loader, or null when it
   * cannot be made.
   */
  public Object toObject(ClassLoader loader);

}
