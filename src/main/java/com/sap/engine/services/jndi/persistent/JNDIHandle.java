package com.sap.engine.services.jndi.persistent;

import java.io.Serializable;

import javax.naming.NamingException;

/**
 * This interface enables storing (binding) into JNDI of objects that are given as instances of this interface.
 * After receiving the object from the storage (lookup), it is given as instance of JNDIHandle.
 * Then it is necessary to call the method {@link JNDIHandle#read(byte[])}, by which this handle
 * is resolved by the container to its actual type.
 */
public interface JNDIHandle extends Serializable{

  /**
   * Fixed so that handles serialized by one build still deserialize in another; changing it breaks
   * reading of handles already stored.
   */
  public static final long serialVersionUID = -5063935607322793140L;

  /**
   * Resolves the data received from lookup to a handle of the current type.
   * @param external data given from lookup.
   * @return JNDIHandle with attached additional data.
   * @throws NamingException
   */
  public JNDIHandle read(byte[] external) throws NamingException;

  /**
   * Converts the given handle to a byte array so that it can be bound in the JNDI storage.
   * @param handle object that is supplemented.
   * @return  byte[] - JNDIHandle with attached additional data.
   * @throws NamingException in any case that causes an error.
   */
  public byte[] write(JNDIHandle handle) throws NamingException;

  /**
   * Returns the name of the container from which this object is sent.
   * @return name of the container
   */
  public String getContainerName();

  /**
   *
   * @return name of the object
   */
  public String getObjectName();

}
