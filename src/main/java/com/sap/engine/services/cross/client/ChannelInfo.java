/*
 * Describes one channel registered with the connection manager in this package and rides on that
 * channel's selection key. The four-argument constructor describes a listening server socket: it
 * sets isSSChannel and only the local side. The seven-argument constructor describes a connected
 * socket.
 */
package com.sap.engine.services.cross.client;

import com.sap.engine.interfaces.cross.io.Connection;

public class ChannelInfo {

	public int protocol;
	public String transportQueue;                                        
	public String remoteAddress;
	public int remotePort;
	public String localAddress;
	public int localPort;
	public boolean accepted;    
	public boolean isSSChannel = false;

	/**
	 * Null for server-socket entries. For socket entries the manager sets it before the channel is
	 * first registered with the selector.
	 */
	public Connection connection;
           
	// serverSocket channel information
	public ChannelInfo (int protocol, int sPort, 
										String transportQueue, String localAddress) {
		this.isSSChannel = true;
		this.protocol = protocol;
		this.transportQueue = transportQueue;
		this.localAddress = localAddress;
		this.localPort = sPort;
	}

	// socket channel information
	public ChannelInfo (int protocol, String transportQueue, 
											String remoteAddress, int remotePort, String localAddress, 
											int localPort, boolean accepted) {
		this.protocol = protocol;
		this.transportQueue = transportQueue;
		this.remoteAddress = remoteAddress;
		this.remotePort = remotePort;
		this.localAddress = localAddress;
		this.localPort = localPort;
		this.accepted = accepted;    
	}
	
	void setConnection(Connection connection) {
		this.connection = connection;
	}
}
