package com.sap.engine.services.httpserver.server;

import java.util.Hashtable;

import com.sap.engine.lib.util.ConcurrentHashMapIntObject;
import com.sap.engine.services.httpserver.dispatcher.PortProperties;

/**
 * The HTTP provider's application frame on a server node.
 */
public class HttpServerFrame {
  private static HttpLock httpLock = null;
  /** Per dispatcher cluster id: Boolean, whether it disabled URL session tracking (message 524). */
  private static final Hashtable urlSessionTrackingDisabled = new Hashtable();
  /** The ports of the dispatchers by number (message 525). */
  private static ConcurrentHashMapIntObject ports = new ConcurrentHashMapIntObject();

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
}
