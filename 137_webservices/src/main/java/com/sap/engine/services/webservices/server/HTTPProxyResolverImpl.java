/*
 * Answers proxy lookups for outgoing HTTP calls by asking the web services management interface
 * for its HTTP proxy and reverse proxy settings. The interface is fetched from
 * WSManagementInterfaceImpl on every call, and nothing is cached between calls.
 */
package com.sap.engine.services.webservices.server;

import com.sap.engine.interfaces.webservices.runtime.HTTPProxy;
import com.sap.engine.interfaces.webservices.runtime.HTTPProxyResolver;
import com.sap.engine.interfaces.webservices.runtime.reverseproxy.TechnicalException;
import com.sap.engine.interfaces.webservices.runtime.reverseproxy.WSReverseProxyConfiguration;

import java.rmi.RemoteException;

public class HTTPProxyResolverImpl implements HTTPProxyResolver {

  public HTTPProxyResolverImpl() {
  }

  public HTTPProxy getHTTPProxyForHost(String destinationHost) throws RemoteException{
    WSManagementInterface wsManagement = WSManagementInterfaceImpl.getManagementInterface();
    HTTPProxy proxy = wsManagement.getHTTPProxy();
    // The proxy itself decides, from the destination host, whether it applies; when it does not,
    // the caller gets null.
    if ( proxy.useProxyForAddress(destinationHost)){
      return proxy;
    }
    return null;
  }

  /**
   * Gets ws reverse proxy configuration.
   * 
   * @throws com.sap.engine.interfaces.webservices.runtime.reverseproxy.TechnicalException
   */
  public WSReverseProxyConfiguration getWsReverseProxyConfiguration()
      throws TechnicalException {
		
	WSManagementInterface wsManagement = WSManagementInterfaceImpl.getManagementInterface();
	return wsManagement.getWsReverseProxyConfiguration();
  }
}
