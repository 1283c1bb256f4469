/*
 * Runs the P4 remote-call dispatcher as a cluster service. start() wires a session processor, a
 * TransportMonitor and an event listener into the cluster, session and transport contexts, resets
 * the persistent P4 configuration, and publishes the listener port as logon info. stop() undoes
 * those registrations. Between the two, receiveWait answers synchronous cluster requests by
 * message id, using the shared sessionProcessor and transportMonitor fields that start() sets.
 * Static helpers parse HTTP port lists and write log entries through a shared Location.
 */
package com.sap.engine.services.rmi_p4.dispatcher;

import com.sap.engine.frame.CommunicationServiceContext;
import com.sap.engine.frame.CommunicationServiceFrame;
import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.cluster.ClusterElement;
import com.sap.engine.frame.cluster.ClusterException;
import com.sap.engine.frame.cluster.CommunicationClusterContext;
import com.sap.engine.frame.cluster.message.ListenerAlreadyRegisteredException;
import com.sap.engine.frame.cluster.message.MessageAnswer;
import com.sap.engine.frame.cluster.message.MessageContext;
import com.sap.engine.frame.cluster.message.MessageListener;
import com.sap.engine.frame.cluster.session.CommunicationSessionContext;
import com.sap.engine.frame.cluster.transport.TransportContext;
import com.sap.engine.frame.container.event.ContainerEventListener;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.frame.core.configuration.ConfigurationLockedException;
import com.sap.engine.frame.core.configuration.NameAlreadyExistsException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.frame.core.configuration.NoWriteAccessException;
import com.sap.engine.interfaces.log.LogInterface;
import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.ShellInterface;
import com.sap.engine.lib.lang.Convert;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.all.ConnectionProfile;
import com.sap.engine.services.rmi_p4.all.MessageConstants;
import com.sap.engine.services.rmi_p4.dispatcher.command.CancelConnection;
import com.sap.engine.services.rmi_p4.dispatcher.command.GetConnection;
import com.sap.engine.services.rmi_p4.dispatcher.command.ListCalls;
import com.sap.engine.services.rmi_p4.dispatcher.command.ListConnections;
import com.sap.engine.services.rmi_p4.exception.P4ResourceAccessor;
import com.sap.engine.services.rmi_p4.exception.P4Logger;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.LogController;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * Service frame for P4 service.
 */
public class P4ServiceFrame implements CommunicationServiceFrame, MessageListener, MessageConstants, ContainerEventListener {

  /**
   * Set to the running instance in start() and reset to null in stop(), giving static access to
   * the active frame.
   */
  public static P4ServiceFrame frame = null;
  /**
   * Becomes true only after start() has written its first info entry; stop() checks it before
   * destroying the "p4" logger.
   */
  protected static boolean hasLogger = false;

  /**
   * Keys and values that getValue looks up inside one parenthesised entry of the HTTP "Ports"
   * property.
   */
  private static final String port_key = "Port";
  private static final String type_key = "Type";
  private static final String type_ssl = "ssl";
  private static final String type_http = "http";

  /**
   * Shared by all static log helpers, which fall back to P4ResourceAccessor.location whenever this
   * field is null.
   */
  public static Location location = Location.getLocation("com.sap.engine.services.rmi_p4");

  private MessageContext messageContext;
  private CommunicationClusterContext clusterContext;
  private TransportContext transportContext;
  protected CommunicationServiceContext serviceContext;
  private CommunicationSessionContext sessionContext;
  private P4SessionProcessor sessionProcessor;
  private TransportMonitor transportMonitor;
  protected P4EventListener eventListener;

  /**
   * Contructor.
   */
  public P4ServiceFrame() {}

  /**
   * Starts service frame.
   *
   * @param baseContext Service context.
   * @exception ServiceException Thrown in case of a problem occuring during the start.
   */
  public void start(CommunicationServiceContext baseContext) throws ServiceException {
    // The frame is published in the static field before any listener is registered, so callbacks
    // made during registration can already reach it through P4ServiceFrame.frame.
    this.messageContext = baseContext.getClusterContext().getMessageContext();
    frame = this;
    Properties sp = baseContext.getServiceState().getProperties();
    this.serviceContext = baseContext;
    this.clusterContext = baseContext.getClusterContext();
    this.transportContext = clusterContext.getTransportContext();
    this.sessionContext = serviceContext.getClusterContext().getCommunicationSessionContext();
    P4ObjectBroker.setDispatcher(true);
    // Created before cleanOldRedirectInfo and the registrations below, because the transport
    // monitor, event listener and shell commands are all built around this one instance.
    this.sessionProcessor = new P4SessionProcessor(baseContext);
    cleanOldRedirectInfo();
    // This local variable hides the static field and is used only to initialise the resource
    // accessor.
    Location location = Location.getLocation("com.sap.engine.services.rmi_p4");
    Category category = Category.getCategory(P4ResourceAccessor.CATEGORY);
    P4ResourceAccessor resourceAccessor = new P4ResourceAccessor();
    resourceAccessor.init(category, location);
    // Registering the processor, creating the TransportMonitor from the service properties and
    // calling postInit happen under one lock, so the processor is attached to its monitor before
    // other code locked on it can proceed. A duplicate registration is only logged, and setup
    // continues.
    synchronized (sessionProcessor) {
      try {
        sessionContext.registerProcessor(sessionProcessor);
      } catch (ListenerAlreadyRegisteredException e) {
        logErr("ID 011066: Can't register p4 sessionProcessor :" + e.toString()); // sessionProcessor
                                                                                  // already registered
      }
      this.transportMonitor = new TransportMonitor(this, sp);
      sessionProcessor.postInit(transportMonitor);
      // Publishes the port the new TransportMonitor listens on as logon info for transport 3, with
      // the open flag set.
      putLogonInfo(3, transportMonitor.listenerPort, true);
    }
    try {
      // A failure here is logged and start() carries on, so receiveWait would then get no
      // requests.
      messageContext.registerListener(this);
    } catch (Exception e) {
      logErr("ID 011003: Can't register p4 messageListener :" + e.toString()); // messageContext.registerListener failed
    }
    transportContext.getEventMonitor().registerListener(transportMonitor);
    // Needs the transport monitor and session processor created above, so it must come after them.
    eventListener = new P4EventListener(transportMonitor, clusterContext, sessionProcessor);
    serviceContext.getServiceState().registerClusterEventListener(eventListener);
    serviceContext.getServiceState().registerServiceEventListener(eventListener);
    // interface available / not available events
    int mask = 192;
    Set names = new HashSet(1);
    names.add("shell");
    // Only container events about interfaces named "shell" are requested; interfaceAvailable then
    // adds the shell commands.
    baseContext.getServiceState().registerContainerEventListener(mask, names, this);
    try {
      logInfo("p4 service started.");
      hasLogger = true;
    } catch (Exception e) {
      logErr("ID 011004: Error getting LogInterface : " + e.toString());
    }
  }

  private ConfigurationHandler handler = null;
  private static final String p4_Entity = "P4_PersistentObject";
  ConfigurationHandlerFactory factory = null;

  /**
   * Empties the persistent store by deleting the P4_PersistentObject root configuration and then
   * creating it again. Each failure is only written to the debug trace. If the configuration does
   * not exist yet, the delete step fails with NameNotFoundException and the create step still
   * runs. If no handler can be obtained, neither step runs.
   */
  private void cleanOldRedirectInfo() {
    try {
      factory = serviceContext.getCoreContext().getConfigurationHandlerFactory();
      handler = factory.getConfigurationHandler();
    } catch (ConfigurationException e) {
      if (location != null && location.beDebug()) {
        location.debugT("P4 Service: problem with getting configuration handler : " + exceptionTrace(e));
      }
      return;
    }

    try {
      // open for write access
      Configuration config = handler.openConfiguration(p4_Entity, 1);
      // Delete and commit are followed by closing all configurations, so the create step below
      // starts on a fresh handler state.
      config.deleteConfiguration();
      handler.commit();
      handler.closeAllConfigurations();
    } catch (NameNotFoundException nnfe) {
      if (location != null && location.beDebug()) {
        location.debugT("P4 Service: try to delete P4_PersistentObject : " + exceptionTrace(nnfe));
      }
    } catch (ConfigurationLockedException cle) {
      if (location != null && location.beDebug()) {
        location.debugT("P4 Service: try to delete P4_PersistentObject : " + exceptionTrace(cle));
      }
    } catch (NoWriteAccessException nwae) {
      if (location != null && location.beDebug()) {
        location.debugT("P4 Service: try to delete P4_PersistentObject : " + exceptionTrace(nwae));
      }
    } catch (ConfigurationException ce) {
      if (location != null && location.beDebug()) {
        location.debugT("P4 Service: try to delete P4_PersistentObject : " + exceptionTrace(ce));
      }
    }

    try {
      // Recreated as an empty root; NameAlreadyExistsException is reached when the delete above
      // did not succeed.
      handler.createRootConfiguration(p4_Entity);
      handler.commit();
      handler.closeAllConfigurations();
    } catch (NameAlreadyExistsException naee) {
      location.debugT("P4 Service: a problem with creating P4_PersistentObject : " + exceptionTrace(naee));
    } catch (ConfigurationLockedException cle) {
      location.debugT("P4 Service: a problem with creating P4_PersistentObject : " + exceptionTrace(cle));
    } catch (ConfigurationException ce) {
      location.debugT("P4 Service: a problem with creating P4_PersistentObject : " + exceptionTrace(ce));
    }
  }

  /**
   * Returns the full printed stack trace as a String for log messages, encoded with the platform
   * default charset.
   */
  public static String exceptionTrace(final Throwable t) {
    final ByteArrayOutputStream ostr = new ByteArrayOutputStream();
    t.printStackTrace(new PrintStream(ostr));
    return ostr.toString();
  }

  /**
   * Stops service frame.
   */
  public void stop() {
    // Cluster and service listeners are removed first, then the session processor, the message
    // listener and the transport listener.
    serviceContext.getServiceState().unregisterClusterEventListener();
    serviceContext.getServiceState().unregisterServiceEventListener();
    sessionContext.unregisterProcessor();
    sessionProcessor.stopProcessor();
    messageContext.unregisterListener();
    transportContext.getEventMonitor().unregisterListener(transportMonitor);
    messageContext.unregisterListener();
    // Same transport and port as in start(), with open false, so the logon info now reports zero
    // available servers.
    putLogonInfo(3, transportMonitor.listenerPort, false);
    if (hasLogger) {
      LogInterface logInterface = (LogInterface)(serviceContext.getContainerContext().getObjectRegistry().getProvidedInterface("log"));
      if (logInterface != null) {
        logInfo("p4 service stopped.");
        logInterface.destroyLogger("p4");
      }
    }
    // Clearing these fields and the static frame means that a later start() builds new instances.
    transportMonitor = null;
    sessionProcessor = null;
    frame = null;
  }

  /**
   * Receves message from a remote node.
   *
   * @param serverID Server id where the request come from.
   * @param msg      Data of the request.
   */
  public void receive(int serverID, int _id, byte[] msg, int offset, int length) {
  }

  /**
   * Receives synchron message from a remote node.
   *
   * @param _serverId Server id of the source.
   * @param _msg      Data send.
   * @return The answer to the request.
   */
  public MessageAnswer receiveWait(int _serverId, int _id, byte[] _msg, int off, int length) {
    // Selects the request by message id. Ids without a case, or cases that do not return, fall
    // through to the empty answer at the end.
    switch (_id) {
      case 1: {
        try {
          String profiles = transportMonitor.getAllProfiles();
          // The buffer is sized at two bytes per character for the string written below, so a
          // 10-character profile string gives a 20-byte answer. On any exception the answer is
          // empty.
          int len = 2 * profiles.length();
          byte[] arr = new byte[len];
          Convert.writeUStringToByteArr(arr, 0, profiles);
          return new MessageAnswer(arr, 0, len);
        } catch (Exception ex) {
          logOther(100, P4Logger.exceptionTrace(ex));
          logErr("ID 011005 : Error in receiveWait Message : " + //Can't get port information
            ex.toString());
          return new MessageAnswer(new byte[0], 0, 0);
        }
      }
      case 2 : {
        try {
          int conId;
          String message = Convert.byteArrToUString(_msg);
          if (location != null && location.beInfo()) {
            logInfo("P4ServiceFrame.receiveWait: OPENSOCKET_REQUEST received from "+_serverId+" :"+message);
          }
          StringTokenizer tokenizer = new StringTokenizer(message, ":");
          // The request is colon-separated, and every three tokens make one profile whose third
          // token is parsed as the port. Integer division drops a partial group, so 7 tokens give
          // 2 profiles. With fewer than 3 tokens the array is empty, profiles[0] throws, and the
          // catch below returns the exception text.
          int count = tokenizer.countTokens()/3;
          ConnectionProfile[] profiles = new ConnectionProfile[count];
          for (int i = 0; i < count; i++) {
            profiles[i] = new ConnectionProfile(tokenizer.nextToken(), tokenizer.nextToken(), Integer.parseInt(tokenizer.nextToken()));
          }
          // Only the first profile is checked. If transportMonitor reports it as local, no
          // connection is opened and -1 is sent back instead of a connection id.
          if(transportMonitor.checkForLockal(profiles[0].getType(), profiles[0].getHost(), profiles[0].getPort())) {
            if (location != null && location.beInfo()) {
              logInfo("P4ServiceFrame.receiveWait: "+profiles[0].getHost()+":"+profiles[0].getPort()+" detected as a local address.");
            }
            conId = -1;
          } else {
            conId = sessionProcessor.getConnection(profiles);
          }
          // A successful answer is always exactly 4 bytes holding the int id; on failure the
          // answer is the exception text as bytes, whose length differs.
          byte[] arr = new byte[4];
          Convert.writeIntToByteArr(arr, 0, conId);
          return new MessageAnswer(arr, 0, 4);
        } catch (Exception ex){
          if (location != null && location.beDebug()) {
            logOther(100, P4Logger.exceptionTrace(ex));
          }
          logErr(ex.toString());
          String infoMssg = ex.toString();
          byte[] arr = infoMssg.getBytes();
          return new MessageAnswer(arr, 0, arr.length);
        }
      }
      case 4: {
        logInfo("P4ServiceFrame.receiveWait: GET_CONNECTIONS_REQUEST received from "+_serverId);
        String result = "";
        // Keys and values are read while holding the lock on the connection table. Each key is
        // paired with the value at the same step of the two enumerations, giving, for example,
        // "a:1~b:2~" for two entries, or an empty answer when there are none.
        synchronized (sessionProcessor.connections) {
          Enumeration keys = sessionProcessor.connections.keys();
          Enumeration values = sessionProcessor.connections.elements();
          while (keys.hasMoreElements()) {
            result += (String)keys.nextElement() + ":" + (values.nextElement()).toString() + "~";
          }
          return new MessageAnswer(result.getBytes());
        }
      }
      case 20: {
        // The connection id is the int read at offset off of the request.
        int id = Convert.byteArrToInt(_msg, off);
        logInfo("P4ServiceFrame.receiveWait: GET_CONNECTION_PROFILE received from "+_serverId+" for connection id "+id);
        String result = "";
        synchronized (sessionProcessor.connections) {
          Enumeration keys = sessionProcessor.connections.keys();
          boolean found = false;
          // Scans the table linearly for the key whose Integer value equals the id. When the loop
          // ends without a match, result still holds the last key, so the found flag decides the
          // answer.
          while (keys.hasMoreElements()) {
            result = (String)keys.nextElement();
            if (id == ((Integer)sessionProcessor.connections.get(result)).intValue()) {
              found = true;
              break;
            }
          }
          if (found) {
            logInfo("P4ServiceFrame.receiveWait: the profile for connection id "+id+" is "+result);
            return new MessageAnswer(result.getBytes());
          } else {
            logInfo("P4ServiceFrame.receiveWait: connection with id "+id+" no longer exists");
            return new MessageAnswer(new byte[0], 0, 0);
          }
        }
      }
      case 17: {
        String httpHost = "";
        Properties p = (serviceContext.getContainerContext()).getSystemMonitor().getService("http").getProperties();
        int http_port = getHttpPort(p.getProperty("Ports"));
        // the https port is reported only when the ssl service is started
        int https_port = ((serviceContext.getContainerContext()).getSystemMonitor().getService("ssl").getStatus() == 5) ? getHttpsPort(p.getProperty("Ports")) : -1;
        String host = null;
        // A forced profile address from TransportMonitor takes precedence over this cluster node's
        // own host address.
        if(TransportMonitor.isForcedProfile()) {
          host = TransportMonitor.getFocedAddress();
        } else {
          host = clusterContext.getClusterMonitor().getCurrentParticipant().getAddress().getHostAddress();
        }
        if (http_port > -1 && https_port > -1) {
          httpHost = "http://" + host + ":" + http_port + "#https://" + host + ":" + https_port;
        } else if (http_port > -1) {
          httpHost = "http://" + host + ":" + http_port;
        } else if (https_port > -1) {
          httpHost = "https://" + host + ":" + https_port;
        }
        return new MessageAnswer(httpHost.getBytes(), 0, httpHost.getBytes().length);
      }
    }
    // Reached for every message id that has no matching case.
    return new MessageAnswer(new byte[0], 0, 0);
  }

  /**
   * Writes error message to the log.
   * @param message The message
   */
  public static synchronized void logErr(String message) {
    if (location == null) {
      location = P4ResourceAccessor.location;
    }
    location.logT(500, message);
  }

  /**
   * Writes info message to the log.
   * @param message The message
   */
  public static synchronized void logInfo(String message) {
    if (location == null) {
      location = P4ResourceAccessor.location;
    }
    location.logT(300, message);
  }

  /**
   * Writes other than error messages to the log.
   * @param message The message
   */
  public static synchronized void logOther(int severity, String message) {
    if (location == null) {
      location = P4ResourceAccessor.location;
    }
    location.logT(severity, message);
  }

  public static synchronized void logWarning(String message) {
    if (location == null) {
      location = P4ResourceAccessor.location;
    }
    location.warningT(message);
  }

  public static synchronized void logThrowable(Throwable throwable) {
    if (location == null) {
      location = P4ResourceAccessor.location;
    }
    location.throwing(throwable);
  }

  /**
   * Scans each "(...)" group in order and returns the Port value of the first group whose Type is
   * missing or is not "ssl". For example, "(Port:50000,Type:http)(Port:50001,Type:ssl)" gives
   * 50000. A matching group without a Port key ends the scan with -1, and so does input with no
   * complete group.
   */
  public static int getHttpPort(String _val) {
    int b = -1;
    int e = -1;
    String s = null, v = null;
    // Each search starts just after the previous closing parenthesis; e begins at -1 so the first
    // search starts at index 0.
    while ((b = _val.indexOf('(', e + 1)) > -1 &&
      (e = _val.indexOf(')', b + 1)) > -1) {
      s = _val.substring(b + 1, e);
      v = getValue(s, type_key);
      if (v == null || !v.trim().equals(type_ssl)) {
        v = getValue(s, port_key);
        if (v == null) {
          break;
        }
        return Integer.parseInt(v.trim());
      }
    }
    return -1;
  }

  /**
   * Mirror of getHttpPort that skips groups typed "http" instead of "ssl". For the example
   * "(Port:50000,Type:http)(Port:50001,Type:ssl)" it skips the first group and returns 50001. A
   * non-numeric port makes parseInt throw to the caller.
   */
  public static int getHttpsPort(String _val) {
    int b = -1;
    int e = -1;
    String s = null, v = null;
    while ((b = _val.indexOf('(', e + 1)) > -1 &&
      (e = _val.indexOf(')', b + 1)) > -1) {
      s = _val.substring(b + 1, e);
      v = getValue(s, type_key);
      if (v == null || !v.trim().equals(type_http)) {
        v = getValue(s, port_key);
        if (v == null) {
          break;
        }
        return Integer.parseInt(v.trim());
      }
    }
    return -1;
  }

  /**
   * Puts the dispatcher's logon information to the message server.
   */
  protected void putLogonInfo(int transportType, int port, boolean open) {
    logInfo("P4ServiceFrame.putLogonInfo: port: "+port+" open: "+open);
    try {
      if (open) {
        // Counts cluster participants of type 2 in this node's group whose lowest modifier bit is
        // clear, and reports that count with the port. A null or empty participant list gives 0.
        int servers = 0;
        int curGroupId = clusterContext.getClusterMonitor().getCurrentParticipant().getGroupId();
        ClusterElement[] all = clusterContext.getClusterMonitor().getParticipants();
        if (all != null && all.length > 0) {
          for(int i = 0; i < all.length; i++) {
            // server nodes of the current group
            if( all[i].getType() == 2 && all[i].getGroupId() == curGroupId && (all[i].getModifiers() & 1) == 0) {
              servers++;
            }
          }
        }
        logInfo("P4ServiceFrame: Updating p4 logon information "+
          " for transport "+transportType+
          " - available server nodes: "+servers+"");
        clusterContext.getCommunicationSessionContext().putLogonInfo(transportType, port, servers);
      } else {
        logInfo("P4ServiceFrame: Clear p4 logon information for transport "+transportType);
        // Closing publishes a server count of 0 for the same transport and port.
        clusterContext.getCommunicationSessionContext().putLogonInfo(transportType, port, 0);
      }
    } catch (ClusterException e) {
      logErr("Cannot update p4 logon information for the message server !\n"+e);
    }
  }

  /**
   * Returns the text after the first "key:" that starts the string or follows whitespace or a
   * comma, up to the next comma or the end. For example, "Type" in "Port:50000,Type:http" gives
   * "http". The value is not trimmed, and null means the key was not found.
   */
  private static String getValue(String _data,String _key) {
    int i = 0;
    int j = 0;
    while ((i = _data.indexOf(_key + ':',j)) > -1){
      if (i == 0 || Character.isWhitespace(_data.charAt(i - 1)) || _data.charAt(i - 1) == ',') {
        break;
      }
      j += _key.length() + 1;
    }
    // After the loop, i is -1 only if no acceptable occurrence of "key:" was found.
    if (i > -1){
      // Moves past "key:", so for "Port" i advances by 5 to the first character of the value.
      i += _key.length() + 1;
      if((j = _data.indexOf(',',i)) == -1){
        j = _data.length();
      }
      return _data.substring(i,j);
    }
    return null;
  }

  public void containerStarted() {
  }

  public void beginContainerStop() {
  }

  public void serviceStarted(String serviceName, Object serviceInterface) {
  }

  public void serviceNotStarted(String serviceName) {
  }

  public void beginServiceStop(String serviceName) {
  }

  public void serviceStopped(String serviceName) {
  }

  /**
   * Adds available P4-specific shell command.
   *
   * @param interfaceName name of the shell
   * @param interfaceImpl referens to the shell
   */
  public void interfaceAvailable(String interfaceName, Object interfaceImpl) {

    // Each command gets the same session processor that receiveWait uses, so the shell and the
    // cluster requests work on the same connection table.
    if (interfaceName.equals("shell")) {
      Command[] cmds = new Command[] {
          new ListConnections(sessionProcessor),
          new ListCalls(sessionProcessor),
          new CancelConnection(sessionProcessor),
          new GetConnection(sessionProcessor)
      };
      ((ShellInterface)interfaceImpl).registerCommands(cmds);
    }

  }

  public void interfaceNotAvailable(String interfaceName) {
  }

  public void markForShutdown(long time) {
  }

  public boolean setServiceProperty(String key, String value) {
    // Always returns false, without reading the key or value.
    return false;
  }

  public boolean setServiceProperties(Properties serviceProperties) {
    // Always returns false, whatever properties are passed.
    return false;
  }

}
