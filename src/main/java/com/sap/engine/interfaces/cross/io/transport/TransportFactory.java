package com.sap.engine.interfaces.cross.io.transport;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Properties;

/**
 * This interface exposes the methods that a factory has to implement in order
 * to be useable from the PortManager. Factories can be chained, so that each
 * factory builds its sockets over the sockets of its lower factory.
 */
public interface TransportFactory {
  
  /**
   * This method is to be used for creating a ServerSocket on the given port.
   * 
   * @param port
   * defines the port on which a server socket has to be listened
   * @return the created socket
   * @throws IOException
   * in the case of an error during creation of the socket
   */
  public ServerSocket getServerSocket(int port) throws IOException;

  
  /**
   * This method is to be used for creating an NIO based ServerSocket on the
   * given port.
   * 
   * @param port
   * defines the port on which a server socket has to be listened
   * @return the created socket as ServerSocket instance
   * @throws IOException
   * in the case of an error during creation of the socket
   */
  public ServerSocket getNIOServerSocket(int port) throws IOException;

  /**
   * This method is to be used for creating an NIO based ServerSocket for the
   * given address.
   * 
   * @param port
   * defines the port on which a server socket has to be listened
   * @param localAddress
   * is the address on which the service socket should be open
   * @return the created socket as ServerSocket instance
   * @throws IOException
   * in the case of an error during creation of the socket
   */
  public ServerSocket getNIOServerSocket(int port, String localAddress) throws IOException;

  /**
   * This method is to be used for creating an NIO based ServerSocket for the
   * given address.
   * 
   * @param port
   * defines the port on which a server socket has to be listened
   * @param localAddress
   * is the address on which the service socket should be open
   * @param props is used for passing additional parameters to the factories
   * @return the created socket as ServerSocket instance
   * @throws IOException
   * in the case of an error during creation of the socket
   */
  public ServerSocket getNIOServerSocket(int port, String localAddress, Properties props) throws IOException;

  /**
   * This method is to be used for creating an NIO based Socket connected to
   * the given address.
   * 
   * @param host
   * defines the name of address on which a connect on the given port has to be done
   * @param port
   * defines the port on which a server is listening
   * @return the created socket as Socket instance
   * @throws IOException
   * in the case of an error during creation of the socket
   */
  public Socket getNIOSocket(String host, int port) throws IOException;

  /**
   * This method is to be used for creating an NIO based Socket connected to
   * the given address.
   * 
   * @param host
   * defines the name of address on which a connect on the given port has to be done
   * @param port
   * defines the port on which a server is listening
   * @param props is used for passing additional parameters to the factories
   * @return the created socket as Socket instance
   * @throws IOException
   * in the case of an error during creation of the socket
   */
  public Socket getNIOSocket(String host, int port, Properties props) throws IOException;

  /**
   * This method is to be used for creating a ServerSocket on the given port.
   * 
   * @param port
   * defines the port on which a server socket has to be listened
   * @param backlog
   * defines the maximum number of allowed simultaneous calls
   * to accept method when there are no incoming requests
   * @return the created socket
   * @throws IOException
   * in the case of an error during creation of the socket
   */
  public ServerSocket getServerSocket(int port, int backlog) throws IOException;

  /**
   * This method is to be used for creating a ServerSocket on the given port
   * and address.
   * 
   * @param port
   * defines the port on which a server socket has to be listened
   * @param backlog
   * defines the maximum number of allowed simultaneous calls
   * to accept method when there are no incoming requests
   * @param localAddress
   * is the address on which the service socket should be open
   * @return the created socket
   * @throws IOException
   * in the case of an error during creation of the socket
   */
  public ServerSocket getServerSocket(int port, int backlog, String localAddress) throws IOException;

  /**
   * This method is to be used for creating a ServerSocket on the given port
   * and address.
   * 
   * @param port
   * defines the port on which a server socket has to be listened
   * @param backlog
   * defines the maximum number of allowed simultaneous calls
   * to accept method when there are no incoming requests
   * @param localAddress
   * defines an ip address as string on which the ServerSocket
   * has to be bound
   * @param props
   * contains the properties that are needed in the case when the 
   * final socket cannot be created at the current layer and depends
   * on the additional layers.
   * @return the created socket
   * @throws IOException
   * in the case of an error during creation of the socket
   */
  public ServerSocket getServerSocket(int port, int backlog, String localAddress, Properties props) throws IOException;

  /**
   * This method is to be used for creating a client socket to the destination.
   * 
   * @param host
   * a String representing the ip address of the other side
   * @param port
   * an integer constant representing the port, on which the remote host is
   * listening
   * @return the created socket
   * @throws IOException
   * in the case of an error during creation of the socket
   */
  public Socket getSocket(String host, int port) throws IOException;

  /**
   * This method is to be used for creating a client socket to the destination.
   * 
   * @param host
   * a String representing the ip address of the other side
   * @param port
   * an integer constant representing the port, on which the remote host is
   * listening
   * @param props
   * is passed to the moment when a final socket creator(socket builder)
   * will be needed
   * @return the created socket
   * @throws IOException
   * in the case of an error during creation of the socket
   */
  public Socket getSocket(String host, int port, Properties props) throws IOException;

  /**
   * Sets the lower factory, over whose sockets this factory builds its own
   * sockets. It is used when several layers have to be chained.
   * 
   * @param lowerFactory
   * The lower factory that will build the current socket over itself
   */
  public void setFactory(TransportFactory lowerFactory);
  
}
