/*
 * Multiplexes many logical client and server connections, each keyed by an 8-byte id, over one FCA
 * stream to the ICM. connect accepts the stream and runs a login handshake that agrees on the
 * protocol version and frame sizing. Worker MessageReader threads started by run call readMessage
 * one at a time under monitor; each call reads a 32-byte header and its body, joins fragments per
 * connection and hands the result to the MessageProcessor registered for the header's protocol
 * type. Outgoing requests and replies are serialized on sendMonitor. disconnect, reconnect,
 * elementJoin and elementLoss coordinate through reconnectMonitor and waitForICM, and close waits
 * on messageReaders until lastThreadExit is called.
 */
package com.sap.engine.services.cross.fca;

import com.sap.bc.proj.jstartup.fca.FCAConnection;
import com.sap.bc.proj.jstartup.fca.FCAException;
import com.sap.bc.proj.jstartup.fca.FCAProperties;
import com.sap.bc.proj.jstartup.fca.FCAServer;
import com.sap.bc.proj.jstartup.sadm.ShmAccessPoint;
import com.sap.bc.proj.jstartup.sadm.ShmException;
import com.sap.engine.frame.cluster.ClusterElement;
import com.sap.engine.frame.cluster.event.ClusterEventListener;
import com.sap.engine.frame.core.thread.ThreadSystem;
import com.sap.engine.frame.core.thread.execution.ExecutionMonitor;
import com.sap.engine.interfaces.cross.AbstractCrossMessage;
import com.sap.engine.interfaces.cross.Connection;
import com.sap.engine.interfaces.cross.ConnectionProperties;
import com.sap.engine.interfaces.cross.CrossMessage;
import com.sap.engine.interfaces.cross.FCAConnector;
import com.sap.engine.interfaces.cross.MessageProcessor;
import com.sap.engine.interfaces.cross.MessageProcessorExt;
import com.sap.engine.interfaces.cross.logger.CrossLogger;
import com.sap.engine.lib.lang.Convert;
import com.sap.engine.system.ThreadWrapper;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.SimpleLogger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Runnable so that run can start the readers and the first connect; ClusterEventListener so that
 * join and loss of the ICM cluster element can release or reset waiting reconnects.
 */
public class FCAConnectorImpl implements Runnable, ClusterEventListener, FCAConnector {
  /* Versions */
  private static final byte VERSION = 3;

  /* Offsets for version 2 */
  private static final int V2_HEADER_SIZE = 32;
  /**
   * Byte offsets inside the 32-byte frame header that readMessage reads into v2Header: connection
   * id (8 bytes) at 0, message type at 8, protocol type at 9 (used as the index into protocols),
   * flags at 10, version at 11, call id (8 bytes) at 12, total message length at 20 and this
   * fragment's length at 24.
   */
  private static final int CLIENT_ID_OFFSET = 0;
  private static final int MESSAGE_TYPE_OFFSET = 8;
  private static final int PROTOCOL_TYPE_OFFSET = 9;
  private static final int FLAGS_OFFSET = 10;
  private static final int VERSION_OFFSET = 11;
  private static final int CALL_ID_OFFSET = 12;
  private static final int LENGTH_OFFSET = 20;
  private static final int FRAGMENT_LENGTH_OFFSET = 24;
  private static final int PADDING_OFFSET = 28; //last 4 bytes are empty

  /* Message types */
  private static final byte REQUEST = 0x00;
  /**
   * These values match byte 0 of v2Request and v2Reply, which are written at header offset 8 right
   * after the connection id.
   */
  private static final byte REPLY = 0x01;

  // Flags
  private static final byte FRAGMENT = (byte) 0x01;
  /**
   * FIRST_FRAGMENT contains the FRAGMENT bit, so readMessage tests FRAGMENT first and then both
   * bits. Flags 0x03 start a message, 0x01 continue it, and 0x00 carry a whole message in one
   * frame.
   */
  private static final byte FIRST_FRAGMENT = (byte) 0x03;
  private static final byte NOT_FRAGMENTED = 0x00;

  /**
   * Set only after a successful login in connect and cleared in disconnect; senders and readers
   * check it without holding a lock, hence volatile.
   */
  private volatile boolean connected = false;
  /**
   * The constructor sets this to false; close sets it to true once, and readers, connect loops and
   * registerProcessor stop when they see it.
   */
  private volatile boolean closed = true;

  /**
   * Fixed number of MessageReader threads; it also sizes messageReaders and buffers, so a reader
   * id is a valid index into both.
   */
  private int workerThreads;
  /**
   * Readers not currently busy with a message, guarded by freeThreadCounter. run adds one per
   * reader, readMessage subtracts one per non-telnet message and messageProcessed adds it back;
   * executeRequest switches to the protocol executor when this drops to zero or below.
   */
  private int freeThreads;
  /**
   * Guarded by reconnectMonitor. While true, reconnect blocks until elementJoin, close or a
   * successful login clears it or sends a notification; elementLoss and each reconnect set it back
   * to true.
   */
  private boolean waitForICM = true;

  /**
   * Serializes reading from input: run holds it while starting the readers and connecting, so
   * readMessage cannot start before the first connect returns.
   */
  private final Object monitor;
  /**
   * Serializes writes to output. connect holds it for the whole handshake loop, so sendReply and
   * sendRequest cannot write while login bytes are exchanged.
   */
  private final Object sendMonitor;
  private final Object reconnectMonitor = new Object();
  private final Object openConnectionMonitor = new Object();

  /**
   * Replaced on every successful accept in connect; disconnect closes it together with input and
   * output.
   */
  private FCAConnection connection;
  private String queue;

  private FCAServer server;
  private InputStream input = null;
  private OutputStream output = null;

  private SystemMessageProcessor systemProcessor;
  /**
   * Indexed by reader id; readMessage clears a reader's slot when it exits after close, and close
   * interrupts only the slots that are still set.
   */
  private MessageReader[] messageReaders;
  private ThreadSystem threadSystem;
  private int elementId;
  private int groupId;
  /**
   * -1 while not connected; set from the login bytes and reset by disconnect. elementLoss
   * disconnects only when the lost element's cluster id equals this value.
   */
  private int peerId = -1;
  private int peerVersion;
  /**
   * Indexed by the protocol type byte, so only types 0 to supportedProtocols - 1 fit. Slot 0
   * always holds the system processor; readMessage runs type 3 inline as telnet.
   */
  private ProtocolMetaData[] protocols;
  /**
   * Keyed by the connection id read as a long from the first 8 bytes of an id or a frame header.
   */
  private HashMap<Long, ConnectionImpl> connections = null;
  /**
   * One reusable receive array per reader id, each dataSize bytes at first. readMessage takes the
   * array out of its slot, and releaseBuffer puts a returned array into the first empty slot.
   */
  private byte[][] buffers = null;
  private static final String telnet = "Processing telnet session";
  private final Object freeThreadCounter = new Object();
  private int tempThreadCounter = 0;

  /**
   * Negotiated version, shared by all instances because it is static; connect overwrites it with
   * the peer's version.
   */
  private static int version = VERSION;

  /**
   * Static header templates reused by every send and changed only while sendMonitor is held: byte
   * 1 receives the protocol on each send and byte 3 the negotiated version. The frame written is 8
   * (connection id) + 4 (this template) + 8 (call id slot) + 12 (v2Header2: total length, fragment
   * length, four zero bytes) = 32 bytes, which equals V2_HEADER_SIZE.
   */
  private static byte[] v2Request = {0x00, 0x00, 0x00, VERSION};
  private static byte[] v2Reply = {0x01, 0x00, 0x00, VERSION};
  private static byte[] v2Header2 = new byte[12];
  private static byte[] fragmentHeader = {0x00, 0x00, 0x00, 0x02};
  /**
   * Receive buffer for frame headers, shared by all readers and used only inside readMessage while
   * monitor is held.
   */
  private static byte[] v2Header = new byte[V2_HEADER_SIZE];

  private static final int supportedProtocols = 4;
  private static final int dataSize = 2000;
  /**
   * Starting value of maxUnfragmentedSize; after login it becomes 4 * bufferSize - 32, so a buffer
   * size of 65536 gives 262112.
   */
  private static final int maxDataSize = 1048576;
  private static int bufferSize;
  private static int maxUnfragmentedSize;

  /**
   * Builds the FCAServer on the queue (which may throw FCAException), allocates the reader slots
   * and receive buffers, and puts the system processor into slot 0. No ICM connection exists yet;
   * run must be executed to accept one. closed is set to false here so processors can register
   * before run.
   */
  public FCAConnectorImpl(String queue, int groupId, int threadsToStart, ThreadSystem threadSystem) throws FCAException {
    workerThreads = threadsToStart;
    this.threadSystem = threadSystem;
    this.groupId = groupId;
    this.monitor = new Object();
    this.sendMonitor = new Object();
    this.queue = queue;
    FCAProperties.init(1);
    server = new FCAServer(queue);
    messageReaders = new MessageReader[workerThreads];
    systemProcessor = new SystemMessageProcessor(this);
    protocols = new ProtocolMetaData[supportedProtocols];
    protocols[0] = new ProtocolMetaData(systemProcessor);
    connected = false;
    closed = false;
    connections = new HashMap<Long, ConnectionImpl>();
    buffers = new byte[workerThreads][];
    for (int i = 0; i < workerThreads; i++) {
      buffers[i] = new byte[dataSize];
    }
    maxUnfragmentedSize = maxDataSize;
  }

  /**
   * Registers protocol provider (message processor) with the FCA connector.
   *
   * @param processor the protocol provider that processes the messages.
   */
  @Override
  public void registerProcessor(MessageProcessor processor) {
    // A null processor or a closed connector is ignored; the reason is traced only when path
    // tracing is enabled.
    if (processor == null || closed) {
      if (CrossLogger.getLocation().bePath()) {
        if (closed) {
          CrossLogger.getLocation().pathT("registerProcessor()", "The FCA connector is closed and cannot register new processors");
        } else {
          CrossLogger.getLocation().pathT("registerProcessor()", "null is passed to registerProcessor() and will be ignored");
        }
      }
      return;
    }
    // Locks the protocols array. Registering a type that is already present first unregisters the
    // old processor, which shuts down its executor and drops that type's connections. getType()
    // must be below supportedProtocols.
    synchronized (protocols) {
      if (protocols[processor.getType()] != null) {
        unregisterProcessor(processor);
      }
      protocols[processor.getType()] = new ProtocolMetaData(processor);
      protocols[processor.getType()].localConnection = new LocalConnectionImpl(threadSystem, processor);

      // multi-threaded processing for protocol types 1 and 2
      if(processor.getType() == 1 || processor.getType() == 2) {
        protocols[processor.getType()].executor
                = threadSystem.createExecutor("Cross executor for protocol" + processor.getType(),
                        processor.getNumberOfConcurrentThreads(),
                        processor.getRequestQueueSize(), (byte) 10);
      }

      // The connector is handed to the processor only after its slot, local connection and
      // executor exist.
      processor.setConnector(this);
    }
  }

  /**
   * Unregister protocol provider (message processor).
   * By unregistering a protocol provider all client-side connections for this provider are aborted
   *
   * @param processor
   */
  @Override
  public void unregisterProcessor(MessageProcessor processor) {
    if (processor != null && CrossLogger.getLocation().bePath()) {
      CrossLogger.getLocation().pathT("unregisterProcessor()", "Unregistering processor: " + processor.getType());
    }
    // The null check sits inside the lock, so a null processor still waits for the lock and then
    // changes nothing.
    synchronized (protocols) {
      if (processor == null) {
        return;
      }
      if(protocols[processor.getType()].executor != null) {
        protocols[processor.getType()].executor.forceShutdown();
      }
      // Removes this type's connections and wakes their waiting calls without calling the
      // processor's clientConnectionClosed, unlike the no-argument closeConnections.
      closeConnections(processor.getType());
      protocols[processor.getType()] = null;
    }
  }

  /**
   * Establishes new (physical) client side-connection to a server node.
   *
   * @param protocol the protocol type.
   * @param transport the transport type.
   * @param host the host to connect to.
   * @param port the port to connect to.
   * @return the connection
   * @throws IOException if connection cannot be established.
   */
  @Override
  public Connection openConnection(byte protocol, byte transport, int port, String host, boolean forced) throws IOException {
    // Opening is serialized, so a second non-forced caller for the same address finds the first
    // caller's connection, because getConnection stores it in connections before returning.
    synchronized (openConnectionMonitor) {
      if (CrossLogger.getLocation().bePath()) {
        CrossLogger.getLocation().pathT("openConnection()", "Opening connection for protocol " + protocol + " transport " + transport + " host " + host + ":" + port + " forced=" + forced);
      }
      ConnectionImpl connection = null;

      // forced skips the cache and always asks the system processor for a new physical connection.
      if (!forced) {
        connection = (ConnectionImpl) getExistingConnection(protocol, transport, port, host);
        if (connection != null) {
          return connection;
        }
      }

      // When the target host and port match an access point of this process, the protocol's
      // in-process LocalConnectionImpl is returned and the ICM is not involved.
      if (checkForLocal(protocol, transport, port, host)) {
        if (CrossLogger.getLocation().bePath()) {
          CrossLogger.getLocation().pathT("openConnection()", "Local connection detected.");
        }
        return protocols[protocol].localConnection;
      } else {
        try {
          // The subtask label is popped in finally, so it is removed even when opening throws.
          ThreadWrapper.pushSubtask("Opening connection to " + host + ":" + port, 4);
          byte[] id = systemProcessor.openConnection(protocol, transport, port, host, forced);
          // accepted=false marks a client-side connection; the host, port and transport stored
          // next are the fields that getExistingConnection matches on later.
          connection = getConnection(protocol, id, false);
          connection.host = host;
          connection.port = port;
          connection.transport = transport;
          ConnectionProperties properties = connection.getProperties();
          properties.setRemoteAddress(host);
          properties.setRemotePort(port);
          return connection;
        } finally {
          ThreadWrapper.popSubtask();
        }
      }
    }

  }

  @Override
  public Connection getExistingConnection(byte protocol, byte transport, int port, String host) {
    // Locks openConnectionMonitor and then connections, the same order openConnection uses, so
    // lookup and opening cannot interleave. host must not be null.
    synchronized (openConnectionMonitor) {
      if (CrossLogger.getLocation().bePath()) {
        CrossLogger.getLocation().pathT("getExistingConnection()", "Searching for existing connection for protocol " + protocol + " transport " + transport + " host " + host + ":" + port);
      }
      ConnectionImpl connection = null;
      synchronized (connections) {
        Iterator<ConnectionImpl> iterator = connections.values().iterator();
        while (iterator.hasNext()) {
          connection = iterator.next();
          // First match: an open connection with the same host string, protocol, port and
          // transport.
          if (!connection.isClosed() && host.equals(connection.host) && connection.protocol == protocol && connection.port == port && connection.transport == transport) {
            if (CrossLogger.getLocation().bePath()) {
              CrossLogger.getLocation().pathT("getExistingConnection()", "Connection to " + host + ":" + port + " found in cache, id: " + connection.getIdAslong());
            }
            return connection;
          } else {
            // Second match: an open connection whose remote handshake string ends with
            // ":host:port". For host "h1" and port 50004 a string ending in ":h1:50004" matches,
            // so a connection opened through another address is reused.
            if (!connection.isClosed() && connection.getProperties().getRemoteHandshakeString().endsWith(":" + host + ":" + port)) {
              if (CrossLogger.getLocation().bePath()) {
                CrossLogger.getLocation().pathT("getExistingConnection()", "Connection to " + host + ":" + port + " found in loadbalanced connections cache, id: " + connection.getIdAslong());
              }
              return connection;
            }
          }
        }
      }
      return null;
    }
  }

  @Override
  public Connection openConnection(byte protocol, byte transport, int port, String host) throws IOException {
    // Non-forced variant, so an existing matching connection is returned when one exists.
    return openConnection(protocol, transport, port, host, false);
  }

  /**
   * Establishes new (physical) client side-connection to a server node.
   *
   * @param protocol
   * @param serverID the id of the server to connect to.
   * @return the connection
   * @throws IOException if connection cannot be establish.
   */
  @Override
  public Connection openConnection(byte protocol, int serverID) throws IOException {
    if (CrossLogger.getLocation().bePath()) {
      CrossLogger.getLocation().pathT("openConnection(byte, int serverID)", "Opening ms connection for protocol " + protocol + " to server " + serverID);
    }
    // Resolved by the protocol's ProtocolMetaData; this path does not go through checkForLocal or
    // the connection cache here.
    return protocols[protocol].getConnection(serverID);
  }

  @Override
  public void requestConnectionInfo(byte[] connectionId) throws IOException {
    systemProcessor.requestConnectionInfo(connectionId);
  }

  @Override
  public void closeConnection(byte[] id) {
    // Ignored after close. The request goes through the system processor, and the connections map
    // is not changed here.
    if (!closed) {
      if (CrossLogger.getLocation().bePath()) {
        CrossLogger.getLocation().pathT("FCAConnectorImpl.closeConnection()", "Closing connection: " + toString(id, 0, 8));
      }
      systemProcessor.closeConnection(id);
    }
  }

  /**
   * Called when the client connection is closed for some reason. This action is
   * to be performed only on connection closed events coming from the server side-
   * connection closed notification from the client side is done through connection.close().
   *
   * @param connId The connection id.
   * @param errorMsg The reason for closing.
   */
  public void clientConnectionClosed(byte[] connId, String errorMsg) {
    // Called when the server side reports that a connection has closed; the id is the long read
    // from the first 8 bytes of connId.
    Long id = Long.valueOf(Convert.byteArrToLong(connId, 0));
    // The map entry is removed only when notifyConnectionClosed found the connection and informed
    // its processor.
    if (notifyConnectionClosed(id, errorMsg)) {
      synchronized (connections) {
        connections.remove(id);
      }
    }
  }

  /**
   * Returns true only when the id was in the map. Pending calls are woken first, then the
   * processor of the connection's protocol is told; slot 0, the system processor, is never
   * notified. An unknown id goes to the system processor so a thread waiting on an open for that
   * id can be released.
   */
  private boolean notifyConnectionClosed(Long id, String errorMsg) {
    boolean result = false;
    ConnectionImpl conn = connections.get(id);
    if (CrossLogger.getLocation().bePath()) {
      CrossLogger.getLocation().pathT("FCAConnectorImpl.notifyConnectionClosed()", "Closed connection [" + id + "], because " + errorMsg + ". There are currently " + connections.size() + " established connections.");
      if (conn == null) {
        CrossLogger.getLocation().pathT("FCAConnectorImpl.notifyConnectionClosed()", "Closed connection does NOT exist in connection list.");
      }
    }
    if (conn != null) {
      result = true;
      conn.notifyCalls();
      for (int i = 1; i < protocols.length; i++) {
        if (protocols[i] == null) {
          continue;
        }
        if (conn.protocol == i) {
          MessageProcessor processor = protocols[i].processor;
          try {
            // MessageProcessorExt variants receive the close reason; plain processors only get the
            // connection.
            if (processor instanceof MessageProcessorExt) {
              ((MessageProcessorExt)processor).clientConnectionClosed(conn, errorMsg);
            } else {
              processor.clientConnectionClosed(conn);
            }
          } catch (OutOfMemoryError oom) {
            // OutOfMemoryError and ThreadDeath are rethrown; every other failure is logged, so one
            // faulty processor does not stop closeConnections from walking the remaining
            // connections.
            throw oom;
          } catch (ThreadDeath td) {
            throw td;
          } catch (Throwable tr) {
            if (CrossLogger.getLocation().beError()) {
              CrossLogger.getLocation().errorT("FCAConnectorImpl.notifyConnectionClosed()", CrossLogger.exceptionTrace(tr));
            }
          }
          break;
        }
      }
    } else {
      systemProcessor.notifyWaitingOpenConnectionMessage(id);
    }
    return result;
  }

  /**
   * Before a successful login this returns VERSION (3); after it, the version the ICM reported.
   */
  public static int getVersion() {
    return version;
  }

  /**
   * Loops until the handshake succeeds or the connector is closed, holding sendMonitor throughout.
   * A closed server is recreated; if that fails the connector closes itself and returns. An accept
   * failure closes the server so the next pass recreates it. Every rejected or failed login
   * disconnects and accepts again.
   */
  public void connect() {
    synchronized(sendMonitor) {
      while (!closed && !connected) {
        if (server.isClosed())  {
          try {
            server = new FCAServer(queue);
          } catch (FCAException fcaex) {
            SimpleLogger.log(600, Category.SYS_SERVER, CrossLogger.getLocation(), "ASJ.cross.cf0001", "Server process could not connect to the ICM; RMI-P4 remote connection attempts to the server process will fail. Check the traces for more details");
            CrossLogger.trace(600, "FCAConnectorImpl.connect()", "Failed to create FCAServer. RMI \u2013 P4 and IIOP communication will not work \r\n{0}", "ASJ.cross.rt2017", new Object[] { CrossLogger.exceptionTrace(fcaex) });
            close();
            return;
          }
        }
        try {
          connection = server.accept();
        } catch (FCAException fcaex) {
          try {
            server.close();
          } catch (FCAException fcx) {
            if (CrossLogger.getLocation().beDebug()) {
              CrossLogger.getLocation().debugT("FCAConnectorImpl.connect()", CrossLogger.exceptionTrace(fcx));
            }
          }
          if (CrossLogger.getLocation().beDebug()) {
            CrossLogger.getLocation().debugT("FCAConnectorImpl.connect()", CrossLogger.exceptionTrace(fcaex));
          }
          continue;
        }

        try {
          input = connection.getInputStream();
          output = connection.getOutputStream();
          // The login bytes are read in two steps, 34 and then 11 more (45 in total); the same
          // array is edited in place and written back as the reply.
          byte[] login = new byte[49];

          // End of stream on the first read leads to the IOException handler: disconnect, log, and
          // another pass of the loop.
          if (input.read(login, 0, 34) == -1) {
            throw new IOException("End of stream reached");
          }

          // A zero at index 32 marks a v1 peer. It receives a 26-byte reply built in place, is
          // disconnected, and the loop waits for the next login.
          if (login[32] == 0) {
            //Communication protocol v1
            peerId = Convert.byteArrToInt(login, 22);
            peerVersion = login[30];
            login[8] = 0x01;
            Convert.writeIntToByteArr(login, 17, 5);
            login[22 - 1] = 0x02;
            Convert.writeIntToByteArr(login, 22, -2);
            output.write(login, 0, 26);
            output.flush();
            SimpleLogger.log(500, Category.SYS_SERVER, CrossLogger.getLocation(), "ASJ.cross.cf0002", "Server process connected to a non-supported ICM with internal communication protocol version v1. RMI-P4 and IIOP remote connection will not work. Update the ICM");
            this.disconnect(this.server);
            continue;
          }

          if (input.read(login, 34, 11) == -1) {
            throw new IOException("End of stream reached");
          }

          // peerVersion comes from the int at offset 11 and peerId from the int at offset 33;
          // bytes 8 and 32 are then changed before the reply is written.
          peerVersion = Convert.byteArrToInt(login, 11);
          peerId = Convert.byteArrToInt(login, 33);
          login[8] = 0x01;
          login[32] = 0x02;

          // an unsupported JSESS version is rejected; a newer one gets the own version proposed
          if (peerVersion < 2) {
            if (CrossLogger.getLocation().beError()) {
              CrossLogger.trace(500, "FCAConnectorImpl.connect()", "ICM uses incompatible version of the JSESS protocol (internal communication protocol). Used version: {0} Update the ICM", "ASJ.cross.rt2011", new Object[] { peerVersion });
            }
            SimpleLogger.log(500, Category.SYS_SERVER, CrossLogger.getLocation(), "ASJ.cross.cf0003", "ICM uses incompatible version of the internal communication protocol: {0}. RMI-P4 and IIOP remote connection will not work. Update the ICM", new Object[] { peerVersion });
            Convert.writeIntToByteArr(login, 20, 5);
            Convert.writeIntToByteArr(login, 24, 5);
            Convert.writeIntToByteArr(login, 33, -2);
            output.write(login, 0, 37);
            output.flush();
            this.disconnect(this.server);

          } else if (peerVersion > VERSION) { // outdated JSTART
            if (CrossLogger.getLocation().beInfo()) {
              CrossLogger.getLocation().infoT("FCAConnectorImpl.connect()", "ICM uses incompatible version of the JSESS protocol(internal communication protocol): " + peerVersion + "; version: " + VERSION + " will be proposed");
            }
            CrossLogger.trace(300, "FCAConnectorImpl.connect()", "ICM uses incompatible version of the internal communication protocol: {0}; version: {1} will be proposed", "ASJ.cross.rt2047", new Object[] { peerVersion, VERSION });
            Convert.writeIntToByteArr(login, 20, 9);
            Convert.writeIntToByteArr(login, 24, 9);
            Convert.writeIntToByteArr(login, 33, -2);
            Convert.writeIntToByteArr(login, 37, 3);
            output.write(login, 0, 41);
            output.flush();
            this.disconnect(this.server);
          } else {
            // communication protocol v2 or v3 will be used
            version = peerVersion;
            v2Request[3] = (byte) peerVersion;
            v2Reply[3] = (byte) peerVersion;
            Convert.writeIntToByteArr(login, 20, 9);
            Convert.writeIntToByteArr(login, 24, 9);
            Convert.writeIntToByteArr(login, 33, 0);
            Convert.writeIntToByteArr(login, 37, 3);
            output.write(login, 0, 41);
            output.flush();
            // Setting connected ends the while loop after the remaining setup in this block.
            connected = true;
            if (CrossLogger.getLocation().bePath()) {
              CrossLogger.getLocation().pathT("FCAConnectorImpl.connect()", "ICM connected with internal communication protocol version " + peerVersion);
            }
            bufferSize = FCAProperties.getBufferSize();
            // With a buffer size of 8192 this gives 32768 - 32 = 32736 bytes.
            maxUnfragmentedSize = 4 * bufferSize - V2_HEADER_SIZE;
            // Clearing waitForICM lets the next reconnect skip waiting for a cluster join event.
            synchronized(reconnectMonitor){
              waitForICM = false;
            }
            SimpleLogger.log(300, Category.SYS_SERVER, CrossLogger.getLocation(), "ASJ.cross.rt0004", "Server process connected to the ICM successfully for protocols RMI-P4, IIOP and telnet");
          }
        } catch (IOException ioex) {
          // The handshake is dropped and retried; disconnect only closes logical connections if
          // connected was already true.
          this.disconnect(this.server);
          SimpleLogger.log(300, Category.SYS_SERVER, CrossLogger.getLocation(), "ASJ.cross.cf0005", "Server process connection to the ICM failed for protocols RMI-P4, IIOP and telnet. Remote clients will not be able to connect to the server process via these protocols. Check the traces for more details");
          if (CrossLogger.getLocation().beError()) {
            CrossLogger.trace(500, "FCAConnectorImpl.connect()", "Connection to ICM failed. Exception: {0}", "ASJ.cross.rt2012", new Object[] { ioex.getMessage() });
            if (CrossLogger.getLocation().beDebug()) {
              CrossLogger.getLocation().debugT(CrossLogger.exceptionTrace(ioex));
            }
          }
        }
      }
    }
  }

  @Override
  public void run() {
    // Runs under monitor, so the readers started here block in readMessage until connect below
    // returns. Each reader's id is its index, which also selects its receive buffer, and every
    // reader starts as free.
    synchronized (monitor) {
      synchronized(freeThreadCounter) {
        for (int i = 0; i < messageReaders.length; i++) {
          MessageReader reader = new MessageReader(this, threadSystem);
          String name = "RMI/IIOP Worker [" + i + "]";
          threadSystem.executeInDedicatedThread(reader, "", name);
          messageReaders[i] = reader;
          reader.id = i;
          reader.name = name;
          freeThreads++;
        }
      }
      connect();
    }
  }

  /**
   * Called by a reader that holds monitor, so all other readers stay blocked until this returns.
   * After disconnecting, it waits once on reconnectMonitor while waitForICM is set; elementJoin or
   * close wakes it. waitForICM is then set back to true for the next loss, and connect runs again;
   * if the connector is closed, connect returns at once.
   */
  public void reconnect() throws IOException {
    this.disconnect(this.server);
    synchronized(reconnectMonitor) {
      if (this.waitForICM) {
        try {
          this.reconnectMonitor.wait();
        } catch (InterruptedException ie) {
          if (CrossLogger.getLocation().beDebug()) {
            CrossLogger.getLocation().debugT("FCAConnectorImpl.reconnect()", "Thread interrupted while waiting for ICM to reconnect");
          }
          // An interrupt during the wait becomes an IOException thrown to the reader that called
          // this.
          throw new IOException("Thread interrupted while waiting for ICM reconnect");
        }
      }
      waitForICM = true;
    }
    connect();
  }

  /**
   * Acts only when server is still the current server, so a caller holding an older server object
   * changes nothing. Streams and the FCA connection are closed, and the logical connections are
   * torn down only when a login had succeeded.
   */
  public synchronized void disconnect(FCAServer server) {
    if (CrossLogger.getLocation().bePath()) {
      if (this.connected) {
        CrossLogger.getLocation().pathT("disconnect()", "Closing connected FCA connection...");
      } else {
        CrossLogger.getLocation().pathT("disconnect()", "Closing not connected or not successful logined FCA connection...");
      }
    }
    // Locks the current input stream, or this object when there is none, while the streams are
    // closed.
    synchronized (this.input != null ? this.input : this) {
      if (this.server == server) {
        try {
          if (this.input != null) {
            this.input.close();
          }
          if (this.output != null) {
            this.output.close();
          }
          if (this.connection != null) {
            this.connection.close();
          }
        } catch (IOException e) {
          if (CrossLogger.getLocation().beDebug()) {
            CrossLogger.getLocation().debugT(CrossLogger.exceptionTrace(e));
          }
        }
        if (this.connected == true) {
          this.connected = false;
          // Every logical connection is reported closed to its processor and removed, waiting
          // system calls are woken, and peerId goes back to -1.
          this.closeConnections();
          this.systemProcessor.notifyWaitingThreads();
          this.peerId = -1;
        }
      }
    }
    if (CrossLogger.getLocation().bePath()) {
      CrossLogger.getLocation().pathT("disconnect()", "Disconnected");
    }
  }

  public synchronized void close() {
    // Only the first call does any work; closed is set at once so readers and connect loops stop.
    if (this.closed) {
      return;
    }
    this.closed = true;
    if (CrossLogger.getLocation().bePath()) {
      CrossLogger.getLocation().pathT("FCAConnectorImpl.close()", "Closing the FCA connector...");
    }
    // Holds messageReaders so that the wait at the end cannot miss the notification from
    // lastThreadExit.
    synchronized(this.messageReaders) {
      try {
        // Closing the streams makes readers blocked in input.read fail; because closed is already
        // set, they skip reconnect, clear their slot and return null.
        this.disconnect(this.server);
        if (server != null) {
          try {
            this.server.close();
          } catch (FCAException fcaex) {
            CrossLogger.getLocation().debugT(CrossLogger.exceptionTrace(fcaex));
          }
        }
        if (CrossLogger.getLocation().bePath()) {
          CrossLogger.getLocation().pathT("FCAConnectorImpl.close()", "Waiting the worker theads to exit");
        }
        synchronized(this.reconnectMonitor) {
          // Wakes any reader waiting in reconnect, so it runs connect, which sees closed and
          // returns.
          this.reconnectMonitor.notifyAll();
        }
        if (CrossLogger.getLocation().beWarning()) {
          synchronized(this.freeThreadCounter) {
            // Readers that are running but not free are busy: 10 running and 7 free gives a
            // warning about 3 busy threads.
            if (this.freeThreads < MessageReader.getRunningReaders()) {
              CrossLogger.trace(400, "FCAConnectorImpl.close()", "There were {0} busy worker threads when FCA connection to ICM was closed. Messages that are in process will fail", "ASJ.cross.rt2013", new Object[] { MessageReader.getRunningReaders() - this.freeThreads });
            }
          }
        }
        // Interrupts are sent while holding monitor, so they happen between the readers' passes
        // through readMessage.
        synchronized (this.monitor) {
          for (int i = 0; i < this.messageReaders.length; i++) {
            if (this.messageReaders[i] != null) {
              this.messageReaders[i].interrupt();
            }
          }
        }
        // Releases messageReaders and waits until lastThreadExit notifies.
        this.messageReaders.wait();
      } catch (InterruptedException ie) {
        CrossLogger.getLocation().debugT(CrossLogger.exceptionTrace(ie));
      }
    }
    // protocols is null from here on, so getProtocolProviders returns null after close.
    this.protocols = null;
    this.server = null;
    if (CrossLogger.getLocation().bePath()) {
      CrossLogger.getLocation().pathT("FCAConnectorImpl.close()", "FCA connector closed");
    }
  }

  @Override
  public void elementJoin(ClusterElement clusterElement) {
    // Only type 4 elements in this connector's group count, and only while the connector is open;
    // clearing waitForICM and notifying releases a reader waiting in reconnect.
    if (clusterElement.getType() == 4 && clusterElement.getGroupId() == groupId && !closed) {
      if (CrossLogger.getLocation().bePath()) {
        CrossLogger.getLocation().pathT("FCAConnectorImpl.elementJoin(ClusterElement)", "ElementJoin received for ICM " + clusterElement.getClusterId() + " notifying the worker threads");
      }
      synchronized(reconnectMonitor){
        waitForICM = false;
        reconnectMonitor.notifyAll();
      }
    }
  }

  @Override
  public void elementLoss(ClusterElement clusterElement) {
    // Any loss of a matching element makes the next reconnect wait; the current link is dropped
    // only when the lost element is the connected peer.
    if (clusterElement.getType() == 4 && clusterElement.getGroupId() == groupId) {
      synchronized(reconnectMonitor){
        waitForICM = true;
      }
      if (CrossLogger.getLocation().beError()) {
        CrossLogger.trace(500, "FCAConnectorImpl.elementLoss(ClusterElement)", "Element loss notification received for ICM {0}; the FCA connection will be closed", "ASJ.cross.rt2014", new Object[] { clusterElement.getClusterId() });
      }
      SimpleLogger.log(300, Category.SYS_SERVER, CrossLogger.getLocation(), "ASJ.cross.rt0006", "ICM disconnected from RMI-P4 and IIOP on server process {0}. Connection with ICM will be closed. Remote clients will not be able to connect to the server process", new Object[] { clusterElement.getClusterId() });
      if (clusterElement.getClusterId() == peerId) {
        disconnect(server);
      }
    }
  }

  @Override
  public void elementStateChanged(ClusterElement clusterElement, byte b) {
  }

  @Override
  public int getPeerId() {
    // -1 while no login has succeeded.
    return peerId;
  }

  @Override
  public boolean isConnected() {
    return connected;
  }

  public int getMaxThreads() {
    // The number of readers passed to the constructor, not the number currently free.
    return workerThreads;
  }

  /**
   * An existing connection is returned as it is, and the protocol and accepted arguments are then
   * ignored. A new one is put into the map before updateConnectionInfo runs, so a failure there
   * leaves the entry in the map.
   */
  private ConnectionImpl getConnection(byte protocol, byte[] connId, boolean accepted) throws IOException {
    Long id = Long.valueOf(Convert.byteArrToLong(connId, 0));
    ConnectionImpl c = connections.get(id);
    if (c != null) {
      return c;
    }

    c = new ConnectionImpl(protocol, connId, this, accepted);
    synchronized (connections) {
      connections.put(id, c);
    }
    c.updateConnectionInfo();
    return c;
  }

  /**
   * Used by readMessage for incoming frames: the protocol comes from header byte 9, the whole
   * header array serves as the id source, and accepted is true. updateConnectionInfo is skipped
   * when the id is 0.
   */
  private ConnectionImpl getConnection(byte[] header) throws IOException {
    Long id = Long.valueOf(Convert.byteArrToLong(header, 0));
    ConnectionImpl c = connections.get(id);

    if (c == null) {
      c = new ConnectionImpl(header[9], header, this, true);
      synchronized (connections) {
        connections.put(id, c);
      }
      if (id.longValue() != 0L) { //check the byte array
        c.updateConnectionInfo();
      }
    }
    return c;
  }

  /**
   * Removal goes through the iterator, because notifyConnectionClosed only reads the map.
   */
  private void closeConnections() {
    synchronized (connections) {
      Iterator<Long> iterator = connections.keySet().iterator();
      while (iterator.hasNext()) {
        notifyConnectionClosed(iterator.next(), "FCA disconnected");
        iterator.remove();
      }
    }
  }

  /* Closes only connections of the specified protocol type */
  private void closeConnections(int protocol) {
    // Unlike the no-argument version, this only wakes pending calls and does not tell the
    // processor.
    synchronized (connections) {
      Iterator iterator = connections.keySet().iterator();
      while (iterator.hasNext()) {
        ConnectionImpl c = connections.get(iterator.next());
        if (c.protocol == protocol) {
          iterator.remove();
          c.notifyCalls();
        }
      }
    }
  }

  @Override
  public void releaseBuffer(byte[] data) {
    // A null array is ignored. A returned array fills the first empty slot; when no slot is empty
    // it is not kept.
    if (data == null) {
      return;
    }
    for (int i = 0; i < buffers.length; i++) {
      if (buffers[i] == null) {
        buffers[i] = data;
        break;
      }
    }
  }

  /**
   * Balances the decrement in readMessage; a type of -1 leaves the counter unchanged.
   */
  protected void messageProcessed(int type) {
    if (CrossLogger.getLocation().bePath()) {
      CrossLogger.getLocation().pathT("FCAConnectorImpl.messageProcessed()", "Message from protocol type " + type + " processed");
    }
    synchronized (freeThreadCounter) {
      if (type != -1) {
        freeThreads++;
      }
    }
  }

  @Override
  public void sendReply(byte protocol, byte[] connectionId, byte[] message, int size, byte[] messageId) throws IOException {
    if (CrossLogger.getLocation().bePath()) {
      CrossLogger.getLocation().pathT("FCAConnectorImpl.sendReply()", "Sending reply for protocol:" + protocol + " connection id: " + Convert.byteArrToLong(connectionId, 0) + " message id: " + Convert.byteArrToInt(messageId, 0) + " message size: " + size);
    }
    // The check runs before sendMonitor is taken, so a disconnect can still happen before the
    // write; such a write then fails with an IOException below.
    if (!connected) {
      throw new IOException("Cannot send message. No connection to ICM");
    }

    // The connection is captured before locking, so on failure the connection that was written to
    // is the one closed, even if another thread has changed this.connection in the meantime.
    FCAConnection currentConnection = this.connection;
    synchronized (this.sendMonitor) {
      try {
        // The shared template is changed only inside sendMonitor, so concurrent senders cannot mix
        // header bytes.
        v2Reply[1] = protocol;
        output.write(connectionId);
        output.write(v2Reply);
        output.write(messageId);
        Convert.writeIntToByteArr(v2Header2, 0, size);
        Convert.writeIntToByteArr(v2Header2, 4, size);
        output.write(v2Header2);
        output.write(message, 0, size);
        output.flush();
      } catch (IOException e) {
        if (CrossLogger.getLocation().beDebug()) {
          CrossLogger.getLocation().debugT(CrossLogger.exceptionTrace(e));
        }
        // A failed write closes that FCA connection and rethrows the original exception; a failure
        // while closing is only logged.
        try {
          currentConnection.close();
        } catch (IOException closex) {
          if (CrossLogger.getLocation().beDebug()) {
            CrossLogger.getLocation().debugT(CrossLogger.exceptionTrace(closex));
          }
        }
        throw e;
      }
    }

    if (CrossLogger.getLocation().bePath()) {
      CrossLogger.getLocation().pathT("Message " + Convert.byteArrToInt(messageId, 0) + " sent");
      if (CrossLogger.getLocation().beDebug()) {
        CrossLogger.getLocation().debugT("Message body:\r\n" + toString(message, 0, size));
      }
    }
  }

  @Override
  public void sendRequest(byte protocol, byte[] connectionId, byte[] message, int size) throws IOException {
    if (CrossLogger.getLocation().bePath()) {
      CrossLogger.getLocation().pathT("FCAConnectorImpl.sendRequest()", "Sending request for protocol:" + protocol + " connection id: " + Convert.byteArrToLong(connectionId, 0) + " message size: " + size);
    }
    if (!connected) {
      throw new IOException("Cannot send message. No connection to ICM");
    }

    FCAConnection currentConnection = this.connection;
    synchronized (sendMonitor) {
      try {
        output.write(connectionId);
        v2Request[1] = protocol;
        output.write(v2Request);
        output.write(connectionId);
        Convert.writeIntToByteArr(v2Header2, 0, size);
        Convert.writeIntToByteArr(v2Header2, 4, size);
        output.write(v2Header2);
        output.write(message, 0, size);
        output.flush();
      } catch (IOException e) {
        if (CrossLogger.getLocation().beDebug()) {
          CrossLogger.getLocation().debugT(CrossLogger.exceptionTrace(e));
        }
        try {
          currentConnection.close();
        } catch (IOException closex) {
          if (CrossLogger.getLocation().beDebug()) {
            CrossLogger.getLocation().debugT(CrossLogger.exceptionTrace(closex));
          }
        }
        throw e;
      }
    }

    if (CrossLogger.getLocation().bePath()) {
      CrossLogger.getLocation().pathT("Request sent");
      if (CrossLogger.getLocation().beDebug()) {
        CrossLogger.getLocation().debugT("Message body:\r\n" + toString(message, 0, size));
      }
    }
  }

  /* Thread safe method */
  public CrossMessage readMessage(MessageReader reader) throws IOException {
    synchronized (monitor) {
      CrossMessage message = null;
      while (message == null) {
        // A reader leaving after close frees its slot and calls release.
        if (this.closed) {
          messageReaders[reader.id] = null;
          reader.release();
          return null;
        }
        try {
          // One read must deliver the full 32 bytes; end of stream, or a shorter read that is
          // logged with the bytes received, becomes an IOException and so a reconnect.
          int read = input.read(v2Header);
          if (read != v2Header.length) {
            if (read == -1) {
              CrossLogger.getLocation().infoT("FCAConnectorImpl.readMessage()", "Cannot read message header: End of stream reached");
              throw new IOException("Connection to ICM is lost");
            } else {
              CrossLogger.trace(500, "FCAConnectorImpl.readMessage(MessageReader reader)", "Unexpected end of stream was reached. Cannot read complete message header. Read bytes count: {0} Expected bytes count: {1} Read bytes:{2}", "ASJ.cross.rt2015", new Object[] { Integer.valueOf(read), Integer.valueOf(v2Header.length),toString(v2Header, 0, read) });
              throw new IOException("Cannot read complete message header");
            }
          }

          // The reader's pooled array is taken out of its slot; releaseBuffer is what puts an
          // array back.
          byte[] data = buffers[reader.id];
          buffers[reader.id] = null;

          int length = Convert.byteArrToInt(v2Header, LENGTH_OFFSET);
          int fragmentLength = Convert.byteArrToInt(v2Header, FRAGMENT_LENGTH_OFFSET);

          if (CrossLogger.getLocation().bePath()) {
            long callid = Convert.byteArrToLong(v2Header, CALL_ID_OFFSET);
            CrossLogger.getLocation().pathT("FCAConnectorImpl.readMessage()", "New message from connectionId: " + Convert.byteArrToLong(v2Header, CLIENT_ID_OFFSET));
            CrossLogger.getLocation().pathT("FCAConnectorImpl.readMessage()", "Reading message " + callid + " with size:" + length + " protocol type:" + v2Header[9] + " fragment size:" + fragmentLength);
          }

          // A missing or too small buffer is replaced by a new array of exactly fragmentLength;
          // with the initial 2000-byte buffers, a 3000-byte fragment allocates a new array.
          if (data == null || data.length < fragmentLength) {
            // Over 100 MB (104857600 bytes) only a warning is logged; the allocation is still
            // tried.
            if (fragmentLength > 100 * 1024 * 1024) { //size larger than 100 MB
              if (CrossLogger.getLocation().beWarning()) {
                CrossLogger.trace(400, "FCAConnectorImpl.readMessage(MessageReader)", "Too large size of message was detected. Message header might be corrupted. This might cause OutOfMemoryError\r\n Message body size: {0}, Message header bytes:\r\n{1}", "ASJ.cross.rt2048", new Object[] { fragmentLength, toString(v2Header, 0, v2Header.length) });
              }
            }
            try {
              data = new byte[fragmentLength];
            } catch (OutOfMemoryError oom) {
              SimpleLogger.log(400, Category.SYS_SERVER, CrossLogger.getLocation(),
                      "ASJ.cross.rt0007", "OutOfMemory error occurred while trying to create a message " +
                      "with size: {0}; check the traces for more details. Server process will try reconnecting to ICM. " +
                      "All RMI-P4 and IIOP messages in process will fail", new Object[] { fragmentLength } );

              CrossLogger.trace(500, "FCAConnectorImpl.readMessage()", "OutOfMemoryError occurred while trying to create a message with size: {0} \r\nReceived header is: {1} \r\nBytes count available in stream: {2} \r\n All RMI-P4 and IIOP messages in process will fail. Possibly header is corrupted or the message is too big","ASJ.cross.rt2016", new Object[] { fragmentLength,  toString(v2Header, 0, v2Header.length), input.available()});
              byte[] toRead = new byte[V2_HEADER_SIZE];
              int rd = input.read(toRead);
              if (rd > 0) {
                CrossLogger.trace(500, "FCAConnectorImpl.readMessage()", "Next {0} bytes after header: {1}", "ASJ.cross.rt2019", new Object[] { rd, toString(toRead, 0, rd)});
              }
              CrossLogger.getLocation().debugT("FCAConnectorImpl.readMessage()", "Error: {0}", new Object[] { CrossLogger.exceptionTrace(oom) });

              reconnect();
              continue;
            }
          }

          read = 0;
          // input.read may return fewer bytes than requested, so reading repeats until
          // fragmentLength bytes are in data; end of stream at any point throws. A zero fragment
          // length ends after the first call.
          int sum = input.read(data, 0, fragmentLength);
          if (sum == -1) {
            throw new IOException("End of stream reached");
          }
          while (sum != fragmentLength) {
            read = input.read(data, sum, fragmentLength - sum);
            if (read == -1) {
              throw new IOException("End of stream reached");
            }
            sum += read;
          }

          // The body is read in full before the protocol is checked, so an unknown protocol still
          // leaves the stream at the next header.
          ConnectionImpl connection = getConnection(v2Header);
          MessageProcessor processor = null;
          try {
            // An unregistered type (null slot) or one outside the array throws here; that
            // connection is closed through the system processor and reading goes on.
            processor = protocols[v2Header[PROTOCOL_TYPE_OFFSET]].processor;
          } catch (Exception e) {
            if (CrossLogger.getLocation().bePath()) {
              CrossLogger.getLocation().pathT("FCAConnectorImpl.readMessage()", "No processor for protocol type " + v2Header[PROTOCOL_TYPE_OFFSET] + " the connection will be closed.");
              if (CrossLogger.getLocation().beDebug()) {
                CrossLogger.getLocation().debugT("readMessage()", CrossLogger.exceptionTrace(e));
              }
            }
            closeConnection(connection.getId());
            continue;
          }

          if ((v2Header[FLAGS_OFFSET] & FRAGMENT) == FRAGMENT) {
            if (CrossLogger.getLocation().bePath()) {
              CrossLogger.getLocation().pathT("FCAConnectorImpl.readMessage()", "The fragment bit is set");
            }
            // The first fragment starts reassembly with the total length from the header, and no
            // message is produced yet.
            if ((v2Header[FLAGS_OFFSET] & FIRST_FRAGMENT) == FIRST_FRAGMENT) {
              if (CrossLogger.getLocation().bePath()) {
                CrossLogger.getLocation().pathT("FCAConnectorImpl.readMessage()", "The first fragment bit is set");
              }
              connection.newMessage(data, fragmentLength, length);
              continue;
            } else {
              if (CrossLogger.getLocation().bePath()) {
                CrossLogger.getLocation().pathT("FCAConnectorImpl.readMessage()", "Appending fragment to message " + Convert.byteArrToLong(v2Header, CALL_ID_OFFSET)); // v2Header[12]
              }
              // Later fragments are appended until connection.offset equals the total length. With
              // 5000 bytes sent as 2000, 2000 and 1000, the third frame brings offset to 5000 and
              // the joined connection.buffer replaces data.
              connection.append(data, fragmentLength);
              if (length != connection.offset) {
                continue;
              } else {
                data = connection.buffer;
                connection.buffer = null;
                if (CrossLogger.getLocation().bePath()) {
                  CrossLogger.getLocation().pathT("FCAConnectorImpl.readMessage()", "The last fragment is received for message " + Convert.byteArrToLong(v2Header, CALL_ID_OFFSET));
                }
              }
            }
          }
          ConnectionProperties props = connection.getProperties();
          // Bytes are counted once per complete message, using the total length and not each
          // fragment's length.
          props.incBytesIn(length);
          if (CrossLogger.getLocation().bePath()) {
            CrossLogger.getLocation().pathT("FCAConnectorImpl.readMessage()", "Message received");
            if (CrossLogger.getLocation().beDebug()) {
              CrossLogger.getLocation().debugT("\r\n" + toString(v2Header, 0, v2Header.length) + "\r\n" + toString(data, 0, length));
            }
          }

          // Type 3 (telnet) is processed right away on this reader thread, and message is reset to
          // null so the loop reads the next frame; freeThreads is not changed.
          if (v2Header[PROTOCOL_TYPE_OFFSET] == 3) {
            ThreadWrapper.pushTask(telnet, 3);
            try {
              message = processor.getMessage(data, length, connection);
              message.process();
              message = null;
            } finally {
              ThreadWrapper.popTask();
            }
          } else {
            // Any other type is returned to the reader to execute. The reader is marked busy and
            // remembers the type, so messageProcessed can count it free again.
            message = processor.getMessage(data, length, connection);
            synchronized (freeThreadCounter) {
              freeThreads--;
            }
            reader.setType(v2Header[PROTOCOL_TYPE_OFFSET]);
          }
        } catch (IOException e) {
          if (CrossLogger.getLocation().beDebug()) {
            CrossLogger.getLocation().debugT(CrossLogger.exceptionTrace(e));
          }
          // After close the error is expected, because close shut the streams; the next pass sees
          // closed and returns null.
          if (!closed) {
            reconnect();
          }
        }
      }
      return message;
    }
  }

  @Override
  public void executeRequest(AbstractCrossMessage message) {
    if (CrossLogger.getLocation().bePath()) {
      CrossLogger.getLocation().pathT("FCAConnectorImpl.executeRequest()", "Execute request: free threads: " + freeThreads + ", protocol: " + message.getProtocol());
    }
    synchronized (freeThreadCounter) {
      if (freeThreads <= 0) {
        ExecutionMonitor monitor = protocols[message.getProtocol()].executor.executeMonitored(message, "", "Temporary RMI/IIOP Worker [" + tempThreadCounter + "]");
        tempThreadCounter++;
        if (CrossLogger.getLocation().bePath()) {
          CrossLogger.getLocation().pathT("FCAConnectorImpl.executeRequest()", "Queued request for execution");
        }
        message.setExecutionMonitor(monitor);
        message.getConnection().addRequestMonitor(monitor);
        return;
      }
    }
    message.execute();
  }

  /**
   * Called for a new incoming connection. Without a registered processor for the protocol, the id
   * is closed at once. A failure to register the connection also closes it; exceptions from the
   * processor's callback are only traced.
   */
  public void clientConnectionAccepted(byte[] id, byte protocol) {
    if (protocols[protocol] != null) {
      if (CrossLogger.getLocation().bePath()) {
        CrossLogger.getLocation().pathT("FCAConnectorImpl.clientConnectionAccepted()", "Notifying protocol provider " + protocol + " for new client connection");
      }
      ConnectionImpl connection = null;
      try {
        connection = getConnection(protocol, id, true);
      } catch (IOException ioex) {
        if (CrossLogger.getLocation().beError()) {
          CrossLogger.trace(500, "FCAConnectorImpl.clientConnectionAccepted()", "Accepting connection failed for protocol {0}. Connection id: {1}", "ASJ.cross.rt2020", new Object[] { protocol, Convert.byteArrToLong(id, 0) });
        }
        closeConnection(id);
        return;
      }
      try {
        protocols[protocol].processor.clientConnectionAccepted(connection);
      } catch (Exception e) {
        CrossLogger.getLocation().debugT("FCAConnectorImpl.clientConnectionAccepted()", "Exception thrown in clientConnectionAccepted: " + CrossLogger.exceptionTrace(e));
      }
    } else {
      if (CrossLogger.getLocation().bePath()) {
        CrossLogger.getLocation().pathT("FCAConnectorImpl.clientConnectionAccepted()", "No protocol provider for " + protocol + " registered -  the new client connection wiil be closed");
      }
      closeConnection(id);
    }
  }

  /**
   * Decides whether host and port refer to this process. Protocols 1 and 2 each query a shared
   * memory access point set chosen by transport; other protocols, a shared memory failure or an
   * unresolvable host all return false, and the connection then goes through the ICM.
   */
  public boolean checkForLocal(int protocol, byte transport, int port, String host) {
    ShmAccessPoint[] profiles;
    InetAddress[] addresses;
    try {
      if (protocol == 1) {
        if (transport == 1) {
          profiles = ShmAccessPoint.getAllAccessPoints(33);
        } else {
          profiles = ShmAccessPoint.getAllAccessPoints(32);
        }
      } else if (protocol == 2) {
        if (transport == 1) {
          profiles = ShmAccessPoint.getAllAccessPoints(113);
        } else {
          profiles = ShmAccessPoint.getAllAccessPoints(112);
        }
      } else {
        return false;
      }
    } catch (ShmException shmex) {
      if (CrossLogger.getLocation().bePath()) {
        CrossLogger.getLocation().debugT("FCAConnectorImpl.checkForLocal()", "Failed to get the profiles from shared memory");
        CrossLogger.getLocation().debugT("FCAConnectorImpl.checkForLocal()", CrossLogger.exceptionTrace(shmex));
      }
      return false;
    }
    try {
      addresses = InetAddress.getAllByName(host);
    } catch (UnknownHostException uhe) {
      CrossLogger.getLocation().debugT("FCAConnectorImpl.checkForLocal()", CrossLogger.exceptionTrace(uhe));
      return false;
    }

    for (int j = 0; j < addresses.length; j++) {
      for (int i = 0; i < profiles.length; i++) {
        if (port == profiles[i].getPort() && (addresses[j].getHostAddress().equals(profiles[i].getAddress().getHostAddress()) || (host.equals("127.0.0.1") || host.equals("localhost")))) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Hex dump for traces: each row holds up to 16 bytes as " XX", then padding, then the characters
   * with values 31 or below shown as '.', then "   >> " and the row's start index with CRLF,
   * except on the last row. A null array gives "".
   */
  public static String toString(byte[] bytes, int begin, int length) {
    String hex = "0123456789ABCDEF";

    if (bytes == null) {
      return "";
    }
    StringBuffer sb = new StringBuffer();
    // length is capped at the array length, but begin is not taken into account.
    length = Math.min(length, bytes.length);

    int end = begin + length;
    for (int c = begin; c < end; c += 16) {
      int count = 16;
      StringBuffer text = new StringBuffer();
      for (int j = c; --count >= 0 && j < end; j += 1) {
        int charAsInt = bytes[j] & 0xFF;
        sb.append(" ").append(hex.charAt(charAsInt >> 4)).append(hex.charAt(charAsInt & 15));
        char ch = (charAsInt <= 31) ? '.' : (char) charAsInt;
        text.append(ch);
      }
      // Padding keeps the text column aligned: a full row ends with count at -1 and gets one pad,
      // while a 5-byte row ends at 10 and gets 12 pads; both rows are 51 characters wide before
      // the text.
      while (--count >= -2) {
        sb.append("   ");
      }
      sb.append(text);
      if (c < end - 16) {
        sb.append("   >> ");
        sb.append(c);
        sb.append("\r\n");
      }
    }
    return sb.toString();
  }

  public Connection[] getConnections() {
    // Snapshot array of all logical connections, both client and server side, taken without
    // locking connections.
    return connections.values().toArray(new Connection[connections.size()]);
  }

  public ConnectionImpl getConnectionById(long id) {
    // Lookup by the long form of the 8-byte id; returns null for unknown ids.
    return connections.get(Long.valueOf(id));
  }

  public ProtocolMetaData[] getProtocolProviders() {
    // Returns the live array, not a copy; changes made through it affect dispatch, and it is null
    // after close.
    return protocols;
  }

  /**
   * Wakes close, which waits on messageReaders for this notification before clearing protocols and
   * server.
   */
  public void lastThreadExit() {
    if (CrossLogger.getLocation().beDebug()) {
      CrossLogger.getLocation().debugT("FCAConnectorImpl.lastThreadExit()", "Last worker thread is exiting");
    }
    synchronized(messageReaders){
      messageReaders.notifyAll();
    }
  }
}
