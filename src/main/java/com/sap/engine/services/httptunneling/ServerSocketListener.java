/*
 * Loops on the server's singleSocketAccept and passes each accepted connection to addSocket until
 * close sets the volatile flag. Accept failures are logged and the loop keeps going.
 */
package com.sap.engine.services.httptunneling;

public class ServerSocketListener extends Thread {

	private HttpTunnelingServerSocket server;
	private volatile boolean closed = false;

	ServerSocketListener(HttpTunnelingServerSocket server) {
		this.server = server;
	}

	public void run() {
		while (!closed) {
			try {
				server.addSocket(server.singleSocketAccept());
			} catch (Exception e) {
				HttpTunnelingServiceFrame.log(400, "Can not accept the socket - " + e.toString());
			}
		}
	}

	synchronized void close() {
		closed = true;
	}
}
