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
import com.sap.engine.services.httpserver.dispatcher.PortProperties;
import com.sap.engine.services.httpserver.lib.HttpParseUtil;
import com.sap.engine.services.httpserver.server.hosts.HostProperties;
import com.sap.engine.services.httpserver.server.properties.HttpProperties;

/**
 * The HTTP provider's application frame on a server node. It answers the requests the
 * dispatchers hand on through the application session (as its processor), keeps what the
 * dispatchers tell of their settings (message 524: whether URL session tracking is disabled, 525:
 * their ports) and provides the service interface http (HttpProvider). The default host's root
 * directory is the property RootDir, its aliases the property Aliases ("alias:directory,...");
 * the other properties are those of HttpProperties.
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
    httpProperties.setLog(new Log(new Date(), httpProperties));
    Properties providerProperties = new Properties();
    for (Enumeration keys = properties.keys(); keys.hasMoreElements();) {
      String key = (String) keys.nextElement();
      if (!ROOT_DIR_KEY.equals(key) && !ALIASES_KEY.equals(key)) {
        providerProperties.put(key, properties.get(key));
      }
    }
    httpProperties.setProperties(providerProperties, true);
    HostProperties defaultHost = new HostProperties("default", new File(properties.getProperty(ROOT_DIR_KEY, "htdocs")).getAbsolutePath());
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
    httpProvider = new HttpProviderImpl(httpProperties, defaultHost, serviceContext.getClusterContext().getMessageContext());
    try {
      serviceContext.getClusterContext().getMessageContext().registerListener(this);
      connection = serviceContext.getClusterContext().getApplicationSessionContext().getConnection();
      serviceContext.getClusterContext().getApplicationSessionContext().registerProcessor(this);
    } catch (Exception e) {
      throw new ServiceException(e);
    }
    serviceContext.getContainerContext().getObjectRegistry().registerInterface(httpProvider);
  }

  public void stop() {
    serviceContext.getContainerContext().getObjectRegistry().unregisterInterface();
    serviceContext.getClusterContext().getApplicationSessionContext().unregisterProcessor();
    serviceContext.getClusterContext().getMessageContext().unregisterListener();
    try {
      serviceContext.getClusterContext().getMessageContext().send(-1, ClusterElement.DISPATCHER, 5, new byte[0], 0, 0);
    } catch (Exception e) {
      Log.logWarning("Cannot tell the dispatchers that the HTTP provider stops.", e, null);
    }
  }

  public int httpRequest(int clusterId, int connectionId, byte[] data, int offset, int length) {
    Client client = new Client(clusterId, connectionId, httpProvider);
    ResponseImpl response = client.getRequestAnalizer().analize(data, offset, length);
    byte[] bytes = response.toByteArray();
    try {
      connection.send(clusterId, connectionId, bytes, 0, bytes.length, (byte) (response.isPersistentConnection() ? 2 : 1));
    } catch (Exception e) {
      Log.logWarning("Cannot send the response to client " + connectionId + " of dispatcher " + clusterId + ".", e, null);
    }
    return 0;
  }

  public void request(int clusterId, int connectionId, byte[] data, int offset, int length) {
    httpRequest(clusterId, connectionId, data, offset, length);
  }

  public void getRequestPart(int clusterId, int connectionId) {
  }

  public void receive(int clusterId, int messageType, byte[] body, int offset, int length) {
    if (messageType == 524) {
      urlSessionTrackingDisabled.put(Integer.valueOf(clusterId), Boolean.valueOf(new String(body, offset, length).trim()));
    } else if (messageType == 525) {
      ports = PortProperties.getPortsProperties(new String(body, offset, length));
    }
  }

  public MessageAnswer receiveWait(int clusterId, int messageType, byte[] body, int offset, int length) {
    return null;
  }
}
