package com.sap.engine.services.security.login;

import com.sap.engine.lib.util.cache.CacheListener;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

/**
 * Listener of the security session cache: traces the sessions that the cache drops by itself.
 */
class CacheListenerImpl implements CacheListener {

  private static final Location TRACER = Location.getLocation(CacheListenerImpl.class);

  public void removedByGarbageCollector(Object value) {
    if (TRACER.beDebug()) {
      TRACER.logT(Severity.DEBUG, "{0} removed from the security session cache", new Object[] { value });
    }
  }

  /** A session's end (logoff, invalidation or timeout) has been counted in the monitor. */
  static void sessionAlreadyMonitored() {
    if (TRACER.beDebug()) {
      TRACER.logT(Severity.DEBUG, "End of a security session counted in the monitor");
    }
  }
}
