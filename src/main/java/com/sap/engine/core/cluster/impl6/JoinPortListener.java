package com.sap.engine.core.cluster.impl6;

import com.sap.engine.core.ipverification.IpVerificationManager;
import com.sap.engine.core.thread.ThreadManager;
import com.sap.engine.frame.cluster.ClusterElement;
import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * A JoinPortListener is a server which listens for incoming connection requests.
 * Upon arrival, it starts a thread that does the communication with the remote party.
 * 
 */
public class JoinPortListener implements Runnable {

    static protected final Location loc = Location.getLocation(JoinPortListener.class);
    
    public static final int CONN_TYPE_SESSION = 0;
    public static final int CONN_TYPE_LAZY = 1;
    public static final int CONN_TYPE_SESSION_RECONNECT = 2;

    private ServerSocket serverSocket;
    private ClusterManagerImpl clusterManager;
    private ThreadManager threadManager;
    private IpVerificationManager verificator;
    private ClusterElement thisElement;
    private volatile boolean runFlag = true;
    
    public JoinPortListener(int joinPort, ClusterManagerImpl clusterManager) throws IOException {
        this.serverSocket = clusterManager.getSocketRepository().createServerSocket(joinPort);
        this.clusterManager = clusterManager;
        this.threadManager = clusterManager.getAppThreadManager();
        this.verificator = clusterManager.getIpVerificationManager();

        this.thisElement = null;
    }

    /**
     * Starts listening for incoming connection requests.
     */
    public void run() {
        final String method = "run()";

        Socket socket = null;
        while (runFlag) {
            socket = null;
            try {
                socket = serverSocket.accept();
                if (loc.beInfo()) {
                    loc.infoT(Log.getString(Log.INFO_JOIN_SOCKET_ACCEPT), 
                        new Object[]{ socket });
                }
            } catch(Exception e) {
                if (loc.beError()) {
                    LoggingHelper.traceThrowable(Severity.ERROR, loc, method, e);
                }
                // socket is still null whenever accept() itself threw, so this close usually
                // throws and is swallowed; the loop then continues unless stopped.
                try {
                    // try to abort the cause of Exception
                    socket.close();
                } catch(Exception ee) {
                    // swallow
                }
            }

            // Checked after accept() returns because stop() wakes accept() with a local dummy
            // connection that must not be processed.
            if (!runFlag) {
                if (socket != null) {
                    try {
                        socket.close();
                    } catch (IOException ignore) {
                    }
                }
                break; // stop() was called
            }

            if (socket == null) {
                continue; // nothing was accepted
            }

            // handle every incoming connection in a separate thread.
            threadManager.startThread(new SocketProcessor(socket), true);
        }

        try {
            serverSocket.close();
        } catch (IOException ignore) {
        }
    }

    public void stop() {
        runFlag = false;
        // Connecting to the own port on the loopback address unblocks accept(); if the server
        // socket is bound to another interface this connect may fail and is ignored.
        try {
            // release the blocking accept()
            new Socket("127.0.0.1", serverSocket.getLocalPort()).close();
        } catch (IOException e) {
            // swallow
        }
    }

    /**
     * Closes the server socket of a listener whose thread was never started.
     */
    public void close() {
        try {
            serverSocket.close();
        } catch (IOException ignore) {
        }
    }

    private void waitForThisElementConstruction() {
        // Despite the name this does not wait; it reads the current participant once, and
        // thisElement is shared by all SocketProcessor threads.
        thisElement = clusterManager.getClusterMonitor().getCurrentParticipant();
    }

    /**
     * Handles an incoming connection request.
     */
    private class SocketProcessor implements Runnable {
        private Socket socket;
        
        public SocketProcessor(Socket socket) {
            this.socket = socket;
        }

        public void run() {
            final String method = "run()";

            // Any failure in address check, element type, connection-type byte or handoff ends in
            // the catch below, which closes the socket.
            try {
            // look up the local cluster element
            waitForThisElementConstruction();
            
            // reject connections from addresses that are not allowed
            if (!verificator.acceptTcpSocket(socket.getInetAddress(), serverSocket.getLocalPort())) {
                throw new IOException(Log.formatString(Log.ERROR_JOIN_ACCEPT_DENIED, new Object[]{ socket.getInetAddress().toString() }));
            }

            // only elements of type 2 accept join connections
            if (thisElement.getType() != 2) {
                throw new IOException(Log.formatString(Log.ERROR_JOIN_PORT_ON_DISP));
            }

            // read the connection type
            int connType = socket.getInputStream().read();
            if (loc.beInfo()) {
                loc.infoT(Log.getString(Log.INFO_JOIN_CONN_TYPE), 
                    new Object[]{ Integer.toString(connType), socket });
            }

            if (connType == -1) {
                // stream ended before the connection type was sent
                throw new IOException(Log.formatString(Log.ERROR_JOIN_READ_CONN_TYPE));
            }

            // according to the connection type, the routines differ
            switch (connType) {
                // After a successful handoff the socket is owned by the connector and is not
                // closed here.
                case CONN_TYPE_SESSION:
                    clusterManager.getSessionConnector().receiveConnection(socket);
                    break;
                case CONN_TYPE_LAZY:
                    clusterManager.getLazyConnector().receiveConnection(socket);
                    break;
                case CONN_TYPE_SESSION_RECONNECT:
                    clusterManager.getSessionConnector().receiveReconnection(socket);
                    break;
                default:
                    throw new IOException(Log.formatString(Log.ERROR_JOIN_INVALID_CONN_TYPE, 
                                                new Object[]{ Integer.toString(connType) }));
            }
            } catch (Exception e) {
                if (loc.beError()) {
                    LoggingHelper.traceThrowable(Severity.ERROR, loc, method, e);
                }
                try {
                    // try to abort the cause of Exception
                    socket.close();
                } catch(Exception ee) {
                    // swallow
                }
            }
        }
    }
}
