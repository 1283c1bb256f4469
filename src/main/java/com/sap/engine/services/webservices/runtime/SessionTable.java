package com.sap.engine.services.webservices.runtime;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

/**
 * The stateful bean instances of the client sessions, one per cache key
 * ("application/jndiName/sessionID"). An instance is either free (returned after a call) or in use
 * by a call. The table is also stored in the HTTP session under the cache key, so when the session
 * ends or the attribute is removed, the instance of that key is dropped.
 */
public class SessionTable implements HttpSessionBindingListener {

  private final Hashtable free = new Hashtable();
  private final Hashtable inUse = new Hashtable();

  /**
   * The free instance of the key, now marked in use, or null when the session has none free.
   */
  public synchronized InstanceWrapper getInstance(String cacheKey) {
    InstanceWrapper instance = (InstanceWrapper) free.remove(cacheKey);
    if (instance != null) {
      inUse.put(cacheKey, instance);
    }
    return instance;
  }

  /**
   * Marks a newly made instance as in use under its cache key.
   */
  public synchronized void registerInstanceInuse(InstanceWrapper instance) {
    inUse.put(instance.getCacheKey(), instance);
  }

  /**
   * Returns an instance after a call, so that the session's next call uses it again. With a null
   * instance the session's in-use instances are released without being kept, so its next call
   * makes a new one.
   */
  public synchronized void rollbackInstance(String sessionID, InstanceWrapper instance) {
    if (instance != null) {
      inUse.remove(instance.getCacheKey());
      free.put(instance.getCacheKey(), instance);
      return;
    }
    if (sessionID == null) {
      return;
    }
    String suffix = "/" + sessionID;
    Object[] keys = inUse.keySet().toArray();
    for (int i = 0; i < keys.length; i++) {
      String key = (String) keys[i];
      if (key.endsWith(suffix)) {
        inUse.remove(key);
      }
    }
  }

  public synchronized void removeInstance(String cacheKey) {
    free.remove(cacheKey);
    inUse.remove(cacheKey);
  }

  /**
   * The cache keys of all instances, free and in use.
   */
  public synchronized Enumeration keys() {
    Hashtable all = new Hashtable(inUse);
    all.putAll(free);
    return all.keys();
  }

  public void valueBound(HttpSessionBindingEvent event) {
  }

  public void valueUnbound(HttpSessionBindingEvent event) {
    removeInstance(event.getName());
  }
}
