package com.sap.engine.interfaces.cross.io.transport;

import com.sap.engine.interfaces.cross.logger.CrossLogger;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.util.Properties;

/*
 * Default transport factory.
 */
public class DefaultTransportFactory implements TransportFactory {

    /**
     * The given factory is ignored; this class never delegates, so there is nothing to set.
     */
    @Override
    public void setFactory(TransportFactory factory) {
    }

    /*
     * Opens server socket with the given port on all available network interfaces.
     */
    @Override
    public ServerSocket getServerSocket(int port) throws IOException {
        return new ServerSocket(port);
    }

    /*
     * Opens non-blocking server socket with the given port on all available network interfaces.
     */
    @Override
    public ServerSocket getNIOServerSocket(int port) throws IOException {
        // The channel is opened unbound and switched to non-blocking before binding, so the
        // returned socket belongs to a channel that a selector can register for accepts.
        ServerSocketChannel ssChannel = ServerSocketChannel.open();
        ssChannel.configureBlocking(false);
        ServerSocket sSocket = ssChannel.socket();

        // Port 0 lets the system pick a free port; the bound port is then read from the returned
        // socket.
        InetSocketAddress address = new InetSocketAddress(port);
        try {
            sSocket.bind(address);
        } catch (IOException e) {
            ssChannel.close();
            throw e;
        }
        // The debug check runs first so the message is built only when debug tracing is on and the
        // logger is ready.
        if (CrossLogger.isPrepared() && CrossLogger.getLocation().beDebug()) CrossLogger.getLocation().debugT("DefaultTransportFactory.getNIOServerSocket(int)", "NIOServerSocket is created.");
        return sSocket;
    }

    /*
     * Opens server socket with the given port and the given accept size on network interface with name stored in
     * bindAddr.
     */
    @Override
    public ServerSocket getServerSocket(int port, int acceptSize, String bindAddr) throws IOException {
        // A null bindAddr resolves to the loopback address, not to all interfaces, so callers
        // wanting every interface must use the overload without bindAddr.
        return new ServerSocket(port, acceptSize, InetAddress.getByName(bindAddr));
    }

    /*
     * Opens non-blocking server socket with the given port on network interface with name stored in bindAddr.
     */
    @Override
    public ServerSocket getNIOServerSocket(int port, String bindAddr) throws IOException {
        ServerSocketChannel ssChannel = ServerSocketChannel.open();
        ssChannel.configureBlocking(false);
        ServerSocket sSocket = ssChannel.socket();

        try {
            InetSocketAddress address = new InetSocketAddress(InetAddress.getByName(bindAddr), port);
            sSocket.bind(address);
        } catch (IOException e) {
            ssChannel.close();
            throw e;
        }
        if (CrossLogger.isPrepared() && CrossLogger.getLocation().beDebug()) CrossLogger.getLocation().debugT("DefaultTransportFactory.getNIOServerSocket(int, String)", "NIOServerSocket is created.");
        return sSocket;
    }

    /*
     * Opens server socket with the given port and the given accept size on all available network interfaces.
     */
    @Override
    public ServerSocket getServerSocket(int port, int acceptSize) throws IOException {
        return new ServerSocket(port, acceptSize);
    }

    /*
     * Behaves like getServerSocket(int, int, String).
     */
    @Override
    public ServerSocket getServerSocket(int port, int acceptSize, String bindAddr, Properties props)
            throws IOException {
        // The properties are ignored; this is the same as the three-argument overload.
        return new ServerSocket(port, acceptSize, InetAddress.getByName(bindAddr));
    }

    /*
     * Behaves like getNIOServerSocket(int, String).
     */
    @Override
    public ServerSocket getNIOServerSocket(int port, String bindAddr, Properties props)
            throws IOException {
        ServerSocketChannel ssChannel = ServerSocketChannel.open();
        ssChannel.configureBlocking(false);
        ServerSocket sSocket = ssChannel.socket();

        // Name resolution happens before binding, so an unknown host fails here and the
        // opened channel is closed.
        try {
            InetSocketAddress address = new InetSocketAddress(InetAddress.getByName(bindAddr), port);
            sSocket.bind(address);
        } catch (IOException e) {
            ssChannel.close();
            throw e;
        }
        if (CrossLogger.isPrepared() && CrossLogger.getLocation().beDebug()) CrossLogger.getLocation().debugT("DefaultTransportFactory.getNIOServerSocket(int, String, Properties)", "NIOServerSocket is created.");
        return sSocket;
    }

    /*
     * Opens a socket channel connected to the given host and port and returns its socket.
     */
    @Override
    public Socket getNIOSocket(String host, int port) throws IOException {
        // This open call connects in blocking mode and returns only once the connection is made or
        // has failed; the channel stays blocking.
        SocketChannel sChannel = SocketChannel.open(new InetSocketAddress(host, port));
        if (CrossLogger.isPrepared() && CrossLogger.getLocation().beDebug()) CrossLogger.getLocation().debugT("DefaultTransportFactory.getNIOSocket(String, int)", "NIOSocket is created.");
        return sChannel.socket();
    }

    /*
     * Behaves like getNIOSocket(String, int).
     */
    @Override
    public Socket getNIOSocket(String host, int port, Properties props) throws IOException {
        // The properties are ignored; this connects exactly like getNIOSocket(String, int).
        SocketChannel sChannel = SocketChannel.open(new InetSocketAddress(host, port));
        if (CrossLogger.isPrepared() && CrossLogger.getLocation().beDebug()) CrossLogger.getLocation().debugT("DefaultTransportFactory.getNIOSocket(String, int, Properties)", "NIOSocket is created.");
        return sChannel.socket();
    }

    /*
     * Behaves like Socket constructor.
     */
    @Override
    public Socket getSocket(String host, int port) throws IOException {
        return new Socket(host, port);
    }

    /*
     * Behaves like getSocket(String, int).
     */
    @Override
    public Socket getSocket(String host, int port, Properties props) throws IOException {
        // The properties are ignored; this is a plain blocking TCP connect.
        return new Socket(host, port);
    }
}
