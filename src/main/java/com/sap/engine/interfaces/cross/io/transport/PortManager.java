package com.sap.engine.interfaces.cross.io.transport;

import com.sap.engine.interfaces.cross.logger.CrossLogger;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * This class is used for accessing the TransportFactory Store. The main goal of
 * the factory store is to provide high level access of the Transport Factory
 * multi-level resolve on the whole stack of factory protocols.
 * <p>
 * The {@link #getFactoryFromQueue(String)} method takes a queue, for example tcp/ssl/, and
 * returns a factory that when asked for a socket will provide a socket in the context of the chain of 
 * responsibility represented by the queue. For example if the queue is tcp/ssl, the socket that will
 * be provided by the factory will be a socket created by the ssl factory, passed through tcp.
 * 
 * @see TransportFactory
 */
public class PortManager {
  /**
   * Keys are always stored in lower case (English locale), so lookups through getFactory match
   * whatever case was used at registration. Every access to this map from register, unregister and
   * getFactory holds the manager's lock.
   */
  private HashMap<String, TransportFactory> propertyData = new HashMap<String, TransportFactory>();

  /**
   * The method takes a port and a queue as an input and returns a server
   * socket on the port.
   * <p>
   * The first parameter is the port, on which a server socket has to be
   * created.
   * <p>
   * The second parameter is the queue the server socket should be
   * delivered from. For example tcp/ssl/.
   * 
   * @param port
   * defines the port on which a ServerSocket has to be created
   * @param queue
   * defines the chain of factories asked
   * @return A new ServerSocket on the requested port from the requested queue
   * @exception IOException
   * is thrown in case of any error occurring during lookup of the
   * factories or creation of the ServerSocket
   */
  public ServerSocket getRealServerSocket(int port, String queue) throws IOException {
    // Any exception from resolving the queue or creating the socket, including runtime ones, is
    // turned into an IOException. Only its text is kept; the original exception is not attached as
    // the cause.
    try {
      TransportFactory tf = this.getFactoryFromQueue(queue);
      return tf.getServerSocket(port);
    } catch (Exception e) {
      // The failure is logged only when the logger is prepared and path tracing is on. The stack
      // trace is added only at debug level, so path-only logging records just the message.
      if (CrossLogger.isPrepared() && CrossLogger.getLocation().bePath()){
        StringBuffer mes = new StringBuffer("Getting Factory or getting server socket on port " + port + " from queue: " + queue + " failed with : " + e.toString());
        if (CrossLogger.getLocation().beDebug()){
          mes.append(CrossLogger.exceptionTrace(e));
          CrossLogger.getLocation().debugT("PortManager.getRealServerSocket(int, String)", mes.toString());
        } else {
          CrossLogger.getLocation().pathT("PortManager.getRealServerSocket(int, String)", mes.toString());
        }
      }
      // This is thrown whether or not the failure was logged, so callers always see an
      // IOException.
      throw new IOException("Cannot get Server Socket. Reason:" + e.toString());
    }
  }

  /**
   * The method takes a port and a queue as an input and returns an NIO
   * server socket on the port.
   * <p>
   * The first parameter is the port, on which a server socket has to be
   * created.
   * <p>
   * The second parameter is the queue the server socket should be
   * delivered from. For example tcp/ssl/.
   * 
   * @param port
   * defines the port on which a ServerSocket has to be created
   * @param queue
   * defines the chain of factories asked
   * @return A new ServerSocket on the requested port from the requested queue
   * @exception IOException
   * is thrown in case of any error occurring during lookup of the
   * factories or creation of the ServerSocket
   */
  public ServerSocket getRealNIOServerSocket(int port, String queue) throws IOException {
    try {
      TransportFactory tf = this.getFactoryFromQueue(queue);
      return tf.getNIOServerSocket(port);
    } catch (Exception e) {
      if (CrossLogger.isPrepared() && CrossLogger.getLocation().bePath()){
        StringBuffer mes = new StringBuffer("Getting Factory or getting server socket on port " + port + " from queue: " + queue + " failed with : " + e.toString());
        if (CrossLogger.getLocation().beDebug()){
          // Here the trace is placed on a new line. The other variants append it directly after
          // the message.
          mes.append("\r\n" + CrossLogger.exceptionTrace(e));
          CrossLogger.getLocation().debugT("PortManager.getRealNIOServerSocket(int, String)", mes.toString());
        } else {
          CrossLogger.getLocation().pathT("PortManager.getRealNIOServerSocket(int, String)", mes.toString());
        }
      }
      throw new IOException("Cannot get Server Socket. Reason:" + e.toString());
    }
  }

  /**
   * The method takes a port, a queue and a local address as an input and
   * returns a server socket on an interface on a port. The server socket is
   * created with an accept size of 50.
   * <p>
   * The first parameter is the port, on which a server socket has to be
   * created.
   * <p>
   * The second parameter is the queue the server socket should be
   * delivered from. For example tcp/ssl/.
   * <p>
   * The third parameter defines the interface, on which the ServerSocket will
   * be open for listen
   * 
   * @param port
   * defines the port on which a ServerSocket has to be created
   * @param queue
   * defines the chain of factories asked
   * @param localAddress
   * describes the interface on which a ServerSocket should become
   * active. It is a String representing a valid IP address.
   * @return A new ServerSocket on the requested port from the requested queue,
   * active on the requested interface
   * @exception IOException
   * is thrown in case of any error occurring during lookup of the
   * factories or creation of the ServerSocket
   */
  public ServerSocket getRealServerSocket(int port, String queue, String localAddress) throws IOException {
    // The backlog is fixed at 50 in this overload and in the Properties overload below. Use
    // getRealServerSocket(int, int, String) to choose another value.
    try {
      TransportFactory tf = this.getFactoryFromQueue(queue);
      return tf.getServerSocket(port, 50, localAddress);
    } catch (Exception e) {
      if (CrossLogger.isPrepared() && CrossLogger.getLocation().bePath()){
        // Only getMessage() is used here, and it can be null for some exceptions. The message then
        // reads "null".
        StringBuffer mes = new StringBuffer("Getting Factory or getting server socket on port " + port + " from queue: " + queue + " failed with : " + e.getMessage());
        if (CrossLogger.getLocation().beDebug()){
          mes.append(CrossLogger.exceptionTrace(e));
          CrossLogger.getLocation().debugT("PortManager.getRealServerSocket(int, String, String)", mes.toString());
        } else {
          CrossLogger.getLocation().pathT("PortManager.getRealServerSocket(int, String, string)", mes.toString());
        }
      }
      throw new IOException("Cannot get Server Socket. Reason:" + e.getMessage());
    }
  }

  /**
   * The method takes a port, a queue and a local address as an input and
   * returns an NIO server socket on an interface on a port.
   * <p>
   * The first parameter is the port, on which a server socket has to be
   * created.
   * <p>
   * The second parameter is the queue the server socket should be
   * delivered from. For example tcp/ssl/.
   * <p>
   * The third parameter defines the interface, on which the ServerSocket will
   * be open for listen
   * 
   * @param port
   * defines the port on which a ServerSocket has to be created
   * @param queue
   * defines the chain of factories asked
   * @param localAddress
   * describes the interface on which a ServerSocket should become
   * active. It is a String representing a valid IP address.
   * @return A new ServerSocket on the requested port from the requested queue,
   * active on the requested interface
   * @exception IOException
   * is thrown in case of any error occurring during lookup of the
   * factories or creation of the ServerSocket
   */
  public ServerSocket getRealNIOServerSocket(int port, String queue, String localAddress) throws IOException {
    try {
      TransportFactory tf = this.getFactoryFromQueue(queue);
      // The NIO variants take no backlog, so no accept size is passed on.
      return tf.getNIOServerSocket(port, localAddress);
    } catch (Exception e) {
      if (CrossLogger.isPrepared() && CrossLogger.getLocation().bePath()){
        StringBuffer mes = new StringBuffer("Getting Factory or getting server NIO socket on port " + port + " from queue: " + queue + " failed with : " + e.getMessage());
        if (CrossLogger.getLocation().beDebug()){
          mes.append(CrossLogger.exceptionTrace(e));
          CrossLogger.getLocation().debugT("PortManager.getRealNIOServerSocket(int, String, String)", mes.toString());
        } else {
          CrossLogger.getLocation().pathT("PortManager.getRealNIOServerSocket(int, String, string)", mes.toString());
        }
      }
      throw new IOException("Cannot get Server Socket. Reason:" + e.getMessage());
    }
  }

  /**
   * The method takes a port, a queue, a local address and a Properties
   * parameter as an input and returns a server socket on an interface on a
   * port. The server socket is created with an accept size of 50.
   * <p>
   * The first parameter is the port, on which a server socket has to be
   * created.
   * <p>
   * The second parameter is the queue the server socket should be
   * delivered from. For example tcp/ssl/.
   * <p>
   * The third parameter defines the interface, on which the ServerSocket will
   * be open for listen
   * 
   * @param port
   * defines the port on which a ServerSocket has to be created
   * @param queue
   * defines the chain of factories asked
   * @param localAddress
   * describes the interface on which a ServerSocket should become
   * active. It is a String representing a valid IP address.
   * @param props
   * describes the several properties that could be used during the
   * build process by the factories in the chain of responsibility.
   * @return A new ServerSocket on the requested port from the requested queue,
   * active on the requested interface
   * @exception IOException
   * is thrown in case of any error occurring during lookup of the
   * factories or creation of the ServerSocket
   */
  public ServerSocket getRealServerSocket(int port, String queue, String localAddress, Properties props) throws IOException {
    try {
      TransportFactory tf = this.getFactoryFromQueue(queue);
      // props is handed unchanged to the rightmost factory of the queue. Passing it down to lower
      // layers is left to each factory.
      return tf.getServerSocket(port, 50, localAddress, props);
    } catch (Exception e) {
      if (CrossLogger.isPrepared() && CrossLogger.getLocation().bePath()){
        StringBuffer mes = new StringBuffer("Getting Factory or getting server socket on port " + port + " from queue: " + queue + " failed with : " + e.getMessage());
        if (CrossLogger.getLocation().beDebug()){
          mes.append(CrossLogger.exceptionTrace(e));
          CrossLogger.getLocation().debugT("PortManager.getRealServerSocket(int, String, String, Properties)", mes.toString());
        } else {
          CrossLogger.getLocation().pathT("PortManager.getRealServerSocket(int, String, String, Properties)", mes.toString());
        }
      }
      throw new IOException("Cannot get Server Socket. Reason:" + e.getMessage());
    }
  }

  /**
   * The method takes a port, a queue, a local address and a Properties
   * parameter as an input and returns an NIO server socket on an interface
   * on a port.
   * <p>
   * The first parameter is the port, on which a server socket has to be
   * created.
   * <p>
   * The second parameter is the queue the server socket should be
   * delivered from. For example tcp/ssl/.
   * <p>
   * The third parameter defines the interface, on which the ServerSocket will
   * be open for listen
   * 
   * @param port
   * defines the port on which a ServerSocket has to be created
   * @param queue
   * defines the chain of factories asked
   * @param localAddress
   * describes the interface on which a ServerSocket should become
   * active. It is a String representing a valid IP address.
   * @param props
   * describes the several properties that could be used during the
   * build process by the factories in the chain of responsibility.
   * @return A new ServerSocket on the requested port from the requested queue,
   * active on the requested interface
   * @exception IOException
   * is thrown in case of any error occurring during lookup of the
   * factories or creation of the ServerSocket
   */
  public ServerSocket getRealNIOServerSocket(int port, String queue, String localAddress, Properties props) throws IOException {
    try {
      TransportFactory tf = this.getFactoryFromQueue(queue);
      return tf.getNIOServerSocket(port, localAddress, props);
    } catch (Exception e) {
      if (CrossLogger.isPrepared() && CrossLogger.getLocation().bePath()){
        StringBuffer mes = new StringBuffer("Getting Factory or getting NIO server socket on port " + port + " from queue: " + queue + " failed with : " + e.getMessage());
        if (CrossLogger.getLocation().beDebug()){
          mes.append(CrossLogger.exceptionTrace(e));
          CrossLogger.getLocation().debugT("PortManager.getRealNIOServerSocket(int, String, String, Properties)", mes.toString());
        } else {
          CrossLogger.getLocation().pathT("PortManager.getRealNIOServerSocket(int, String, String, Properties)", mes.toString());
        }
      }
      throw new IOException("Cannot get Server Socket. Reason:" + e.getMessage());
    }
  }

  /**
   * The method takes two int parameters and one String parameter as an input
   * and returns a server socket on a port.
   * <p>
   * The first parameter is the port, on which a server socket has to be
   * created.
   * <p>
   * The second parameter defines the maximum number of allowed simultaneous calls
   * to accept method when there are no incoming connections  
   * <p>
   * The third String parameter is the queue the server socket should be
   * delivered from. For example tcp/ssl/.
   * 
   * @param port
   * defines the port on which a ServerSocket has to be created
   * @param acceptSize     
   * defines the maximum number of allowed simultaneous calls
   * to accept method when there are no incoming connections      
   * @param queue
   * defines the chain of factories asked
   * @return A new ServerSocket on the requested port from the requested queue
   * @exception IOException
   * is thrown in case of any error occurring during lookup of the
   * factories or creation of the ServerSocket
   */
  public ServerSocket getRealServerSocket(int port, int acceptSize, String queue) throws IOException {
    try {
      // The factory is resolved again on every call. A register or unregister between calls
      // therefore affects the next socket.
      return this.getFactoryFromQueue(queue).getServerSocket(port, acceptSize);
    } catch (Exception e) {
      if (CrossLogger.isPrepared() && CrossLogger.getLocation().bePath()){
        StringBuffer mes = new StringBuffer("Getting Factory or getting server socket on port " + port + " with accept size: " + acceptSize + " from queue: " + queue + " failed with : " + e.getMessage());
        if (CrossLogger.getLocation().beDebug()){
          mes.append(CrossLogger.exceptionTrace(e));
          CrossLogger.getLocation().debugT("PortManager.getRealServerSocket(int, int, String)", mes.toString());
        } else {
          CrossLogger.getLocation().pathT("PortManager.getRealServerSocket(int, int, String)", mes.toString());
        }
      }
      throw new IOException("Cannot get Server Socket. Reason:" + e.getMessage());
    }
  }

  
  /**
   * The method takes two String parameters and an int one as an input and
   * returns a new Socket that is connected to the given host and port. The
   * second String parameter is the queue the socket should be delivered
   * from. For example tcp/ssl/.
   * 
   * @param host
   * a String representing the host ADDRESS
   * @param port
   * defines the port on which a Socket has to be connected
   * @param queue
   * defines the chain of factories asked
   * @return A new Socket on the requested port from the requested queue
   * @exception IOException
   * is thrown in case of any error occurring during lookup of the
   * factories or creation of the Socket
   */
  public Socket getRealSocket(String host, int port, String queue) throws IOException {
    // A null queue fails inside getFactoryFromQueue with a NullPointerException. It is wrapped
    // here into an IOException like any other failure.
    try {
      TransportFactory tf = this.getFactoryFromQueue(queue);
      return tf.getSocket(host, port);
    } catch (Exception e) {
      if (CrossLogger.isPrepared() && CrossLogger.getLocation().bePath()){
        StringBuffer mes = new StringBuffer("Getting Factory or getting socket at host: " + host + " on port " + port + " from queue: " + queue + " failed with : " + e.getMessage());
        if (CrossLogger.getLocation().beDebug()){
          mes.append(CrossLogger.exceptionTrace(e));
          CrossLogger.getLocation().debugT("PortManager.getRealSocket(String, int, String)", mes.toString());
        } else {
          CrossLogger.getLocation().pathT("PortManager.getRealSocket(String, int, String)", mes.toString());
        }
      }
      throw new IOException("Cannot get Server Socket. Reason:" + e.getMessage());
    }
  }

  
  /**
   * The method takes two String parameters and an int one as an input and
   * returns a new NIO Socket that is connected to the given host and port. The
   * second String parameter is the queue the socket should be delivered
   * from. For example tcp/ssl/.
   * 
   * @param host
   * a String representing the host ADDRESS
   * @param port
   * defines the port on which a Socket has to be connected
   * @param queue
   * defines the chain of factories asked
   * @return A new Socket on the requested port from the requested queue
   * @exception IOException
   * is thrown in case of any error occurring during lookup of the
   * factories or creation of the Socket
   */
  public Socket getRealNIOSocket(String host, int port, String queue) throws IOException {
    try {
      TransportFactory tf = this.getFactoryFromQueue(queue);
      return tf.getNIOSocket(host, port);
    } catch (Exception e) {
      if (CrossLogger.isPrepared() && CrossLogger.getLocation().bePath()){
        StringBuffer mes = new StringBuffer("Getting Factory or getting NIO socket at host: " + host + " on port " + port + " from queue: " + queue + " failed with : " + e.getMessage());
        if (CrossLogger.getLocation().beDebug()){
          mes.append(CrossLogger.exceptionTrace(e));
          CrossLogger.getLocation().debugT("PortManager.getRealNIOSocket(String, int, String)", mes.toString());
        } else {
          CrossLogger.getLocation().pathT("PortManager.getRealNIOSocket(String, int, String)", mes.toString());
        }
      }
      throw new IOException("Cannot get Server Socket. Reason:" + e.getMessage());
    }
  }

  /**
   * The method takes two Strings, one int parameter and a Properties object as
   * an input and returns a new Socket that is connected to the given host and
   * port. The second String parameter is the queue the socket should be
   * delivered from. For example tcp/ssl/.
   * 
   * @param host
   * a String representing the host ADDRESS
   * @param port
   * defines the port on which a Socket has to be connected
   * @param queue
   * defines the chain of factories asked
   * @param props
   * describes the several properties that could be used during the
   * build process by the factories in the chain of responsibility.
   * @return A new Socket on the requested port from the requested queue
   * @exception IOException
   * is thrown in case of any error occurring during lookup of the
   * factories or creation of the Socket
   */
  public Socket getRealSocket(String host, int port, String queue, Properties props) throws IOException {
    try {
      TransportFactory factory = this.getFactoryFromQueue(queue);
      return factory.getSocket(host, port, props);
    } catch (Exception e) {
      if (CrossLogger.isPrepared() && CrossLogger.getLocation().bePath()){
        // props is printed through its toString, so every property value ends up in the log text.
        StringBuffer mes = new StringBuffer("Getting Factory or getting socket at host: " + host + " on port " + port + " from queue: " + queue + " with properties: " + props + " failed with : " + e.getMessage());
        if (CrossLogger.getLocation().beDebug()){
          mes.append(CrossLogger.exceptionTrace(e));
          CrossLogger.getLocation().debugT("PortManager.getRealSocket(String, int, String, Properties)", mes.toString());
        } else {
          CrossLogger.getLocation().pathT("PortManager.getRealSocket(String, int, String, Properties)", mes.toString());
        }
      }
      throw new IOException("Cannot get Socket. Reason:" + e.getMessage());
    }
  }

  /**
   * The method takes two Strings, one int parameter and a Properties object as
   * an input and returns a new NIO Socket that is connected to the given host
   * and port. The second String parameter is the queue the socket should be
   * delivered from. For example tcp/ssl/.
   * 
   * @param host
   * a String representing the host ADDRESS
   * @param port
   * defines the port on which a Socket has to be connected
   * @param queue
   * defines the chain of factories asked
   * @param props
   * describes the several properties that could be used during the
   * build process by the factories in the chain of responsibility.
   * @return A new Socket on the requested port from the requested queue
   * @exception IOException
   * is thrown in case of any error occurring during lookup of the
   * factories or creation of the Socket
   */
  public Socket getRealNIOSocket(String host, int port, String queue, Properties props) throws IOException {
    try {
      TransportFactory factory = this.getFactoryFromQueue(queue);
      return factory.getNIOSocket(host, port, props);
    } catch (Exception e) {
      if (CrossLogger.isPrepared() && CrossLogger.getLocation().bePath()){
        StringBuffer mes = new StringBuffer("Getting Factory or getting socket at host: " + host + " on port " + port + " from queue: " + queue + " with properties: " + props + " failed with : " + e.getMessage());
        if (CrossLogger.getLocation().beDebug()){
          mes.append(CrossLogger.exceptionTrace(e));
          CrossLogger.getLocation().debugT("PortManager.getRealNIOSocket(String, int, String, Properties)", mes.toString());
        } else {
          CrossLogger.getLocation().pathT("PortManager.getRealNIOSocket(String, int, String, Properties)", mes.toString());
        }
      }
      throw new IOException("Cannot get Socket. Reason:" + e.getMessage());
    }
  }

  
  /**
   * The method takes a String defining the transport queue. The String is case
   * insensitive and its lower case value is used for the lookup. The queue
   * consists of '/' separated transport names; a single trailing '/' is
   * ignored. The method works recursively: the factory registered for the
   * rightmost name is looked up and the factory built from the rest of the
   * queue is set as its lower factory. An empty queue yields a new
   * DefaultTransportFactory.
   * <p>
   * The following can be an example of a queue:
   * <p>
   * tcp/ssl
   * 
   * @param queue
   * a string representing the chain of factories
   * @return an initiated TransportFactory, ready to be used
   * @throws Exception
   * in all cases, where the lookup cannot return a factory because a
   * transport name in the queue has no registered factory
   */
  public TransportFactory getFactoryFromQueue(String queue) throws Exception {
    // Lower-casing happens before trim, and both happen before the trailing slash is checked. For
    // example, " TCP/SSL/ " becomes "tcp/ssl/" and then "tcp/ssl". A null queue throws a
    // NullPointerException here.
    queue = queue.toLowerCase(Locale.ENGLISH).trim();
    //a trailing slash of the queue is removed
    if (queue.endsWith("/")) {
      queue = queue.substring(0, queue.length() - 1);
    }
    // An empty queue, including "/" alone, yields a fresh DefaultTransportFactory and no store
    // lookup is made. The same happens at the bottom of the recursion only if a remainder ends up
    // empty, for example the leading part of "/ssl".
    if (queue.equals("")) {
      if (CrossLogger.isPrepared() && CrossLogger.getLocation().beDebug()){
        CrossLogger.getLocation().debugT("PortManager.getFactoryFromQueue(String)", "The given queue is empty. The default transport factory will be returned.");
      }
      return new DefaultTransportFactory();
    }
    int lastIndex = queue.lastIndexOf('/');
    // A single name is returned straight from the store. Its IOException then propagates as is,
    // without the wrapping done below for chained queues.
    if (lastIndex == -1) {
      return this.getFactory(queue);
    }
    // The queue is split at its last slash. For "tcp/ssl", current is "ssl" and the remainder
    // "tcp" is resolved recursively. The ssl factory is returned with the tcp factory as its lower
    // factory, so the rightmost name is the outermost layer.
    String current = queue.substring(lastIndex + 1);
    queue = queue.substring(0, lastIndex);
    try {
      // The result is the registered instance itself, and setFactory changes it in place. Each
      // resolution of a queue that ends with this name therefore replaces the lower factory seen
      // by all holders of that instance.
      TransportFactory result = this.getFactory(current);
      // The store lock is held only inside getFactory, not across this lookup-and-chain step.
      result.setFactory(this.getFactoryFromQueue(queue));
      return result;
    } catch (IOException e) {
      if (CrossLogger.isPrepared() && CrossLogger.getLocation().bePath()){
        CrossLogger.getLocation().pathT("PortManager.getFactoryFromQueue(String)", "Getting Factory for transport: " + queue + " failed with: " + e.getMessage());
      }
      Exception ex = new Exception("Getting Factory for transport: " + queue + " failed : " + e.getMessage());
      // The new exception takes the cause and the stack trace of the IOException, not the
      // IOException itself. The original message is kept only in the text.
      ex.initCause(e.getCause());
      ex.setStackTrace(e.getStackTrace());
      throw ex;
    }
  }

  
  /**
   * The method takes a String defining the transport name. The String is case
   * ignoring and its lower case value is used for lookup. The method tries to
   * find a factory and returns it in the case of success or throws an
   * IOException in the case if the factory cannot be found successfully.
   * 
   * @param transportName
   * a String representing the factory name
   * @return the factory, corresponding to the given transport name
   * @throws IOException
   * - not more specific exception is thrown in all cases
   */
  public synchronized TransportFactory getFactory(String transportName) throws IOException {
    // A null transportName throws a NullPointerException here rather than the IOException
    // documented for this method.
    TransportFactory result = this.propertyData.get(transportName.toLowerCase(Locale.ENGLISH));
    if (result != null) {
      return result;
    }
    if (CrossLogger.isPrepared() && CrossLogger.getLocation().beDebug()){
      // The whole store is printed through the map's toString, which calls toString on every
      // registered factory.
      CrossLogger.getLocation().debugT("PortManager.getFactory(String)", "Factory for transport " + transportName + " was not found in store: " + this.propertyData + ". An IOException will be thrown");
    }
    throw new IOException("No registered factory for protocol: \"" + transportName + "\" was found in this port manager factory store");
  }

  
  /**
   * This method registers a TransportFactory as a connection factory. The
   * method will overwrite a previous registration if there was any under the
   * same name. It can be used also for replacement of default factories.
   * 
   * @param name
   * a String representing the key, under which a lookup for the given
   * factory can be done. This key is ignored in its case.
   * @param factory
   * the factory to be registered
   * @return TRUE if the factory registration was successful or false in all
   * other cases (null or empty name, null factory)
   */
  public synchronized boolean register(String name, TransportFactory factory) {
    // An empty name is rejected, but a name made only of blanks is accepted and stored as is.
    // getFactoryFromQueue trims its input, so such a key can never be reached through a queue.
    if (name == null || factory == null || name.equals("")) {
      return false;
    }
    // put returns the previous factory for the key. A non-null result means a replacement, which
    // is logged. The method returns true in both cases.
    Object put = this.propertyData.put(name.toLowerCase(Locale.ENGLISH), factory);
    if ((put != null) && CrossLogger.isPrepared() && CrossLogger.getLocation().bePath()){
      StringBuffer mes = new StringBuffer("Factory " + name + " was replaced with new instance of factory successfully.");
      if (CrossLogger.getLocation().beDebug()){
        mes.append("\r\nThe old factory was: " + put.toString() + "\r\nThe new factory is:  " + factory.toString());
        CrossLogger.getLocation().debugT("PortManager.register(String, TransportFactory)", mes.toString());
      } else {
        CrossLogger.getLocation().pathT("PortManager.register(String, TransportFactory)", mes.toString());
      }
    }
    return true;
  }

  /**
   * This method unregisters a factory with a given name.
   * @param name a String presenting a factory name. It is used as key in the store of this manager
   * @return TRUE if there was a factory unregistered or FALSE in the other case
   */
  public synchronized boolean unregister(String name) {
    if (name == null || name.equals("")) {
      return false;
    }
    // The key is lower-cased so that a name in any case removes the entry stored by register.
    Object removed = this.propertyData.remove(name.toLowerCase(Locale.ENGLISH));
    if (CrossLogger.isPrepared() && CrossLogger.getLocation().beDebug()){
      CrossLogger.getLocation().debugT("PortManager.unregister(Sting)", "Try to remove factory for " + name + ". Factory was removed: " + (removed != null));
    }
    return (removed != null);
  }

  /**
   * This method removes all registrations of factories equal to a given factory
   * @param factory a factory instance. All registrations of factories equal to it will be removed
   * from the store of the port manager
   * @return TRUE if there was a factory removed or FALSE in the other case
   */
  public synchronized boolean unregister(TransportFactory factory) {
    if (factory == null) {
      return false;
    }
    boolean removed = false;
    TransportFactory inspectedFactory;
    String key;
    // Entries are removed through the iterator. Calling remove on the map while iterating would
    // break the iteration.
    for (Iterator<String> keys = this.propertyData.keySet().iterator(); keys.hasNext();) {
      key = keys.next();
      inspectedFactory = this.propertyData.get(key);
      // Comparison uses equals, not identity. Every name mapped to an equal factory is removed, so
      // one factory registered under several names loses all of them.
      if (inspectedFactory.equals(factory)) {
        removed = true;
        keys.remove();
        if (CrossLogger.isPrepared() && CrossLogger.getLocation().beDebug()){
          CrossLogger.getLocation().debugT("PortManager.unregister(TransportFactory)", "Remove factory for " + key + ". Factory was removed: " + removed);
        }
      }
    }
    return removed;
  }  

  /**
   * This method returns a List containing all factories that are currently registered 
   * @return a List with all factories that are currently the valid factories used for obtaining
   * sockets.   
   */
  public synchronized List getListFactories(){
    // The store is read while holding the manager's lock. The returned list is new on each call,
    // but it holds the same factory instances as the store.
    final Set<String> set = propertyData.keySet();
    final List<TransportFactory> result = new ArrayList<TransportFactory>(set.size());
    final Iterator<String> keys = set.iterator();
    while (keys.hasNext()) {
      result.add(this.propertyData.get(keys.next()));
    }
    return result; 
  }
  
  /**
   * This method returns a copy of the store as a Map from the registration names
   * to the factories 
   * @return a Map with all factories that are currently the valid factories used for obtaining
   * sockets, keyed by their lower case names.   
   */
  public synchronized Map getMapFactories(){
    // A new map is built, so changes to the result do not reach the store. The factories inside it
    // are the stored instances themselves.
    final Map<String, TransportFactory> result = new HashMap<String, TransportFactory>();
    String key;
    final Iterator<String> keys = propertyData.keySet().iterator();
    while (keys.hasNext()) {
      key = keys.next();
      result.put(key, propertyData.get(key));
    }
    return result;
  }
  
}
