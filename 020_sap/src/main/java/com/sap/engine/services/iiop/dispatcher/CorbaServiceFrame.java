/*
 * Runs the IIOP/CORBA communication service inside the engine cluster. start reads the service
 * properties and opens the plain, corbaloc and optional SSL server sockets. It then registers this
 * object as cluster message listener, installs a CorbaSessionProcessor, listens for the shell
 * interface and registers a load-balance consumer over the server nodes; stop undoes these. As
 * message listener it files IORs announced by other nodes into the processor's initial context and
 * answers synchronous requests with its own address or by opening cached outgoing connections. The
 * static cluster contexts and connection maps are set in start, so receive, receiveWait and
 * getLessBusyElement depend on start having run.
 */
package com.sap.engine.services.iiop.dispatcher;

import com.sap.engine.frame.CommunicationServiceContext;
import com.sap.engine.frame.CommunicationServiceFrame;
import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.cluster.ClusterElement;
import com.sap.engine.frame.cluster.balance.ApplicationDestination;
import com.sap.engine.frame.cluster.balance.Loadbalance;
import com.sap.engine.frame.cluster.message.ListenerAlreadyRegisteredException;
import com.sap.engine.frame.cluster.message.MessageAnswer;
import com.sap.engine.frame.cluster.message.MessageContext;
import com.sap.engine.frame.cluster.message.MessageListener;
import com.sap.engine.frame.cluster.monitor.ClusterMonitor;
import com.sap.engine.frame.cluster.session.CommunicationSessionContext;
import com.sap.engine.frame.container.event.ContainerEventListenerAdapter;
import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.ShellInterface;
import com.sap.engine.lib.io.ObjectSerializer;
import com.sap.engine.lib.lang.Convert;
import com.sap.engine.lib.lang.ConvertTools;
import com.sap.engine.lib.util.ConcurrentHashMapIntInt;
import com.sap.engine.services.iiop.core.MessageConstants;
import com.sap.engine.services.iiop.dispatcher.command.DumpStreamsCommand;
import com.sap.engine.services.iiop.logging.EngineLogger;
import com.sap.engine.services.iiop.logging.Logger;
import com.sap.tc.logging.Location;

import java.io.IOException;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Set;

/**
 * This class is the frame for corba service.
 *
 */

public class CorbaServiceFrame extends ContainerEventListenerAdapter implements CommunicationServiceFrame, MessageListener, MessageConstants {

  public static boolean DEBUG_SERVICE_FRAME = false;
  /**
   * Used when the "port" property is absent or parses to 0.
   */
  public static final int DEFAULT_PORT = 3333;
  /**
   * Used when the "initialContextPort" property is absent or parses to 0.
   */
  public static final int DEFAULT_INIT_PORT = 5321;
  /**
   * Only this interface name triggers command registration in interfaceAvailable; it is also the
   * single name passed when the container listener is registered.
   */
  public static final String INTERFACE_SHELL = "shell";

  /**
   * Listener port for all iiop objects
   */
  public int listenerPort = DEFAULT_PORT;

  /**
   * Port for corbaloc
   */
  public int listenerInitPort = DEFAULT_INIT_PORT;

  /**
   * Context of the service.
   */
  private CommunicationServiceContext sdc = null;

  /**
   * Turns 4-byte arrays into ints and back for the port in incoming connect requests and the
   * connection ID in the reply.
   */
  private ConvertTools ct = new ConvertTools(false);

  /**
   * Represents the session context.
   */
  protected CommunicationSessionContext sessionContext;

  /**
   * Listener on the connections.
   */
  protected CorbaSessionProcessor sessionProcessor;

  /**
   * Maps each connection ID returned by openSocket to the cluster ID of the node that asked for
   * it; static, so all instances share it.
   */
  protected static ConcurrentHashMapIntInt connIDHolder = new ConcurrentHashMapIntInt();
  
  
  /**
   * Cache keyed "clusterId:host:port" to an Integer connection ID, so a repeated connect request
   * from the same node to the same target reuses the socket instead of opening another.
   */
  protected static Hashtable connections = new Hashtable();

  protected static MessageContext msgContext = null;
  protected static ClusterMonitor clusterMonitor = null;
  private static Loadbalance loadBalance = null;
  /**
   * Holds -1 until start registers the load-balance consumer, and is set back to -1 in stop.
   */
  private static int loadBalanceId = -1;

  /**
   * Stays 0 when "ssl_socket" is not configured; otherwise holds the port value returned by
   * openServerSocket.
   */
  private static int sslPort = 0;

  private String separator = ":";

  /**
   * Starts the service frame.
   *
   * @param _sdc           the context of this frame
   * @throws ServiceException if any exception occurs during start
   */
  public void start(CommunicationServiceContext _sdc) throws ServiceException {
    Properties sp = _sdc.getServiceState().getProperties();
    this.sdc = _sdc;
    this.sessionContext = _sdc.getClusterContext().getCommunicationSessionContext();
    // These static fields are written from an instance method, so a later start replaces them for
    // every user of the class.
    msgContext = _sdc.getClusterContext().getMessageContext();
    clusterMonitor = sdc.getClusterContext().getClusterMonitor();
    loadBalance = sdc.getClusterContext().getLoadbalanceContext();
    // The logger is set up before any trace call below can use it.
    Logger.logLocation = Location.getLocation(this.getClass().getPackage().getName());
    Logger.theLogger = new EngineLogger();

    String port = sp.getProperty("port");

    if (port != null) {
      try {
        listenerPort = Integer.parseInt(port);
      } catch (NumberFormatException nfe) {
        Logger.traceError("CorbaServiceFrame.start(CommunicationServiceContext)", Logger.exceptionTrace(nfe));
        String messageWithId = "ID019083: <Corba Service>: Incorrect port value: \"port\" " +port + " in the property file";
        throw new ServiceException(messageWithId);
      }

      // A configured 0 falls back to the default, e.g. "0" gives 3333 while "4000" gives 4000.
      listenerPort = listenerPort == 0?DEFAULT_PORT:listenerPort;
    }

    try {
      // Nothing else is open yet, so a failure here only needs to throw.
      sessionContext.openServerSocket(listenerPort, "", 500, 5);
    } catch (IOException io) {
      Logger.traceError("CorbaServiceFrame.start(CommunicationServiceContext)", Logger.exceptionTrace(io));
      String messageWithId = "ID019084: <Corba Service>: Can't open  server socket on port : " + listenerPort;
      throw new ServiceException(messageWithId);
    }

    String initialContextPort = sp.getProperty("initialContextPort");

    if (initialContextPort != null) {
      try {
        listenerInitPort = Integer.parseInt(initialContextPort);
      } catch (NumberFormatException nfe) {
        Logger.traceError("CorbaServiceFrame.start(CommunicationServiceContext)", Logger.exceptionTrace(nfe));
        String messageWithId = "ID019085: <Corba Service>: Incorrect initialContextPort value: \"listenerInitPort\" " +
          initialContextPort + "  in the property file";
        // The main socket was already opened, so it is closed before throwing to avoid leaving it
        // bound after a failed start.
        sessionContext.closeServerSocket(listenerPort);
        throw new ServiceException(messageWithId);
      }

      // As with the main port, "0" gives 5321.
      listenerInitPort = listenerInitPort == 0?DEFAULT_INIT_PORT:listenerInitPort;
    }

    try {
      sessionContext.openServerSocket(listenerInitPort, "");
    } catch (IOException io) {
      Logger.traceError("CorbaServiceFrame.start(CommunicationServiceContext)", Logger.exceptionTrace(io));
      String messageWithId = "ID019086: <Corba Service>: Can't open server socket on port : " +
        listenerInitPort;
      // Same cleanup as above: only the main socket is open at this point.
      sessionContext.closeServerSocket(listenerPort);
      throw new ServiceException(messageWithId);
    }

    // SSL is optional; an unparsable value is only warned about and the socket is requested on
    // port 0.
    String sslp = sp.getProperty("ssl_socket");
    if (sslp != null) {
      try {
        try {
          sslPort = Integer.parseInt(sslp);
        } catch (NumberFormatException nfe) {
          Logger.traceWarning("CorbaServiceFrame.start(CommunicationServiceContext)", "Property ssl_socket contains wrong value : "
              + sslp + ". IIOP/SSL will be opened on 0 port.");
          sslPort = 0;
        }
        // The value returned by openServerSocket replaces the parsed one, so stop and message 25
        // use the port the session context reports.
        sslPort = sessionContext.openServerSocket(sslPort, "ssl");
      } catch (Exception io) {
        Logger.traceError("CorbaServiceFrame.start(CommunicationServiceContext)", Logger.exceptionTrace(io));
        String messageWithId = "ID019087: <Corba Service>: Can't open SSL server socket on port : " +
        sslPort;
        // Both earlier sockets are closed so a failed SSL open leaves no listener behind.
        sessionContext.closeServerSocket(listenerPort);
        sessionContext.closeServerSocket(listenerInitPort);
        throw new ServiceException(messageWithId);
      }
    }
    try {
      // A failed registration is only traced; start goes on without cluster messages.
      msgContext.registerListener(this);
    } catch (Exception ex) {
      Logger.traceError("CorbaServiceFrame.start(CommunicationServiceContext)", Logger.exceptionTrace(ex));
    }

    // The processor is built with the corbaloc port.
    sessionProcessor = new CorbaSessionProcessor(listenerInitPort);

    try {
      // An already registered processor is traced and start continues.
      sessionContext.registerProcessor(sessionProcessor);
    } catch (ListenerAlreadyRegisteredException e) {
      Logger.traceError("CorbaServiceFrame.start(CommunicationServiceContext)", Logger.exceptionTrace(e));
    }
    String maxS = sp.getProperty("MaxRequestSize");
    if(maxS != null){
      int power = 0;
      // The suffix selects the power of two, case-insensitively: "M" gives 20 and "K" gives 10;
      // any other ending gives 0, which is reported below and leaves the processor's size
      // unchanged.
      power = (maxS.toUpperCase()).endsWith("M") ? 20 :((maxS.toUpperCase()).endsWith("K") ? 10: 0 );
      if(power !=0){
        try{
          int p = Integer.parseInt(maxS.substring(0, maxS.length() -1));
          // E.g. "2M" gives 2 * 1048576 = 2097152 bytes and "512k" gives 512 * 1024 = 524288
          // bytes; a non-numeric prefix such as "xM" lands in the catch and only traces.
          int maxRequestSize = p * (int)Math.pow(2,power);
          sessionProcessor.setMaxRequestSize(maxRequestSize);
        }catch(Exception nfe){
          Logger.traceError("CorbaServiceFrame.start(CommunicationServiceContext)",
              "Cannot parse MaxRequestSize property correctly -> maxRequestSize is set : " + maxS );
        }
      }else{
        Logger.traceError("CorbaServiceFrame.start(CommunicationServiceContext)",
            "Cannot parse MaxRequestSize property correctly -> maxRequestSize is set : " + maxS + ". Set M for Mb or K for Kb.");
      }
    }

    // Registering container event listener (interface available)
    int mask = 64;
    // Restricts the container events to the shell interface, handled in interfaceAvailable.
    Set names = new HashSet(1);
    names.add(INTERFACE_SHELL);
    sdc.getServiceState().registerContainerEventListener(mask, names, this);

    // Cluster IDs are used as both key and value, so a node appears once; the keys become the
    // load-balance destination.
    ConcurrentHashMapIntInt servers = new ConcurrentHashMapIntInt();
    ClusterElement [] ci = clusterMonitor.getServiceNodes();
    int i = 0;
    for(i = 0; i < ci.length; i++){
      // type 2 marks server nodes
      if(ci[i].getType() == 2){
        servers.put(ci[i].getClusterId(), ci[i].getClusterId());
      }
    }
    ApplicationDestination destination = new ApplicationDestination(servers.getAllKeys());

    // The returned ID is kept for getLessBusyElement and for unregistering in stop.
    loadBalanceId = loadBalance.registerConsumer("iiop", destination, "iiop");
  }

  /**
   * Stops the CORBA service frame.
   */
  public void stop() {
    // The processor is removed first, then each socket is closed in its own try so one failure
    // does not skip the others.
    sessionContext.unregisterProcessor();
    try {
      sessionContext.closeServerSocket(listenerInitPort);
    } catch (Exception ex) {
      Logger.traceError("CorbaServiceFrame.stop() Error while closing server socket on port: " + listenerInitPort, Logger.exceptionTrace(ex));
    }
    try {
      sessionContext.closeServerSocket(listenerPort);
    } catch (Exception e) {
      Logger.traceError("CorbaServiceFrame.stop() Error while closing server socket on port: " + listenerPort, Logger.exceptionTrace(e));
    }
    try {
      sessionContext.closeServerSocket(sslPort);
    } catch (Exception e) {
      Logger.traceError("CorbaServiceFrame.stop() Error while closing server socket on port: " + sslPort, Logger.exceptionTrace(e));
    }  

    loadBalance.unregisterConsumer(loadBalanceId);
    // Resets the ID so it no longer refers to the removed consumer.
    loadBalanceId = -1;

    msgContext.unregisterListener();
    sdc.getServiceState().unregisterContainerEventListener();
  }

  public void beginContainerStop() {
    // sessionProcessor is only created in start, hence the null check.
    if (sessionProcessor != null) {
      sessionProcessor.setShuttingDown();
    }
  }

  public void interfaceAvailable(String interfaceName, Object interfaceImpl) {
    // The shell may become available after start, so the dump command is registered here, bound to
    // the current session processor.
    if(interfaceName.equals(INTERFACE_SHELL)) {
      ShellInterface shell = (ShellInterface)interfaceImpl;
      shell.registerCommands(new Command[] { new DumpStreamsCommand(sessionProcessor) });
    }
  }

  public boolean changeProperties(Properties props) throws IllegalArgumentException {
    // Reports every change as accepted; no property is re-read here.
    return true;
  }

  /**
   * Message layout: the byte at off is the byte length b of a name stored as b/2 two-byte
   * characters, followed by the IOR. The IOR is stored with a 4-byte length prefix under
   * "clusterId:name"; any exception, e.g. from a short message, is traced and the message is
   * dropped.
   */
  public void receive(int clusterId, int messageId, byte[] message, int off, int len) {
    try {
      byte b = message[off];

      // E.g. b = 10 and len = 111: the name has 5 characters, the IOR is 100 bytes, and this array
      // is 104 bytes with 100 written into its first four.
      byte [] ior = new byte[len - b - 1 + 4];
      System.arraycopy(message, 1 + off + b, ior, 4 , ior.length - 4);
      Convert.writeIntToByteArr(ior, 0, ior.length - 4); // length of the IOR
      
      sessionProcessor.initialCtx.put(clusterId + separator + Convert.byteArrToUString(message, off +1, b/2), ior);
    } catch (Exception e) {
      Logger.traceError("CorbaServiceFrame.receive(int, int, byte[], int, int)", Logger.exceptionTrace(e));
    }
  }

  public MessageAnswer receiveWait(int clusterId, int messageId, byte[] message, int off, int len) {
    byte [] answer;
    byte [] no_answer = new byte[0];
    String s = null;
    switch (messageId) {
      case 20: {
        s = "@" + clusterMonitor.getCurrentParticipant().getAddress().getHostAddress() + separator + listenerPort;
        try {
          answer = ObjectSerializer.getByteArray(new String[]{s});
        } catch (Exception ex) {
          answer = no_answer;
          if (Logger.beDebug()) {
            Logger.traceDebug("CorbaServiceFrame.receiveWait(int, int, byte[], int, int)", Logger.exceptionTrace(ex));
          }
        }
        break;
      }
      case 25: {
        s = "@" + clusterMonitor.getCurrentParticipant().getAddress().getHostAddress() + separator + sslPort;
        try {
          answer = ObjectSerializer.getByteArray(new String[]{s});
        } catch (Exception ex) {
          answer = no_answer;
          if (Logger.beDebug()) {
            Logger.traceDebug("CorbaServiceFrame.receiveWait(int, int, byte[], int, int)", Logger.exceptionTrace(ex));
          }

        }
        break;
      }
      case 50: {
        s = "" + listenerPort;
        try {
          answer = s.getBytes();
        } catch (Exception ex) {
          answer = no_answer;
          if (Logger.beDebug()) {
            Logger.traceDebug("CorbaServiceFrame.receiveWait(int, int, byte[], int, int)", Logger.exceptionTrace(ex));
          }
        }
        break;
      }

      case 40: {
        int port = 0;
        String host = null;
        try {
          // Request layout: a 4-byte port at off, then the host name in the remaining len - 4
          // bytes, decoded with the platform charset.
          port = ct.arrToInt(message, off);
          host = new String(message, off + 4, len - 4);

          // E.g. cluster 7, host "h", port 50000 gives the key "7:h:50000".
          String id = clusterId + separator + host + separator + port;

          Integer cashValue = (Integer)connections.get(id);
          int conId = 0;
          if(cashValue == null){
            conId = sessionContext.openSocket(host, port, "");
            connections.put(id, new Integer(conId));
          }else{
            conId = cashValue.intValue();
          }

          // Records which node the connection serves, whether it was just opened or taken from the
          // cache.
          connIDHolder.put(conId, clusterId);

          // The connection ID goes back to the caller as 4 bytes.
          answer = ct.intToArr(conId);
          if (Logger.beDebug()) {
            Logger.traceDebug("CorbaServiceFrame.receiveWait(int, int, byte[], int, int)", "An object has connected to : " + host + ":" + port + " . Connection ID : " + conId);
          }
        } catch (Exception e) {
          answer = no_answer;
          if (Logger.beError()) {
            Logger.traceError("CorbaServiceFrame.receiveWait(int, int, byte[], int, int)", "Exception while connecting to " + host + ":" + port + "\n" + Logger.exceptionTrace(e));
          }
        }

        break;
      }
      // Same steps as message 40 but with socket type "ssl"; it uses the same cache and the same
      // key format.
      case 4011:
      {
        int port = 0;
        String host = null;
        try {
          port = ct.arrToInt(message, off);
          host = new String(message, off + 4, len - 4);
          String id = clusterId + separator + host + separator + port;
          Integer cashValue = (Integer)connections.get(id);
          int conId = 0;
          if(cashValue == null){
            conId = sessionContext.openSocket(host, port, "ssl");
            connections.put(id, new Integer(conId));
          } else {
            conId = cashValue.intValue();
          }
          connIDHolder.put(conId, clusterId);
          answer = ct.intToArr(conId);
          if(Logger.beDebug())
          {
            Logger.traceDebug("CorbaServiceFrame.receiveWait(int, int, byte[], int, int)", "An object has connected via ssl to : " + host + ":" + port + " . Connection ID : " + conId);
          }
        }
        catch(Exception e)
        {
          answer = no_answer;
          if(Logger.beError())
          {
            Logger.traceError("CorbaServiceFrame.receiveWait(int, int, byte[], int, int)", Logger.exceptionTrace(e));
          }
        }
        
      }
      break;

      default: {
        answer = new byte[0];
        break;
      }

    }

    // The whole answer array is returned, so an empty array means no answer.
    return new MessageAnswer(answer, 0, answer.length);
  }

  /**
   * Delegates with the consumer ID from start; static so callers need no frame instance.
   */
  public static int getLessBusyElement() {
    return loadBalance.getLessBusyElement(loadBalanceId);
  }
}
