package com.sap.engine.services.adminadapter.gui.connect;

import com.sap.engine.services.adminadapter.exception.AdminConfigException;
import com.sap.engine.services.adminadapter.exception.ConnectionException;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 *	This class describes the parameters required for a direct connection
 *	to J2EE Engine.
 */
public class DirectConnectionProperties extends ConnectionProperties {

	/*------------------------------------------------------------------------*
	 *		CONSTANTS
	 *------------------------------------------------------------------------*/

	/**
	 * Property name for host name.
	 */
	public static final String HOST_NAME = "HostName";	

	/**
	 * default host name.
	 */
	public static final String DEFAULT_HOST_NAME = "localhost";

	/**
	 * Property name for port.
	 */
	public static final String PORT = "Port"; 

	/**
	 * Property name for HTTP tunneling proxy hostname.
	 */
	public static final String HTTP_TUNNELING_PROXY_HOST = "HTTPProxyHost";

	/**
	 * Property name for HTTP tunneling proxy port.
	 */
	public static final String HTTP_TUNNELING_PROXY_PORT = "HTTPProxyPort";

   /**
   * Property name for HTTPS proxy hostname.
   */
  public static final String HTTPS_PROXY_HOST = "HTTPSProxyHost";

  /**
   * Property name for https proxy port.
   */
  public static final String HTTPS_PROXY_PORT = "HTTPSProxyPort";


	/*------------------------------------------------------------------------*
     *		PUBLIC METHODS
     *------------------------------------------------------------------------*/

    /**
	 * Default constructor.
	 *
	 * @param		props		Connection properties
	 * @param		immutable	The properties cannot be changed
	 */ 
	public DirectConnectionProperties( Properties props, boolean immutable ) {
		super( props, immutable );
	}

    /**
	 * Does nothing in this implementation.
	 *
     */ 
	public void lookup() throws ConnectionException { }

	/**
	 * Returns list with ConnectionParameters objects.
	 *
	 * @see			ConnectionParameters
	 * @return		List of the available dispatcher nodes
	 */ 
	public List getDispatcherList() throws ConnectionException {
		// The list always holds exactly one entry, built from the configured host and port; no
		// node lookup takes place.
		List dispatcherList = new ArrayList();
		ConnectionParameters params = new ConnectionParameters();
		params.userName = props.getProperty( "UserName", "Administrator" );
		params.hostName = props.getProperty( DirectConnectionProperties.HOST_NAME, "localhost" );
		String portStr = props.getProperty( DirectConnectionProperties.PORT );
		// A missing port is an error unless the transport layer is NI, where the connection is
		// routed by the route string instead.
		if ( ( portStr == null ) && !("NI".equals( props.getProperty( "TransportLayer" ) ) ) ) {
			throw new ConnectionException( new AdminConfigException("adminadapter_1203", new Object[] { DirectConnectionProperties.PORT } ) );		
		}
		// For NI without a port, params.port keeps whatever default ConnectionParameters gives it.
		if ( portStr != null ) {
			try {
				params.port = Integer.parseInt( portStr );
			}
			catch ( Exception e ) {
					// Any parse failure, including an empty or out-of-range value, is reported
					// with the property name and the raw text.
					throw new ConnectionException( new AdminConfigException( "adminadapter_1204",
																			 new Object[] { DirectConnectionProperties.PORT, portStr },
																			 e
							                                               ) );
			}
		}
		// Only the proxy or route keys that match the transport layer are copied; the others stay
		// unset on params.
		params.transportLayer = props.getProperty( "TransportLayer", "Default" );
  	if ( params.transportLayer.equals("HTTP Tunneling") ) {
  		params.proxyHost = props.getProperty( DirectConnectionProperties.HTTP_TUNNELING_PROXY_HOST );
  		params.proxyPort = props.getProperty( DirectConnectionProperties.HTTP_TUNNELING_PROXY_PORT );
  	} else if ( params.transportLayer.equals("HTTPS") ) {
  		params.proxyHost = props.getProperty( DirectConnectionProperties.HTTPS_PROXY_HOST );
  		params.proxyPort = props.getProperty( DirectConnectionProperties.HTTPS_PROXY_PORT );
  	} else if ( params.transportLayer.equals("NI") ) {
  	 	params.niRouteString =  props.getProperty( "NIRouteString" );
  	}
  	dispatcherList.add( params );
		return dispatcherList;
	}

}


/*------------------------------------------------------------------------*
 *		End of File
 *------------------------------------------------------------------------*/
