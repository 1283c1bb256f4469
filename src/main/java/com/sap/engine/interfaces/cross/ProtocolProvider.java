package com.sap.engine.interfaces.cross;

import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Hashtable;

/**
 * A remote call protocol (P4, IIOP) registered with the cross service: it exports remote objects,
 * publishes the initial objects, narrows references and generates the support classes of remote
 * objects.
 *
 * @see CrossInterface#registerProtocolProvider
 */
public interface ProtocolProvider {

  /**
   * The name of the protocol ("p4", "iiop").
   */
  public String getName();

  /**
   * The class of the protocol's references, by which the objects it narrows are recognised.
   */
  public Class getProviderClass();

  public void setInitialObject(String name, Remote object);

  public void removeInitialObject(String name);

  public void exportObject(Remote object, ClassLoader loader) throws RemoteException;

  public void unexportObject(Remote object) throws NoSuchObjectException;

  public Object narrow(Object object, Class classDefinition);

  /**
   * The protocol's reference to the exported object, or null.
   */
  public ObjectReference getObjectReference(Remote object);

  /**
   * Generates the support classes of the remote objects in the directory.
   */
  public ProviderContainer generateSupport(Class[] objects, Class[] interfaces, Hashtable properties, String workingDirectory);

  /**
   * The processor of the protocol's messages.
   */
  public MessageProcessor getMessageProcessor();

}
