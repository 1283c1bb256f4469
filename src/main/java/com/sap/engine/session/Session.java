package com.sap.engine.session;

import com.sap.engine.session.runtime.RuntimeSessionModel;

import java.io.Serializable;

/**
 * A session of a session domain: the object a service keeps for one client between its calls. It
 * expires when it has not been accessed for longer than its maximum inactive interval; it is then
 * invalidated, and {@link #invalidated()} is called once.
 */
public abstract class Session implements Serializable {

  private static final long serialVersionUID = 1L;

  private final String id;
  private volatile long lastAccessedTime;
  /**
   * Seconds; zero or less means the session never expires.
   */
  private volatile int maxInactiveInterval;
  private volatile boolean valid = true;
  /**
   * The runtime model of the domain that holds the session; set when the domain takes it.
   */
  transient RuntimeSessionModel model;

  protected Session(String id) {
    this.id = id;
    this.lastAccessedTime = System.currentTimeMillis();
  }

  public String getId() {
    return id;
  }

  public String sessionId() {
    return id;
  }

  public long getLastAccessedTime() {
    return lastAccessedTime;
  }

  public int getMaxInactiveInterval() {
    return maxInactiveInterval;
  }

  /**
   * @param seconds time in seconds the session may stay unaccessed; zero or less for never
   */
  public void setMaxInactiveInterval(int seconds) {
    this.maxInactiveInterval = seconds;
  }

  /**
   * @return the domain that holds the session, or null while no domain holds it
   */
  public SessionDomain domain() {
    return model == null ? null : model.domain();
  }

  public RuntimeSessionModel getSessionModel() {
    return model;
  }

  /**
   * Ends the session; {@link #invalidated()} runs on the first call only.
   */
  public void invalidate() {
    synchronized (this) {
      if (!valid) {
        return;
      }
      valid = false;
    }
    invalidated();
  }

  /**
   * Called once when the session is invalidated, to free what it holds.
   */
  protected void invalidated() {
  }

  boolean isValid() {
    return valid;
  }

  void accessed() {
    lastAccessedTime = System.currentTimeMillis();
  }

  /**
   * @return whether the session has been unaccessed longer than its maximum inactive interval
   */
  boolean expired(long now) {
    return maxInactiveInterval > 0 && lastAccessedTime + maxInactiveInterval * 1000L <= now;
  }

}
