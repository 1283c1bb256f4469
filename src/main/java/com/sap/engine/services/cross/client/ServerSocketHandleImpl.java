/*
 * Gives callers a handle on one listening socket that the connection manager registered with its
 * selector, keeping that selection key and the address reported for the socket.
 */
package com.sap.engine.services.cross.client;

import com.sap.engine.interfaces.cross.io.ServerSocketHandle;
import com.sap.engine.interfaces.cross.logger.CrossLogger;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.channels.SelectableChannel;
import java.nio.channels.SelectionKey;

public class ServerSocketHandleImpl implements ServerSocketHandle {
	
	private SelectionKey selectionKey;
	private InetSocketAddress hostAddress;
	
	/**
	 * The key is the one from the first registration; registering the channel again after an
	 * accept keeps that key.
	 */
	public ServerSocketHandleImpl(SelectionKey selectionKey, InetSocketAddress hostAddress) {
		this.selectionKey = selectionKey;
		this.hostAddress = hostAddress;
		if (CrossLogger.getLocation().beDebug())
	          CrossLogger.getLocation().debugT(
	                        "ServerSocketHandleImpl.Constructor(SelectionKey, InetSocketAddress)",
	                        "The server socket is opened and ServerSocketHandle is attached to it.");
	}

	/**
	 * Cancels the key before closing so the selector drops the registration; the channel comes
	 * from the key itself, so no separate channel reference is kept.
	 */
	public void close() throws IOException {
		SelectableChannel channel = selectionKey.channel();
		selectionKey.cancel();
		channel.close();
	}
	
	public InetSocketAddress getSocketAddress() {
		return hostAddress;
	}

}
