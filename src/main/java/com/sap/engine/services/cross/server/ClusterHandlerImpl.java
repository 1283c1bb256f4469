/*
 * Carries cross-service connections over cluster messaging. Outgoing messages go to a remote
 * server with a message type whose low byte is the protocol and whose high bits tell the receiver
 * whether to process in its system thread or queue to the manager. Incoming messages are matched
 * to one connection per protocol and server id, which is created on first contact. The payload is
 * exposed through read and getAvailable while that connection parses it. Unknown protocols are
 * answered with a protocol-not-available message, which makes the other side close its connection,
 * and connections are dropped when their cluster element or service goes away.
 */
package com.sap.engine.services.cross.server;

import com.sap.engine.frame.cluster.ClusterElement;
import com.sap.engine.frame.cluster.ClusterException;
import com.sap.engine.frame.cluster.event.ServiceEventListener;
import com.sap.engine.frame.cluster.message.DestinationNotAvailableException;
import com.sap.engine.frame.cluster.message.ListenerAlreadyRegisteredException;
import com.sap.engine.frame.cluster.message.MessageAnswer;
import com.sap.engine.frame.cluster.message.MessageContext;
import com.sap.engine.frame.cluster.message.MessageListener;
import com.sap.engine.frame.cluster.message.NoListenerOnDestinationException;
import com.sap.engine.frame.core.thread.ThreadSystem;
import com.sap.engine.frame.state.ServiceState;
import com.sap.engine.interfaces.cross.io.Connection;
import com.sap.engine.interfaces.cross.io.IncomingMessage;
import com.sap.engine.interfaces.cross.io.Message;
import com.sap.engine.interfaces.cross.io.ProtocolNotAvailabeException;
import com.sap.engine.interfaces.cross.logger.CrossLogger;
import com.sap.engine.lib.util.HashMapLongObject;

import java.io.EOFException;
import java.io.IOException;
import java.nio.ByteBuffer;

public class ClusterHandlerImpl implements ServerIOHandler, MessageListener, ServiceEventListener {

  /**
   * The index is the protocol number, so only 0 and 1 are valid. Each map links a remote server id
   * to its Connection, and this array is also the lock for every map access.
   */
  private final HashMapLongObject[] supportedProtocols = new HashMapLongObject[2];

  private MessageContext messageContext = null;
  private ServiceState serviceState = null;
  private ThreadSystem threadSystem = null;
  private ConnectionManagerServerImpl manager = null;
  /**
   * Holds the payload that receive is currently handing to a connection; read copies from it
   * starting at offset with length as the limit, and getAvailable reports length minus offset.
   */
  private byte[] toRead = null;
  private int length = 0;
  private int offset = 0;

  /**
   * Flags kept in bits 24 and up of the message type; receive shifts the type right by 24, so
   * these read as 0, 1 and 2.
   */
  private static final int RUN_IN_SYSTEM_THREAD = 0;
  private static final int RUN_IN_APP_THREAD = 1 << 24;
  private static final int PROTOCOL_NOT_AVAILABLE = 1 << 25;

  /**
   * Registers for service events first, then for cluster messages. If the message listener is
   * already registered, the service listener is removed again so nothing stays registered, and an
   * IllegalStateException is thrown.
   */
  public ClusterHandlerImpl(MessageContext messageContext, ServiceState serviceState, ThreadSystem threadSystenm, ConnectionManagerServerImpl manager) {
    this.messageContext = messageContext;
    this.threadSystem = threadSystenm;
    this.serviceState = serviceState;
    this.manager = manager;
    supportedProtocols[0] = new HashMapLongObject(2);
    supportedProtocols[1] = new HashMapLongObject(2);
    boolean serviceListener = false;
    try {
      serviceState.registerServiceEventListener(this);
      serviceListener = true;
      messageContext.registerListener(this);
    } catch (ListenerAlreadyRegisteredException lare) {
      CrossLogger.trace(500, "ClusterHandlerImpl.ClusterHandlerImpl()",
          "Cluster Handler initialization failed. Cannot register an already registered handler. Exception: {0}",
          "ASJ.cross.rt2029", new Object[]{CrossLogger.exceptionTrace(lare)});
      if (serviceListener) {
        serviceState.unregisterServiceEventListener();
      }
      throw new IllegalStateException("Cannot register the service event listener");
    }
  }

  public void send(Message message, long id) throws IOException {
    int threadType = RUN_IN_APP_THREAD;
    // A missing thread context means the caller runs outside an application thread, so the
    // receiver is told to process in its system thread. For example, protocol 1 sent from an
    // application thread yields type 0x01000001.
    if (threadSystem.getThreadContext() == null) {
      threadType = RUN_IN_SYSTEM_THREAD;
    }
    int messageType = threadType | message.getProtocol();
    // Only the first getDataLength bytes of the buffer's backing array are sent, starting at index
    // 0.
    send(message.getRemoteServerId(), messageType, message.getBuffer().array(), message.getDataLength());
  }

  /**
   * A missing listener on the destination gets one retry after 20 ms. Any failure of that retry,
   * an unavailable destination or another cluster error is rethrown as IOException with the
   * original as its cause.
   */
  private void send(int serverId, int messageType, byte[] message, int messageLength) throws IOException {
    try {
      messageContext.send(serverId, messageType, message, 0, messageLength);
    } catch (NoListenerOnDestinationException nlode) {
      if (CrossLogger.getLocation().beDebug()) {
        CrossLogger.getLocation().debugT(CrossLogger.exceptionTrace(nlode));
      }
      try {
        Thread.sleep(20);
        messageContext.send(serverId, messageType, message, 0, messageLength);
      } catch (Exception e) {
        if (CrossLogger.getLocation().beDebug()) {
          CrossLogger.getLocation().debugT(CrossLogger.exceptionTrace(e));
        }
        IOException ioe = new IOException("Failed to send message");
        ioe.initCause(e);
        throw ioe;
      }
    } catch (DestinationNotAvailableException destExc) {
      if (CrossLogger.getLocation().beDebug()) {
        CrossLogger.getLocation().debugT(CrossLogger.exceptionTrace(destExc));
      }
      IOException ioe = new IOException("Failed to send message");
      ioe.initCause(destExc);
      throw ioe;
    } catch (ClusterException e) {
      if (CrossLogger.getLocation().beDebug()) {
        CrossLogger.getLocation().debugT(CrossLogger.exceptionTrace(e));
      }
      IOException ioe = new IOException("Failed to send message");
      ioe.initCause(e);
      throw ioe;
    }
  }

  /**
   * The id is ignored. If the buffer wants more than remains, the rest is copied, the payload is
   * marked consumed and EOFException is thrown; for example, with 10 bytes left and 16 free in the
   * buffer, 10 are copied and then EOF follows.
   */
  public void read(ByteBuffer buffer, long id) throws IOException {
    if (buffer.remaining() <= length - offset) {
      int count = buffer.remaining();
      buffer.put(toRead, offset, count);
      offset += count;
    } else {
      buffer.put(toRead, offset, length - offset);
      offset = length;
      throw new EOFException("No more data is available");
    }
  }

  public int getAvailable(long id) {
    return length - offset;
  }

  /**
   * Stops at the first map holding the id, so an id present under both protocols loses only its
   * protocol 0 entry.
   */
  public void closeConnection(long id) {
    synchronized (supportedProtocols) {
      for (HashMapLongObject supportedProtocol : supportedProtocols) {
        if (supportedProtocol.containsKey(id)) {
          supportedProtocol.remove(id);
          return;
        }
      }
    }
  }

  public void receive(int elementId, int messageId, byte[] message, int off, int size) {
    int threadType;
    IncomingMessage incomingMessage;
    // Locking this keeps a single payload in toRead, offset and length while the connection reads
    // it; processing or queueing happens after the lock is released.
    synchronized (this) {
      // low byte carries the protocol, high byte the thread type or the protocol-not-available flag
      int protocol = messageId & 0xff;
      threadType = messageId >>> 24;
      Connection connection = null;
      // Only protocols 0 and 1 get a connection, created as accepted if none exists yet.
      if (protocol < supportedProtocols.length) {
        try {
          connection = initNewConnection(protocol, elementId, true);
        } catch (ProtocolNotAvailabeException pna) {
          connection = null;
        }
      }
      if (connection == null) {
        // A protocol-not-available message is never answered with another one, which would
        // otherwise bounce between the two servers.
        if (threadType != (PROTOCOL_NOT_AVAILABLE >>> 24)) {
          try {
            send(elementId, protocol | PROTOCOL_NOT_AVAILABLE, new byte[0], 0);
          } catch (IOException e) {
            if (CrossLogger.getLocation().beDebug()) {
              CrossLogger.getLocation().debugT(CrossLogger.exceptionTrace(e));
            }
          }
        }
        return;
      }
      // The sender reported the protocol unknown on its side, so the local connection is closed,
      // though the payload is still handed over for reading.
      if (threadType == (PROTOCOL_NOT_AVAILABLE >>> 24)) {
        connection.close();
      }
      toRead = message;
      offset = off;
      length = size;
      try {
        incomingMessage = connection.readMessage();
      } catch (IOException ioex) {
        if (CrossLogger.getLocation().beDebug()) {
          CrossLogger.getLocation().debugT(CrossLogger.exceptionTrace(ioex));
        }
        return;
      }
    }
    if (incomingMessage != null) {
      // Type 0 is processed at once on this cluster thread; messages from application threads go
      // to the manager's queue.
      if (threadType == RUN_IN_SYSTEM_THREAD) {
        incomingMessage.process();
      } else {
        manager.enqueue(incomingMessage);
      }
    }
  }

  public MessageAnswer receiveWait(int i, int i1, byte[] bytes, int i2, int i3) throws Exception {
    return null;
  }

  /**
   * Only elements of type 2 are handled. Every connection whose server id equals the element's
   * cluster id is removed from both maps and closed.
   */
  public void elementLoss(ClusterElement clusterElement) {
    if (clusterElement.getType() == 2) {
      int elementId = clusterElement.getClusterId();
      synchronized (supportedProtocols) {
        for (HashMapLongObject supportedProtocol : supportedProtocols) {
          for (long id : supportedProtocol.getAllKeys()) {
            if (id == elementId) {
              Connection c = (Connection) supportedProtocol.remove(id);
              c.close();
            }
          }
        }
      }
    }
  }

  public void serviceStarted(ClusterElement clusterElement) {
  }

  public void serviceStopped(ClusterElement clusterElement) {
    // A stopped service is handled the same way as a lost element.
    this.elementLoss(clusterElement);
  }

  public Connection openConnection(int protocol, int serverId) throws IOException {
    return initNewConnection(protocol, serverId, false);
  }

  /**
   * The protocol must be 0 or 1 because it indexes the array directly. A new connection gets blank
   * address values from the manager and an IOHandlerWrapper tying it to serverId and this handler.
   * Accepted is true when receive creates it and false when openConnection does.
   */
  private Connection initNewConnection(int protocol, int serverId, boolean accepted) throws ProtocolNotAvailabeException {
    Connection connection;
    synchronized (supportedProtocols) {
      Connection existing = (Connection) supportedProtocols[protocol].get(serverId);
      if (existing == null) {
        existing = manager.newConnectionAvailable(protocol, "", "", 0, "", 0, accepted);
        existing.setIOHandler(new IOHandlerWrapper(serverId, this));
        supportedProtocols[protocol].put(serverId, existing);
      }
      connection = existing;
    }
    return connection;
  }

  /**
   * Values are copied and the maps cleared before closing, so the maps never hold a closed
   * connection.
   */
  public void closeConnections() {
    synchronized (supportedProtocols) {
      for (HashMapLongObject map : supportedProtocols) {
        Object[] connections = map.getAllValues();
        map.clear();
        for (Object connection : connections) {
          ((Connection) connection).close();
        }
      }
    }
  }

  public void closeConnections(int protocol) {
    synchronized (supportedProtocols) {
      Object[] connections = supportedProtocols[protocol].getAllValues();
      supportedProtocols[protocol].clear();
      for (Object connection : connections) {
        ((Connection) connection).close();
      }
    }
  }

  /**
   * Listeners are unregistered before the connections close, so receive is no longer registered to
   * create connections while they are being closed.
   */
  public void close() {
    messageContext.unregisterListener();
    serviceState.unregisterServiceEventListener();
    closeConnections();
  }
}
