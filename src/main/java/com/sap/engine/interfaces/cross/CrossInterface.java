package com.sap.engine.interfaces.cross;

import java.rmi.Remote;
import java.util.Hashtable;

public interface CrossInterface {

  /**
   * Sets an initial object under the given name.
   */
  public void setInitialObject(String name, Remote object);

  /**
   * Removes the initial object with the given name.
   */
  public void removeInitialObject(String name);
  
  /**
   * Registers a protocol provider.
   * @param protocolProvider - the <code>ProtocolProvider</code> to be registered.
   */
  public void registerProtocolProvider(ProtocolProvider protocolProvider);

  /**
   * Unregisters a protocol provider.
   * @param name - the name of the <code>ProtocolProvider</code>
   */  
  public void unregisterProtocolProvider(String name);

  /**
   * Gets object reference(for the target and all the protocols).
   * @param object - the <code>Remote</code> object.
   * @param appName - the name of the application.
   * @return - the object reference.
   */  
  public ObjectReference getReference(Remote object, String appName);

  /**
   * Gets the protocol providers.
   * @return - the protocols providers.
   */  
  public ProtocolProvider[] getProviders();

  /**
   * Gets a protocol provider from a protocol name.
   * @param providerName - the name of the protocol provider.
   * @return - the protocol provider.
   */  
  public ProtocolProvider getProvider(String providerName);
  
  /**
   * Registers an event listener.
   * @param curInterface - the event listener.
   */
  public void registerListener(CrossEventListener curInterface);
  
  /**
   * Unregisters an event listener.
   * @param listener - the event listener.
   */  
  public void unregisterListener(CrossEventListener listener);
  
  /** 
   * Narrows the remote object to the given class.
   * @param remoteObject - the remote object.
   * @param objectClass - the object class.
   * @return - the result object.
   */
  public Object narrow(Object remoteObject, Class objectClass);

  /**
   * Generates support for the supplied classes.
   * @param remoteObjects - the remote objects.
   * @param exclasses - the additional classes.
   * @param props - the generation properties.
   * @param supportedTypes - the types of the support.
   * @return - the generation data.
   */
  public CrossGenerationData generate(Class[] remoteObjects,
                                      Class[] exclasses,
                                      Hashtable props,
                                      String[] supportedTypes);

  /**
   * This form takes no generation properties.
   */
  public CrossGenerationData generate(Class[] remoteObjects, Class[] exclasses, String[] supportedTypes);

  /**
   * Generates support for the supplied classes.
   * @param remoteObjects - the remote objects.
   * @param abstractClasses - the abstract classes.
   * @param supportTypes - the types of the support.
   * @param clientOnly - if the support is for client only.
   * @return - the generation data.
   */ 
  public CrossGenerationData generate(Class[] remoteObjects,
                                      Class[] abstractClasses,
                                      String[] supportTypes,
                                      boolean clientOnly);
  
  /**
   * A factory is registered under its URL scheme and found again by that same scheme.
   */
  public void registerObjectFactory(String scheme, CrossObjectFactory coFactory);
  
  public void unregisterObjectFactory(String scheme);
  
  public CrossObjectFactory getObjectFactory(String scheme);
  
}
