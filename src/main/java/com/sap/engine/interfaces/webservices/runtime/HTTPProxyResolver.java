package com.sap.engine.interfaces.webservices.runtime;

import com.sap.engine.interfaces.webservices.runtime.reverseproxy.TechnicalException;
import com.sap.engine.interfaces.webservices.runtime.reverseproxy.WSReverseProxyConfiguration;

import java.rmi.RemoteException;

/**
 * The server uses this class to notify the web service runtime about an HTTP Proxy.
 * Is used in the web service client and in the tools for creating the connection.
 */

public interface HTTPProxyResolver {
	/**
	 * Method used to get the appropriate HTTP Proxy for a given host
	 * @param host the host name
	 * @return an HTTPProxy object (or null if not appropriate HTTP Proxy has been found).
	 */
	public HTTPProxy getHTTPProxyForHost(String host) throws RemoteException;
  
  /**
   * Utility method that wraps all the WSReverseProxy convigurations from the server into a  WSReverseProxyConfiguration
   * @return a WSReverseProxyConfiguration
   */
  public WSReverseProxyConfiguration getWsReverseProxyConfiguration() throws TechnicalException;
}
