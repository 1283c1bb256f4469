package com.sap.engine.interfaces.cross.io.transport;

import com.sap.engine.interfaces.cross.logger.CrossLogger;
import com.sap.ni.NI;
import com.sap.ni.NiException;
import com.sap.ni.NiHandle;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.channels.ServerSocketChannel;
import java.util.Properties;

/**
 * This class implements TransportFactory interface, and therefore provides
 * means for creating blocking server socket, blocking socket or asynchronous
 * I/O server socket and socket.<br>
 * Client sockets created by this factory are NI sockets opened over the SAP
 * router string given in the properties, in contrast to the
 * DefaultTransportFactory where TCP sockets are used.<br>
 * <br>
 * Server sockets created by this factory are TCP sockets of any network
 * interface.<br>
 */
public class NiTransportFactory implements TransportFactory {

    /**
     * Does nothing.
     */
    public static final synchronized void stop() {
    }

    /**
     * Default constructor of NI transport factory.
     */
    public NiTransportFactory() {
    }

    /**
     * Creates an NI transport factory. The given underlying factory is not
     * used.
     *
     * @param base
     *            TransportFactory underline transport factory
     */
    public NiTransportFactory(TransportFactory base) {
    }

    /**
     * The given factory is ignored, as with the constructor taking a base factory.
     */
    @Override
    public void setFactory(TransportFactory factory) {
    }

    /**
     * Opens blocking server socket with the given port on all available network
     * interfaces.<br>
     * <br>
     * Possible reason for failing to open server socket is that there is
     * another application that is already listening on the same port.
     *
     * @param servicePort
     *            int port where the server socket has to be opened
     * @return ServerSocket opened server socket
     * @throws IOException
     *             if socket is not successfully created.
     */

    @Override
    public ServerSocket getServerSocket(int servicePort) throws IOException {
        ServerSocket result = null;

        // Any exception, including runtime ones such as an out-of-range port, is turned into an
        // IOException so callers need to handle only one type.
        try {
            result = new ServerSocket(servicePort);
        } catch (Exception e) {
            // Tracing is done only when the logger is ready and path level is on; the full stack
            // trace is added only at debug level.
            if (CrossLogger.isPrepared() && CrossLogger.getLocation().bePath()) {
                StringBuffer mes = new StringBuffer(
                        "Opening server socket on port ").append(servicePort)
                        .append(" failed with : ").append(e.toString());
                if (CrossLogger.getLocation().beDebug()) {
                    mes.append("\r\n")
                            .append(CrossLogger.exceptionTrace(e));
                    CrossLogger.getLocation().debugT(
                            "NiTransportFactory.getServerSocket(int)",
                            mes.toString());
                } else {
                    CrossLogger.getLocation().pathT(
                            "NiTransportFactory.getServerSocket(int)",
                            mes.toString());
                }
            }
            // The new exception copies the original stack trace and keeps the original as its
            // cause, so the failure point is not lost.
            IOException toThrow = new IOException(e.toString());
            toThrow.setStackTrace(e.getStackTrace());
            toThrow.initCause(e);
            throw toThrow;
        }

        return result;
    }

    /**
     * Opens non-blocking server socket with the given port on all available
     * network interfaces.<br>
     * <br>
     * Possible reason for failing to open server socket is that there is
     * another application that is already listening on the same port.
     *
     * @param servicePort
     *            int port where the server socket has to be opened
     * @return ServerSocket opened server socket
     * @throws IOException
     *             if socket is not successfully created.
     */
    @Override
    public ServerSocket getNIOServerSocket(int servicePort) throws IOException {
        ServerSocket result = null;
        ServerSocketChannel ssChannel = null;
        try {
            // The channel is made non-blocking before binding so it can later be registered with a
            // selector for accepts.
            ssChannel = ServerSocketChannel.open();
            ssChannel.configureBlocking(false);
            ServerSocket sSocket = ssChannel.socket();

            // This binds on all interfaces; port 0 lets the system choose a free port.
            InetSocketAddress address = new InetSocketAddress(servicePort);
            sSocket.bind(address);
            result = sSocket;
        } catch (Exception e) {
            if (ssChannel != null) {
                try {
                    ssChannel.close();
                } catch (IOException closeFailure) {
                    e.addSuppressed(closeFailure);
                }
            }
            if (CrossLogger.isPrepared() && CrossLogger.getLocation().bePath()) {
                StringBuffer mes = new StringBuffer(
                        "Opening server socket on port ").append(servicePort)
                        .append(" failed with : ").append(e.toString());
                if (CrossLogger.getLocation().beDebug()) {
                    mes.append("\r\n")
                            .append(CrossLogger.exceptionTrace(e));
                    CrossLogger.getLocation().debugT(
                            "NiTransportFactory.getNIOServerSocket(int)",
                            mes.toString());
                } else {
                    CrossLogger.getLocation().pathT(
                            "NiTransportFactory.getNIOServerSocket(int)",
                            mes.toString());
                }
            }
            // As in getServerSocket(int), every failure becomes an IOException that carries the
            // original trace and cause.
            IOException toThrow = new IOException(e.toString());
            toThrow.setStackTrace(e.getStackTrace());
            toThrow.initCause(e);
            throw toThrow;
        }

        return result;
    }

    /**
     * Opens blocking server socket with the given port and the given accept
     * size on all available network interfaces.<br>
     * <br>
     * Possible reason for failing to open server socket is that there is
     * another application that is already listening on the same port.
     *
     * @param servicePort
     *            int port where the server socket has to be opened
     * @param acceptSize
     *            int accept size
     * @return ServerSocket opened server socket
     * @throws IOException
     *             if socket is not successfully created.
     */
    @Override
    public ServerSocket getServerSocket(int servicePort, int acceptSize)
            throws IOException {
        ServerSocket result = null;

        try {
            result = new ServerSocket(servicePort, acceptSize);
        } catch (Exception e) {
            if (CrossLogger.isPrepared() && CrossLogger.getLocation().bePath()) {
                StringBuffer mes = new StringBuffer(
                        "Opening server socket on port ").append(servicePort)
                        .append(" failed with : ").append(e.toString());
                if (CrossLogger.getLocation().beDebug()) {
                    // No line break is added before the trace here, unlike the other methods, so
                    // the trace follows the message on the same line.
                    mes.append(CrossLogger.exceptionTrace(e));
                    CrossLogger.getLocation().debugT(
                            "NiTransportFactory.getServerSocket(int, int)",
                            mes.toString());
                } else {
                    CrossLogger.getLocation().pathT(
                            "NiTransportFactory.getServerSocket(int, int)",
                            mes.toString());
                }
            }
            // Only the message survives here; the cause and the original stack trace are dropped,
            // unlike getServerSocket(int).
            throw new IOException(e.toString());
        }

        return result;
    }

    /**
     * Not supported; always throws UnsupportedOperationException.
     */

    @Override
    public ServerSocket getServerSocket(int servicePort, int acceptSize,
            String bindAddr) throws IOException {
        // The router-based factory offers no bind-address variants; callers must fall back to the
        // overloads without bindAddr.
        throw new UnsupportedOperationException("Method not implemented");
    }

    /**
     * Not supported; always throws UnsupportedOperationException.
     */

    @Override
    public ServerSocket getNIOServerSocket(int servicePort, String bindAddr)
            throws IOException {
        throw new UnsupportedOperationException("Method not implemented");
    }

    /**
     * Not supported; always throws UnsupportedOperationException.
     */

    @Override
    public ServerSocket getServerSocket(int servicePort, int acceptSize,
            String bindAddr, Properties props) throws IOException {
        throw new UnsupportedOperationException("Method not implemented");
    }

    /**
     * Not supported; always throws UnsupportedOperationException.
     */

    @Override
    public ServerSocket getNIOServerSocket(int servicePort, String bindAddr,
            Properties props) throws IOException {
        throw new UnsupportedOperationException("Method not implemented");
    }

    /**
     * Opens blocking NI socket over the SAP router string given in props. The
     * host and port arguments are not used.
     *
     * @param host
     *            String host (not used)
     * @param port
     *            int port (not used)
     * @param props
     *            Properties that must contain the SAP router string
     * @return socket opened socket connection
     * @throws IOException
     *             if socket is not successfully created.
     */

    // NOTE: NI sockets are created over SAP router. If SAP router string is
    // not provided in props then IOException is thrown.
    @Override
    public synchronized Socket getSocket(String host, int port, Properties props)
            throws IOException {
        // Kept outside the try block so the catch block can put the router string into its
        // messages.
        String routestring = null;

        try {
            // The router string is the only connection target; host and port are never read. A
            // null props throws NullPointerException, which this catch does not handle.
            routestring = props.getProperty(TransportKeyProperties
                    .getSAPROUTERStringKey());

            // A missing key is reported as an IOException before any NI call, so no handle is
            // created without a route.
            if (routestring == null) {
                if (CrossLogger.isPrepared()
                        && CrossLogger.getLocation().bePath()) {
                    StringBuffer mes = new StringBuffer(
                            "Property \"SAPRouterString\" is missing. Cannot create NI socket without a valid router string.");

                    if (CrossLogger.getLocation().beDebug()) {
                        // Properties are written out only at debug level, because they may be
                        // long.
                        mes.append("\r\nProperties: ").append(props);
                        CrossLogger.getLocation()
                                .debugT(
                                        "NiTransportFactory.getSocket(String, int, Properties)",
                                        mes.toString());
                    } else {
                        CrossLogger.getLocation()
                                .pathT(
                                        "NiTransportFactory.getSocket(String, int, Properties)",
                                        mes.toString());
                    }
                }
                // This IOException is not a NiException, so it passes straight out of the try
                // block and skips the catch handler below.
                throw new IOException(
                        "Cannot create NI socket without a valid router string");
            }

            NiHandle hdl = null;
            // The second argument is 3 when debug tracing is on and 1 otherwise, so the NI layer's
            // own tracing follows the logger level.
            if (CrossLogger.isPrepared() && CrossLogger.getLocation().beDebug()) {
                hdl = new NiHandle(routestring, 3,
                        NI.NI_TALK_NATIVE);
            } else {
                hdl = new NiHandle(routestring, 1,
                        NI.NI_TALK_NATIVE);
            }
            // The socket is connected through the route from the properties; the method is
            // synchronized, so only one blocking NI connect runs at a time per factory.
            return hdl.getSocket();
        } catch (NiException e) {
            if (CrossLogger.isPrepared() && CrossLogger.getLocation().bePath()) {
                // routestring is never null here, because the null case throws an IOException that
                // this catch does not handle.
                StringBuffer mes = new StringBuffer(
                        "Error while getSocket from NiHandle object. Cannot create NI socket. RouteString: ")
                        .append(routestring.toString()).append(
                                ", Properties: ").append(props);
                if (CrossLogger.getLocation().beDebug()) {
                    mes.append("\r\n")
                            .append(CrossLogger.exceptionTrace(e));
                    CrossLogger.getLocation()
                            .debugT(
                                    "NiTransportFactory.getSocket(String, int, Properties)",
                                    mes.toString());
                } else {
                    CrossLogger.getLocation()
                            .pathT(
                                    "NiTransportFactory.getSocket(String, int, Properties)",
                                    mes.toString());
                }
            }
            // The router string is kept in the message and the NiException is set as the cause, so
            // callers can see which route failed.
            IOException toThrow = new IOException(
                    "Cannot create NI socket with router string: "
                            + routestring);
            toThrow.setStackTrace(e.getStackTrace());
            toThrow.initCause(e);
            throw toThrow;
        }
    }

    /**
     * Opens asynchronous non-blocking NI socket over the SAP router string
     * given in props. The host and port arguments are not used.
     *
     * @param host
     *            String host (not used)
     * @param _port
     *            int port (not used)
     * @param props
     *            Properties that must contain the SAP router string
     * @return socket opened socket connection
     * @throws IOException
     *             if socket is not successfully created.
     */

    @Override
    public Socket getNIOSocket(String host, int _port, Properties props)
            throws IOException {
        // Declared before the try block so the catch block can report which route failed.
        String routestring = null;

        try {
            // As in getSocket, only the router string from props is used; host and _port are
            // ignored.
            routestring = props.getProperty(TransportKeyProperties
                    .getSAPROUTERStringKey());

            if (routestring == null) {
                if (CrossLogger.isPrepared()
                        && CrossLogger.getLocation().bePath()) {
                    StringBuffer mes = new StringBuffer(
                            "Property \"SAPRouterString\" is missing. Cannot create NIO NI socket without a valid router string.");

                    if (CrossLogger.getLocation().beDebug()) {
                        mes.append("\r\nProperties: ").append(props);
                        CrossLogger.getLocation()
                                .debugT(
                                        "NiTransportFactory.getNIOSocket(String, int, Properties)",
                                        mes.toString());
                    } else {
                        CrossLogger.getLocation()
                                .pathT(
                                        "NiTransportFactory.getNIOSocket(String, int, Properties)",
                                        mes.toString());
                    }
                }
                throw new IOException(
                        "Cannot create NIO NI socket without a valid router string");
            }
            NiHandle hdl = null;
            // The trace level follows the logger as in getSocket; the last argument true is what
            // sets this handle apart from the blocking variant.
            if (CrossLogger.isPrepared() && CrossLogger.getLocation().beDebug()) {
                hdl = new NiHandle(routestring, 3,
                        NI.NI_TALK_NATIVE, true);
            } else {
                hdl = new NiHandle(routestring, 1,
                        NI.NI_TALK_NATIVE, true);
            }
            // Unlike getSocket, this method is not synchronized, so several connects may run at
            // the same time.
            return hdl.getSocket();
        } catch (NiException e) {
            if (CrossLogger.isPrepared() && CrossLogger.getLocation().bePath()) {
                StringBuffer mes = new StringBuffer(
                        "Error while getNIOSocket from NiHandle object. Cannot create NIO NI socket. RouteString: ")
                        .append(routestring.toString()).append(
                                ", Properties: ").append(props);
                if (CrossLogger.getLocation().beDebug()) {
                    mes.append("\r\n")
                            .append(CrossLogger.exceptionTrace(e));
                    CrossLogger.getLocation()
                            .debugT(
                                    "NiTransportFactory.getNIOSocket(String, int, Properties)",
                                    mes.toString());
                } else {
                    CrossLogger.getLocation()
                            .pathT(
                                    "NiTransportFactory.getNIOSocket(String, int, Properties)",
                                    mes.toString());
                }
            }
            IOException toThrow = new IOException(
                    "Cannot create NIO NI socket with router string: "
                            + routestring);
            toThrow.setStackTrace(e.getStackTrace());
            toThrow.initCause(e);
            throw toThrow;
        }
    }

    /**
     * Without properties there is no router string, so this always fails with an IOException
     * rather than trying a direct TCP connect.
     */
    @Override
    public Socket getSocket(String host, int port) throws IOException {
        throw new IOException(
                "Cannot create NI socket without a valid SAPRouter string");
    }

    /**
     * This always fails for the same reason: an NI socket needs a router string from properties.
     */
    @Override
    public Socket getNIOSocket(String host, int port) throws IOException {
        throw new IOException(
                "Cannot create NI socket without a valid SAPRouter string");
    }

    /**
     * The returned factory does not use the argument, so it acts exactly like a new default
     * NiTransportFactory.
     */
    public TransportFactory getTransportFactory(TransportFactory underlineFactory) {
        return new NiTransportFactory(underlineFactory);
    }
}
