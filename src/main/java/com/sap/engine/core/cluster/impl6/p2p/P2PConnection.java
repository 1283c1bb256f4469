/*
 * Manages one socket link to a peer cluster node and carries framed P2PMessageObject messages in
 * both directions. An outgoing connection opens a socket to the host and port that Tester gives
 * for the target id, starts a P2PListener on the shared pool, and runs handshake, which sends
 * CONNECTION_ESTABLISH_REQ and waits for the ACK. An incoming connection starts the listener and
 * blocks until the peer's request arrives. Until connected is true, every received frame goes to
 * DefaultP2PListener, which completes the handshake and wakes waiters through wait/notify on this
 * object; after that, frames are dispatched to listeners looked up in SocketConnection. Sends and
 * lifecycle changes are synchronized on the connection, and a send on a disconnected link
 * reconnects first.
 */
package com.sap.engine.core.cluster.impl6.p2p;

import com.sap.engine.core.cluster.InternalMessageListener;
import com.sap.engine.core.cluster.MessageObject;
import com.sap.engine.frame.cluster.ClusterException;
import com.sap.engine.frame.cluster.message.ResponseTimedOutException;
import com.sap.engine.lib.lang.Convert;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public class P2PConnection {

  /**
   * The socket and its streams are set by init and nulled by P2PListener.stop; a later send
   * reopens them through reconnect.
   */
  private Socket socket;
  private InputStream in;
  private OutputStream out;
  /**
   * serviceId and destinationClusterId stay -1 on an incoming connection until the peer's
   * handshake request supplies them.
   */
  private int serviceId = -1;
  private int destinationClusterId = -1;
  /**
   * The node's own id from Tester, written into every outgoing header.
   */
  private int clusterId = -1;
  /**
   * Receives the frames that arrive before the handshake completes.
   */
  private InternalMessageListener messageListener;
  private P2PListener p2pListener;
  /**
   * Set by DefaultP2PListener and cleared by close, always under this object's lock; the waits in
   * handshake and startListenerAndWait depend on that lock.
   */
  private boolean connected;

  public P2PConnection(int serviceId, int clusterId) {
    this.serviceId = serviceId;
    this.destinationClusterId = clusterId;
    this.clusterId = Tester.getOwnClusterId();
    try {
      // An IOException here leaves connected false and the streams null, so the first sendMessage
      // goes through reconnect.
      Socket s = new Socket(Tester.getHost(clusterId), Tester.getPort(clusterId));
      init(s);
      startListener();
      connect();      
    } catch (IOException ioe) {
      //ignore this
    } catch (ClusterException ce) {
      // A failed or timed-out handshake stops the listener before the constructor returns.
      close();
    }
  }
  
  public P2PConnection(Socket s) throws ClusterException {
    this.clusterId = Tester.getOwnClusterId();
    init(s);
    // Blocks the calling thread until the peer's handshake request has been processed.
    startListenerAndWait();
  }

  /**
   * The listener runs on a pool thread, and the caller does not wait for it.
   */
  public synchronized void startListener() {
    messageListener = new DefaultP2PListener();
    p2pListener = new P2PListener();
    SocketConnection.threadPool.invoke(p2pListener);
  }

  public synchronized void startListenerAndWait() {
    messageListener = new DefaultP2PListener();
    p2pListener = new P2PListener();
    SocketConnection.threadPool.invoke(p2pListener);
    try {
      // wait releases the lock so the listener thread can enter DefaultP2PListener and set
      // connected; the loop guards against spurious wakeups.
      while (!connected) {
        wait();
      }
    } catch (InterruptedException e) {
      System.out.println("Problem in startListenerAndWait");
      close();
    }
  }
  
  private synchronized void init(Socket socket) throws ClusterException {
    try {
      this.socket = socket;
      in = socket.getInputStream();
      out = socket.getOutputStream();
    } catch (IOException e) {
      System.out.println("Exception in p2pconnection.init():");
      throw new ClusterException("Exception in p2pconnection.init():");
    }
  }
    
  /**
   * Called by DefaultP2PListener after connected is set; notify wakes one thread waiting in
   * handshake or startListenerAndWait.
   */
  public synchronized void wakeup() {
    notify();
  }

  public void connect() throws ClusterException {
    handshake();
  }
  
  /**
   * Tears down any current listener and streams, opens a fresh socket to destinationClusterId and
   * repeats the handshake; exceptions propagate to the sender.
   */
  public synchronized void reconnect() throws ClusterException {
    if (socket!=null) {
      close();
    }
    Socket s = null;
    try {
      s = new Socket(Tester.getHost(destinationClusterId), Tester.getPort(destinationClusterId));
    } catch (IOException e) {
      System.out.println("Exception in p2pconnection.reconnect:");
      throw new ClusterException("Exception in p2pconnection.reconnect:");
    }
    init(s);
    startListener();
    handshake();
  }
  
  public synchronized void handshake() throws ClusterException {
    long timeout = 5000;
    //create a new P2pMessage
    P2PMessageObject msg = new P2PMessageObject(serviceId, clusterId, InternalMessageTypes.CONNECTION_ESTABLISH_REQ, -1, InternalMessageTypes.REQUEST, new byte[0]);
    byte[] b = msg.encode();
    try {
      out.write(b, 0, b.length);
    } catch (IOException ee) {
      throw new ClusterException("");
    }
    try {
      // Recomputing the remaining time keeps the total wait near 5000 ms across wakeups; for
      // example, a wakeup after 1200 ms with connected still false leaves 3800 ms.
      long deadline = System.currentTimeMillis() + timeout;
      long remaining = timeout;
      while(!connected && remaining > 0) {
        wait(remaining);
        remaining = deadline - System.currentTimeMillis();
      }
    } catch (InterruptedException e) {
      connected = false;
      close();
      System.out.println("Problem during handshake with ClusterNode:" + destinationClusterId);
      throw new ResponseTimedOutException(destinationClusterId, timeout);
    } catch (Exception e) {
      System.out.println("problems during handshake: ");
      throw new ClusterException("problems during handshake!");
    }
    // Reached when the time ran out with no ACK.
    if (!connected) {
      close();
      System.out.println("Problem during handshake with ClusterNode:" + destinationClusterId);
      throw new ResponseTimedOutException(destinationClusterId, timeout);
    }
  }

  public void sendMessage(int messagetype, byte[] buffer, int offset, int length) throws ClusterException {
    // length is used as an end index: offset 2 and length 10 copy the 8 bytes at indexes 2 to 9.
    int bodyLength = length - offset;
    byte[] newBuffer = new byte[bodyLength];
    System.arraycopy(buffer, offset, newBuffer, 0, bodyLength);

    // One-way frames carry channel id -1 because no reply is matched to them.
    P2PMessageObject msg = new P2PMessageObject(serviceId, clusterId, messagetype, -1, InternalMessageTypes.ONE_WAY, newBuffer);
    sendMessage(msg);
  }

  public void sendRequest(int channelId, int messageType, byte[] buffer, int offset, int length, long timeout) throws ClusterException {
    int bodyLength = length - offset;
    byte[] newBuffer = new byte[bodyLength];
    System.arraycopy(buffer, offset, newBuffer, 0, bodyLength);

    // The channelId lets the peer's response be routed back to the ReplyHandler registered under
    // it.
    P2PMessageObject msg = new P2PMessageObject(serviceId, clusterId, messageType, channelId, InternalMessageTypes.REQUEST, newBuffer);
    sendMessage(msg);
  }

  public void sendResponse(int channelId, int messageType, byte[] buffer, int offset, int length) throws ClusterException {
    int bodyLength = length - offset;
    byte[] newBuffer = new byte[bodyLength];
    System.arraycopy(buffer, offset, newBuffer, 0, bodyLength);

    P2PMessageObject msg = new P2PMessageObject(serviceId, clusterId, messageType, channelId, InternalMessageTypes.RESPONSE, newBuffer);
    sendMessage(msg);
  }
  
  /**
   * Holding the lock serializes writes, so frames from concurrent senders do not interleave on the
   * stream.
   */
  private synchronized void sendMessage(P2PMessageObject msg) throws ClusterException {
    try {
      if (connected==false) {
        // reconnect can block for up to the handshake timeout and throws if the peer does not
        // acknowledge.
        reconnect();
      }
      byte[] b = msg.encode();
      out.write(b, 0, b.length);
    } catch (IOException e) {
      System.out.println("Exception in p2pconnection, sendMessage(): StackTrace:");
      close();
      throw new ClusterException("Exception in p2pconnection, sendMessage()");
    }
  }
  
  /**
   * Stops the listener, which closes the socket and streams; clearing connected makes the next
   * send reconnect.
   */
  synchronized void close() {
    if (p2pListener != null) {
      try {
        p2pListener.stop();
      } catch (ClusterException ce) {
        //ignore
      }
      p2pListener = null;
    }
    connected = false;
  }
  
  public int getClusterId() {
    return this.clusterId;
  }
  
  public int getDestinationClusterId() {
    return destinationClusterId;
  }
  
  public int getServiceId() {
    return serviceId;
  }
  
  /**
   * Synchronized so the listener thread sees the value last written under the lock.
   */
  public synchronized boolean isConnected() {
    return connected;
  }

  /**
   * Reads frames from in until stopped is set, running on a SocketConnection pool thread.
   */
  class P2PListener implements Runnable {
    private volatile boolean stopped;

    public P2PListener() {
    }

    public void run() {
      while (!stopped) {
        try {
          int counter = 0;
          int headerLength = P2PMessageObject.HEADER_SIZE;
          byte[] b = new byte[P2PMessageObject.HEADER_SIZE];
          // read may return fewer bytes than requested, so the loop repeats until all header bytes
          // are in.
          while (counter != headerLength) {
            int read = in.read(b, counter, headerLength - counter);
            if (read == -1) {
              throw new IOException("End of stream while reading header");
            }
            else {
              counter += read;
            }
          }          
          // The first header int is the total frame length, header included; for example, 40
          // leaves a 16-byte body.
          int length = Convert.byteArrToInt(b, 0);
          int bodyLength = length - counter;
          // Too-small or negative lengths abort the frame before any body is allocated.
          if (length < headerLength || bodyLength < 0) {
            throw new IOException("Invalid message length: " + length);
          }
          byte[] body = readBody(bodyLength);
          P2PMessageObject answer = new P2PMessageObject(b, body);
          //are we connected?
          if (!isConnected()) {
            // Before the handshake, frames go to DefaultP2PListener under the connection lock, and
            // that lock also covers the ACK it sends.
            synchronized(P2PConnection.this) {
              if (messageListener != null) {
                messageListener.process(clusterId, answer);
              }
            }
          }
          else if (answer.isOneWay() || answer.isRequest()) {
            int numClusterId = answer.getClusterId();
            // Requests and one-way frames go to the listener registered for this connection's
            // serviceId and run on the pool, so processing does not stall the reader.
            InternalMessageListener implL = SocketConnection.getMessageListener(serviceId);
            if (implL != null) {
              SocketConnection.threadPool.invoke(new ListenerRunner(implL, destinationClusterId, answer));
            }
          }
          else if (answer.isResponse()) {
            int numChannelId = answer.getChannelId();
            int numClusterId = answer.getClusterId();
            // Responses are matched to the waiting ReplyHandler by channel id; a response with no
            // handler is dropped.
            ReplyHandler implL = SocketConnection.getReplyListener(numChannelId);
            if (implL != null) {
              SocketConnection.threadPool.invoke(new ListenerRunner(implL, numClusterId, answer));
            }
          } //if isResponse()              
        } catch (IOException ioe) {
          System.out.println("Exception in P2PListener, run() ");
          // close stops this listener, so the while loop ends after a read failure.
          close();
        }                
      } //while 
    } //run()

    private byte[] readBody(int bodyLength) throws IOException {
      // Reads in chunks of at most 8192 bytes so the chunk array stays small for large frames; a
      // 0-byte body skips the loop and returns an empty array.
      int chunkSize = Math.min(bodyLength, 8192);
      ByteArrayOutputStream buffer = new ByteArrayOutputStream(chunkSize);
      byte[] chunk = new byte[chunkSize];
      int bodyCounter = 0;
      while (bodyCounter != bodyLength) {
        int read = in.read(chunk, 0, Math.min(chunk.length, bodyLength - bodyCounter));
        if (read == -1) {
          throw new IOException("End of stream while reading body");
        }
        else {
          buffer.write(chunk, 0, read);
          bodyCounter += read;
        }
      }
      return buffer.toByteArray();
    }
  
    public void stop() throws ClusterException {
      // Closing the input stream makes a blocked read in run throw so the loop can see stopped;
      // the lock keeps sendMessage from writing while the streams are being closed.
      synchronized(P2PConnection.this) {
        this.stopped = true;
        try {
          in.close();
          out.close();
          socket.close();
        } catch (Exception e) {
          System.out.println("stop(), catch: ");
          throw new ClusterException("P2PLister.stop: Problem stopping the P2PListerner");
        } finally {
          in = null;
          out = null;
          socket = null;
        }
      }
    }  
  }
  
  /**
   * ONE_WAY, REQUEST and RESPONSE are written as the header's internalType, while the two
   * CONNECTION_ESTABLISH codes are written as messageType.
   */
  static class InternalMessageTypes {
    static final byte ONE_WAY = 0x01;
    static final byte REQUEST = 0x02;
    static final byte RESPONSE = 0x03;
    static final int CONNECTION_ESTABLISH_REQ = 0x04;
    static final int CONNECTION_ESTABLISH_ACK = 0x05;

    private InternalMessageTypes(){}
  }
  
  
  /**
   * Handles frames received while not connected and completes both sides of the handshake.
   */
  private class DefaultP2PListener implements InternalMessageListener {
    
    public void process(int clusterId, MessageObject messageObject) {
      P2PMessageObject msgOImpl = (P2PMessageObject) messageObject;     
      if (msgOImpl.getMessageType()==InternalMessageTypes.CONNECTION_ESTABLISH_REQ) {
        //good, now, create a Connection object      
        try {
          synchronized(P2PConnection.this) {
            // The incoming side learns the peer's service id and node id from the request header.
            P2PConnection.this.serviceId = msgOImpl.getServiceId();
            P2PConnection.this.destinationClusterId = msgOImpl.getClusterId();
            // connected is set before the ACK is sent, so sendMessage writes directly instead of
            // trying to reconnect.
            P2PConnection.this.connected = true;
          }
          //send ACK to the sender
          sendResponse(-1, InternalMessageTypes.CONNECTION_ESTABLISH_ACK, new byte[0], 0, 0);
          //then put the connection in the hashtable
          SocketConnection.putP2PConnection(P2PConnection.this);
          //then do a wake up on all waiting threads
          wakeup();
        } catch (ClusterException ce) {
          System.out.println("Problem in DefaultP2PListener: ");
        }
      } else if (msgOImpl.getMessageType()==InternalMessageTypes.CONNECTION_ESTABLISH_ACK) {
        synchronized(P2PConnection.this) {      
          // On the outgoing side, the ACK ends the wait in handshake.
          P2PConnection.this.connected = true;
        }
        wakeup();
      }      
    }
  }
  
}
