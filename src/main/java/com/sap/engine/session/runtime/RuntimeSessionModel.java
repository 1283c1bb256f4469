package com.sap.engine.session.runtime;

import com.sap.engine.session.Session;
import com.sap.engine.session.SessionDomain;
import com.sap.engine.session.spi.persistent.Storage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The domain's record of one session: the session object, how many accesses to it are open, and
 * its storing. A session is stored (serialized, and written to the domain's storage if it has one)
 * as the domain's failover mode schedules it when an access is committed.
 */
public class RuntimeSessionModel {

  /**
   * Names of the domains with a session that failed to serialize.
   */
  public static final Set<String> failedPersistance = Collections.synchronizedSet(new HashSet<String>());

  protected final String id;
  protected final SessionDomain domain;
  protected final SessionFailoverMode failoverMode;
  private volatile Session session;
  private int activeCounter;

  public RuntimeSessionModel(String id, SessionDomain domain, SessionFailoverMode failoverMode) {
    this.id = id;
    this.domain = domain;
    this.failoverMode = failoverMode;
  }

  public RuntimeSessionModel(String id, SessionDomain domain, Session copy, SessionFailoverMode failoverMode) {
    this(id, domain, failoverMode);
    this.session = copy;
  }

  public SessionDomain domain() {
    return domain;
  }

  public Session session() {
    return session;
  }

  public void setSession(Session session) {
    this.session = session;
  }

  public long lastAccessedTime() {
    Session s = session;
    return s == null ? 0 : s.getLastAccessedTime();
  }

  /**
   * @return the maximum inactive interval of the session in milliseconds
   */
  public long maxInactiveInterval() {
    Session s = session;
    return s == null ? 0 : s.getMaxInactiveInterval() * 1000L;
  }

  /**
   * @return the number of accesses to the session that are open
   */
  public synchronized int getActiveCounter() {
    return activeCounter;
  }

  /**
   * Opens an access to the session.
   *
   * @param copy a session that replaces the one held, or null to keep it
   */
  public synchronized void activate(Session copy) {
    if (copy != null) {
      session = copy;
    }
    activeCounter++;
  }

  /**
   * Closes an access without storing the session.
   */
  public synchronized void release() {
    if (activeCounter > 0) {
      activeCounter--;
    }
  }

  /**
   * Closes an access and has the failover mode schedule the storing of the session.
   */
  public void commit() {
    release();
    failoverMode.schedule(this);
  }

  /**
   * Stores the session, then closes the access that the scheduling of the storing kept open.
   */
  public void passivate() {
    try {
      persist();
    } finally {
      release();
    }
  }

  /**
   * Serializes the session and writes it to the domain's storage, if it has one. A session that
   * does not serialize is counted in its domain and its domain's name noted in
   * {@link #failedPersistance}.
   */
  public void persist() {
    Session s = session;
    if (s == null) {
      return;
    }
    byte[] data;
    try {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      ObjectOutputStream out = new ObjectOutputStream(bytes);
      out.writeObject(s);
      out.close();
      data = bytes.toByteArray();
    } catch (IOException e) {
      domain.nonSerializableSession();
      failedPersistance.add(domain.getName());
      return;
    }
    Storage storage = domain.getStorage();
    if (storage != null) {
      storage.store(id, data);
    }
  }

}
