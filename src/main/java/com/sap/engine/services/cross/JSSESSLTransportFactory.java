package com.sap.engine.services.cross;

import com.sap.engine.interfaces.cross.io.transport.TransportFactory;
import com.sap.engine.interfaces.cross.logger.CrossLogger;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;
import java.nio.channels.SocketChannel;
import java.util.Properties;

import javax.net.ServerSocketFactory;
import javax.net.SocketFactory;
import javax.net.ssl.SSLServerSocketFactory;
import javax.net.ssl.SSLSocketFactory;

/**
 * This class is used to create secure transport objects
 * using the default JSSE factories.
 * 
 */
public class JSSESSLTransportFactory implements TransportFactory{

	/**
	 * The JVM default JSSE factories are used, so keystores and truststores come from the standard
	 * system settings.
	 */
	SocketFactory socketFactory = SSLSocketFactory.getDefault();
	ServerSocketFactory serverSocketFactory = SSLServerSocketFactory.getDefault();
	
	protected SocketFactory getSocketFactory() {
		return socketFactory;
	}
	
	public JSSESSLTransportFactory() {
	}
	
	/**
	 * The underlying factory is ignored; this class always opens its own connections.
	 */
	public JSSESSLTransportFactory (TransportFactory base) {
		
	}
	
	/**
	 * No-op: layering over another transport factory is not supported here.
	 */
	public void setFactory(TransportFactory underlineFactory) {
		
	}
	
	/**
	 * NIO server sockets are not offered by this factory.
	 */
	public ServerSocket getNIOServerSocket(int port) throws IOException {
		throw new UnsupportedOperationException("Operation is not supported");
	}

	public ServerSocket getNIOServerSocket(int port, String bindAddr)
			throws IOException {
		throw new UnsupportedOperationException("Operation is not supported");
	}

	public ServerSocket getNIOServerSocket(int port, String bindAddr,
			Properties props) throws IOException {
		throw new UnsupportedOperationException("Operation is not supported");
	}

	public Socket getNIOSocket(String host, int port) throws IOException {
		// The channel connects in blocking mode first; the SSL socket then wraps its socket and
		// closes it with the SSL socket because autoClose is true. If wrapping fails, the channel
		// is closed here.
		SocketChannel sChannel = SocketChannel.open(new InetSocketAddress(host,port));
		try {
			return ((SSLSocketFactory)socketFactory).createSocket(sChannel.socket(), host, port, true);
		} catch (IOException | RuntimeException e) {
			sChannel.close();
			throw e;
		}
	}

	public Socket getNIOSocket(String host, int port, Properties props)
			throws IOException {
		return getNIOSocket(host,port);
	}

	public ServerSocket getServerSocket(int port) throws IOException {
		try{
			return serverSocketFactory.createServerSocket(port);
		} catch (IOException e) {
			if (CrossLogger.getLocation().beError()) {
				CrossLogger.trace(
					500,
					"JSSESSLTransportFactory.getServerSocket(int port)",
					"Creation of Server Socket failed. Cannot establish RMI-P4 communication. Check if port {0} is occupied by another process. {1}",
					"ASJ.cross.rt2005",
					new Object[]{Integer.valueOf(port), e.getMessage()});
			}

			if (CrossLogger.getLocation().beDebug()) {
				CrossLogger.getLocation().debugT("JSSESSLTransportFactory.getServerSocket(int port)", CrossLogger.exceptionTrace(e));
			}
			throw e;
		}
	}

	public ServerSocket getServerSocket(int port, int acceptSize)
			throws IOException {
		try{
			// acceptSize is the backlog of pending connections passed to the server socket
			// factory.
			return serverSocketFactory.createServerSocket(port, acceptSize);
		} catch (IOException e) {
			if (CrossLogger.getLocation().beError()) {
				CrossLogger.trace(
					500,
					"JSSESSLTransportFactory.getServerSocket(int port, int acceptSize)",
					"Creation of Server Socket failed. Cannot establish RMI-P4 communication. Check if port {0} is occupied by another process. {1}",
					"ASJ.cross.rt2006",
					new Object[]{Integer.valueOf(port), e.getMessage()});
			}

			if (CrossLogger.getLocation().beDebug()) {
				CrossLogger.getLocation().debugT("JSSESSLTransportFactory.getServerSocket(int port, int acceptSize)", CrossLogger.exceptionTrace(e));
			}
			throw e;
		}
	}

	public ServerSocket getServerSocket(int port, int acceptSize,
			String bindAddr) throws IOException {
		try{
			// Resolving bindAddr may itself throw UnknownHostException, which is logged through
			// the same handler as a bind failure.
			return serverSocketFactory.createServerSocket(port, acceptSize, InetAddress.getByName(bindAddr));
		} catch (IOException e) {
			if (CrossLogger.getLocation().beError()) {
				CrossLogger.trace(
					500,
					"JSSESSLTransportFactory.getServerSocket(int port, int acceptSize, String bindAddr)",
					"Creation of Server Socket failed. Cannot establish RMI-P4 communication. Check if port {0} is occupied by another process. {1}",
					"ASJ.cross.rt2007",
					new Object[]{Integer.valueOf(port), e.getMessage()});
			}

			if (CrossLogger.getLocation().beDebug()) {
				CrossLogger.getLocation().debugT("JSSESSLTransportFactory.getServerSocket(int port, int acceptSize, String bindAddr)", CrossLogger.exceptionTrace(e));
			}

			throw e;
		}
	}

	public ServerSocket getServerSocket(int port, int acceptSize,
			String bindAddr, Properties props) throws IOException {
		return getServerSocket(port, acceptSize, bindAddr);
	}

	/**
	 * Creates secure <code>java.net.Socket</code> to the given host and port.
	 *
	 * 
	 * @param host The server do connect to.
	 * @param port The port to connect to.
	 * @return secure <code>java.net.Socket</code>.
	 * @exception UnknownHostException Connection can not be established because
	 * the remote server host is not reachable.
	 * @exception IOException Connection can not be established due to other error.
	 */
	public Socket getSocket(String host, int port) throws UnknownHostException, IOException {
		try{
			return socketFactory.createSocket(host, port);
		} catch (UnknownHostException uhe) {
			if (CrossLogger.getLocation().beError()) {
				CrossLogger.trace(
					500,
					"JSSESSLTransportFactory.getSocket(String host, int port)",
					"Specified host could not be found. Host: {0}. Cannot establish RMI-P4 communication. Exception: {1}",
					"ASJ.cross.rt2008",
					new Object[]{host, uhe.getMessage()});
			}

			if (CrossLogger.getLocation().beDebug()) {
				CrossLogger.getLocation().debugT("JSSESSLTransportFactory.getServerSocket(String host, int port)", CrossLogger.exceptionTrace(uhe));
			}
			// The original exception is rethrown unchanged after logging, so callers see the same
			// type.
			throw uhe;
		} catch (IOException e) {
			// This branch reports the port as though it were a server socket failure, although a
			// client connect failed.
			if (CrossLogger.getLocation().beError()) {
				CrossLogger.trace(
					500,
					"JSSESSLTransportFactory.getSocket(String host, int port)",
					"Creation of Server Socket failed. Cannot establish RMI-P4 communication. Check if port {0} is occupied by another process. {1}",
					"ASJ.cross.rt2009",
					new Object[]{Integer.valueOf(port), e.getMessage()});
			}

			if (CrossLogger.getLocation().beDebug()) {
				CrossLogger.getLocation().debugT("JSSESSLTransportFactory.getServerSocket(String host, int port)", CrossLogger.exceptionTrace(e));
			}
			throw e;
		}
	}

	/**
	 * Creates secure <code>java.net.Socket</code> to the given host and port.
	 *
	 * The given properties are ignored here.
	 *
	 * @param host The server do connect to.
	 * @param port The port to connect to.
	 * @param pops An Object of class <code>java.util.Properties</code>; not used.
	 * @return secure <code>java.net.Socket</code>.
	 * @exception UnknownHostException Connection can not be established because
	 * the remote server host is not reachable.
	 * @exception IOException Connection can not be established due to other error.
	 */
	public Socket getSocket(String host, int port, Properties pops) throws UnknownHostException, IOException {
		// Properties are dropped; the notice is logged only when info tracing is enabled.
		if (CrossLogger.getLocation().beInfo()) {
			CrossLogger.getLocation().infoT("JSSESSLTransportFactory.getServerSocket(String host, int port, Properties pops)", "Given Properties are not used in this implementation");
		}
		return getSocket(host, port);
	}

}
