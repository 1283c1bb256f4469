/*
 * Stand-in for the outside SQL layer's (com.sap.sql) access to the server's timeouts: the
 * server registers its implementation, through which listeners are called after a delay and
 * then every period (ms).
 */
package com.sap.sql.j2ee;

public interface TimeoutRegistry {

  void addTimeoutListener(TimeoutListener listener, long delay, long period);

  void removeTimeoutListener(TimeoutListener listener);
}
