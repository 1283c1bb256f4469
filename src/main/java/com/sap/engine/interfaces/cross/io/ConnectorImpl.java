package com.sap.engine.interfaces.cross.io;

import java.io.IOException;
import java.util.Properties;

/**
 * Connector implementation. Redirects all methods to the
 * <code>ConnectionManager</code> for its protocol.
 */
public class ConnectorImpl implements Connector {

	/**
	 * Fixed at construction; every call is forwarded with this protocol id.
	 */
	private int protocol;
	private ConnectionManager manager;

	/**
	 * ConnectorImpl constructor.
	 * @param protocol is the protocol id of this connector
	 * @param manager is the manager the calls are redirected to
	 */
	public ConnectorImpl(int protocol, ConnectionManager manager) {
		// No check is made that the protocol is registered; calls are checked only when the
		// manager acts on them.
		this.protocol = protocol;
		this.manager = manager;
	}

	/**
	 * Returns the supported transport layer queues.
	 * @return supported transport layer queues.
	 */
	public String[] getSupportedTransports() {
		return manager.getSupportedTransports();
	}

	/**
	 * The method <code>openServerSocket</code> returns handle for receiving
	 * connections.
	 * 
	 * @param transportQueue
	 *            indicates the queue in the transport layer.
	 * @param portNumber
	 *            is the port number on which <code>ServerSocket</code> listens
	 *            for incoming connections.
	 * @return <code>ServerSocket</code> for listening incoming connections.
	 * @throws IOException
	 *             when any I/O error occurs tries to create <code>ServerSocket</code>
	 */
	public ServerSocketHandle openServerSocket(String transportQueue, int portNumber) throws IOException {
		return manager.openServerSocket(protocol, transportQueue, portNumber);
	}

	/**
	 * The method <code>openServerSocket</code> returns handle for receiving
	 * connections.
	 * 
	 * @param transportQueue
	 *            indicates the queue in the transport layer.
	 * @param portNumber
	 *            is the port number on which <code>ServerSocket</code> listens
	 *            for incoming connections.
	 * @param localHost
	 *            is the local IP address to bind the socket
	 * @return <code>ServerSocketHandle</code> for listening incoming connections.
	 * @throws IOException
	 *             when any I/O error occurs tries to create <code>ServerSocket</code>
	 */
	public ServerSocketHandle openServerSocket(String transportQueue, int portNumber, String localHost) throws IOException {
		return manager.openServerSocket(protocol, transportQueue, portNumber, localHost);
	}

	/**
	 * The method <code>openServerSocket</code> returns handle for receiving
	 * connections.
	 * 
	 * @param transportQueue
	 *            indicates the queue in the transport layer.
	 * @param portNumber
	 *            is the port number on which <code>ServerSocket</code> listens
	 *            for incoming connections.
	 * @param localHost
	 *            is the local IP address to bind the socket
	 * @param extraOptions
	 *            are additional options
	 * @return <code>ServerSocketHandle</code> for listening incoming connections.
	 * @throws IOException
	 *             when any I/O error occurs tries to create <code>ServerSocket</code>
	 */
	public ServerSocketHandle openServerSocket(String transportQueue, int portNumber, String localHost, Properties extraOptions) throws IOException {
		return manager.openServerSocket(protocol, transportQueue, portNumber, localHost, extraOptions);
	}
	
	/**
	 * The method <code>openConnection</code> opens new connection on the request
	 * of the client side.
	 * 
	 * @param transportQueue
	 *            indicates the queue in the transport layer.
	 * @param portNumber
	 *            is the port number on which the server is registered.
	 * @param remoteHost
	 *            is the IP or the domain name of the server's host
	 * @return new open connection object.
	 * @throws IOException
	 *             when fail to create connection.
	 */
	public Connection openConnection(String transportQueue, int portNumber, String remoteHost) throws IOException {
		return manager.openConnection(protocol, transportQueue, portNumber, remoteHost);
	}

	/**
	 * The method <code>openConnection</code> opens new connection on the request
	 * of the client side.
	 * 
	 * @param transportQueue
	 *            indicates the queue in the transport layer.
	 * @param portNumber
	 *            is the port number on which the server is registered.
	 * @param remoteHost
	 *            is the IP or the domain name of the server's host
	 * @param extraOptions
	 *            are additional options
	 * @return new open connection object.
	 * @throws IOException
	 *             when fail to create connection.
	 */
	public Connection openConnection(String transportQueue, int portNumber, String remoteHost, Properties extraOptions) throws IOException {
		return manager.openConnection(protocol, transportQueue, portNumber, remoteHost, extraOptions);
	}

	/**
	 * Returns established connection for the current protocol matching the 
	 * specified parameters.
	 * @param transportQueue is the specified transport protocol to be matched.
	 * @param port is the specified port to be matched. 
	 * @param address is the specified address to be matched.
	 * @param direction specifies the direction of the need connections.
	 * @return the matching connection or <code>null</code> when the connection 
	 * can not be found.
	 */
	public Connection getExistingConnection(String transportQueue, int port, String address, int direction) {
		return manager.getExistingConnection(protocol, transportQueue, port, address, direction);
	}
	
	/**
	 * Returns all current connections for the current protocol.
	 * @return all current connections for the current protocol.
	 */
	public Connection[] getConnections() {
		return manager.getConnections(protocol);
	}


	/**
	 * The method <code>CloseConnections</code> closes all existing
	 * connections of the current protocol.
	 */
	public void CloseConnections() throws IOException { 
	  manager.closeConnections(protocol);
	}
	
	/**
	 * The method <code>closeServerSockets</code> closes all currently opened
	 * server sockets of the current protocol.
	 */
	public void closeServerSockets() throws IOException {
	  manager.closeServerSockets(protocol);
	}
	
	/**
	 * Unregisters the provider of the current protocol, closing its
	 * connections and server sockets, and detaches this connector from
	 * the manager.
	 */
	public void close() {
		// Unregisters whatever provider now holds this protocol slot, without closing the request
		// queue. After this call manager is null, so any further call on this connector throws
		// NullPointerException.
		manager.unregisterConnectionProvider(protocol);
		manager = null;
	}

	/**
	 * Returns associate protocol id with this Connector.
	 * @return associate protocol id with this Connector.
	 */
	public int getProtocol() {
		return protocol;
	}




}
