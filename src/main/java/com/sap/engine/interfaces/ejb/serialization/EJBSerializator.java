package com.sap.engine.interfaces.ejb.serialization;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Stack;

public interface EJBSerializator {

	/**
	 * Markers written around stub ids in the stream; the ampersands keep them apart from class
	 * names.
	 */
	public static final String ENTITY = "&ENTITY&";
	public static final String STATEFUL = "&STATEFUL&";
	public static final String LOCAL = "&LOCAL&";
	public static final String HOME = "&HOME&";
	public static final String LOCAL_HOME = "&LOCAL_HOME&";

	/**
	 * Entity home markers begin with an asterisk, not the ampersand of the other markers.
	 */
	public static final String ENTITY_HOME = "*ENTITY_HOME";
	public static final String ENTITY_LOCAL_HOME = "*ENTITY_LOCAL_HOME";

	/**
	 * Sentinel the reader stops at when restoring sessions, so writer and reader must agree on it.
	 */
	public static final String END_OF_STREAM = "END_OF_STREAM";


  /**
   * This method serializes giving hahstabe (hashtable must contain only EJBObjects or EJBHomes)
   * before migration. It is important the size inside to be accurate.
   */
  public void writeStatefulSessions(Stack stack, ObjectOutputStream oos) throws IOException;

  /**
   * This method restores stub. This means to create new stub and write his inline reference in
   * hashtable hs. In newServerExportedObjects is written the real exported object for this id
   * (entity or stateful) if new server contains objects with specified id.
   * @return INLINE reference.
   */
  public Object restoreReference(String id, Hashtable hs, Hashtable newServerExportedObjects) throws RemoteException;

  /**
   * Same as upper but do it only for entity stubs, when new server have the entity with requested key.
   * It could find the same entity.
   */
  public Object restoreEntityReference(String id, Object key) throws RemoteException;

  /**
   * This method restores statefull session beans.
   */
  public void restoreStatefulSessions(StatefulInstanceInputStream inin, Hashtable hsTable) throws IOException, ClassNotFoundException;

}
