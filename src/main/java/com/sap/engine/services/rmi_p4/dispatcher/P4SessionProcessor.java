package com.sap.engine.services.rmi_p4.dispatcher;

import com.sap.engine.frame.CommunicationServiceContext;
import com.sap.engine.frame.cluster.ClusterElement;
import com.sap.engine.frame.cluster.ClusterException;
import com.sap.engine.frame.cluster.CommunicationClusterContext;
import com.sap.engine.frame.cluster.balance.ApplicationDestination;
import com.sap.engine.frame.cluster.balance.Destination;
import com.sap.engine.frame.cluster.balance.Loadbalance;
import com.sap.engine.frame.cluster.message.MessageContext;
import com.sap.engine.frame.cluster.monitor.ClusterMonitor;
import com.sap.engine.frame.cluster.session.ApplicationConnection;
import com.sap.engine.frame.cluster.session.ClientConnection;
import com.sap.engine.frame.cluster.session.CommunicationSessionContext;
import com.sap.engine.frame.cluster.session.CommunicationSessionProcessor;
import com.sap.engine.frame.cluster.session.Connection;
import com.sap.engine.frame.cluster.session.ConnectionMonitor;
import com.sap.engine.frame.cluster.session.Data;
import com.sap.engine.lib.lang.Convert;
import com.sap.engine.services.rmi_p4.all.ConnectionProfile;
import com.sap.engine.services.rmi_p4.exception.P4ResourceAccessor;
import com.sap.tc.logging.Location;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.WeakHashMap;

/**
 * This class is responsible for including/excluding client connection to/from
 * the internal networking.
 * The communication part between client and client socket proxy that in this component.
 */
public class P4SessionProcessor implements CommunicationSessionProcessor {

  /**
   * Table for keeping relations between connection information (String)
   * and connection id (Integer).
   */
  protected Hashtable connections = new Hashtable();

  /**
   * Shows where we receive a request.
   */
  private CommunicationSessionContext sessionContext;

  /**
   * Cluster context used to obtain the session, message and load balance contexts.
   */
  private CommunicationClusterContext clusterContext;

  /**
   * Used to notify the cluster about failed connections.
   */
  private MessageContext messageContext;

  /**
   * Used to find the best node where to send a request.
   */
  private Loadbalance loadBalanceContext;

  /**
   * Path to the client socket proxy.
   */
  private ClientConnection clientConnection = null;

  /**
   * Cluster monitor for getting all nodes that runs P4 code.
   */
  private ClusterMonitor clusterMonitor;

  /**
   * Maps local listener ports (Integer) to listener types (String).
   */
  private Hashtable listenerPorts;

  /**
   * Keeps an ID that corresponds to the consumer in the load balance mechanism.
   */
  private int consumerID = -1;

  /**
   * Wraps the connections in order to perform Garbage Collection.
   */
  private WeakHashMap storedConnections = new WeakHashMap();

  /**
   * Maximal size of the request.
   */
  private int maxRequestSize = 16777216;

  /**
   * Timeout waiting for initialization.
   */
  private int initializationTimeout = 1000;

  /**
   * Separator between the parts of a connection key.
   */
  public static final String DEFAULT_SEPARATOR = ":";

  /**
   * Timeout passed when queueing data to the application.
   */
  int sendInQueueTimeout = 0;

  public P4SessionProcessor(CommunicationServiceContext _baseContext) {
    this.clusterMonitor = _baseContext.getClusterContext().getClusterMonitor();
    clusterContext = _baseContext.getClusterContext();
    sessionContext = clusterContext.getCommunicationSessionContext();
    messageContext = clusterContext.getMessageContext();
    loadBalanceContext = clusterContext.getLoadbalanceContext();
    consumerID = loadBalanceContext.registerConsumer("p4",
                                                     initializeDestination(),
                                                     "p4");
  }

  protected void postInit(String _host, Hashtable _listenerPorts) {
    listenerPorts = _listenerPorts;
  }

  /** Takes the listener ports, their transports and the request limits of the transport monitor. */
  protected void postInit(TransportMonitor monitor) {
    postInit(monitor.getHost(), monitor.getRefereceToAvailableTransports());
    setMaxRequestSize(monitor.getMaxRequestSize());
    setInitializationTimeout(monitor.getInitializationTimeout());
  }

  /** The connection to the first of the profiles that can be reached; the error of the last when none. */
  public synchronized int getConnection(ConnectionProfile[] profiles) throws IOException {
    IOException last = new IOException("No connection profile");
    for (int i = 0; i < profiles.length; i++) {
      try {
        return getConnection(profiles[i].getType(), profiles[i].getHost(), profiles[i].getPort());
      } catch (IOException e) {
        last = e;
      }
    }
    throw last;
  }

  /** The client connections: their profile ("type:host:port") to their connection id. */
  public Hashtable getConnections() {
    return connections;
  }

  /**
   * The calls sent on to the server nodes, per client connection that has any: connection id to
   * its calls (CallIdentificator to the id of the node).
   */
  public synchronized Hashtable getCalls() {
    Hashtable calls = new Hashtable();
    for (Iterator i = storedConnections.values().iterator(); i.hasNext();) {
      Connection c = (Connection) i.next();
      P4ConnectionMetaData metaData = (P4ConnectionMetaData) c.getPrivateData();
      if (metaData != null && !metaData.callIds.isEmpty()) {
        calls.put(new Integer(c.getConnectionId()), metaData.callIds.clone());
      }
    }
    return calls;
  }

  /** Closes the client connection of the id; false when there is none. */
  public synchronized boolean closeConnection(int id) {
    for (Iterator i = storedConnections.values().iterator(); i.hasNext();) {
      Connection c = (Connection) i.next();
      if (c.getConnectionId() == id) {
        c.closeConnection();
        return true;
      }
    }
    return false;
  }

  private Destination initializeDestination() {
    ClusterElement[] elements = clusterMonitor.getServiceNodes();
    int[] ids = new int[elements.length];
    for (int ii = 0; ii < elements.length; ii++) {
      ids[ii] = elements[ii].getClusterId();
    }
    return new ApplicationDestination(ids);
  }

  protected void stopProcessor() {
    loadBalanceContext.unregisterConsumer(consumerID);
  }

  /**
   * Connections whith Listener_id and separator are looked for.
   * If no such connection exists, a new socket is opened.
   */
  public synchronized int getConnection(String type, String host, int port) throws IOException {
    int conId = -1;

    conId = getExistentConnection(type, host, port, DEFAULT_SEPARATOR);

    conId = conId >= 0 ? conId : getExistentConnection(type, host, port, "");

    //If there is not such conenction we create one. If there is we receive connection id.
    type = type.equals("None") ? "" : type;
    conId = conId >= 0 ? conId : sessionContext.openSocket(host, port, type);

    return conId;
  }

  private int getExistentConnection(String type, String host, int port, String separator) {
    StringBuffer _id = new StringBuffer(type);
    _id.append(separator);
    _id.append(host);
    _id.append(separator);
    _id.append(port);
    String id = _id.toString();

    Integer conID = (Integer) connections.get(id);
    if (conID != null) {
      return conID.intValue();
    } else {
      return -1;
    }
  }

  public void putConnection() {
  }

  /**
   * Performs the handshake with a newly accepted client socket and registers
   * the connection under its listener id, local address and local port.
   */
  public void initialize(Connection c, ConnectionMonitor monitor) {
    P4ConnectionMetaData metaData = new P4ConnectionMetaData();

    synchronized (this) {
      if (!storedConnections.containsValue(c)) {
        storedConnections.put(metaData, c);
      }
    }

    //listener_id:socket_local_address:socket_local_port
    int port = monitor.getSocket().getLocalPort();
    String host = monitor.getSocket().getLocalAddress().getHostAddress();
    String type = (String) listenerPorts.get(new Integer(port));
    if ((type == null) || (type.equals(""))) {
      type = "None";
    }

    StringBuffer _id = new StringBuffer(type);
    _id.append(DEFAULT_SEPARATOR);
    _id.append(host);
    _id.append(DEFAULT_SEPARATOR);
    _id.append(port);

    String id = _id.toString();

    OutputStream out = monitor.getOutputStream();
    InputStream in = monitor.getInputStream();

    try {
      int defaultTimeout = monitor.getSocket().getSoTimeout();
      monitor.getSocket().setSoTimeout(initializationTimeout);
      //version + length + magic + id
      out.write(VERSION);
      out.write((byte) id.length() + MAGIC.length);
      out.write(MAGIC);
      out.write(id.getBytes());

      byte b = (byte) 2;
      byte[] body = null;
      for (int i = 0; i < 2; i++) {
        int count = 0;
        body = new byte[b];
        while (count != (int) b) {
          int read = in.read(body, count, (int) b - count);
          if (read == -1) {
            c.closeConnection(); //this is exception
            return;
          }
          count += read;
        }
        switch (i) {
          case 0:
            if (body[0] != VERSION[0] || body[1] != VERSION[1]) {
              c.closeConnection(); //this is exception
              return;
            }
            b = (byte) in.read();
            if (b < MAGIC.length) {
              c.closeConnection();//this is exception
              return;
            }
            break;
          case 1:
            if (body[0] != '#' || body[1] != 'p' || body[2] != '#' || body[3] != '4') {
              c.closeConnection(); //this is exception
              return;
            }
            break;
        }
      }
      monitor.getSocket().setSoTimeout(defaultTimeout);
      connections.put(new String(body, MAGIC.length, body.length - MAGIC.length), new Integer(c.getConnectionId()));
    } catch (Exception ex) {
      P4ServiceFrame.logThrowable(ex);
      try {
        c.closeConnection();
        return;
      } catch (Exception e) {
        P4ServiceFrame.logErr("ID 011007: " + e.getMessage());
      }
    }

    c.setPrivateData(metaData);
    //14 coresponding to the size of the header
    c.setPackSize(14);
  }

  protected static byte[] MAGIC = {'#', 'p', '#', '4'};

  protected static byte[] VERSION = {'v', '1'};

  public boolean memoryWarning(Connection cc,
                               ApplicationConnection application,
                               ClientConnection client,
                               boolean forced) {
    //Should we do something specific here?
    return false;
  }

  /* (non-Javadoc)
   * @see com.sap.engine.frame.cluster.session.CommunicationSessionProcessor#
   * 		parseRequest(com.sap.engine.frame.cluster.session.Connection,
   * 		 com.sap.engine.frame.cluster.session.ApplicationConnection, com.sap.engine.frame.cluster.session.ClientConnection)
   */

  /**
   * This method is called when data are sent from the client proxi to the application.
   * Here we check the call_type field in the header part of p4 protocol and peform
   * an action depending on it. The action consists in sending data to application
   * macine in internal connection for sending data.
   */
  public void parseRequest(Connection c,
                           ApplicationConnection app,
                           ClientConnection client) {
    if (clientConnection == null) {
      clientConnection = client;
    }

    P4ConnectionMetaData info = (P4ConnectionMetaData) c.getPrivateData();

    Data d = c.getRequestData();

    if (!info.newSession) {
      try {
        final int msgTypePos = 22;
        switch (d.getBytes()[msgTypePos]) {
          case 4:
            //Query implemented in protocol
            long callIdp = Convert.byteArrToLong(d.getBytes(), 14);
            Convert.writeLongToByteArr(ping_reply, 14, callIdp);
            client.send(c, ping_reply, 0, ping_reply.length);
            c.nullData();
            return;
          case 0:
          case 10:
            long callId = Convert.byteArrToLong(d.getBytes(), 14);
            int senderId = Convert.byteArrToInt(d.getBytes(), 10);
            CallIdentificator callIdent = new CallIdentificator(callId, senderId);
            try {
              sendRequestToServer(app, c, callIdent);
            } catch (ClusterException clEx) {
              P4ServiceFrame.logInfo("Cannot send request to the server and try to find other element to redirect request");
              redirectRequest(app, c, callIdent);
            }
            break;
          case 1:
          case 2:
          case 11:
          case 31:
            try {
              app.sendInQueue(c, sendInQueueTimeout);
            } catch (ClusterException cex) {
              P4ServiceFrame.logThrowable(cex);
              P4ServiceFrame.logWarning(
                  "Error while sending replay with type=" + d.getBytes()[msgTypePos] + ". Can be caused by a broken " +
                  "communication with the server.");
              c.nullData();
            }
            break;
          default:
            try {
              app.send(c);
            } catch (Exception ee) {
              c.nullData();
            }
        }
      } finally {
        c.setPackSize(14);
        info.newSession = true;
        info.header.server_id = -1;
      }
      return;
    }

    info.header.loadFromByteArray(c.getRequestData().getBytes());

    if ((info.header.size < 0) || (info.header.size > maxRequestSize)) {
      try {
        final int fakeMessage = 0xFF;
        ((ConnectionMonitor) c).getOutputStream().write(fakeMessage);
      } catch (IOException e) {
        Location location = P4ResourceAccessor.location;
        location.logT(300, "There is a problem with writing a message to client when tha max Request Size is" +
                           " out of range!!!");
      }
      c.closeConnection();
      return;
    }
    try {
      if (info.header.size == 0) {
        c.closeConnection();
        return;
      }

      if (info.header.server_id < 0) {
        c.setDestinationId(loadBalanceContext.getLessBusyElement(consumerID));
        if (c.getDestinationId() == -1) {
          c.closeConnection();
        }
      } else {
        c.setDestinationId(info.header.server_id);
      }
      c.setPackSize(info.header.size);
    } catch (Exception oomer) {
      P4ServiceFrame.logErr("ID 011008: " + oomer.getMessage());
      c.closeConnection();
    }
    info.newSession = false;
  }

  public void sendRequestToServer(ApplicationConnection app,
                                  Connection c,
                                  CallIdentificator callIdent) throws ClusterException {
    P4ConnectionMetaData info = (P4ConnectionMetaData) c.getPrivateData();
    info.callIds.put(callIdent, c.getDestinationId());
    try {
      app.send(c);
    } catch (ClusterException e) {
      P4ServiceFrame.logInfo("Cannot send request to specified cluster element");
      info.callIds.remove(callIdent);
      throw e;
    }
  }

  public void redirectRequest(ApplicationConnection app,
                              Connection c,
                              CallIdentificator callIdent) {
    P4ConnectionMetaData info = (P4ConnectionMetaData) c.getPrivateData();
    if (info.redirectTo != -1) {
      c.setDestinationId(info.redirectTo);
      callIdent.setClusterId(info.redirectTo);
      try {
        sendRequestToServer(app, c, callIdent);
      } catch (ClusterException cl) {
        P4ServiceFrame.logInfo(
            " Cannot send request to this server that set as redirect element. Try to find working cluster element for" +
            " redirect");
        findFreeServer(app, c, callIdent, info);
      }
    } else {
      findFreeServer(app, c, callIdent, info);
    }
  }

  public void findFreeServer(ApplicationConnection app, Connection c, CallIdentificator callIdent, P4ConnectionMetaData info) {
    int oldId;
    int redirectId = loadBalanceContext.getLessBusyElement(consumerID);
    while (redirectId != -1) {

      c.setDestinationId(redirectId);
      info.redirectTo = redirectId;
      callIdent.setClusterId(redirectId);
      try {
        sendRequestToServer(app, c, callIdent);
        return;
      } catch (ClusterException e) {
        P4ServiceFrame.logInfo("Cannot send request to server with Id : " + redirectId + ".");

      }
      oldId = redirectId;
      redirectId = loadBalanceContext.getLessBusyElement(consumerID);
      if (redirectId == oldId) {
        break;
      }
    }
    P4ServiceFrame.logErr("Cannot find a working cluster element");
    c.closeConnection();
  }


  /* (non-Javadoc)
   * @see com.sap.engine.frame.cluster.session.CommunicationSessionProcessor#parseReply(com.sap.engine.frame.cluster.session.Connection, com.sap.engine.frame.cluster.session.ApplicationConnection, com.sap.engine.frame.cluster.session.ClientConnection)
   */

  /**
   * This method is called when the application server send some data to
   * the client socket. The action is sending of that data to the socket.
   */
  public void parseReply(Connection c,
                         ApplicationConnection app,
                         ClientConnection client) {
    byte[] toSend = null;
    Data data = null;
    while ((data = c.getReplyData()) != null) {
      try {
        toSend = data.getBytes();
        int size = data.getLength() - 14;
        Convert.writeIntToByteArr(toSend, data.getOffset() + 2, size);
        client.send(c, toSend, data.getOffset(), data.getLength());
        P4ConnectionMetaData info = (P4ConnectionMetaData) c.getPrivateData();

        long callId = Convert.byteArrToLong(data.getBytes(), data.getOffset() + 14);
        int serverId = Convert.byteArrToInt(data.getBytes(), data.getOffset() + 14 - 8);

        CallIdentificator callIdent = new CallIdentificator(callId, serverId);
        try {
          info.callIds.remove(callIdent);
        } catch (Exception e) {
          e.printStackTrace();
          P4ServiceFrame.logErr("ID 011009:Error removing callId - " + e.toString());
        }


      } catch (Exception e) {
        e.printStackTrace();
        P4ServiceFrame.logErr("ID 011010: " + e.getMessage());
      }
    }
  }

  /**
   * Releases the bookkeeping of a failed connection and notifies the cluster.
   */
  public void fail(Connection c, ConnectionMonitor conMon) {
    storedConnections.remove(c.getPrivateData());
    Enumeration enumeration = connections.keys();
    while (enumeration.hasMoreElements()) {
      String key = (String) enumeration.nextElement();
      Integer conId = (Integer) connections.get(key);
      if (conId.intValue() == c.getConnectionId()) {
        connections.remove(key);
      }
    }
    byte[] update_connection = new byte[4];
    Convert.writeIntToByteArr(update_connection, 0, c.getConnectionId());
    try {
      messageContext.send(0, (byte) 2, 13, update_connection, 0,
                          update_connection.length);
    } catch (Exception ex) {
      if (P4ServiceFrame.hasLogger) {
        P4ServiceFrame.logErr("ID 011011: " + ex.getMessage());
      }
    }
  }

  /**
   * Sends release replies for all pending calls routed to the given cluster element.
   *
   * @param clusterId id of the cluster element whose calls are released
   */
  protected void releaseCalls(int clusterId) {
    Iterator iter = storedConnections.values().iterator();
    while (iter.hasNext()) {
      Connection con = (Connection) iter.next();
      P4ConnectionMetaData metaData = (P4ConnectionMetaData) con.getPrivateData();
      Enumeration enumCall = metaData.callIds.keys();
      while (enumCall.hasMoreElements()) {
        CallIdentificator callId = (CallIdentificator) enumCall.nextElement();
        if (((Integer) metaData.callIds.get(callId)).intValue() == clusterId) {
          Convert.writeLongToByteArr(release_reply, 14, callId.getCallId());
          Convert.writeIntToByteArr(release_reply, 6, callId.getClusterId());
          clientConnection.send(con, release_reply, 0, 30);
          metaData.callIds.remove(callId);
        }
      }
    }

  }

  private byte[] release_reply = new byte[]{0, 0, 0x10, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                                            0, 0, 0, 0x03, 0, 0, 0, 0, 0, 0, 0};

  private byte[] ping_reply = new byte[]{0, 0, 0x10, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                                         0, 0, 0, 0x04, 0, 0, 0, 0, 0, 0, 0};

  public void setMaxRequestSize(int size) {
    this.maxRequestSize = size;
  }

  public void setInitializationTimeout(int initializationTimeout) {
    this.initializationTimeout = initializationTimeout;
  }

}
