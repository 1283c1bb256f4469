package com.sap.engine.interfaces.cross.io;

import com.sap.engine.interfaces.cross.ConnectionProperties;
import com.sap.engine.interfaces.cross.CrossObjectBroker;
import com.sap.engine.lib.util.HashMapLongObject;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.HashSet;
import java.util.Stack;

/**
 * Represents physical connection supporting exchange of messages.
 */
public abstract class Connection {
  
  /**
   * Used for closing connection and its components. This constant represent that the connection is not opened.
   */
  public static final int DISCONNECTED = -1;
  
  /**
   * Used for closing connection and its components. This constant represent the connection in both directions.
   */
  public static final int BIDIRECTIONAL = 0;
  
  /**
   * Used for closing connection and its components. This constant represents incoming connection. 
   */
  public static final int INCOMING = 1;
  
  /**
   * Used for closing connection and its components. This constant represents outgoing connection.
   */
  public static final int OUTGOING = 2;

  /**
   * Indicates the directions which are established i.e. {@link Connection#DISCONNECTED}, {@link Connection#BIDIRECTIONAL},
   * {@link Connection#INCOMING}, {@link Connection#OUTGOING} 
   */
  private int direction = DISCONNECTED;
  
  /**
   * Unique connection identity i.e. number
   */
  private long id;

  /**
   * Supported protocol in connection
   */
  private int protocol;

  /**
   *  Responsible for reading sending and closing through already established connection
   */
  protected IOHandler ioHandler;

  /**
   * Responsible for managing connection
   */
  private ConnectionManager manager;

  /**
   * {@link ConnectionProperties} associated with specific connection.
   */
  private ConnectionProperties properties;
  
  /**
   * true if the is local, otherwise false
   */
  private boolean isLocal = false;

  /**
   * Used for checking if connection has been closed
   */
  private boolean isClosed = false;

  /**
   * Used internally
   */
  private String closeMessage = "";
  
  /**
   * Used internally
   */
  private long closedTimestamp = 0;

  /**
   * Used internally to know when a connection with this instance was established.
   */
  private long createdTimeStamp;

  /**
   * Represents all waiting for incoming request. They are represented through {@link IncomingMessage}
   */
  private HashSet<IncomingMessage> incomingRequests;
    
  /**
   * Represents all waiting for outgoing request. They are represented through {@link OutgoingRequest}.
   * The {@link HashMapLongObject} has been used because of fast searching of the entries
   */
  private HashMapLongObject outgoingRequests;

  /**
   * Reference to {@link java.nio.ByteBuffer}
   */
  private Stack<WeakReference<ByteBuffer>> byteBufferCache;

  /**
   * Initial value of an connection id
   */
  private static long id_counter = 0;
  
  /**
   * header of the connection
   */
  private static long id_header = -1;
  
  /**
   * Creates a new connection 
   */
  public Connection() {
    // server id goes into the highest byte of the generated ids
    id_header = CrossObjectBroker.getServerId() & 0xFF;
    // The server id is masked to one byte and shifted to the top eight bits, so a server id of 3
    // gives a header of 0x0300000000000000. The header is static and rewritten by every new
    // connection, so all connections on one server share it.
    id_header = id_header << 56;

    // Creation time is recorded once here; the closing time is only set by close().
    createdTimeStamp = System.currentTimeMillis();
    byteBufferCache = new Stack<WeakReference<ByteBuffer>>();
    incomingRequests = new HashSet<IncomingMessage>();
    outgoingRequests = new HashMapLongObject();
  }

  /**
   * used internally
   * @return
   */
   private long getNewId() {
    // On a server broker each id is the server header ORed with a counter kept in the low 24 bits.
    // For server id 3 and counter 5 the id is 0x0300000000000005.
    synchronized (Connection.class) {
    if (CrossObjectBroker.isServerBroker()) {
      id_counter = id_counter + 1;
      // The counter wraps back to 0 when it reaches 0xFFFFFF, so 0xFFFFFF itself is never handed
      // out and ids repeat after the wrap.
      if (id_counter == 0xFFFFFF) {
        id_counter = 0;
      }
      return id_header | id_counter;
    } else {
      // On a non-server broker the plain counter is returned with no header and no wrap. The
      // counter is static, so every connection draws from the same sequence.
      return id_counter++;
    }    
    }
  }

  /**
   * Sets IOHandler which responsible for writing and reading through established connection 
   * @param handler set by performing {@link IOHandler} 
   */
  public final void setIOHandler(IOHandler handler) {
    ioHandler = handler;
  }

  /**
   * Sets ConnectionManager responsible for managing connection
   * @param manager set by performing {@link ConnectionManager}
   */
  public final void setManager(ConnectionManager manager) {
    this.manager = manager;
  }

  /**
   * Sets unique id of the connection
   * @param id set by manager
   */
  final void setId(long id) {
    this.id = id;
  }

  /**
   * Gets unique id number of the connection
   * @return
   */
  public final long getId() {
    return id;
  }

  /**
   * Sets protocol which will be supported by a connection   
   * @param protocol integer value representing protocol i.e. {@link ProtocolProperties#P4} or {@link ProtocolProperties#IIOP}
   */
  final void setProtocol(int protocol) {
    this.protocol = protocol;
  }

  /**
   * Gets protocol of a connection
   * @return
   */
  public final int getProtocol() {
    return protocol;
  }

  /**
   * Get direction of the connection i.e. {@link Connection#DISCONNECTED}, {@link Connection#BIDIRECTIONAL},
   * {@link Connection#INCOMING}, {@link Connection#OUTGOING}
   * @return
   */
  public final int getDirection() {
    return direction;
  }
  
 
    
  /**
   * Adds outgoing request to the list of the current outgoing requests  
   * @param request represented through {@link OutgoingRequest} which represents outgoing request
   */
  final void addNewOutgoingRequest(OutgoingRequest request) {
    // The outgoing map's lock guards this connection's map. The counter is static and shared by all
    // connections, so getNewId serializes callers on the class lock.
    synchronized (outgoingRequests) {
      Object oldRequest = null;

      // The loop keeps drawing ids until one is free in this connection's map. A wrapped counter
      // can hit an id still held by a pending request, which must not be replaced.
      do {
        long newId = getNewId();
        request.setId(newId);
        // put installs the new request before the check. When the slot was taken, the old request
        // is put back and the new request is tried again with the next id.
        oldRequest = outgoingRequests.put(newId, request);
        if (oldRequest != null) {
          // Put back the other request
          outgoingRequests.put(newId, oldRequest);
        }
      } while (oldRequest != null);
    }
  }

  /**
   * Adds incoming requests to the list of the current incoming requests
   * @param message represented through {@link IncomingMessage} which represents incoming request
   */
  final void addNewIncomingRequest(IncomingMessage message) {
    synchronized (incomingRequests) {
      incomingRequests.add(message);
    }
  }

  /**
   * Removes outgoing request from the list of the current outgoing requests
   * @param request represented through {@link OutgoingRequest} which representing outgoing request
   */
  final void removeOutgoingRequest(OutgoingRequest request) {
    synchronized (outgoingRequests) {
      outgoingRequests.remove(request.getId());
    }
  }

  /**
   * Sets the message as a reply to an earlier send message.
   * @param message reply message
   */
  protected final void setReply(IncomingMessage message) {
    HashMapLongObject requests = outgoingRequests;
    if (requests == null) {
      return;
    }
    // Holding the outgoing lock means the lookup and the removal happen as one step, so a reply
    // can never be attached to a request that is being removed at the same moment.
    synchronized (requests) {
      OutgoingRequest req = (OutgoingRequest) requests.get(message.getId());
      // A reply with no pending request, for example one already removed after a failed send, is
      // dropped and its buffer is returned to the cache.
      if (req == null) {
        unloadInCache(message);
      } else {
        req.setReply(message);
        // Once the reply is delivered the request leaves the map, so a second reply with the same
        // id is treated as unmatched.
        requests.remove(message.id);
      }
    }
  }

  /**
   * Sends a request message to the remote dispatcher(also known as server)
   * @param message request message
   * @throws IOException if was not possible to send request
   */
  final void sendRequest(OutgoingRequest message) throws IOException {
    HashMapLongObject requests = outgoingRequests;
    if (requests == null) {
      throw new IOException("Connection is already closed");
    }
    try {
      synchronized (requests) {
        // Only a request registered by addNewOutgoingRequest and not yet answered or removed may
        // be sent.
        if (!requests.containsKey(message.getId())) {
          throw new IOException("Cannot send message. Invalid message id");
        }
      }
      send(message);
    } catch (IOException ioex) {
      // On any send failure, including the invalid-id case above, the request is removed from the
      // map so no reply can be matched to it later.
      synchronized (requests) {
        requests.remove(message.getId());
      }
      throw ioex;
    }
  }

  /**
   * send a reply to an earlier incoming request
   * @param message reply message
   * @throws IOException if was not possible to send reply
   */
  final void sendReply(Message message) throws IOException {    
    send(message);    
  }

   /**
   * Sends an one way message to the remote side.
   * @param message messages to be send
   * @throws IOException if was not possible to send one way message
   */
  final void sendInform(Message message) throws IOException {
    send(message);
  }
  
  /**
   * sends message through existing connection
   * @param message {@link Message} message to be send
   */
  private synchronized void send(Message message) throws IOException {
    // send is synchronized on the connection, the same lock close() uses, so a message cannot be
    // written while the connection is closing. After close it always fails here.
    if (isClosed) {
      throw new IOException("Conneciton is already closed");
    }
    try {
      ioHandler.send(message);
    } catch (IOException ioex) {
      throw ioex;
    }
    // The message's buffer is returned to the cache only after a successful write. When send
    // throws, the buffer stays with the message.
    unloadInCache(message);
  }

  /**
   * Gets a byte buffer from the cache
   * @param length
   * @return
   */
  protected ByteBuffer getBuffer(int length) {
    ByteBuffer result = null;
    // Cached buffers are held only through weak references. Entries already collected by the
    // garbage collector are popped and skipped until a live one is found or the stack is empty.
    if (byteBufferCache.size() > 0) {

      while ((result == null) && (!byteBufferCache.isEmpty())) {
        WeakReference<ByteBuffer> ref = byteBufferCache.pop();
        result = ref.get();
      }
      if (result != null) {
        // A live buffer that is too small is dropped, not pushed back, so the next cached entry is
        // never tried. For example, a 100-byte cached buffer and a 200-length request lead to a
        // fresh allocation.
        if (result.capacity() >= length) {
          result.limit(length);
        } else {
          result = null;
        }
      }

      // A reused buffer has its limit set to the requested length and its position reset to 0. A
      // buffer with capacity 512 asked for 200 bytes comes back with limit 200.
      if (result != null) {
        result.rewind();
        return result;
      }
    }

    result = ByteBuffer.allocate(length);

    return result;
  }

  /**
   * Adds a message in cache for reusing(the message will be represent by WeakReference).
   * @param message a message which is going to be removed
   */
  public final void unloadInCache(Message message) {
    // The buffer comes back from message.empty(). clear() resets its position and limit so
    // getBuffer can set a new limit on reuse.
    ByteBuffer buffer = message.empty();
    buffer.clear();
    byteBufferCache.push(new WeakReference<ByteBuffer>(buffer));
  }

  /**
   * Adds a buffer in cache for reusing(the buffer will be represent by WeakReference).
   * @param buffer a buffer which is going to be removed
   */
  public final void unloadInCache(ByteBuffer buffer) {
    buffer.clear();
    byteBufferCache.push(new WeakReference<ByteBuffer>(buffer));
  }

  /**
   * Reads a messages from existing connection.
   * @param message 
   * @return  
   * @throws IOException
   */
  protected final int readMessage(IncomingMessage message) throws IOException {
    // A buffer is attached only on the first call for a message. Later calls continue filling the
    // same buffer until remaining() reaches 0.
    if (message.getBuffer() == null) {
      ByteBuffer buffer = getBuffer(message.length);
      message.setBuffer(buffer);
    }

    ioHandler.read(message.getBuffer());
    // The return value is the number of bytes still missing; 0 means the message body is complete.
    return message.getBuffer().remaining();
  }

  /**
   * Reads a header messages from the existing connection.
   * @param header
   * @return
   * @throws IOException
   */
  protected final int readHeader(ByteBuffer header) throws IOException {
    ioHandler.read(header);
    // As with readMessage, 0 remaining means the header buffer is full.
    return header.remaining();
  }

  /**
   * Reads message from existing connection. It will block the current thread while reading the message
   * from connection.
   * @return
   * @throws IOException
   */
  public abstract IncomingMessage readMessage() throws IOException;

   /**
   * Initializes connection if it is server side. It will block the current thread while waiting to read
   * data from connection.
   * @throws IOException
   */
  public abstract void initialize() throws IOException;

  /**
   * Initializes connection if it is client side sending message. It will block the current thread while waiting
   * to read data from connection as response of earlier send message.
   * @throws IOException
   */
  public abstract void initialize(byte[] message) throws IOException;

  /**
   * Checks connection for validity
   * @throws IOException
   */
  public abstract void checkConnection() throws IOException;

  /**
   * Closes connection responsible for a connection(closes socket and etc.) which represents it.
   */
  public final synchronized void close() {
    if (isClosed) {
      return;
    }
    // The connection is unregistered first so that lookups through the manager stop returning it
    // while it is being torn down.
    manager.unregisterConnection(this);
    ioHandler.close();

    // Pending incoming requests are cancelled and pending outgoing requests fail with one shared
    // IOException, so any waiting caller is released.
    IncomingMessage[] incoming = getWaitingIncomingRequests();
    for (IncomingMessage incomingMessage : incoming) {
      incomingMessage.cancel();
    }
    incomingRequests.clear();
    // The collections are set to null after clearing. Any later call that locks on them, such as
    // removeIncomingMessage, fails with a NullPointerException, and a second close() returns at once.
    incomingRequests = null;

    IOException err = new IOException("Connection closed");
    OutgoingRequest[] ougoing = getWaitingOutgoingRequests();
    for (OutgoingRequest outgoingRequest : ougoing) {
      outgoingRequest.setException(err);
    }

    outgoingRequests.clear();
    outgoingRequests = null;

    byteBufferCache.clear();
    byteBufferCache = null;

    // The closed flag is set under the connection lock before closed() runs, so send() rejects any
    // message that arrives after this point.
    isClosed = true;

    ioHandler = null;
    manager = null;
    closedTimestamp = System.currentTimeMillis();
    closed();
  }

  /**
   * Closes connection  which represents it and set close message describing the reason for close
   */
  public final synchronized void close(String message) {
    // The close message is set before close() runs so that closed() can already see it.
    this.closeMessage = message;
    close();
  }

  /**
   * Closes connection which represents connection(socket, inputstream etc.) and set an exception describing the
   * reason for close.
   * @param exception
   */
  public final synchronized void close(Exception exception) {
    // The exception's toString() is stored, not the exception itself, so a null exception throws
    // here before anything is closed.
    this.closeMessage = exception.toString();
    close();
  }

  /**
   * Fired on closing connection
   */
  protected abstract void closed();

  /**
   * Removes from the list of incoming connections  a received connection(for dissconection of local connections)
   * @param message received message from connection
   */
  public void removeIncomingMessage(IncomingMessage message) {
    synchronized (incomingRequests) {
      incomingRequests.remove(message);
    }
  }

  /**
   * Checks if a connection is closed
   */
  public final synchronized boolean isClosed() {
    return isClosed;
  }

  /**
   * Checks if a connection is local(if the dispatcher and the executor of the request are within the same JVM)
   * @return true if the is local, otherwise false
   */
  public final boolean isLocal() {
    return isLocal;
  }

  /**
   * Sets if the connection is local so that the message to be processed locally if not on custom protocol
   */
  public void setLocal() {
    isLocal = true;
  }

  /**
   * Checks if a request matches according to requested from the connection specifications
   * @param transportQueue transport queue     
   * @param port
   * @param address
   * @param direction in which one should be checked(incoming, outgoing, bidirectional etc.)
   * @return true if the is matches, otherwise false.
   */
  public abstract boolean match(String transportQueue, int port, String address, int direction);
  
  /**
   * Gets all outgoing requests waiting for processing
   * @return
   */
  public final OutgoingRequest[] getWaitingOutgoingRequests() {
    synchronized (outgoingRequests) {
      // The array is filled while the lock is held, so it is a consistent snapshot that callers
      // may use after new requests arrive.
      return (OutgoingRequest[]) outgoingRequests.getAllValues(new OutgoingRequest[outgoingRequests.size()]);
    }
  }

  /**
   * Gets all incoming requests waiting for processing
   * @return
   */
  public final IncomingMessage[] getWaitingIncomingRequests() {
    synchronized (incomingRequests) {
      // Same snapshot approach as for outgoing requests. close() relies on it to cancel the
      // messages before clearing the set.
      return incomingRequests.toArray(new IncomingMessage[incomingRequests.size()]);
    }
  }

  /**
   * Gets connection properties of a connection
   * @return
   */
  public final ConnectionProperties getProperties() {
    return properties;
  }

   /**
   * Sets {@link ConnectionProperties} for a specific connection
   * @param properties connection properties
   */
  public final void setProperties(ConnectionProperties properties) {
    this.properties = properties;
  }

  /**
   * Gets details about connection (for dumps)
   * @return
   */
  @Override
  public String toString() {
    return super.toString();
  }

  /**
   * Gets description about connection for self-monitoring and dumps
   * purposes.
   * @return
   */
  public String getDescription() {
    return null;
  }

  /**
   * Used to provide additional information about connection for self-monitoring and dumps
   * purposes.
   * @return
   */
  public String getInfo() {
    return null;
  }
  
}
