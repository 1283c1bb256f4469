/*
 * Runs client-side networking on one NIO selector. Server sockets and connections obtained from
 * the port manager are made non-blocking and registered with a ChannelInfo attachment, and
 * readMessage accepts new sockets and reads messages from ready ones. Under syncSelector, a thread
 * in readMessage selects and picks one ready key, clears its interest so no other thread takes it,
 * then handles it after releasing the lock and registers the channel again. Registrations wake the
 * selector and hold syncSelectorReg, and selecting threads briefly take the same lock before
 * select. Messages go to a per-protocol executor through putInQueue, and the close methods walk
 * the selector's keys by kind and protocol.
 */
package com.sap.engine.services.cross.client;

import com.sap.engine.interfaces.cross.AccessPoint;
import com.sap.engine.interfaces.cross.CrossObjectBroker;
import com.sap.engine.interfaces.cross.io.Connection;
import com.sap.engine.interfaces.cross.io.ConnectionManager;
import com.sap.engine.interfaces.cross.io.IncomingMessage;
import com.sap.engine.interfaces.cross.io.MessageMonitor;
import com.sap.engine.interfaces.cross.io.ServerSocketHandle;
import com.sap.engine.interfaces.cross.io.Worker;
import com.sap.engine.interfaces.cross.io.transport.PortManager;
import com.sap.engine.interfaces.cross.logger.CrossLogger;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.channels.SelectableChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.util.HashMap;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class ConnectionManagerClientImpl extends ConnectionManager {

	/**
	 * Processor ids double as indexes into queues and as keys of PROTOCOL_NAMES; they run from 0
	 * to 3, matching the queues array size of four.
	 */
	public static final int SYSTEM_MESSAGE_PROCESSOR = 0;
	public static final int P4_PROCESSOR = 1;
	public static final int IIOP_PROCESSOR = 2;
	public static final int TELNET_PROCESSOR = 3;
	public static final HashMap<Integer, String> PROTOCOL_NAMES = new HashMap<Integer, String>();
	static {
		PROTOCOL_NAMES.put(SYSTEM_MESSAGE_PROCESSOR, "");
		PROTOCOL_NAMES.put(P4_PROCESSOR, "p4");
		PROTOCOL_NAMES.put(IIOP_PROCESSOR, "iiop");
		PROTOCOL_NAMES.put(TELNET_PROCESSOR, "telnet");
	}

	/**
	 * Held while one thread selects and picks a key, so two threads never take the same selection.
	 */
	private static Object syncSelector = new Object();
	/** Synchronized object for the registration into the selector */
	private static Object syncSelectorReg = new Object();

	/**
	 * Every channel this manager opens or accepts is registered here with a ChannelInfo
	 * attachment; the close methods find channels only through its key set.
	 */
	private Selector selector;
	private PortManager portManager;
	private Worker[] workers;
	private Thread[] workerThreads;
	/**
	 * Indexed by processor id; only the P4 and IIOP slots are ever filled, by
	 * initializeRequestQueue.
	 */
	private ExecutorService[] queues = new ExecutorService[4];

	public String[] getSupportedTransports() {
		return new String[0];
	}

	public ConnectionManagerClientImpl() {
		// The worker count is fixed at five; each worker is given its index and this manager.
		int workerThreadsCount = 5;

		portManager = CrossObjectBroker.getPortManager();
		try {
			selector = Selector.open();
		} catch (IOException e) {
			if (CrossLogger.getLocation().beDebug())
				CrossLogger.getLocation().debugT(
					"ConnectionManagerClientImpl.ConnectionManagerClientImpl()",
					"IOException is thrown while the slector is opened. " +
					CrossLogger.exceptionTrace(e));
		}

		// initialize the array of the workers and the worker threads
		workers = new Worker[workerThreadsCount];
		workerThreads = new Thread[workerThreadsCount];

		// create the workers and the threads
		for (int j = 0; j < workers.length; j++) {
			// create reader worker
			workers[j] = new Worker(j, this);
			workerThreads[j] = new Thread(workers[j]);
			// sets the thread to be a demon
			workerThreads[j].setDaemon(true);
		}

		// All threads are created and marked daemon before any starts, so they do not keep the JVM
		// running on their own.
		for (int j = 0; j < workerThreads.length; j++) {
			workerThreads[j].start();
		}
	}

	/**
	 * Reports the host name of the socket's bound address as the local address, while the other
	 * two overloads report the address passed in.
	 */
	public ServerSocketHandle openServerSocket(int protocol,
			String transportQueue, int portNumber) throws IOException {
		ServerSocket ss = portManager.getRealNIOServerSocket(portNumber,
				transportQueue);
		return attachAndGetHandle(protocol, portNumber, ss.getChannel(), ss
				.getInetAddress(), transportQueue, ss.getInetAddress()
				.getHostName());
	}                                                     

	public ServerSocketHandle openServerSocket(int protocol, 
			String transportQueue, int portNumber, String localAddress)
			throws IOException {
		ServerSocket ss = portManager.getRealNIOServerSocket(portNumber,
				transportQueue, localAddress);
		return attachAndGetHandle(protocol, portNumber, ss.getChannel(),
				ss.getInetAddress(), transportQueue, localAddress);
	}

	  public ServerSocketHandle openServerSocket(int protocol, String transportQueue, int portNumber, String localAddress, Properties properties) throws IOException {
		ServerSocket ss = portManager.getRealNIOServerSocket(portNumber, transportQueue, localAddress, properties);
		return attachAndGetHandle(protocol, portNumber, ss.getChannel(), ss.getInetAddress(), transportQueue, localAddress);
	  }

	public Connection openConnection(int protocol, String transportQueue,
			int port, String address) throws IOException {
		return openConnection(protocol, transportQueue, port, address, null);
	}

	public Connection openConnection(int protocol, String transportQueue,
			int port, String address, Properties properties) throws IOException {
		if (CrossLogger.getLocation().beDebug())
	          CrossLogger.getLocation().debugT(
	                        "ConnectionManagerClientImpl.openConnection(int, String, int, String, Properties)",
	                        "Try to create a new connection for protocol: " + 
	                          protocol + " with Transport: " + transportQueue + 
	                          " on server: " + address + " at port: " + port);
	
		// The properties overload of the port manager is used only when properties are given; the
		// four-argument openConnection passes null and so takes the three-argument call.
		Socket socket = properties != null ?
						portManager.getRealNIOSocket(address, port, transportQueue, 
						properties) : portManager.getRealNIOSocket(address,
								port, transportQueue);
		// The local host name and port come from the socket's bound local address. Accepted is
		// false, so the connection is initialized only after its channel is registered for
		// reading.
		return attachAndGetAndInitConnection(protocol, transportQueue, address, 
								port,
								((InetSocketAddress)socket.getLocalSocketAddress()).getHostName(), 
								((InetSocketAddress)socket.getLocalSocketAddress()).getPort(), 				
								socket.getChannel(), false);
	}

	public Connection openConnection(int protocol, int sereverId) throws IOException {
		// Always fails; connections here are opened only by address and port.
		throw new IOException("Operation is not supported");
	}

	public IncomingMessage readMessage() {
		IncomingMessage message = null;
		// Loops until a read yields a message: an accept only registers the new connection and
		// goes round again, and so does a failed read.
		while (message == null) {
			SelectionKey key_selected = null;
			synchronized (syncSelector) {
				try {
					// Entering and leaving this lock at once makes the thread wait for a registrar
					// holding it; registrars wake the selector first, so register is not left
					// behind a blocked select.
					synchronized (syncSelectorReg) {
						// waits for a pending registration to finish before selecting
					}
					int selectResult = selector.select();

					// Nothing to take, as after a wakeup from a registration: continue leaves both
					// locks and tests the loop again with message still null.
					if (selectResult == 0 && selector.selectedKeys().isEmpty()) {
						continue;
					}
				} catch (IOException e) {
					if (CrossLogger.getLocation().beDebug())
						CrossLogger.getLocation().debugT(
								"readMessage()",
								"Connection Manager is closed "
										+ CrossLogger.exceptionTrace(e));
					// An IOException from select ends reading for the calling thread with an
					// unchecked exception instead of looping.
					throw new RuntimeException("Connection Manager is closed");
				}

				Set<SelectionKey> selectedKeys = selector.selectedKeys();
				// Keys are checked in set order and the first one ready for accept or read is
				// taken. Other selected keys stay in the set for the next thread, which is why an
				// empty select result alone does not make the loop go round.
				for (SelectionKey key : selectedKeys) {
					if ((key.readyOps() & SelectionKey.OP_ACCEPT) == SelectionKey.OP_ACCEPT) {
						key_selected = key;
						// Clearing the interest under the selector lock keeps other workers from taking
						// the same key; the channel is registered for it again once handled.
						key_selected.interestOps(0);
						break;
					} else if ((key.readyOps() & SelectionKey.OP_READ) == SelectionKey.OP_READ) {
						key_selected = key;
						// to prevent the readers which are not processing data 
                        // from approach the key
						key_selected.interestOps(0);
						break;
					}
				}
				// Once removed, the key must be reported afresh by a later select after its
				// interest is restored.
				selectedKeys.remove(key_selected);
			}
			ChannelInfo channelInfo = (ChannelInfo) key_selected.attachment();
			if (channelInfo.isSSChannel) {
				/* accept Socket */
				ServerSocketChannel ssChannel = (ServerSocketChannel) key_selected
						.channel();
				SocketChannel socketChannel = null;
				try {
					socketChannel = ssChannel.accept();
					// The accepted connection takes its remote host name and port from the new
					// socket and its local side from the server socket's ChannelInfo. Accepted is
					// true, so it is initialized before its channel turns non-blocking.
					attachAndGetAndInitConnection(
							channelInfo.protocol,
							channelInfo.transportQueue,
							((InetSocketAddress) socketChannel.socket().getRemoteSocketAddress()).getHostName(),
							socketChannel.socket().getPort(), 
							channelInfo.localAddress, channelInfo.localPort,
							socketChannel, true);
				} catch (IOException e) {
					// A failed accept or setup closes the new socket if one exists; no message is
					// produced and the loop goes on.
					e.printStackTrace();
					if (socketChannel != null) {
						try {
							socketChannel.close();
						} catch (IOException ce) {
						}
					}
				}
				// Registering the key's channel for accept again, whether or not the accept
				// worked, so further accepts are seen.
				try {
					synchronized (syncSelectorReg) {
						// selector.wakeup() returns the selector, so a select in progress is woken
						// before register, which may otherwise block on it; the same ChannelInfo
						// is attached again.
						ssChannel.register(selector.wakeup(),
								SelectionKey.OP_ACCEPT, channelInfo);
					}
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			} else {
				// Socket entries always carry their Connection, set before the channel was first
				// registered.
				Connection connection = channelInfo.connection;
				try {
					// The channel is registered for read again only after a successful read; on IOException
					// its interest stays cleared and the loop goes on.
					message = connection.readMessage();
					synchronized (syncSelectorReg) {
						SelectableChannel channel = key_selected.channel();
						// Registering a channel that is already registered updates the existing
						// key's interest and attachment instead of creating a new key.
						channel.register(selector.wakeup(), SelectionKey.OP_READ, channelInfo);
					}
				} catch (IOException ioex) {
				}
			}
		}
		return message;
	}

	protected MessageMonitor putInQueue(IncomingMessage message) throws Exception {
		int protocol = message.getProtocol();
		checkAvailableProtocol(protocol);
		// The message runs on the processor's pool. The Future lets the returned monitor report
		// state, cancel, wait, or run the message in the caller if it has not started.
		Future future = queues[protocol].submit(message);
		if (CrossLogger.getLocation().bePath())
            CrossLogger.getLocation().pathT(
                "ConnectionManagerClientImpl.putInQueue(IncomingMessage)", 
                "New message is put in the queue.");

	  return new MessageMonitorClientImpl(future, message);
	}

	protected void processLocalMessage(IncomingMessage message) {
	}

	protected void initializeRequestQueue(int protocol, int threads, int queueSize) {
		if (protocol == IIOP_PROCESSOR || protocol == P4_PROCESSOR) {
			// A cached pool creates threads on demand and reuses idle ones; the threads and
			// queueSize arguments are not used.
			queues[protocol] = Executors.newCachedThreadPool();
		}
	}
	
	protected void closeRequestQueue(int protocol) {
		if (CrossLogger.getLocation().beDebug())
	          CrossLogger.getLocation().pathT(
	                        "ConnectionManagerClientImpl.closeRequestQueue(int)",
	                        "Try to close request queue for protocol: " + protocol);
	    if (protocol == IIOP_PROCESSOR || protocol == P4_PROCESSOR) {
	    	// shutdownNow interrupts running tasks and drops queued ones; the slot keeps the
	    	// shut-down pool.
	    	queues[protocol].shutdownNow();
	    	
	    }
	}

	public void cleanThread() {
	}

	public AccessPoint[] getAccessPoints(int protocol) {
		return new AccessPoint[0];
	}

	public AccessPoint[] getAccessPoints() {
		return new AccessPoint[0];
	}

	public void closeConnections() throws IOException {
		if (CrossLogger.getLocation().bePath())
	          CrossLogger.getLocation().pathT(
	                        "ConnectionManagerClientImpl.closeConnections()",
	                        "Try to close all connections for Client's Connection Manager: " + 
	                        this.toString());
		// Every registered key is visited, over a copy of the key set.
		for (SelectionKey aKey : selector.keys().toArray(new SelectionKey[0])) {
			// Server sockets are skipped here and closed by closeServerSockets. Each socket key is
			// cancelled before its Connection is closed, so the selector stops reporting it.
			if (!isServerSocketChannel(aKey)) {
				ChannelInfo aKeyInfo = (ChannelInfo) aKey.attachment();
				aKey.cancel();
				aKeyInfo.connection.close();
			}
		}
	}

	public void closeConnections(int protocol) throws IOException {
		if (CrossLogger.getLocation().bePath())
	          CrossLogger.getLocation().pathT(
	                        "ConnectionManagerClientImpl.closeConnections(int)",
	                        "Try to close connections for protocol: " + protocol + 
	                                " for Client's Connection Manager: " + this.toString());
		// Same walk as closeConnections, limited to socket entries whose ChannelInfo protocol
		// matches.
		for (SelectionKey aKey : selector.keys().toArray(new SelectionKey[0])) {
			if (!isServerSocketChannel(aKey)) {
				ChannelInfo aKeyInfo = (ChannelInfo) aKey.attachment();
				if (aKeyInfo.protocol != protocol) {
					continue;
				}
				aKey.cancel();
				aKeyInfo.connection.close();
			}
		}
	}

	public void closeServerSockets() throws IOException {
		if (CrossLogger.getLocation().beDebug())
	          CrossLogger.getLocation().debugT(
	                        "ConnectionManagerClientImpl.closeServerSockets()",
	                        "Try to close all Server Sockets channnels registered in this Client's Connection Manager");
		// Walks a snapshot of the keys. Only server-socket entries are cancelled and their
		// channels closed, so open connections are left as they are.
		for (SelectionKey aKey : selector.keys().toArray(new SelectionKey[0])) {
			if (isServerSocketChannel(aKey)) {
				SelectableChannel chanel = aKey.channel();
				aKey.cancel();
				chanel.close();
			}
		}
	}

	public void closeServerSockets(int protocol) throws IOException {
		if (CrossLogger.getLocation().beDebug())
	          CrossLogger.getLocation().debugT(
	                        "ConnectionManagerClientImpl.closeServerSockets()",
	                        "Try to close all Server Sockets channnels for protocol: " + protocol + " registered in this Client's Connection Manager");
		for (SelectionKey aKey : selector.keys().toArray(new SelectionKey[0])) {
			// Reads the attachment directly, applying the same isSSChannel test plus a protocol
			// match.
			ChannelInfo aKeyInfo = (ChannelInfo) aKey.attachment();
			if (aKeyInfo.isSSChannel && aKeyInfo.protocol == protocol) {
				SelectableChannel chanel = aKey.channel();
				aKey.cancel();
				chanel.close();
			}
		}

	}

	private ServerSocketHandle attachAndGetHandle(int protocol, int port,
			ServerSocketChannel ssChanel, InetAddress inetAddress,
			String transportQueue, String localAddress) throws IOException {
		ServerSocketHandle handle = null;
		// A channel must be non-blocking before it can be registered with a selector; otherwise
		// register throws IllegalBlockingModeException.
		ssChanel.configureBlocking(false);
		synchronized (syncSelectorReg) {
			// The key is created under syncSelectorReg after waking the selector, so a thread in
			// readMessage waits until this registration is done before selecting again.
			SelectionKey key = ssChanel.register(selector.wakeup(), SelectionKey.OP_ACCEPT, new ChannelInfo(
					protocol, port, transportQueue, localAddress));
			// The handle's address pairs the server socket's bound InetAddress with the port
			// number passed in.
			handle = new ServerSocketHandleImpl(key, new InetSocketAddress(
					inetAddress, port));
		}
		return handle;

	}

	private Connection attachAndGetAndInitConnection(int protocol,
			String transportQueue, String remoteAddress, int port,
			String localAddress, int localPort, SocketChannel sChannel,
			boolean accepted) throws IOException {
		ChannelInfo info = new ChannelInfo(protocol, transportQueue,
				remoteAddress, port, localAddress, localPort, accepted);
		// newConnectionAvailable builds the Connection from the same values the ChannelInfo holds.
		// The Connection is attached before registration, so readMessage never sees a socket entry
		// without one.
		Connection connection = newConnectionAvailable(info.protocol, info.transportQueue, 
						info.remoteAddress, info.remotePort, info.localAddress, 
						info.localPort, info.accepted);
		info.setConnection(connection);
		// All reads and writes of the connection go through an IOHandlerImpl over this channel.
		connection.setIOHandler(new IOHandlerImpl(sChannel));
		// Accepted connections initialize first, while the channel is still in the blocking mode
		// accept gives it; outgoing ones initialize after registration, with the channel already
		// non-blocking.
		if (accepted) {
			connection.initialize();
		}
		sChannel.configureBlocking(false);
		synchronized (syncSelectorReg) {
			sChannel.register(selector.wakeup(),
							SelectionKey.OP_READ, info);
		}
		if (!accepted) {
			connection.initialize();
		}
		return connection;
	}

	private boolean isServerSocketChannel(SelectionKey key) {
		// Every key this class registers carries a ChannelInfo, so the cast holds for all keys
		// made here.
		ChannelInfo info = (ChannelInfo) key.attachment();
		return info.isSSChannel;
	}
}
