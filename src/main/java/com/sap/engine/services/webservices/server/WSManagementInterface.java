/*
 * Declares the remote management contract of the web services service. It covers listing deployed
 * web services and clients, building proxy jars, maintaining UDDI registries, users and server
 * properties, HTTP and reverse proxy settings, the default socket timeout and URL white list, SLD
 * publishing, and request statistics. The statistics are kept per service, per configuration and
 * per operation. In this document, callers obtain the implementation through
 * WSManagementInterfaceImpl.getManagementInterface() and read proxy, reverse proxy and timeout
 * values from it.
 */
package com.sap.engine.services.webservices.server;

import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.interfaces.webservices.runtime.HTTPProxy;
import com.sap.engine.interfaces.webservices.runtime.reverseproxy.TechnicalException;
import com.sap.engine.interfaces.webservices.runtime.reverseproxy.WSReverseProxy;
import com.sap.engine.interfaces.webservices.runtime.reverseproxy.WSReverseProxyConfiguration;
import com.sap.engine.interfaces.webservices.uddi.UserAccount;
import com.sap.engine.interfaces.webservices.uddi4j.UDDIRegistry;
import com.sap.engine.lib.io.SerializableFile;
import com.sap.engine.services.webservices.runtime.definition.ServiceEndpointDefinition;
import com.sap.engine.services.webservices.runtime.definition.WSRuntimeDefinition;
import com.sap.engine.services.webservices.runtime.definition.wsclient.WSClientRuntimeInfo;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Properties;

/**
 * Extending Remote and Serializable alongside ManagementInterface lets the interface be used
 * across RMI. Many methods declare RemoteException; others declare Exception, TechnicalException
 * or no checked exception.
 */
public interface WSManagementInterface extends ManagementInterface, Remote, Serializable {
	
	/**
	 * The two listing methods declare no checked exception and return arrays of runtime
	 * definitions, one for services and one for clients.
	 */
	public WSRuntimeDefinition[] listWebServices();
	
	public WSClientRuntimeInfo[] listWSClients();
	
	/**
	 * The proxy for the given definition comes back as a SerializableFile, so the result can cross
	 * the remote call. The boolean flags and schemeType select options by their names, and
	 * properties carries any further settings.
	 */
	public SerializableFile sendProxyJar(WSRuntimeDefinition wsr, String type, boolean wsdl, String host, boolean security,
	boolean secConfidental, boolean secIntegrity, boolean mep, String soapProvider, int schemeType, Properties properties) throws RemoteException;
  
  public UDDIRegistry[] getUDDIRegistries() throws RemoteException;
  
  public void addUDDIRegistry(UDDIRegistry system) throws RemoteException;
  
  public void removeUDDIRegistry(UDDIRegistry system) throws RemoteException;              
  
  public Properties getSchemaToJavaMapping(String typeName, ServiceEndpointDefinition sed,
                                           String policy_configuration_name, boolean wrapMechanism, String boxpackage, int ver) throws Exception;
  
  public String getHTTPStartURI() throws RemoteException;
  
  public boolean hasUDDIServerRegisterred();
  
  public void resetUDDIDB(boolean reload) throws Exception;
  
  public void updateUDDIUser(UserAccount account, char[] password) throws Exception;
  
  public void removeUDDIUser(String name) throws Exception;
  
  public UserAccount[] getAllUDDIUsers() throws Exception; 
  
  public Properties getUDDIServerConfig() throws Exception;  

  public boolean isCanonicalDataPreloaded() throws Exception;

  public void setUDDIServerProperty(String name, String value) throws Exception;  
  
  /**
   * HTTPProxyResolverImpl calls useProxyForAddress on the returned value without a null check, so
   * an implementation must return a non-null HTTPProxy.
   */
  public HTTPProxy getHTTPProxy() throws RemoteException ;
  
  public void saveHTTPProxy(HTTPProxy proxy) throws Exception;
  
  public void publishWSInSLD(WSRuntimeDefinition definition) throws Exception;
  
  public boolean existsInSLD(WSRuntimeDefinition definition) throws Exception;
  
  public void makeRuntimeChangesToWS(WSRuntimeDefinition definition) throws Exception;
  
  /**
   * Reads default socket timeout.
   * 
   * @throws RemoteException
   */
  public int getTimeOutSettings() throws RemoteException;
  
  /**
   * Writes default socket timeout.
   * 
   * @throws RemoteException
   */
  public void setTimeOutSettings(int timeout) throws RemoteException;
 
  /**
   * Reads URL white list.
   * 
   * @throws RemoteException
   */
  public String getURLWhiteListSettings() throws RemoteException;
  
  /**
   * Writes URL white list.
   * 
   * @throws RemoteException
   */
  public void setURLWhiteListSettings(String urlWhiteList) throws RemoteException;
  
  public String[][] getConfigurations() throws Exception;
  
  public String[][] getShortConfigurations() throws Exception;
  
  /**
   * The statistic getters return long values keyed by web service name and configuration type and
   * declare no checked exception. The config variants also take a configuration name.
   */
  public long getSuccessfulRequestsForWS(String wsName, String configurationType);
  
  public long getFailedRequestsForWS(String wsName, String configurationType);
  
  public long getCurrentClients(String wsName, String configurationType);
  
  public long getSuccessfulRequestsForConfig(String wsName, String configurationType, String configName);
  
  public long getFailedRequestsForConfig(String wsName, String configurationType, String configName);
  
  /**
   * The per-operation averages narrow the keys further by operation name, with one getter each for
   * pre-processing, implementation and post-processing time.
   */
  public long getAveragePrePrcssTimeForOperation(String wsName, String configurationType, String configName, String operationName);
  
  public long getAverageImplPrcssTimeForOperation(String wsName, String configurationType, String configName, String operationName);
  
  public long getAveragePostPrcssTimeForOperation(String wsName, String configurationType, String configName, String operationName);
  
  /**
   * Gets ws reverse proxy configuration.
   * 
   * @throws com.sap.engine.interfaces.webservices.runtime.reverseproxy.TechnicalException
   */
  public WSReverseProxyConfiguration getWsReverseProxyConfiguration() throws TechnicalException;
  
  /**
   * Gets ws reverse proxy.
   * 
   * @throws com.sap.engine.interfaces.webservices.runtime.reverseproxy.TechnicalException
   */
  public WSReverseProxy getWsReverseProxy() throws TechnicalException;
  
  /**
   * Saves information about a ws reverse proxy.
   * 
   * @throws com.sap.engine.interfaces.webservices.runtime.reverseproxy.TechnicalException
   */
  public void saveWsReverseProxy(WSReverseProxy wsReverseProxy) throws TechnicalException;
}
