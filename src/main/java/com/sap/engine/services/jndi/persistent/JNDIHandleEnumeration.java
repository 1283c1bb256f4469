package com.sap.engine.services.jndi.persistent;

/**
 * Walks the handles of the objects of a container.
 */
public interface JNDIHandleEnumeration {

  /**
   * The next handle, or null when there is none left.
   */
  public JNDIHandle nextObject();

  public boolean hasMoreElements();

  public void closeEnumeration();

}
