package com.sap.engine.interfaces.cross;

/**
 * A remote object that resolves the classes of the objects read for its calls itself.
 */
public interface StreamHook {

  public Class resolveClass(String className) throws ClassNotFoundException;

}
