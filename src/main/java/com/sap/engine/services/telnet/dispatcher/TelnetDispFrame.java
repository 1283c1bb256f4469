/*
 * Accepts telnet clients on a TCP port and relays their traffic as cluster messages between the
 * node that holds a client's socket (the gateway) and the node that runs its shell session. Client
 * bytes enter through parseRequest and go as message 1 to the connection's current destination,
 * whose receive feeds them into the session's input stream. Output and disconnect notices arrive
 * back as messages 2 and 3. A jump runs through receiveWait: message 4 on the gateway sends the
 * stored login to the target node as message 5, the target creates a session, and the connection's
 * destination is then switched. Shared state is two synchronized maps: local connections by
 * connection id and sessions by gateway id plus connection id, and start must run first because it
 * sets the context, pool, message system and port every callback uses.
 */
package com.sap.engine.services.telnet.dispatcher;

import com.sap.engine.frame.CommunicationServiceContext;
import com.sap.engine.frame.CommunicationServiceFrame;
import com.sap.engine.frame.ServiceContext;
import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.cluster.ClusterElement;
import com.sap.engine.frame.cluster.ClusterException;
import com.sap.engine.frame.cluster.event.ServiceEventListener;
import com.sap.engine.frame.cluster.message.MessageAnswer;
import com.sap.engine.frame.cluster.message.MessageListener;
import com.sap.engine.frame.cluster.session.ApplicationConnection;
import com.sap.engine.frame.cluster.session.ClientConnection;
import com.sap.engine.frame.cluster.session.CommunicationSessionProcessor;
import com.sap.engine.frame.cluster.session.Connection;
import com.sap.engine.frame.cluster.session.ConnectionMonitor;
import com.sap.engine.frame.cluster.session.Data;
import com.sap.engine.frame.container.event.ContainerEventListenerAdapter;
import com.sap.engine.frame.core.pool.PoolContext;
import com.sap.engine.frame.state.PersistentContainer;
import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.ShellInterface;
import com.sap.engine.lib.lang.Convert;
import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.engine.lib.util.HashMapIntObject;
import com.sap.engine.lib.util.HashMapLongObject;
import com.sap.engine.services.telnet.core.MessageSystem;
import com.sap.engine.services.telnet.core.TelnetException;
import com.sap.engine.services.telnet.core.TelnetJumpCommand;
import com.sap.engine.services.telnet.core.TelnetProxy;
import com.sap.engine.services.telnet.core.TelnetResourceAccessor;
import com.sap.engine.services.telnet.core.TelnetSession;
import com.sap.exception.BaseException;
import com.sap.tc.logging.Location;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

public class TelnetDispFrame implements CommunicationServiceFrame, CommunicationSessionProcessor, MessageListener, ServiceEventListener {

  protected final static Location loc = Location.getLocation(TelnetDispFrame.class);

  public static final int DEFAULT_PORT = 2323;

  /**
   * Service context saved by start; every later callback reaches the cluster, thread and pool
   * systems through it.
   */
  private CommunicationServiceContext dsc;
  private MessageSystem msgSystem;
  private PoolContext pool;
  /**
   * Cluster id of this node, used as the gateway id for sockets accepted here and as the jump
   * target when a destination node stops.
   */
  private int ownId;
  private int port = DEFAULT_PORT;
  /**
   * Bytes of the autosend entry, handed to each new gateway proxy in initialize.
   */
  private byte[] autoMessageBody;
  /**
   * Persistent entry named by the autorunFileName property; its absolute path is given to every
   * proxy built on this node.
   */
  private File autorunFile;

  /**
   * Client sockets accepted on this node, keyed by connection id.
   */
  private HashMapIntObject connections = new HashMapIntObject();
  /**
   * Sessions running on this node, keyed by a long with the gateway id in the high 32 bits and the
   * connection id in the low 32 bits (see addSession).
   */
  private HashMapLongObject sessions = new HashMapLongObject();

  public void start(CommunicationServiceContext clusterCtx) throws ServiceException {

    // -- Initialization of the startup parameters. --
    final String method = "start(CommunicationServiceContext)";

    // Gets the persistent container and the service properties.
    PersistentContainer pc = clusterCtx.getServiceState().getPersistentContainer();
    Properties sp = clusterCtx.getServiceState().getProperties();
    if (sp != null) {
      // Get the autosend file name and the content.
      String autoMessageFileName = sp.getProperty("autosendFileName");
      String autorunFileName = sp.getProperty("autorunFileName");
      if (autorunFileName != null) {
        autorunFile = pc.getPersistentEntryFile(autorunFileName, true);
      }

      // Without an autosendFileName property the entry telnet.txt is read.
      if (autoMessageFileName == null) {
        autoMessageFileName = "telnet.txt";
      }
      // Read the file.
      ByteArrayOutputStream ostr = new ByteArrayOutputStream();
      InputStream is = pc.getPersistentEntryStream(autoMessageFileName, true);
      byte[] buf = new byte[1024];
      int received = 0;
      try {
        while ((received = is.read(buf)) != -1) {
          ostr.write(buf, 0, received);
        }
        autoMessageBody = ostr.toByteArray();
      } catch (IOException e) {
        autoMessageBody = "SAP J2EE Engine v6.40\n".getBytes();
      }

      // A missing port property makes getProperty return null, so trim throws and, like a
      // non-numeric value, falls back to DEFAULT_PORT 2323.
      try {
        port = Integer.parseInt(sp.getProperty("port").trim());
      } catch (Exception ex) {
        port = DEFAULT_PORT;
      }

    } // end of if (sp != null)

    this.dsc = clusterCtx;
    ownId = clusterCtx.getClusterContext().getClusterMonitor().getCurrentParticipant().getClusterId();
    pool = ((ServiceContext) clusterCtx).getCoreContext().getPoolContext();
    ((ServiceContext) clusterCtx).getServiceState().registerServiceEventListener(this);
    // the shell command JUMP (group TELNET), which moves a telnet session to another node's shell
    final TelnetJumpCommand jump = new TelnetJumpCommand((ServiceContext) clusterCtx);
    Set<String> names = new HashSet<String>();
    names.add("shell");
    ((ServiceContext) clusterCtx).getServiceState().registerContainerEventListener(192, names, new ContainerEventListenerAdapter() {
      public void interfaceAvailable(String interfaceName, Object interfaceImpl) {
        ((ShellInterface) interfaceImpl).registerCommands(new Command[] {jump});
      }
    });

    msgSystem = new MessageSystem(clusterCtx.getClusterContext().getMessageContext(), ownId);
    msgSystem.registerListener(this);
    clusterCtx.getClusterContext().getCommunicationSessionContext().registerProcessor(this);

    try {
      // A bind failure is logged as fatal and rethrown as TelnetException carrying the port, so
      // start fails.
      clusterCtx.getClusterContext().getCommunicationSessionContext().openServerSocket(port, "");
    } catch (IOException e) {
      LoggingHelper.SYS_NETWORK.fatalT(loc, "start(CommunicationServiceContext)", TelnetResourceAccessor.getString("telnet_2"), new Object[] { new Integer(port) });

      throw new TelnetException("telnet_2", new Object[] { new Integer(port) }, e);
    }

  }

  public void stop() {
    final String method = "stop()";

    // Client sockets close first, then the listening socket and the registrations made in start;
    // sessions are told to close last.
    closeAllConnections();

    dsc.getClusterContext().getCommunicationSessionContext().closeServerSocket(port);
    dsc.getClusterContext().getCommunicationSessionContext().unregisterProcessor();
    ((ServiceContext) dsc).getServiceState().unregisterServiceEventListener();
    ((ServiceContext) dsc).getServiceState().unregisterContainerEventListener();
    msgSystem.unregisterListener();

    removeAllSession();

  }

  /**
   * Runs for each socket accepted on this node. The destination starts as ownId, so parseRequest
   * sends input to this node's own session until a jump changes it, and the session stored as
   * private data is what serviceStopped reads back.
   */
  public void initialize(Connection connection, ConnectionMonitor monitor) {

    int connectionId = connection.getConnectionId();

    TelnetConnection tc = new TelnetConnection(connection, monitor);
    TelnetOutProxyGateway topi = new TelnetOutProxyGateway(dsc, msgSystem, ownId, connectionId);
    TelnetProxy tp = new TelnetProxy(topi, tc.getAddress());
    tp.setAutoMessage(autoMessageBody);
    tp.setAutorunFileName(autorunFile.getAbsolutePath());

    TelnetSession session = new TelnetSession(ownId, connectionId, tp, topi);

    tc.getConnection().setDestinationId(ownId);
    tc.getConnection().setPrivateData(session);

    this.addConnection(connectionId, tc);
    this.addSession(ownId, connectionId, session);

    ((ServiceContext) dsc).getCoreContext().getThreadSystem().startThread(tp, false);

  }

  /**
   * Packs the failed connection's id into a 4-byte pooled buffer and hands it to the message
   * system; a send failure is only traced.
   */
  public void fail(Connection connection, ConnectionMonitor monitor) {
    final String method = "fail(Connection, ConnectionMonitor)";

    int len = 4;
    byte[] message = pool.get(len);
    Convert.writeIntToByteArr(message, 0, connection.getConnectionId());

    try {
      msgSystem.send(0, (byte) 0xffffffff, 6, message, 0, len);
    } catch (ClusterException e) {
      LoggingHelper.traceThrowable(500, loc, method, e);
    }

  }

  public boolean memoryWarning(Connection cc, ApplicationConnection application, ClientConnection client, boolean forced) {
    return false;
  }

  /**
   * Forwards raw client input: the message is the 4-byte connection id followed by the request
   * bytes, so 10 input bytes give a 14-byte message sent as id 1 to the connection's current
   * destination.
   */
  public void parseRequest(Connection connection, ApplicationConnection application, ClientConnection client) {

    int destinationId = connection.getDestinationId();
    int connectionId = connection.getConnectionId();
    Data data = connection.getRequestData();

    int len = 4 + data.getLength();
    byte[] message = pool.get(len);
    Convert.writeIntToByteArr(message, 0, connectionId);
    System.arraycopy(data.getBytes(), data.getOffset(), message, 4, data.getLength());

    try {
      msgSystem.send(destinationId, 1, message, 0, len);
    } catch (ClusterException e) {
      // If sending fails, the exception's message text is written back to the client instead.
      BaseException be = (BaseException) e;

      byte[] errorMsg = be.getMessage().getBytes();
      client.send(connection, errorMsg, 0, errorMsg.length);
    }

  }

  public void parseReply(Connection connection, ApplicationConnection application, ClientConnection client) {
  }

  private synchronized void addConnection(int connectionId, TelnetConnection connection) {
    connections.put(connectionId, connection);
  }

  private synchronized TelnetConnection removeConnection(int connectionId) {
    return (TelnetConnection) connections.remove(connectionId);
  }

  private synchronized TelnetConnection getConnection(int connectionId) {
    return (TelnetConnection) connections.get(connectionId);
  }

  /**
   * Takes a snapshot of the keys, then removes each entry before closing it; an IOException on
   * close is ignored so the remaining connections still close.
   */
  private synchronized void closeAllConnections() {
    int keys[] = connections.getAllKeys();
    for (int i = 0; i < keys.length; i++) {
      TelnetConnection tc = removeConnection(keys[i]);
      try {
        tc.close();
      } catch (IOException ioe) {
        // No need of exception throwing or further handling.
      }
    }
  }

  /**
   * Builds a session on this node for a socket held by gatewayId: the out proxy is bound to that
   * gateway and connection, the proxy gets the forwarded login, and its thread starts only after
   * the session is registered.
   */
  private TelnetSession createSession(int gatewayId, int connectionId, String url, String user, String pass) {
    TelnetOutProxyDispatcher topi = new TelnetOutProxyDispatcher(dsc, msgSystem, gatewayId, connectionId);
    TelnetProxy tp = new TelnetProxy(topi, url, user, pass);
    tp.setAutorunFileName(autorunFile.getAbsolutePath());

    TelnetSession session = new TelnetSession(gatewayId, connectionId, tp, topi);

    this.addSession(gatewayId, connectionId, session);

    ((ServiceContext) dsc).getCoreContext().getThreadSystem().startThread(tp, false);

    return session;
  }

  private synchronized void addSession(int gatewayId, int connectionId, TelnetSession session) {
    // Example: gateway 3 and connection 7 give 3 << 32 = 12884901888, OR 7 = 12884901895;
    // serviceStopped gets 3 back by shifting right 32.
    long key = ((long) gatewayId << 32) | connectionId;
    sessions.put(key, session);
  }

  private synchronized TelnetSession removeSession(int gatewayId, int connectionId) {
    long key = ((long) gatewayId << 32) | connectionId;
    return (TelnetSession) sessions.remove(key);
  }

  /**
   * Tells the proxy of each stored session that the connection closed.
   */
  private synchronized void removeAllSession() {
    Enumeration enumeration = sessions.elements();
    while (enumeration.hasMoreElements()) {
      TelnetSession session = (TelnetSession) enumeration.nextElement();
      session.getTelnetProxy().closePerformed();
    }
  }

  /**
   * Returns null when no session has this gateway and connection pair; receive case 1 and
   * receiveWait case 5 depend on that.
   */
  private synchronized TelnetSession getSession(int gatewayId, int connectionId) {
    TelnetSession session = null;
    long key = ((long) gatewayId << 32) | connectionId;
    if (sessions.containsKey(key)) {
      session = (TelnetSession) sessions.get(key);
    }
    return session;
  }

  public boolean changeProperties(Properties properties) {
    return false;
  }

  /**
   * Handles one-way messages; clusterId is the sender and forms the high half of the session key
   * in cases 1 and 6.
   */
  public void receive(int clusterId, int messageId, byte[] message, int offset, int length) {
    final String method = "receive(int, int, byte[], int, int)";

    try {
      switch (messageId) {

        // InputStream for the shell.
      case 1: {
        int connectionId = Convert.byteArrToInt(message, offset);
        TelnetSession session = getSession(clusterId, connectionId);
        // Input for a session that no longer exists is dropped.
        if (session == null) {
          break;
        }
        try {
          // Skips the 4-byte id; if feeding fails, the error is traced and also printed to the
          // client through the session.
          session.getInputStream().add(message, offset + 4, length - 4);
        } catch (IOException e) {
          LoggingHelper.traceThrowable(500, loc, method, e);
          try {
            session.printToClient(e);
          } catch (IOException ioe) {
            LoggingHelper.traceThrowable(500, loc, method, ioe);
          }
        }
        break;
      }

        // From node to gateway, output stream.
      case 2: {
        int connectionId = Convert.byteArrToInt(message, offset);
        TelnetConnection tc = getConnection(connectionId);
        try {
          // Session output from the node is written, without its 4-byte id, to the local socket.
          tc.send(message, offset + 4, length - 4);
        } catch (IOException e) {
          LoggingHelper.traceThrowable(500, loc, method, e);
        }
        break;
      }

        // From node to gateway, to disconnect.
      case 3: {
        int connectionId = Convert.byteArrToInt(message, offset);
        // Removing before closing means a second disconnect for the same id finds null and does
        // nothing.
        TelnetConnection tc = removeConnection(connectionId);
        if (tc != null) { // That means that the other side did not disconnect it.
          try {
            tc.close();
          } catch (IOException e) {
            LoggingHelper.traceThrowable(500, loc, method, e);
          }
        }
        break;
      }

        // From gateway to node, to disconnect.
      case 6: {
        int connectionId = Convert.byteArrToInt(message, offset);
        TelnetSession session = removeSession(clusterId, connectionId);
        session.getTelnetProxy().closePerformed();
        break;
      }

      default: {
        loc.errorT(method, TelnetResourceAccessor.getString("telnet_5"), new Object[] { new Integer(messageId) });
      }

      } // end of switch
    } finally {
      // The message buffer goes back to the pool on every path, including unknown ids.
      pool.release(message);
    }
  }

  /**
   * Handles messages whose sender waits for an answer; an empty MessageAnswer is returned once a
   * known case finishes.
   */
  public MessageAnswer receiveWait(int clusterId, int messageId, byte[] message, int offset, int length) throws ServiceException {
    final String method = "receiveWait(int, int, byte[], int, int)";

    try {
      switch (messageId) {

        // Redirect to another node request.
      case 4: {
        // Runs on the gateway: the payload holds the connection id, then the target node id.
        int off = offset;

        int connectionId = Convert.byteArrToInt(message, off);
        off += 4;
        int destinationId = Convert.byteArrToInt(message, off);
        off += 4;

        TelnetSession session = getSession(ownId, connectionId);
        String url = session.getTelnetProxy().getLoginInfo()[0];
        String user = session.getTelnetProxy().getLoginInfo()[1];
        String pass = session.getTelnetProxy().getLoginInfo()[2];

        // Layout is id, then for each of url, user and pass a 4-byte char count and two bytes per
        // char; url "ab", user "u", pass "pw" give 4+4+4 + 4+2 + 4+4 = 26 bytes, with the user
        // count at offset 12 and the pass count at 18.
        byte[] data = pool.get((4 + 4 + 2 * url.length()) + (4 + 2 * user.length()) + (4 + 2 * pass.length()));
        off = 0;
        Convert.writeIntToByteArr(data, off, connectionId);
        off += 4;
        Convert.writeIntToByteArr(data, off, url.length());
        off += 4;
        Convert.writeUStringToByteArr(data, off, url);
        off += url.length() * 2;
        Convert.writeIntToByteArr(data, off, user.length());
        off += 4;
        Convert.writeUStringToByteArr(data, off, user);
        off += user.length() * 2;
        Convert.writeIntToByteArr(data, off, pass.length());
        off += 4;
        Convert.writeUStringToByteArr(data, off, pass);
        off += pass.length() * 2;

        // Send request for creating the session.
        msgSystem.sendAndWaitForAnswer(destinationId, 5, data, 0, data.length,
            60 * 1000);

        // The connection is retargeted only after the target answered within 60 seconds; if the
        // wait throws, input keeps going to the old destination.
        TelnetConnection tc = getConnection(connectionId);
        tc.getConnection().setDestinationId(destinationId);

        break;
      }

        // Request for creating a session.
      case 5:
        // Runs on the target node and decodes the layout written by case 4, advancing two bytes
        // per char after each count.
        int off = offset;
        int connectionId = Convert.byteArrToInt(message, off);
        off += 4;
        int len = Convert.byteArrToInt(message, off);
        off += 4;
        String url = Convert.byteArrToUString(message, off, len);
        off += len * 2;
        len = Convert.byteArrToInt(message, off);
        off += 4;
        String user = Convert.byteArrToUString(message, off, len);
        off += len * 2;
        len = Convert.byteArrToInt(message, off);
        off += 4;
        String pass = Convert.byteArrToUString(message, off, len);
        off += len * 2;
        // An existing session for the same gateway and connection is reused, so a repeated jump to
        // this node creates no second session.
        TelnetSession session = getSession(clusterId, connectionId);
        if (session == null) {
          session = createSession(clusterId, connectionId, url, user, pass);
        }

        try {
          String welcome = "You jumped on node " + ownId + ". \r\n";
          session.printToClient(welcome);
        } catch (IOException e) {
          LoggingHelper.traceThrowable(500, loc, method, e);
        }
        break;

      default: {
        loc.errorT(method, TelnetResourceAccessor.getString("telnet_5"), new Object[] { new Integer(messageId) });
        // Unknown ids are logged and thrown as TelnetException; the finally block still releases
        // the buffer.
        throw new TelnetException("telnet_5", new Object[] { new Integer(messageId) }, null);
      }

      } // end of switch
    } finally {
      pool.release(message);
    }

    return (new MessageAnswer());
  }

  public void serviceStarted(ClusterElement element) {
    // Not used.
  }

  public void serviceStopped(ClusterElement element) {

    final String method = "serviceStopped(ClusterElement)";

    // Only for elements of type 1, sessions here whose gateway is the stopped element are removed
    // and closed, matched on the key's high 32 bits.
    if (element.getType() == 1) {

      // First remove all sessions for which this host was gateway.
      synchronized (this) {
        long keys[] = sessions.getAllKeys();

        for (int i = 0; i < keys.length; i++) {
          int gatewayId = element.getClusterId();
          if ((int) (keys[i] >> 32) == gatewayId) {
            TelnetSession session = (TelnetSession) sessions.remove(keys[i]);
            if (session != null) {
              session.getTelnetProxy().closePerformed();
            }
          }
        }
      }

    }

    // Then remove all connections to this host.
    synchronized (connections) {
      // Each local connection whose destination was the stopped element gets a notice and is
      // jumped back to this node through its session's out proxy; failures are only traced.
      Enumeration enumeration = connections.elements();
      while (enumeration.hasMoreElements()) {
        TelnetConnection tc = (TelnetConnection) enumeration.nextElement();
        if (tc.getConnection().getDestinationId() == element.getClusterId()) { // Check it on this node.
          TelnetSession session = (TelnetSession) tc.getConnection().getPrivateData();
          try {
            String message = "Terminal destination " + element.getClusterId() + " lost. Redirecting to the gateway...\r\n";
            session.printToClient(message);
            session.getTelnetOutProxy().jump(ownId);
          } catch (Exception e) {
            LoggingHelper.traceThrowable(500, loc, method, e);
          }
        }
      }
    }
  }
}
