package com.sap.engine.interfaces.cross;

import java.rmi.Remote;
import java.util.Hashtable;

/**
 * Provides methods for creation of remote objects, registration of invocation
 * protocols and listeners, accessing remote object references, and
 * registration of custom originator and receiver classes. This interface is
 * implemented by the Cross service running on the server. From the client's
 * perspective, the interface is only a means for obtaining references to
 * remote objects.
 *  
 */
public interface CrossInterface {

  /**
   * Count of the protocol ids below, 0 to 3. Keep it in step if an id is added.
   */
  public final static int SUPPORTED_PROTOCOLS = 4;
  /**
   * Returned where a protocol name maps to none of the supported ids.
   */
  public final static int UNSUPPORTED_PROTOCOL = -1;
  /**
   * Ids are dense from 0, so they can index an array sized SUPPORTED_PROTOCOLS.
   */
  public final static int SYSTEM_PROTOCOL = 0;
  public final static int P4_PROTOCOL = 1;
  public final static int IIOP_PROTOCOL = 2;
  public final static int TELNET_PROTOCOL = 3;
  
  /**
   * Binds a remote object to name in the InitialContext. Only the Cross
   * service should directly use this method. InitialContext can be accessed
   * using InitialContext.doLookup() or other appropriate method.
   *
   * @param  buName Name of the remote object.
   * @param  buObject Remote object.
   */
  public void setInitialObject(String buName, Remote buObject);

  /**
   * Removes the remote object from the InitialContext. Only the Cross service
   * should directly use this method. The InitialContext can be accessed using
   * InitialContext.doLookup() or another appropriate method.
   *
   * @param  buName Name of the remote object.
   */
  public void removeInitialObject(String buName);

  /**
   * Registers a invocation protocol implementation. The
   * <code>getProtocolName</code> method of the protocol provider
   * implementation is used to obtain the key by which the provider is
   * registered.
   *
   * @param  buProvider Invocation protocol implementation.
   */
  public void registerProtocolProvider(ProtocolProvider buProvider);

  /**
   * Unregisters the protocol implementation registered under the specified
   * name
   *
   * @param  buProtocolName Registration name of a protocol implementation.
   */
  public void unregisterProtocolProvider(String buProtocolName);

  /**
   * Returns information about a cross-deployed remote object. The information
   * is meant to be used to obtain a remote instance of the object on the
   * client. For example, in creating a Destination.
   *
   * @param  buObject Remote object.
   * @param  buURL URL address of the service.
   * @return Information used to access the remote object.
   * @see  Destination
   */
  public ObjectReference getReference(Remote buObject, String buURL);

  /**
   * Returns all invocation protocol providers.
   *
   * @return Array of protocol providers.
   */
  public ProtocolProvider[] getProviders();

  /**
   * Returns the invocation protocol provider registered with the specified
   * name.
   *
   * @param  buProviderName Registration name of a protocol provider.
   * @return Invocation protocol implementation.
   */
  public ProtocolProvider getProvider(String buProviderName);

  /**
   * Registers a service listener.
   *
   * @param  buListener New service listener.
   */
  public void registerListener(CrossEventListener buListener);

  /**
   * Removes a service listener from the services listeners list.
   *
   * @param  buListener Service listener to remove.
   * @see  #registerListener
   */
  public void unregisterListener(CrossEventListener buListener);

  /**
   * Runs Cross generation for objects specified by the generation parameter.
   *
   * @param  buRemote Array of remote interfaces for objects to be generated.
   * @param  buAdditional Array of remote object classes that are not
   *      implementations of interfaces from <code>buRemote</code>.
   * @param  buMapping List of interface mappings where <code>key</code> is the
   *      protocol name in <code>CrossInterface</code> and <code>value</code>
   *      is an array of names of generation classes for interfaces from
   *      <code>buRemote</code>.
   * @param  buCompiler Java compiler that will be used for generation class
   *      compilation.
   * @return Generation result holder.
   * @see  CrossInterface
   * @see  CrossGenerationData
   */
  public CrossGenerationData generate(Class[] buRemote, Class[] buAdditional, Hashtable buMapping, String[] buCompiler);

  /**
   * Generates remote objects implemented by Cross.
   *
   * @param  buRemote Array of Remote interfaces implemented by the remote
   *      object.
   * @param  buAdditional Array of additional interfaces implemented by the
   *      class.
   * @param  buCompiler Java compiler the service will use for generation class
   *      compilation.
   * @return Generation result holder.
   * @see  CrossInterface
   * @see  CrossGenerationData
   */
  public CrossGenerationData generate(Class[] buRemote, Class[] buAdditional, String[] buCompiler);

  /**
   * Registers the object factory available to the naming service for a
   * specified JNDI Reference class.
   *
   * @param  buReferenceName JNDI Reference class name.
   * @param  buFactory Cross-supported object factory.
   */
  public void registerObjectFactory(String buReferenceName, CrossObjectFactory buFactory);

  /**
   * Unregisters the object factory for the given JNDI reference class name.
   *
   * @param  buReferenceName Reference class name used by the object factory
   *      being unregistered.
   */
  public void unregisterObjectFactory(String buReferenceName);

  /**
   * Returns object factory for the given JNDI reference class name.
   *
   * @param  buReferenceName Reference class name.
   * @return Cross-supported object factory.
   */
  public CrossObjectFactory getObjectFactory(String buReferenceName);

  /**
   * Adds a message processor to the Cross service's message processor list.
   *
   * @param  buProcessor Message processor to add.
   * @see  #unregisterMessageProcessor
   * @see  MessageProcessor
   */
  public void registerMessageProcessor(MessageProcessor buProcessor);

  /**
   * Removes a message processor from the Cross service's message processor
   * list.
   *
   * @param  buProcessor Message processor to remove.
   * @see  #registerMessageProcessor
   * @see  MessageProcessor
   */
  public void unregisterMessageProcessor(MessageProcessor buProcessor);
  
}
