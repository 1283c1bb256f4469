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

/**
 * Client side of Connection Manager. Operations on the client side are: <li>openServerSocket - opening only NIO SS (Server Socket).</li>
 * <li>closeServerSockets - closing only NIO SS (Server Socket).</li> <li>openConnection - opening only SC (Socket
 * Channel).</li> <li>closeConnections - closing only SC (Socket Channel).</li>
 */
public class ConnectionManagerClientImpl extends ConnectionManager {

    // The worker threads and selector
    private Selector selector;

    // Port Manager
    private PortManager portManager;

    // The threads
    private Worker[] workers;
    /**
     * Five daemon threads sharing one selector; they do not keep the JVM alive.
     */
    private Thread[] workerThreads;

    // Queues for all protocols for processing of incoming messages.
    private ExecutorService[] queues = new ExecutorService[4];

    // Protocol ids
    public static final int SYSTEM_MESSAGE_PROCESSOR = 0;
    public static final int P4_PROCESSOR = 1;
    public static final int IIOP_PROCESSOR = 2;
    public static final int TELNET_PROCESSOR = 3;

    public static final HashMap<Integer, String> PROTOCOL_NAMES;

    static {
        PROTOCOL_NAMES = new HashMap<Integer, String>();
        // The system message processor has an empty name.
        PROTOCOL_NAMES.put(SYSTEM_MESSAGE_PROCESSOR, "");
        PROTOCOL_NAMES.put(P4_PROCESSOR, "p4");
        PROTOCOL_NAMES.put(IIOP_PROCESSOR, "iiop");
        PROTOCOL_NAMES.put(TELNET_PROCESSOR, "telnet");
    }

    // Synchronization object
    private static Object syncSelector = new Object();
    /**
     * A thread that registers a channel holds this lock and wakes the selector, so a selecting
     * thread releases syncSelector only after registration is done.
     */
    private static Object syncSelectorReg = new Object();

    /**
     * Opens the selector and starts 5 daemon worker threads.
     */
    public ConnectionManagerClientImpl() {
        int WORKER_THREADS_COUNT = 5;
        portManager = CrossObjectBroker.getPortManager();
        try {
            // If opening fails the selector stays null and is only logged; later use then throws.
            selector = Selector.open();
        } catch (IOException e) {
            if (CrossLogger.getLocation().beDebug()) {
                CrossLogger.getLocation().debugT("ConnectionManagerClientImpl.ConnectionManagerClientImpl()",
                        "IOException is thrown while the slector is opened. " + CrossLogger.exceptionTrace(e));
            }
        }
        workers = new Worker[WORKER_THREADS_COUNT];
        workerThreads = new Thread[WORKER_THREADS_COUNT];
        for (int j = 0; j < workers.length; j++) {
            workers[j] = new Worker(j,this);
            workerThreads[j] = new Thread(workers[j]);
            workerThreads[j].setDaemon(true);
        }
        for (int j = 0; j < workerThreads.length; j++) {
            workerThreads[j].start();
        }
    }

    /**
     * No transport queues are reported on the client side.
     */
    public String[] getSupportedTransports() {
        return new String[0];
    }

    /**
     * Opening a NIO SS (Server Socket). As a parameters the transportQueue and portNumber must be set.
     * 
     * @param protocol
     *            (p4, iiop, etc)
     * @param transportQueue
     *            the transport queue
     * @param portNumber
     *            the number of the port used for this Server Socket
     * @return handle of the Server Socket
     */
    public ServerSocketHandle openServerSocket(int protocol, String transportQueue, int portNumber) throws IOException {
        ServerSocket ss = portManager.getRealNIOServerSocket(portNumber, transportQueue);
        // Host name is taken from the bound address for this variant; the others use the given
        // local address.
        return attachAndGetHandle(protocol, portNumber, ss.getChannel(), ss.getInetAddress(), transportQueue, ss.getInetAddress().getHostName());
    }

    /**
     * Opening a NIO SS (Server Socket). As a parameters the transportQueue, portNumber and local address must be set.
     * 
     * @param protocol
     *            (p4, iiop, etc)
     * @param transportQueue
     *            the transport queue
     * @param portNumber
     *            the number of the port used for this Server Socket
     * @param localAddress
     *            local address which to bind to
     * @return handle of the Server Socket
     */
    public ServerSocketHandle openServerSocket(int protocol, String transportQueue, int portNumber, String localAddress) throws IOException {
        ServerSocket ss = portManager.getRealNIOServerSocket(portNumber, transportQueue, localAddress);
        return attachAndGetHandle(protocol, portNumber, ss.getChannel(), ss.getInetAddress(), transportQueue, localAddress);
    }

    /**
     * Opening a NIO SS (Server Socket). As a parameters the transportQueue, portNumber, local address and additional properties must be set.
     * 
     * @param protocol
     *            (p4, iiop, etc)
     * @param transportQueue
     *            the transport queue
     * @param portNumber
     *            the number of the port used for this Server Socket
     * @param localAddress
     *            local address which to bind to
     * @param properties
     * @return handle of the Server Socket
     */
    public ServerSocketHandle openServerSocket(int protocol, String transportQueue, int portNumber, String localAddress, Properties properties)
            throws IOException {
        ServerSocket ss = portManager.getRealNIOServerSocket(portNumber, transportQueue, localAddress, properties);
        return attachAndGetHandle(protocol, portNumber, ss.getChannel(), ss.getInetAddress(), transportQueue, localAddress);
    }

    /**
     * Opening Socket Channel.
     * 
     * @param protocol
     *            (p4, iiop, etc)
     * @param transportQueue
     *            the transport queue
     * @param port
     *            the remote port
     * @param address
     *            the remote address
     * @return Connection
     */
    public Connection openConnection(int protocol, String transportQueue, int port, String address) throws IOException {
        return openConnection(protocol, transportQueue, port, address, null);
    }

    /**
     * Opening Socket Channel.
     * 
     * @param protocol
     *            (p4, iiop, etc)
     * @param transportQueue
     *            the transport queue
     * @param port
     *            the remote port
     * @param address
     *            the remote address
     * @param properties
     * @return Connection
     */
    public Connection openConnection(int protocol, String transportQueue, int port, String address, Properties properties) throws IOException {
        if (CrossLogger.getLocation().beDebug()) {
            CrossLogger.getLocation().debugT("ConnectionManagerClientImpl.openConnection(int, String, int, String, Properties)",
                    "Try to create a new connection for protocol: " + protocol + " with Transport: " + transportQueue + " on server: " + address + " at port: " + port);
        }
        // Properties are passed on only when given.
        Socket socket = properties != null ?
                        portManager.getRealNIOSocket(address, port, transportQueue, properties) :
                        portManager.getRealNIOSocket(address, port, transportQueue);
        // Outgoing connection: accepted is false, so it is initialized after registration with the
        // selector.
        return attachAndGetAndInitConnection(protocol, transportQueue, address, port,
                // It needs for ConnectionInfo attachment.
                ((InetSocketAddress) socket.getLocalSocketAddress()).getHostName(),
                ((InetSocketAddress) socket.getLocalSocketAddress()).getPort(),
                // real attachment for SC.
                socket.getChannel(),
                // accepted = false
                false);

    }

    /**
     * Method not supported in the Connection Manager for Client's side.
     * 
     * @throws IOException
     *             anyway
     */
    public Connection openConnection(int protocol, int sereverId) throws IOException {
        throw new IOException("Operation is not supported");
    }

    /**
     * Blocks until a message is read from a ready socket channel. Incoming connections on server socket channels are accepted meanwhile.
     */
    public IncomingMessage readMessage() {
        IncomingMessage message = null;
        SelectionKey key_selected;
        int selectResult;
        while (message == null) {
            key_selected = null;
            // Synchronization object
            synchronized (syncSelector) {
                try {
                    // Waits for any pending register call to finish before blocking in select,
                    // since registration and select contend for the selector.
                    synchronized (syncSelectorReg) { // just wait
                    }
                    // Only one worker selects at a time because of syncSelector.
                    selectResult = selector.select();
                    if (selectResult == 0 && selector.selectedKeys().isEmpty()) {
                        // Zero keys usually means a wakeup from a registration; loop and select
                        // again.
                        continue;
                    }
                } catch (IOException e) {
                    if (CrossLogger.getLocation().beDebug()) {
                        CrossLogger.getLocation().debugT("readMessage()", "Connection Manager is closed " + CrossLogger.exceptionTrace(e));
                    }
                    throw new RuntimeException("Connection Manager is closed"); // NOI18N
                }
                Set<SelectionKey> selectedKeys = selector.selectedKeys();
                for (SelectionKey key : selectedKeys) {
                    if ((key.readyOps() & SelectionKey.OP_ACCEPT) == SelectionKey.OP_ACCEPT) { // Accept is ready
                        key_selected = key;
                        // The key's interest is cleared so no other worker picks the same channel while it
                        // is handled; the channel is registered again afterwards.
                        key_selected.interestOps(0);
                        break;
                    } else if ((key.readyOps() & SelectionKey.OP_READ) == SelectionKey.OP_READ) { // Read is ready
                        key_selected = key;
                        key_selected.interestOps(0);
                        break;
                    }
                }
                selectedKeys.remove(key_selected);
            }
            // key_selected cannot be null here: a nonzero select returns at least one key with
            // accept or read ready.
            ChannelInfo channelInfo = (ChannelInfo) key_selected.attachment();
            if (channelInfo.isSSChannel) {
                // This branch handles SS - Accept. Here is processed the
                // incoming request.
                ServerSocketChannel ssChannel = (ServerSocketChannel) key_selected.channel();
                SocketChannel socketChannel = null;
                try {
                    socketChannel = ssChannel.accept();
                    // Accepted connections are initialized before registration; see
                    // attachAndGetAndInitConnection.
                    attachAndGetAndInitConnection(channelInfo.protocol, channelInfo.transportQueue,
                            ((InetSocketAddress) socketChannel.socket().getRemoteSocketAddress()).getHostName(), socketChannel.socket().getPort(),
                            channelInfo.localAddress, channelInfo.localPort, socketChannel, true); // accepted
                    // = true
                } catch (IOException e) {
                    e.printStackTrace();
                    if (socketChannel != null) {
                        try {
                            socketChannel.close();
                        } catch (IOException ce) {
                        }
                    }
                }
                try {
                    synchronized (syncSelectorReg) {
                        // Re-register for accept so further incoming connections are seen; wakeup
                        // lets the blocked selector pick up the new key.
                        ssChannel.register(selector.wakeup(), SelectionKey.OP_ACCEPT, channelInfo);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else { // This branch handles SC - Read here.
                Connection connection = channelInfo.connection;
                try {
                    // Read one message, then re-register for reading; on IOException the channel
                    // is not registered again.
                    message = connection.readMessage();
                    synchronized (syncSelectorReg) {
                        key_selected.channel().register(selector.wakeup(), SelectionKey.OP_READ, channelInfo);
                    }
                } catch (IOException ioex) {
                } // The message stays null and the loop continues.
            }
        }
        return message;
    }

    /**
     * Submits the message to the queue of its protocol.
     */
    protected MessageMonitor putInQueue(IncomingMessage message) throws Exception {
        int protocol = message.getProtocol();
        checkAvailableProtocol(protocol);
        // The protocol id indexes queues directly, so it must have been initialized;
        // checkAvailableProtocol runs first.
        Future future = queues[protocol].submit(message);
        if (CrossLogger.getLocation().bePath()) {
            CrossLogger.getLocation().pathT("ConnectionManagerClientImpl.putInQueue(IncomingMessage)", "New message is put in the queue.");
        }
        return new MessageMonitorClientImpl(future, message);
    }

    protected void processLocalMessage(IncomingMessage message) {
    }

    /**
     * Creates threadpools for protocols IIOP and P4.
     * 
     * @param protocol
     *            the protocol that will be initialized
     * @param threads
     *            count of threads (not used)
     * @param queueSize
     *            size of the queue (not used)
     */
    protected void initializeRequestQueue(int protocol, int threads, int queueSize) {
        // If protocol is P4 or iiop.
        if (protocol == IIOP_PROCESSOR || protocol == P4_PROCESSOR) {
            // Only P4 and IIOP get an unbounded cached pool; thread and queue size arguments are
            // ignored.
            queues[protocol] = Executors.newCachedThreadPool();
        }
    }

    /**
     * Close request queue of the passed protocol.
     * 
     * @param protocol
     *            the protocol that will be closed
     */
    protected void closeRequestQueue(int protocol) {
        if (CrossLogger.getLocation().beDebug()) {
            CrossLogger.getLocation().pathT("ConnectionManagerClientImpl.closeRequestQueue(int)",
                    "Try to close request queue for protocol: " + protocol);
        }
        // If protocol is P4 or iiop
        if (protocol == IIOP_PROCESSOR || protocol == P4_PROCESSOR) {
            // Pending messages are dropped and running tasks are interrupted.
            queues[protocol].shutdownNow();
        }
    }

    /**
     * Does nothing on the client side.
     */
    public void cleanThread() {
    }

    /**
     * @see ConnectionManager
     */
    public AccessPoint[] getAccessPoints(int protocol) {
        return new AccessPoint[0];
    }

    /**
     * @see ConnectionManager
     */
    public AccessPoint[] getAccessPoints() {
        return new AccessPoint[0];
    }

    /**
     * Closes all socket channels in the current Connection Manager.
     */
    public void closeConnections() throws IOException {
        if (CrossLogger.getLocation().bePath()) {
            CrossLogger.getLocation().pathT("ConnectionManagerClientImpl.closeConnections()",
                    "Try to close all connections for Client's Connection Manager: " + this.toString());
        }
        // All registered keys are walked, so every socket channel is closed.
        Set<SelectionKey> selectedKeys = selector.keys();
        for (SelectionKey aKey : selectedKeys) {
            if (!isServerSocketChannel(aKey)) {
                ChannelInfo aKeyInfo = (ChannelInfo) aKey.attachment();
                aKey.cancel();
                aKeyInfo.connection.close();
            }
        }
    }

    /**
     * Closes socket channels for specific protocol given in the incoming parameter.
     * 
     * @param protocol
     *            the protocol of the Socket Channels that will be closed.
     */
    public void closeConnections(int protocol) throws IOException {
        if (CrossLogger.getLocation().bePath()) {
            CrossLogger.getLocation().pathT("ConnectionManagerClientImpl.closeConnections(int)",
                    "Try to close connections for protocol: " + protocol + " for Client's Connection Manager: " + this.toString());
        }
        Set<SelectionKey> selectedKeys = selector.keys();
        for (SelectionKey aKey : selectedKeys) {
            ChannelInfo aKeyInfo = (ChannelInfo) aKey.attachment();
            // Server socket keys are skipped; they carry no connection.
            if (!aKeyInfo.isSSChannel && (aKeyInfo.protocol == protocol)) {
                aKey.cancel();
                aKeyInfo.connection.close();
            }
        }
    }

    /**
     * Closes all Server Socket channels in the current Connection Manager.
     */
    public void closeServerSockets() throws IOException {
        if (CrossLogger.getLocation().beDebug()) {
            CrossLogger.getLocation().debugT("ConnectionManagerClientImpl.closeServerSockets()",
                    "Try to close all Server Sockets channnels registered in this Client's Connection Manager");
        }
        Set<SelectionKey> selectedKeys = selector.keys();
        for (SelectionKey aKey : selectedKeys) {
            if (isServerSocketChannel(aKey)) {
                SelectableChannel chanel = aKey.channel();
                aKey.cancel();
                chanel.close();
            }
        }
    }

    /**
     * Closes Server Socket channels for specific protocol, given in the incoming parameter.
     * 
     * @param protocol
     *            the protocol of the Server Socket Channels that will be closed.
     */
    public void closeServerSockets(int protocol) throws IOException {
        if (CrossLogger.getLocation().beDebug()) {
            CrossLogger.getLocation().debugT("ConnectionManagerClientImpl.closeServerSockets()",
                    "Try to close all Server Sockets channnels for protocol: " + protocol +
                            " registered in this Client's Connection Manager");
        }
        Set<SelectionKey> selectedKeys = selector.keys();
        for (SelectionKey aKey : selectedKeys) {
            ChannelInfo aKeyInfo = (ChannelInfo) aKey.attachment();
            if (aKeyInfo.isSSChannel && (aKeyInfo.protocol == protocol)) {
                SelectableChannel chanel = aKey.channel();
                aKey.cancel();
                chanel.close();
            }
        }
    }

    /**************************************************************************
     **************************** UTILITY METHODS *****************************
     **************************************************************************/

    /**
     * Helper method for binding the SS to the selector and prepare an ID (ServerSocketHandle) for it.
     * 
     * @return ServerSocketHandle object
     */
    private ServerSocketHandle attachAndGetHandle(int protocol, int port, ServerSocketChannel ssChanel, InetAddress inetAddress, String transportQueue,
            String localAddress) throws IOException {
        // Must be non-blocking before registering with a selector, or register throws.
        ssChanel.configureBlocking(false);
        SelectionKey key;
        synchronized (syncSelectorReg) {
            // wakeup forces a blocked select to return so registration is not stalled; the lock
            // keeps readMessage from selecting again first.
            key = ssChanel.register(selector.wakeup(), SelectionKey.OP_ACCEPT,
                    new ChannelInfo(protocol, port, transportQueue, localAddress));
            return new ServerSocketHandleImpl(key, new InetSocketAddress(inetAddress, port));
        }
    }

    /**
     * Helper method for creating Connection and Attaching it (with ConnectionInfo) to SocketChannel and register the channel with selector.
     * 
     * @param protocol
     * @param transportQueue
     * @param remoteAddress
     * @param remotePort
     * @param localAddress
     * @param localPort
     * @param sChannel
     * @param accepted
     * @return Connection object
     * @throws IOException
     */
    private Connection attachAndGetAndInitConnection(int protocol, String transportQueue, String remoteAddress, int remotePort, String localAddress,
            int localPort, SocketChannel sChannel, boolean accepted) throws IOException {
        ChannelInfo info = new ChannelInfo(protocol, transportQueue, remoteAddress, remotePort, localAddress, localPort, accepted);
        Connection connection = newConnectionAvailable(info.protocol, info.transportQueue, info.remoteAddress, info.remotePort, info.localAddress,
                info.localPort, info.accepted);
        info.setConnection(connection);
        connection.setIOHandler(new IOHandlerImpl(sChannel));
        // Accepted connections initialize before reading is enabled; outgoing ones initialize
        // after, once the channel is already registered.
        if (accepted) {
            connection.initialize();
        }
        // Non-blocking mode is required for selector registration.
        sChannel.configureBlocking(false);
        synchronized (syncSelectorReg) {
            sChannel.register(selector.wakeup(), SelectionKey.OP_READ, info);
        }
        if (!accepted) {
            connection.initialize();
        }
        return connection;
    }

    private boolean isServerSocketChannel(SelectionKey key) {
        return ((ChannelInfo) key.attachment()).isSSChannel;
    }

}
