/*
 * Pairs a server id with the last access time. The constructor and access() both stamp
 * System.currentTimeMillis(), and getLastAccessTime returns that stamp.
 */
package com.sap.engine.services.httpserver.dispatcher;

public class LBValue {
  private int serverId = -1;
  private long lastAccessed = -1;
  public LBValue (int serverId) {
    this.serverId = serverId;
    this.lastAccessed = System.currentTimeMillis();
  }
  public int getServerId() {
    return serverId;
  }
  public void access() {
    this.lastAccessed = System.currentTimeMillis();
  }
  public long getLastAccessTime() {
    return this.lastAccessed;
  }
}
