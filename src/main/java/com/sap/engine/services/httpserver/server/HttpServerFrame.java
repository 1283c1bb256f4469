package com.sap.engine.services.httpserver.server;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.cluster.ClusterElement;
import com.sap.engine.frame.cluster.message.MessageAnswer;
import com.sap.engine.frame.cluster.message.MessageListener;
import com.sap.engine.frame.cluster.session.CommunicationConnection;
import com.sap.engine.frame.cluster.session.HttpApplicationSessionProcessor;
import com.sap.engine.lib.util.ConcurrentHashMapIntObject;
import com.sap.engine.services.httpserver.ClusterMessageConnectionClosed;
import com.sap.engine.services.httpserver.dispatcher.PortProperties;
import com.sap.engine.services.httpserver.lib.HttpParseUtil;
import com.sap.engine.services.httpserver.server.hosts.HostProperties;
import com.sap.engine.services.httpserver.server.properties.HttpProperties;
import com.sap.engine.services.httpserver.server.zones.ZoneManagementImpl;

/**
 * The HTTP provider's application frame on a server node. It answers the requests the
 * dispatchers hand on through the application session (as its processor), keeps what the
 * dispatchers tell of their settings (message 524: whether URL session tracking is disabled, 525:
 * their ports; 333 tells of a client gone while its request was in progress) and provides the
 * service interface http (HttpProvider) and its management interface (HttpRuntimeInterface). The
 * default host's root directory is the property RootDir (made when missing), its aliases the property Aliases
 * ("alias:directory,..."); the other properties are those of HttpProperties.
 */
public class HttpServerFrame implements ApplicationServiceFrame, HttpApplicationSessionProcessor, MessageListener {
  private static final String ROOT_DIR_KEY = "RootDir";
  private static final String ALIASES_KEY = "Aliases";

  private static HttpLock httpLock = null;
  /** Per dispatcher cluster id: Boolean, whether it disabled URL session tracking (message 524). */
  private static final Hashtable urlSessionTrackingDisabled = new Hashtable();
  /** The ports of the dispatchers by number (message 525). */
  private static ConcurrentHashMapIntObject ports = new ConcurrentHashMapIntObject();

  private ApplicationServiceContext serviceContext = null;
  private HttpProviderImpl httpProvider = null;
  private CommunicationConnection connection = null;
  private HttpRuntimeInterfaceImpl runtimeInterface = null;
  /** The requests whose bodies still come in parts, by dispatcher and client connection. */
  private final Hashtable pendingRequests = new Hashtable();

  /** A request waiting for the rest of its body. */
  private static class PendingRequest {
    private final byte[] head;
    private final byte[] added;
    private final java.io.ByteArrayOutputStream body = new java.io.ByteArrayOutputStream();
    private final int missing;

    PendingRequest(byte[] data, int offset, int requestEnd, int end, int missing) {
      head = java.util.Arrays.copyOfRange(data, offset, requestEnd);
      added = java.util.Arrays.copyOfRange(data, requestEnd, end);
      this.missing = missing;
    }

    /** The request with the whole body and what the dispatcher added to its first part. */
    byte[] join() {
      byte[] whole = new byte[head.length + body.size() + added.length];
      System.arraycopy(head, 0, whole, 0, head.length);
      System.arraycopy(body.toByteArray(), 0, whole, head.length, body.size());
      System.arraycopy(added, 0, whole, head.length + body.size(), added.length);
      return whole;
    }
  }

  public static HttpLock getHttpLock() {
    return httpLock;
  }

  public static boolean isURLSessionTrackingDisabled(int dispatcherId) {
    Boolean disabled = (Boolean) urlSessionTrackingDisabled.get(Integer.valueOf(dispatcherId));
    return disabled != null && disabled.booleanValue();
  }

  /** The properties of a dispatcher's port, or a plain HTTP port for one not announced. */
  public static PortProperties getPortProperty(int port) {
    PortProperties properties = (PortProperties) ports.get(port);
    return properties != null ? properties : new PortProperties(null, port, 0, 0, PortProperties.TYPE_HTTP, false);
  }

  public void start(ApplicationServiceContext serviceContext) throws ServiceException {
    this.serviceContext = serviceContext;
    Log.initThreadSystem(serviceContext.getCoreContext().getThreadSystem());
    Properties properties = serviceContext.getServiceState().getProperties();
    HttpProperties httpProperties = new HttpProperties();
    Log log = new Log(new Date(), httpProperties);
    httpProperties.setLog(log);
    Properties providerProperties = new Properties();
    for (Enumeration keys = properties.keys(); keys.hasMoreElements();) {
      String key = (String) keys.nextElement();
      if (!ROOT_DIR_KEY.equals(key) && !ALIASES_KEY.equals(key)) {
        providerProperties.put(key, properties.get(key));
      }
    }
    httpProperties.setProperties(providerProperties, true);
    HostProperties defaultHost = new HostProperties("default", new File(properties.getProperty(ROOT_DIR_KEY, "htdocs")).getAbsolutePath());
    new File(defaultHost.getRootDir()).mkdirs();
    Hashtable aliases = HttpParseUtil.stringToHashtable(properties.getProperty(ALIASES_KEY, ""));
    for (Enumeration keys = aliases.keys(); keys.hasMoreElements();) {
      String alias = (String) keys.nextElement();
      defaultHost.addHttpAlias(alias, (String) aliases.get(alias));
    }
    try {
      httpLock = new HttpLock(serviceContext.getCoreContext().getLockingContext().createServerInternalLocking("$service.http", "HTTP provider"));
    } catch (Exception e) {
      Log.logWarning("Cannot create the cluster lock of the HTTP provider.", e, null);
    }
    httpProvider = new HttpProviderImpl(httpProperties, log, defaultHost, serviceContext.getClusterContext().getMessageContext(), serviceContext.getClusterContext().getClusterMonitor());
    try {
      serviceContext.getClusterContext().getMessageContext().registerListener(this);
      connection = serviceContext.getClusterContext().getApplicationSessionContext().getConnection();
      serviceContext.getClusterContext().getApplicationSessionContext().registerProcessor(this);
    } catch (Exception e) {
      throw new ServiceException(e);
    }
    serviceContext.getContainerContext().getObjectRegistry().registerInterface(httpProvider);
    try {
      runtimeInterface = new HttpRuntimeInterfaceImpl(httpProvider);
      ZoneManagementImpl zoneManagement = new ZoneManagementImpl(serviceContext.getCoreContext().getConfigurationHandlerFactory(), log, httpProvider);
      httpProvider.setZoneManagement(zoneManagement);
      runtimeInterface.setZoneManagementInterface(zoneManagement);
      httpProvider.sendZoneSeparator();
      serviceContext.getServiceState().registerManagementInterface(runtimeInterface);
    } catch (Exception e) {
      throw new ServiceException(e);
    }
  }

  public void stop() {
    serviceContext.getServiceState().unregisterManagementInterface();
    serviceContext.getContainerContext().getObjectRegistry().unregisterInterface();
    serviceContext.getClusterContext().getApplicationSessionContext().unregisterProcessor();
    serviceContext.getClusterContext().getMessageContext().unregisterListener();
    try {
      serviceContext.getClusterContext().getMessageContext().send(-1, ClusterElement.DISPATCHER, 5, new byte[0], 0, 0);
    } catch (Exception e) {
      Log.logWarning("Cannot tell the dispatchers that the HTTP provider stops.", e, null);
    }
  }

  /**
   * A request whose body comes in parts: the dispatcher is asked for them (a reply of flag 16)
   * and hands each on after the data it adds; once the body is whole the request is answered.
   */
  public int httpRequest(int clusterId, int connectionId, byte[] data, int offset, int length) {
    Long key = Long.valueOf(((long) clusterId << 32) | (connectionId & 0xFFFFFFFFL));
    PendingRequest pending = (PendingRequest) pendingRequests.get(key);
    int end = RequestAnalizer.requestEnd(data, offset, offset + length);
    if (pending != null && end != -1) {
      pending.body.write(data, offset, end - offset);
      if (pending.body.size() < pending.missing) {
        return 0;
      }
      pendingRequests.remove(key);
      // the body's last part came in the dispatcher's queue, on a system thread: the request is answered as one sent
      // whole, in an application thread with the services' context objects
      byte[] whole = pending.join();
      serviceContext.getCoreContext().getThreadSystem().startThread(() -> answer(clusterId, connectionId, whole, 0, whole.length), false);
      return 0;
    } else if (end != -1 && RequestAnalizer.missingBody(data, offset, end) > 0) {
      pendingRequests.put(key, new PendingRequest(data, offset, end, offset + length, RequestAnalizer.missingBody(data, offset, end)));
      try {
        connection.send(clusterId, connectionId, new byte[0], 0, 0, (byte) 16);
      } catch (Exception e) {
        Log.logWarning("Cannot ask dispatcher " + clusterId + " for the body of client " + connectionId + ".", e, null);
      }
      return 0;
    }
    answer(clusterId, connectionId, data, offset, length);
    return 0;
  }

  /** Answers a whole request. */
  private void answer(int clusterId, int connectionId, byte[] data, int offset, int length) {
    long start = System.currentTimeMillis();
    Client client = new Client(clusterId, connectionId, httpProvider);
    ResponseImpl response = client.getRequestAnalizer().analize(data, offset, length);
    byte[] method = client.getRequest().getMethod();
    runtimeInterface.requestAnswered(method == null ? null : new String(method), client.getRequest().getHost(), response.getResponseCode(), System.currentTimeMillis() - start);
    byte[] bytes = response.toByteArray();
    try {
      connection.send(clusterId, connectionId, bytes, 0, bytes.length, (byte) (response.isPersistentConnection() ? 2 : 1));
    } catch (Exception e) {
      Log.logWarning("Cannot send the response to client " + connectionId + " of dispatcher " + clusterId + ".", e, null);
    }
  }

  public void request(int clusterId, int connectionId, byte[] data, int offset, int length) {
    httpRequest(clusterId, connectionId, data, offset, length);
  }

  public void getRequestPart(int clusterId, int connectionId) {
  }

  public void receive(int clusterId, int messageType, byte[] body, int offset, int length) {
    if (messageType == 333) {
      // the client's connection closed while its request was in progress: its parts are dropped
      int connectionId = new ClusterMessageConnectionClosed(body, offset, length).getConnectionID();
      pendingRequests.remove(Long.valueOf(((long) clusterId << 32) | (connectionId & 0xFFFFFFFFL)));
    } else if (messageType == 524) {
      urlSessionTrackingDisabled.put(Integer.valueOf(clusterId), Boolean.valueOf(new String(body, offset, length).trim()));
    } else if (messageType == 525) {
      ports = PortProperties.getPortsProperties(new String(body, offset, length));
      // a dispatcher that (re)joins tells its ports: it learns the zone separator and the applications
      httpProvider.sendZoneSeparator();
      httpProvider.zonesChanged();
    }
  }

  /** Message 523: a dispatcher ends a debugged session, which the web container's handler drops. */
  public MessageAnswer receiveWait(int clusterId, int messageType, byte[] body, int offset, int length) {
    if (messageType == 523 && httpProvider.getHttpHandler() != null) {
      httpProvider.getHttpHandler().removeSession(new String(body, offset, length));
    }
    return new MessageAnswer();
  }
}
