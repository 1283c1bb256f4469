package com.sap.engine.core.configuration.impl.event;

import com.sap.engine.core.configuration.impl.utilities.ConfigurationPath;
import com.sap.engine.frame.core.configuration.ConfigurationChangedListener;

import java.util.HashSet;

/**
 * Keeps the listeners of one path in two disjoint sets, synchronous (mode 1) and asynchronous.
 * Every method is synchronized on the instance.
 */
class ListenersForPath {

  private HashSet m_syncListeners = new HashSet();
  private HashSet m_asyncListeners = new HashSet();
  private ConfigurationPath m_path;

  public ListenersForPath(ConfigurationPath path) {
    m_path = path;
  }

  /**
   * Any mode other than 1 is stored as asynchronous. The listener is first removed from the other
   * set, so it is never in both.
   */
  public synchronized void addListener(ConfigurationChangedListener l, int mode) {
    if (mode == 1) {
      m_asyncListeners.remove(l);
      m_syncListeners.add(l);
    } else {
      m_syncListeners.remove(l);
      m_asyncListeners.add(l);
    }
  }

  public synchronized void removeListener(ConfigurationChangedListener l) {
    m_asyncListeners.remove(l);
    m_syncListeners.remove(l);
  }

  public synchronized int getListenerCount() {
    return m_syncListeners.size()+m_asyncListeners.size();
  }
  
  /**
   * Any mode other than 1 or 2 counts as 0.
   */
  public synchronized int getListenerCount(int mode) {
    if (mode == 1) {
      return m_syncListeners.size();
    } else if (mode == 2) {
      return m_asyncListeners.size();
    } else {
      return 0;
    }
  }

  /**
   * toArray gives the new processor its own copy, so later registrations do not affect that
   * delivery.
   */
  public synchronized PathEventProcessor getPathEventProcessor(int mode) {
    if (mode == 1) {
      return new PathEventProcessor(m_path, (ConfigurationChangedListener[])m_syncListeners.toArray(new ConfigurationChangedListener[0]));
    } else {
      return new PathEventProcessor(m_path, (ConfigurationChangedListener[])m_asyncListeners.toArray(new ConfigurationChangedListener[0]));
    }
  }
}
