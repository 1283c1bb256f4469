/*
 * Stand-in for the outside SQL layer's (com.sap.sql) listener of a timeout registered with the
 * server (TimeoutRegistry): check() tells whether it is still wanted, timeout() is its call.
 */
package com.sap.sql.j2ee;

public interface TimeoutListener {

  void timeout();

  boolean check();
}
