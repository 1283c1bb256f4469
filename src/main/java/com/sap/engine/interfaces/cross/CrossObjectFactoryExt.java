package com.sap.engine.interfaces.cross;

import java.io.Serializable;

/**
 * Extends {@link CrossObjectFactory} with lookup of an object
 * by a serializable representation.
 * @see CrossObjectFactory 
 */
public interface CrossObjectFactoryExt extends CrossObjectFactory {
  
  /** 
   * Return an object given a string representation.
   * 
   * @param representation - the string representation
   * @return the object having the given string representation
   *         null if it cannot be located.
   */
  Object getObject(String representation);
  
  /**
   * Return an object given a serializable representation.
   * 
   * @param representation - the serializable representation
   * @return the object having the given representation
   */
  Object getObject(Serializable representation);
  
}
