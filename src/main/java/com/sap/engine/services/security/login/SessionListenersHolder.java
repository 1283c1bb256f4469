/*
 * Maps a key to a Vector of weak references to SessionListener objects, so being registered here
 * does not keep a listener reachable. Each reference remembers its key and is tied to one shared
 * ReferenceQueue. When a listener is collected, removeEmptyReferences uses the queued reference's
 * key to drop it, along with any Vector it leaves empty. Adding and removing run under the hash
 * monitor.
 */
package com.sap.engine.services.security.login;

import com.sap.engine.interfaces.security.SessionListener;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Holds weak references to session listeners, grouped by key.
 */
public class SessionListenersHolder {

  /**
   * Keeps the key so that cleanup can go straight to the right Vector without scanning the table.
   */
  private static class WeakReferenceExt extends WeakReference {
    
    private Object key;
    
    WeakReferenceExt(Object referent, ReferenceQueue queue, Object key) {
      super(referent, queue);
      this.key = key;
    }
    
    Object getKey() {
      return key;
    }
    
  }
  
  static Hashtable hash = new Hashtable();
  static ReferenceQueue queue = new ReferenceQueue();

  public static void addSessionListener(Object lKey, SessionListener listener) {
    if (listener == null) {
      return;
    }
    synchronized (hash) {
      removeEmptyReferences();
      Vector v = (Vector)hash.get(lKey);
      if (v == null) {
        v = new Vector(3);
        hash.put(lKey, v);
      }
      v.addElement(new WeakReferenceExt(listener, queue, lKey));
    }
  }

  public static void removeSessionListener(Object lKey, SessionListener listener) {
    if (listener == null) {
      return;
    }
    synchronized (hash) {
      Vector v = (Vector)hash.get(lKey);
      if (v == null) {
        return;
      }
      for (int i = 0; i < v.size(); i++) {
        WeakReference wr = (WeakReference)v.elementAt(i);
        SessionListener thisListener = (SessionListener)wr.get();
        // Matches by identity; references already cleared return null and never match.
        if (listener != null && thisListener == listener) {
          v.removeElementAt(i);
          if (v.isEmpty()) {
            hash.remove(lKey);
          }
          break;
        }
      }
      removeEmptyReferences();
    }
  }

  /**
   * Returns the Vector of WeakReferenceExt objects, not the listeners themselves, or null if the
   * key has none. It neither locks hash nor drains the queue; references queued later for this key
   * find no Vector and are skipped.
   */
  public static Vector removeSessionListeners(Object lKey) {
    return (Vector) hash.remove(lKey);
  }

  private static void removeEmptyReferences() {
    // poll does not block, so this loop drains only what is already queued; callers hold the hash
    // lock.
    for (WeakReferenceExt ref = (WeakReferenceExt)queue.poll(); ref != null; ref = (WeakReferenceExt)queue.poll()) {
      Object key = ref.getKey();
      Vector values = (Vector)hash.get(key);
      if (values == null) {
        continue;
      }
      values.remove(ref);
      if (values.isEmpty()) {
        hash.remove(key);
      }
    }
  }

}
