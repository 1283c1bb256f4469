/*
 * Maps session hash codes to server IDs in a table guarded by this object's lock; getServerID
 * calls access() on the entry it finds, and timeout() removes entries whose last access time is
 * older than the timeout, while check() reports whether that sweep has anything to do.
 */
package com.sap.engine.services.httpserver.dispatcher;

import com.sap.engine.lib.util.HashMapIntObject;
import com.sap.engine.services.timeout.TimeoutListener;

public class SessionLBTable implements TimeoutListener {
  
  private final HashMapIntObject temporaryLBTable = new HashMapIntObject();
  private long timeout = -1L;
  
  public synchronized int getServerID(int sessionHashCode){
    LBValue lbValue =  (LBValue) temporaryLBTable.get(sessionHashCode);
    if ( lbValue==null ) {
      // -1 tells the caller that no server is registered for this hash code.
      return -1;
    }
    lbValue.access();
    return lbValue.getServerId();
  }
  
  public synchronized void registerSession(int sessionHashCode, int serverID){
    LBValue lbValue =  new LBValue(serverID);
    temporaryLBTable.put(sessionHashCode, lbValue);
  }

  public long getTimeout() {
    return timeout;
  }

  public void setTimeout(long timeout) {
    this.timeout = timeout;
  }

  public synchronized void timeout() {
    long currentTime = System.currentTimeMillis();
    int[] allSessionids = temporaryLBTable.getAllKeys();
    LBValue lbValue = null;
    for ( int i=0; allSessionids!=null && i<allSessionids.length; i++) {
      lbValue = (LBValue) temporaryLBTable.get(allSessionids[i]);
      // For example, with a timeout of 60000 ms an entry last accessed 61000 ms ago is removed.
      if ( currentTime-lbValue.getLastAccessTime() > timeout) {
        temporaryLBTable.remove(allSessionids[i]);
      }
    }
  }

  public synchronized boolean check(){
    return timeout>0 && temporaryLBTable.size()>0;
  }
}
