package com.sap.engine.services.jndi.persistent;

import javax.naming.NamingException;
import javax.naming.directory.Attributes;

/**
 * Storage of the naming tree: containers (one per context) that hold named objects, each kept as
 * its serialized data and a type. Handles name a container (object name null) or an object of a
 * container. A server context works through a connection of the repository (getNewConnection).
 */
public interface JNDIPersistentRepository {

  /**
   * Type of an object whose data is a serialized object.
   */
  public static final short OBJECT = 0;

  /**
   * Type of an object that is a context: its data is the written handle of its container.
   */
  public static final short CONTEXT = 1;

  /**
   * Type of an object that is a directory context; its data as for CONTEXT.
   */
  public static final short DIR_CONTEXT = 2;

  /**
   * A connection to the same data, for one more server context.
   */
  public JNDIPersistentRepository getNewConnection() throws NamingException;

  /**
   * Creates an empty container and gives its handle.
   */
  public JNDIHandle createContainer() throws NamingException;

  /**
   * Removes an empty container; a container that holds objects is not removed
   * (ContextNotEmptyException).
   */
  public void destroyContainer(JNDIHandle container) throws NamingException;

  /**
   * Stores a new object under the name in the container (NameAlreadyBoundException if one is there).
   */
  public JNDIHandle bindObject(JNDIHandle container, String name, byte[] data, short type, Attributes attributes) throws NamingException;

  /**
   * Stores the object under the name in the container, replacing one that is there.
   */
  public JNDIHandle rebindObject(JNDIHandle container, String name, byte[] data, short type, Attributes attributes) throws NamingException;

  /**
   * Removes the object of the name from the container; no object of that name is no error.
   */
  public void unbindObject(JNDIHandle container, String name) throws NamingException;

  /**
   * The handle of the object of the name in the container, or null if there is none.
   */
  public JNDIHandle findObject(JNDIHandle container, String name) throws NamingException;

  public byte[] readObject(JNDIHandle object) throws NamingException;

  public short getObjectType(JNDIHandle object) throws NamingException;

  /**
   * The attributes of the object (empty if it has none); changes to them are kept with
   * setAttributes.
   */
  public Attributes getAttributes(JNDIHandle object) throws NamingException;

  public void setAttributes(JNDIHandle object, Attributes attributes) throws NamingException;

  /**
   * The objects of the container, in the order they were bound.
   */
  public JNDIHandleEnumeration listObjects(JNDIHandle container) throws NamingException;

}
