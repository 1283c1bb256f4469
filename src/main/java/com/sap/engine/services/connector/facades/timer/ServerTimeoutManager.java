package com.sap.engine.services.connector.facades.timer;

import java.util.HashMap;
import java.util.Map;

/**
 * <code>TimeoutManager</code> over the server's timeout service: each connector listener is
 * registered there through an adapter that hands the service's <i>check()</i> and
 * <i>timeout()</i> calls on. A check interval of 0 or less asks for one notification only.
 */
public class ServerTimeoutManager implements TimeoutManager {

  private final com.sap.engine.services.timeout.TimeoutManager service;

  /** The adapter registered with the service for each connector listener. */
  private final Map<TimeoutListener, Adapter> adapters = new HashMap<TimeoutListener, Adapter>();

  /**
   * @param service the interface of the timeout service, as the service container hands it over
   */
  public ServerTimeoutManager(Object service) {
    this.service = (com.sap.engine.services.timeout.TimeoutManager) service;
  }

  public void registerTimeoutListener(TimeoutListener listener, long timeoutInterval, long checkInterval) {
    Adapter adapter = new Adapter(listener);
    Adapter old;
    synchronized (adapters) {
      old = adapters.put(listener, adapter);
    }
    if (old != null) {
      service.unregisterTimeoutListener(old);
    }
    if (checkInterval <= 0) {
      service.registerTimeoutListener(adapter, timeoutInterval, timeoutInterval, 1);
    } else {
      service.registerTimeoutListener(adapter, timeoutInterval, checkInterval);
    }
  }

  public void unregisterTimeoutListener(TimeoutListener listener) {
    Adapter adapter;
    synchronized (adapters) {
      adapter = adapters.remove(listener);
    }
    if (adapter != null) {
      service.unregisterTimeoutListener(adapter);
    }
  }

  /** A connector listener as the timeout service sees it. */
  private static class Adapter implements com.sap.engine.services.timeout.TimeoutListener {

    private final TimeoutListener listener;

    Adapter(TimeoutListener listener) {
      this.listener = listener;
    }

    public boolean check() {
      return listener.check();
    }

    public void timeout() {
      listener.timeout();
    }
  }
}
