/*
 * Holds the receive and send buffer sizes applied to TCP sockets, and hands opened or accepted
 * sockets to the connections manipulator obtained from the framework. Sizes are read once from the
 * startup properties and can later be replaced by changeProperties, which reports whether anything
 * differed. configureSocket applies whatever values are current. The manipulator may be absent at
 * construction, so registerNewTCPConnection relies on it having been found either then or by
 * loadAdditional.
 */
package com.sap.engine.core.port.impl0;

import com.sap.engine.core.Framework;
import com.sap.engine.core.manipulator.ConnectionsManipulator;
import com.sap.engine.core.port.ResourceUtils;
import com.sap.engine.frame.cluster.session.CommunicationSessionContext;
import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.net.Socket;
import java.net.SocketException;
import java.util.Properties;

public class InternalPortsManager {
	private final static String PROP_SO_RCVBUF = "SO_RCVBUF";
	private final static String PROP_SO_SNDBUF = "SO_SNDBUF";
	private final static int DEFAULT_SO_RCVBUF = 64 * 1024; // 64 KB
	private final static int DEFAULT_SO_SNDBUF = 64 * 1024; // 64 KB

	// Socket receive buffer size
	private int soReceiveBufferSize;
	
	// Socket send buffer size
	private int soSendBufferSize;
	
	// ConnectionsManipulator manager.
	private ConnectionsManipulator manipulator = null;
	
	private static final Location loc =
		Location.getLocation(InternalPortsManager.class);
	private static final Category cat = Category.SYS_NETWORK;
	
	InternalPortsManager(Properties properties) {
		String method = "InternalPortsManager(Properties)";
		
		// This lookup may yield null if that manager is not yet available; loadAdditional retries
		// it.
		manipulator = (ConnectionsManipulator)Framework.getManager("ConnectionsManipulator");
	
		try {
			// A missing key falls back to the default text, so the parse sees "65536". Non-numeric
			// text such as "abc" is caught below and replaced by the default with a warning. A
			// parsed value of zero or less throws IllegalArgumentException, which is not caught
			// here and aborts construction.
			soReceiveBufferSize = Integer.parseInt(properties.getProperty(PROP_SO_RCVBUF, Integer.toString(DEFAULT_SO_RCVBUF)));
			if (soReceiveBufferSize <= 0) {
				throw new IllegalArgumentException(ResourceUtils.getString(ResourceUtils.POSITIVE_VALUE_REQUIRED));
			}
		} catch (NumberFormatException nfe) {
			cat.warningT(	loc,
			ResourceUtils.getString(ResourceUtils.WILL_USE_DEFAULT_VALUE),
			new Object[] { PROP_SO_RCVBUF, new Integer(DEFAULT_SO_RCVBUF)});
			LoggingHelper.traceThrowable(400, loc, method, nfe);
			soReceiveBufferSize = DEFAULT_SO_RCVBUF;
		}
		try {
			// Same rules as the receive size, applied independently.
			soSendBufferSize = Integer.parseInt(properties.getProperty(PROP_SO_SNDBUF, Integer.toString(DEFAULT_SO_SNDBUF)));
			if (soSendBufferSize <= 0) {
				throw new IllegalArgumentException(ResourceUtils.getString(ResourceUtils.POSITIVE_VALUE_REQUIRED));
			}
		} catch (NumberFormatException nfe) {
			cat.warningT(	loc,
			ResourceUtils.getString(ResourceUtils.WILL_USE_DEFAULT_VALUE),
			new Object[] { PROP_SO_SNDBUF, new Integer(DEFAULT_SO_SNDBUF)});
			LoggingHelper.traceThrowable(400, loc, method, nfe);
			soSendBufferSize = DEFAULT_SO_SNDBUF;
		}
	}

	/**
	 * Writes the current sizes into the caller's Properties under the same keys the constructor
	 * reads, so the output can be fed back unchanged.
	 */
	void getSocketProperties(Properties p) {
		p.setProperty(PROP_SO_RCVBUF, Integer.toString(soReceiveBufferSize));
		p.setProperty(PROP_SO_SNDBUF, Integer.toString(soSendBufferSize));
	}
	
	public boolean changeProperties(Properties mp) {
		String method = "changeProperties(Properties)";
		// Set to true when either size differs from the stored one; the caller decides what to do
		// with that result.
		boolean reboot = false;
		
		int soReceiveBufferSize = -1;
		try {
			// An absent key means the default here too, so leaving SO_RCVBUF out of mp resets a
			// changed size to 65536 and reports a difference.
			soReceiveBufferSize = Integer.parseInt(mp.getProperty(PROP_SO_RCVBUF, Integer.toString(DEFAULT_SO_RCVBUF)));
			if (soReceiveBufferSize <= 0) { 
				throw new IllegalArgumentException(ResourceUtils.getString(ResourceUtils.POSITIVE_VALUE_REQUIRED)); 
			}
		} catch (NumberFormatException nfe) { 
			cat.warningT(	loc,
			ResourceUtils.getString(ResourceUtils.WILL_USE_DEFAULT_VALUE),
			new Object[] { PROP_SO_RCVBUF, new Integer(DEFAULT_SO_RCVBUF)}); 
			LoggingHelper.traceThrowable(400, loc, method, nfe);
			soReceiveBufferSize = DEFAULT_SO_RCVBUF;
		}
		// The field is overwritten before the send size is parsed, so a non-positive send size
		// throws with the new receive size already in place.
		if (this.soReceiveBufferSize != soReceiveBufferSize) {
			reboot = true;
			this.soReceiveBufferSize = soReceiveBufferSize;
		}
		int soSendBufferSize = -1;
		try {
			soSendBufferSize = Integer.parseInt(mp.getProperty(PROP_SO_SNDBUF, Integer.toString(DEFAULT_SO_SNDBUF)));
			if (soSendBufferSize <= 0) { 
				throw new IllegalArgumentException(ResourceUtils.getString(ResourceUtils.POSITIVE_VALUE_REQUIRED)); 
			}
		} catch (NumberFormatException nfe) { 
			cat.warningT(	loc,
			ResourceUtils.getString(ResourceUtils.WILL_USE_DEFAULT_VALUE),
			new Object[] { PROP_SO_SNDBUF, new Integer(DEFAULT_SO_SNDBUF)}); 
			LoggingHelper.traceThrowable(400, loc, method, nfe);
			soSendBufferSize = DEFAULT_SO_SNDBUF;
		}
		if (this.soSendBufferSize != soSendBufferSize) {
			reboot = true;
			this.soSendBufferSize = soSendBufferSize;
		}
		// Example: with current sizes 65536/65536, an mp holding only SO_RCVBUF=32768 leaves the
		// sizes at 32768/65536 and returns true.
		return reboot; 
	}
	
	public void loadAdditional() {
		if (manipulator == null) manipulator = (ConnectionsManipulator)Framework.getManager("ConnectionsManipulator");
	}
	
	public int registerNewTCPConnection(Socket socket, String name, CommunicationSessionContext csp, boolean client) {
		// Requires the manipulator to be set, either at construction or by loadAdditional; the
		// manipulator's result is returned unchanged.
		return manipulator.registerNewTCPConnection(socket, name, csp, client);
	}
	
	void configureSocket(Socket socket) throws SocketException {
		// Receive is set before send, so a SocketException from the first call leaves the send
		// size unapplied.
		socket.setReceiveBufferSize(soReceiveBufferSize);
		socket.setSendBufferSize(soSendBufferSize);
	}

  public void shutdown() {
  }

  static Class class$(String className) {
		try {
			// Loads a class by name, turning a missing class into NoClassDefFoundError with the
			// original message.
			return Class.forName(className);
		} catch (ClassNotFoundException cnfe) {
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
	}
}
