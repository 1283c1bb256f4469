/*
 * Adapts the DALog.Logger interface to a Location. trace and log both go to logT at the caller's
 * level, while the two throwable methods always trace at the fixed level 500.
 */
package com.sap.engine.services.dbpool.deploy;

import com.sap.engine.services.dc.api.util.DALog;
import com.sap.tc.logging.Location;

/**
 * This class implements the <code>DALog.Logger</code> log/trace interface by writing
 * to a <code>Location</code>.
 */
public class DCLoggerImpl implements DALog.Logger {

  Location location;

  public DCLoggerImpl(Location _location) {
    location = _location;
  }

  public void trace(int level, String message) {
    location.logT(level, message);
  }

  public void traceThrowable(String message, Throwable throwable) {
    location.traceThrowableT(500, message, throwable);
  }

  public void log(int level, String message) {
    location.logT(level, message);
  }

  public void logThrowable(String message, Throwable throwable) {
    location.traceThrowableT(500, message, throwable);
  }

  /**
   * Nothing is buffered here, so flush and close have nothing to do.
   */
  public void flush() {
  }

  public void close() {
  }

}
