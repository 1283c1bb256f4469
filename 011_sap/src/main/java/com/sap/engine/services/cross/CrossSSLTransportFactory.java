/*
 * Creates client sockets for SSL connections through ClientSocketFactory, optionally layered over
 * sockets taken from another TransportFactory. The client socket methods build a log stream only
 * when info tracing is on, and wrap any failure in a RuntimeException. The server socket methods
 * either return plain ServerSockets or throw. getTransportFactory and the one-argument constructor
 * give a new instance chained to an underlying factory, which only getSocket(host, port) consults.
 */
package com.sap.engine.services.cross;

import com.sap.engine.interfaces.cross.io.transport.TransportFactory;
import com.sap.engine.interfaces.cross.logger.CrossLogger;
import com.sap.engine.services.ssl.p4.ClientSocketFactory;

import java.io.IOException;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Properties;

/**
 * This transport factory is used to create secure connections.  
 * 
 */
public class CrossSSLTransportFactory implements TransportFactory {

	/**
	 * When non-null, getSocket(host, port) opens the raw connection through this factory and
	 * ClientSocketFactory layers over that socket; when null, ClientSocketFactory connects by
	 * itself.
	 */
	private TransportFactory subFactory = null;

	public CrossSSLTransportFactory() {

	}

	public CrossSSLTransportFactory(TransportFactory underlineFactory) {
		this();
		setFactory(underlineFactory);
	}

	public void setFactory(TransportFactory underlineFactory) {
		this.subFactory = underlineFactory;
	}

	/**
	 * Returns a new factory chained to the given one; the subFactory of this instance stays
	 * unchanged.
	 */
	public TransportFactory getTransportFactory(TransportFactory underlineFactory) {
		return new CrossSSLTransportFactory(underlineFactory);
	}

	private static ClientSocketFactory clientSocketFactory = null; // set it up only once

	/**
	 * Creation is guarded by the class lock because the field is static, so it is shared by all
	 * factory instances.
	 */
	protected synchronized ClientSocketFactory getClientSocketFactory() throws IOException {
		try {
			synchronized (CrossSSLTransportFactory.class) {
				if (clientSocketFactory == null) // created lazily on first use
					clientSocketFactory = new ClientSocketFactory();
			}
		} catch (Exception e) {
			// The error is logged, with a stack trace only under debug tracing, and rethrown
			// unchecked rather than as IOException; the field stays null, so the next call tries
			// creation again.
			if (CrossLogger.getLocation().beError()) {
				CrossLogger.trace(
					500,
					"CrossSSLTransportFactory.getClientSocketFactory()",
					"Creation of SecureConnectionFactory failed. P4 connections via SSL will not work. {0}",
					"ASJ.cross.rt2003",
					new Object[]{e.toString()});
			}

			if (CrossLogger.getLocation().beDebug()) {
				CrossLogger.getLocation().debugT("getClientSocketFactory()", CrossLogger.exceptionTrace(e));
			}

			throw new RuntimeException(e);
		}
		return clientSocketFactory;
	}

	/**
	 * Listens on the given port on all local addresses as an ordinary ServerSocket;
	 * ClientSocketFactory is not involved, and port 0 lets the system pick a free port.
	 */
	public ServerSocket getServerSocket(int port) throws IOException {
		return new ServerSocket(port);
	}

	public ServerSocket getNIOServerSocket(int port) throws IOException {
		return new ServerSocket(port);
	}

	public ServerSocket getServerSocket(int port, int accSize, String bindAddr) throws IOException {
		throw new RuntimeException("Not supported");
	}

	public ServerSocket getNIOServerSocket(int port, String bindAddr) throws IOException {
		throw new RuntimeException("Not supported");
	}

	/**
	 * Delegates to the three-argument form, which throws, so this call always ends in "Not
	 * supported" and props are never read.
	 */
	public ServerSocket getServerSocket(int port, int acceptSize, String bindAddr, Properties props) throws IOException {
		return getServerSocket(port, acceptSize, bindAddr);
	}

	/**
	 * Like the method above, this always throws through the two-argument form.
	 */
	public ServerSocket getNIOServerSocket(int port, String bindAddr, Properties props) throws IOException {
		return getNIOServerSocket(port, bindAddr);
	}

	public ServerSocket getServerSocket(int port, int accSize) throws IOException {
		throw new RuntimeException("Not supported");
	}

	public Socket getSocket(String host, int port, Properties props) throws IOException {
		Socket socket = null;

		try {

			// The trace stream is created only when info tracing is enabled; otherwise null is
			// handed to ClientSocketFactory.
			PrintStream out = null;
			if (CrossLogger.getLocation().beInfo()) {
				out = new LogPrintStream(CrossLogger.getLocation());
			}

			// Both props and subFactory are ignored here, so the socket always connects directly.
			socket = ClientSocketFactory.createSocket(host, port, out);

		} catch (Exception e) {
			throw new RuntimeException("Creation of Socket failed", e);
		}

		return socket;

	}

	public Socket getNIOSocket(String host, int port) throws IOException {
		Socket socket = null;

		try {

			PrintStream out = null;
			if (CrossLogger.getLocation().beInfo()) {
				out = new LogPrintStream(CrossLogger.getLocation());
			}

			socket = ClientSocketFactory.createSocket(host, port, out);

		} catch (Exception e) {
			throw new RuntimeException("Creation of Socket failed", e);
		}

		return socket;

	}

	public Socket getNIOSocket(String host, int port, Properties props) throws IOException {
		Socket socket = null;

		try {

			PrintStream out = null;
			if (CrossLogger.getLocation().beInfo()) {
				out = new LogPrintStream(CrossLogger.getLocation());
			}

			socket = ClientSocketFactory.createSocket(host, port, out);

		} catch (Exception e) {
			throw new RuntimeException("Creation of Socket failed", e);
		}

		return socket;

	}

	public Socket getSocket(String host, int port) throws IOException {
		Socket socket = null;

		try {

			PrintStream out = null;
			if (CrossLogger.getLocation().beInfo()) {
				out = new LogPrintStream(CrossLogger.getLocation());
			}

			// This is the only method that uses subFactory. For example, with a subFactory set,
			// subFactory.getSocket(host, port) connects first and the SSL socket is built over it.
			if (subFactory == null) {
				socket = ClientSocketFactory.createSocket(host, port, out);
			} else {
				socket = ClientSocketFactory.createSocket(host, port, subFactory.getSocket(host, port), out);
			}

		} catch (Exception e) {
			// Checked and unchecked failures alike reach the caller as RuntimeException, even
			// though the method declares IOException.
			throw new RuntimeException("Creation of Socket failed", e);
		}

		return socket;

	}

}
