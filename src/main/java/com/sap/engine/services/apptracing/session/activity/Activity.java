/*
 * Records one traced activity: its identity, scope, config, start and end times, and optional
 * request identifiers such as the DSR GUID, HTTP and security IDs and user. Identity is the pair
 * of a node name and a sequence number; equals uses both and hashCode uses the number. setNode
 * must run before any instance is created. The session is held weakly and is not serialized, so it
 * is gone once the session object is collected or the activity is deserialized.
 */
package com.sap.engine.services.apptracing.session.activity;

import java.io.Serializable;
import java.lang.ref.WeakReference;

public class Activity implements Serializable, Cloneable {
  /**
   * Shared by all instances and never reset, so ids keep increasing; past Integer.MAX_VALUE the
   * increment wraps to a negative value.
   */
  private static int seq = 0;
  private static String current_node;
  private int id;
  private String node;
  private static final String NA = "N/A";

  private int scope = 0;
  private SessionTraceConfig config;
  private long timestamp;
  /**
   * Zero means not yet ended; setActive(false) fills it in once.
   */
  private long endTimestamp = 0;
  private boolean active;
  private String dsrGuid;
  private String user;
  private String securityID;
  private String httpID;
  /**
   * Weak so that holding an activity does not keep the session alive; transient, so it is null
   * after deserialization.
   */
  private transient WeakReference session;
  private String clientGuid;

  /* The id is taken from a static sequence and the node from setNode(). */
  Activity() {
    if (current_node == null) {
      throw new IllegalStateException("Not initialized");
    }

    this.active = true;
    this.timestamp = System.currentTimeMillis();
    // The counter is a plain static int guarded by the class lock.
    synchronized (Activity.class) {
      this.id = seq++;
    }
    this.node = current_node;
  }

  public static void setNode(String current) {
    if (current == null) {
      throw new IllegalArgumentException("Node cannot be null");
    }

    // The node string is interned, so every activity created on this node shares one String
    // instance.
    current_node = current.intern();
  }

  public SessionTraceConfig getConfig() {
    return config;
  }

  public void setConfig(SessionTraceConfig c) {
    this.config = c;
  }

  public int getScope() {
    return scope;
  }

  public void setScope(int scope) {
    this.scope = scope;
  }

  public boolean isActive() {
    return active;
  }

  public long getTimestamp() {
    return timestamp;
  }

  public void setActive(boolean active) {
    this.active = active;

    // Only the first deactivation stamps the end time; reactivating and deactivating again keeps
    // the original value.
    if (!this.active && endTimestamp == 0) {
      endTimestamp = System.currentTimeMillis();
    }
  }

  public void setTimestamp(long timestamp) {
    this.timestamp = timestamp;
  }

  public String getDsrGuid() {
    // Unset identifiers come back as "N/A" rather than null, and hasDsrGuid tells the two cases
    // apart; the HTTP and security getters work the same way.
    if (!hasDsrGuid()) {
      return NA;
    }
    return dsrGuid;
  }

  public boolean hasDsrGuid() {
    return dsrGuid != null;
  }

  public String getHttpID() {
    if (!hasHttpID()) {
      return NA;
    }
    return httpID;
  }

  public boolean hasHttpID() {
    return httpID != null;
  }

  public String getSecurityID() {
    if (!hasSecurityID()) {
      return NA;
    }
    return securityID;
  }

  public boolean hasSecurityID() {
    return securityID != null;
  }

  public void setDsrGuid(String dsrGuid) {
    this.dsrGuid = dsrGuid;
  }

  public void setHttpID(String httpID) {
    this.httpID = httpID;
  }

  public void setSecurityID(String securityID) {
    this.securityID = securityID;
  }

  /**
   * True only while a session has been set and has not yet been garbage collected.
   */
  public boolean isAuthenticated() {
    return session != null && session.get() != null;
  }

  public void setSession(Object o) {
    session = new WeakReference(o);
  }

  public Object getSession() {
    if (session == null) {
      return null;
    }

    return session.get();
  }

  public void setUser(String user) {
    this.user = user;
  }

  public String getUser() {
    return user;
  }

  public long getEndTimestamp() {
    return this.endTimestamp;
  }

  /**
   * Copies state but not id, node, scope, config or clientGuid, so the target keeps its own
   * identity and equality.
   */
  public void copy(Activity a) {
    this.timestamp = a.timestamp;
    this.endTimestamp = a.endTimestamp;
    this.active = a.active;
    this.dsrGuid = a.dsrGuid;
    this.user = a.user;
    this.securityID = a.securityID;
    this.httpID = a.httpID;

    if (a.session == null) {
      this.session = null;
    } else {
      // A new weak reference is made only while the session is still reachable; a cleared
      // reference becomes null.
      Object s = a.session.get();

      if (s != null) {
        this.session = new WeakReference(s);
      } else {
        this.session = null;
      }
    }
  }


  /**
   * Hashing on the id alone agrees with equals, because equal activities always share the id.
   */
  public int hashCode() {
    return id;
  }

  public boolean equals(Object o) {
    if (!(o instanceof Activity)) {
      return false;
    }

    final Activity a = (Activity) o;

    if (this.id != a.id) {
      return false;
    }

    // The same id on different nodes counts as a different activity.
    if (!this.node.equals(a.node)) {
      return false;
    }

    return true;
  }

  public void setClientGuid(String guid) {
    this.clientGuid = guid;
  }

  public String setClientGuid() {
    return this.clientGuid;
  }

  public String toString() {
    return "Activity - " + node + ", " + id + "\n scope" + "-" + scope + "\n timestamp" + "-" + timestamp + "\n active" + "-" + active + "\n dsrGIUD" +
            "-" + dsrGuid + "\n security" + "-" + securityID + "\n HTTP" + "-" + httpID + "\n User" + "-" + user + "\n " + config;
  }

  protected Object clone() throws CloneNotSupportedException {
    // Builds through the constructor, which needs setNode to have run, takes a sequence number and
    // sets a timestamp, then overwrites id, node and every other field so the copy equals the
    // original. The WeakReference object itself is shared, not recreated.
    Activity ret = new Activity();

    ret.active = this.active;
    ret.clientGuid = this.clientGuid;
    ret.config = this.config;
    ret.dsrGuid = this.dsrGuid;
    ret.endTimestamp = this.endTimestamp;
    ret.httpID = this.httpID;
    ret.id = this.id;
    ret.node = this.node;
    ret.scope = this.scope;
    ret.securityID = this.securityID;
    ret.session = this.session;
    ret.timestamp = this.timestamp;
    ret.user = this.user;

    return ret;
  }

}
