package com.sap.engine.interfaces.webservices.runtime;

import com.sap.tc.logging.Location;

import java.util.Hashtable;
import java.util.Properties;

import javax.xml.rpc.encoding.TypeMappingRegistry;

/**
 * Interface representing the context the runtime needs to provide the underlying 
 * Protocols and providers  with data about the operation invocation they are currently processing.<br>
 * From here it is possible to get access to various context/properties of the already 
 * identified/parsed operation.<br> 
 * Once the objects returned from the methods are not needed by the Framework any more 
 * an invocation to the method 'clear' has to be triggered on them in order to save memory.<br>
 * These objects can be kept as member variable in the case they can be used for belonging to different requests
 * Otherwise it is a good pactice not to keep reference on crated objects
 */
public interface RuntimeContext extends ClearContext {

	/**
	 * Feature URI used as a key; it must match exactly the URI the protocols and configuration
	 * use, with no normalisation.
	 */
	public static final String SEND_NO_REPLY_FEATURE = "http://www.sap.com/webas/630/soap/features/java/runtime/send-no-reply";
	
	/**
	 * Get the ProtocolChain of the current request
	 * @return the ProtocolChain
	 */
	public ProtocolChain getProtocolChain();	

	/**
	 * Get the environment which can be shared between the underlaying protocols
	 * @return  the environment
	 */
	public Properties getEnvironment();

	/**
	 * Get the Hashtable for the metadata of the deployment unit
	 * @return  the Hashtable for the metadata of the deployment unit
	 */
	public Hashtable getMetaData();

	/**
	 * get the runtime Transport Binding that represents the description of the 
	 * binding for this opertion.
	 * It is not allowed to modify the data contained in the returned object 
	 * for example to reset the content of binding properties.
	 * @return  the TransportBinding representation object 
	 */
	public TransportBinding getRuntimeTransportBinding();

	/**
	 * Get the OperationDefinition for the current Operation
	 * @return  the OperationDefinition for the current Operation
	 * @exception TransportBindingException
	 * @exception OperationNotFoundException
	 */
	public OperationDefinition getOperation() throws TransportBindingException, OperationNotFoundException;

	/**
	 * Get the transport instance for the current runtime processing
	 * @return  the Transport representation object
	 */
	public Transport getTransport();
  
	/**
	 * Get the specific ImplLink for the current runtime processing
	 * @return  the ImplLink representation object
	 */
	public ImplLink getImplementationLink();
  
	/**
	 * Set the session id for the current JAX-RPC operation
	 * @param sessionID  the session id for the current JAX-RPC operation
	 */
	public void setSessionID(String sessionID);
  
	/**
	 * Get the session id for the current JAX-RPC operation
	 * @return   the session id for the current JAX-RPC operation
	 */
	public String getSessionID();
  
	/**
	 * Sets the timeout of the current session
	 * @param timeout  the session timeout for the current JAX-RPC operation
	 */
	public void setSessionTimeout(int timeout);  
  /**
	 * Gets the timeout of the current session
	 * @return   the session timeout for the current JAX-RPC operation
	 */
	public int getSessionTimeout();

  /**
	 * Invalidates the current session.
	 * @param sessionID  the id of the session to invalidate
	 */  
  public void invalidateSession(String sessionID);
  
  /**
   * Get the application name for the current JAX-RPC operation
   * @return   the application name for the current JAX-RPC operation
   */
  public String getTargetApplicationName();
  
  /**
   * Get the security policy for the current JAX-RPC operation
   * @return   the security policy for the current JAX-RPC operation
   */
  public String getSecurityPolicy();

  /**
   * Get the TypeMappingRegistry for the current JAX-RPC operation
   * @return   the TypeMappingRegistry for the current JAX-RPC operation
   */
  public TypeMappingRegistry getTypeMappingRegistry();

  /**
   * Get the JavaToQNameRegistry for the current JAX-RPC operation
   * @return   the JavaToQNameRegistry for the current JAX-RPC operation
   */
  public JavaToQNameMappingRegistry getJavaToQNameRegistry();

  /**
   * Get the name of the deployed WSDD
   * @return   the name of the deployed WSDD
   */
  public String getWSDName();
  
  /**
   * Get the name of the deployed VI
   * @return   the name of the deployed VI
   */
  public String getVIName();
  
  
  /**
   * Get the Location of the current JAX-RPC operation
   * @return   the Location of the current JAX-RPC operation
   */
  public Location getLogLocation();
  
  /**
   * Get the configuration name for the current JAX-RPC operation
   * @return   the configuration name for the current JAX-RPC operation
   */
  public String getConfigurationName();
   
  /**
   * Get the web service name for the current JAX-RPC operation
   * @return   the web service name for the current JAX-RPC operation
   */
  public String getWebServiceName();

  /**
   * Lists every operation of the endpoint, not only the current one returned by getOperation.
   */
  public OperationDefinition[] listEndpointOperations();
}
