package com.sap.engine.services.dbpool.opensql;

import com.sap.engine.services.timeout.TimeoutListener;

/**
 * Wraps a dbpool listener so the engine timeout manager can call it. Both callbacks are forwarded
 * unchanged.
 */
class TimeoutListenerAdapter implements TimeoutListener {

  private com.sap.sql.j2ee.TimeoutListener listener;

  TimeoutListenerAdapter (com.sap.sql.j2ee.TimeoutListener listener) {
    this.listener = listener;
  }//end of TimeoutListenerAdapter()

  public void timeout() {
    listener.timeout();
  }//end of timeout()

  public boolean check() {
    return listener.check();
  }//end of check()

}//end of class TimeoutListenerAdapter
