package com.sap.engine.services.servlets_jsp.server.runtime.client;

import com.sap.engine.services.servlets_jsp.server.WebMonitoring;
import com.sap.engine.services.servlets_jsp.server.runtime.context.ApplicationContext;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

/**
 * The HTTP session of a client in a web application: its attributes across the client's
 * requests, which carry its id in the cookie JSESSIONID. The application keeps its sessions until
 * they are invalidated or time out.
 */
public class ApplicationSession implements javax.servlet.http.HttpSession {
  private final String id;
  private final ApplicationContext context;
  private final long creationTime = System.currentTimeMillis();
  private final Hashtable attributes = new Hashtable();
  private long lastAccessedTime = creationTime;
  private int maxInactiveInterval;
  private boolean isNew = true;
  private boolean valid = true;
  private boolean securitySession = false;

  public ApplicationSession(String id, ApplicationContext context, int maxInactiveInterval) {
    this.id = id;
    this.context = context;
    this.maxInactiveInterval = maxInactiveInterval;
  }

  /** Marks a request of the client: the session is no more new and its inactivity starts again. */
  public void accessed() {
    isNew = false;
    lastAccessedTime = System.currentTimeMillis();
  }

  /** Whether the session is still valid: not invalidated and not inactive longer than its interval. */
  public boolean isValid() {
    if (valid && maxInactiveInterval > 0 && System.currentTimeMillis() - lastAccessedTime > maxInactiveInterval * 1000L) {
      end();
      WebMonitoring.sessionInvalidated(true);
    }
    return valid;
  }

  /** A security session is made for the client of this session. */
  public void securitySessionCreated() {
    securitySession = true;
  }

  public boolean isGlobalLogoutDisabled() {
    return false;
  }

  public long getCreationTime() {
    checkValid();
    return creationTime;
  }

  public String getId() {
    return id;
  }

  public long getLastAccessedTime() {
    return lastAccessedTime;
  }

  public ServletContext getServletContext() {
    return context.getServletContext();
  }

  public void setMaxInactiveInterval(int interval) {
    maxInactiveInterval = interval;
  }

  public int getMaxInactiveInterval() {
    return maxInactiveInterval;
  }

  public javax.servlet.http.HttpSessionContext getSessionContext() {
    return null;
  }

  public Object getAttribute(String name) {
    checkValid();
    return attributes.get(name);
  }

  public Object getValue(String name) {
    return getAttribute(name);
  }

  public Enumeration getAttributeNames() {
    checkValid();
    return attributes.keys();
  }

  public String[] getValueNames() {
    checkValid();
    return (String[]) Collections.list(attributes.keys()).toArray(new String[0]);
  }

  public void setAttribute(String name, Object value) {
    checkValid();
    if (value == null) {
      removeAttribute(name);
      return;
    }
    Object old = attributes.put(name, value);
    if (old != value && old instanceof HttpSessionBindingListener) {
      ((HttpSessionBindingListener) old).valueUnbound(new HttpSessionBindingEvent(this, name, old));
    }
    if (old != value && value instanceof HttpSessionBindingListener) {
      ((HttpSessionBindingListener) value).valueBound(new HttpSessionBindingEvent(this, name, value));
    }
  }

  public void putValue(String name, Object value) {
    setAttribute(name, value);
  }

  public void removeAttribute(String name) {
    checkValid();
    Object old = attributes.remove(name);
    if (old instanceof HttpSessionBindingListener) {
      ((HttpSessionBindingListener) old).valueUnbound(new HttpSessionBindingEvent(this, name, old));
    }
  }

  public void removeValue(String name) {
    removeAttribute(name);
  }

  /** Unbinds the attributes and drops the session from its application. */
  public void invalidate() {
    checkValid();
    end();
    WebMonitoring.sessionInvalidated(false);
  }

  private void end() {
    for (Object name : Collections.list(attributes.keys())) {
      removeAttribute((String) name);
    }
    valid = false;
    context.removeSession(id);
  }

  public boolean isNew() {
    checkValid();
    return isNew;
  }

  private void checkValid() {
    if (!valid) {
      throw new IllegalStateException("The session [" + id + "] is invalidated.");
    }
  }
}
