/*
 * Delivers configuration change events to listeners that are registered per configuration path.
 * Listeners are grouped by path in ListenersForPath objects: mode 1 listeners are notified
 * synchronously and mode 2 listeners asynchronously. processEvents puts each batch on the queue
 * thread started in the constructor, then notifies the mode 1 listeners on the caller's thread.
 * The queue thread later calls processEventListeners with mode 2. Registration and the snapshot of
 * the map are synchronized on this object, but listeners are called outside that lock.
 */
package com.sap.engine.core.configuration.impl.event;

import com.sap.engine.core.configuration.impl.ChangeEventImpl;
import com.sap.engine.core.configuration.impl.utilities.ConfigurationPath;
import com.sap.engine.frame.core.configuration.ChangeEvent;
import com.sap.engine.frame.core.configuration.ConfigurationChangedListener;

import java.util.HashMap;
import java.util.Map;

public class EventProcessor {

  // used to process ConfigurationChangedListeners
  private HashMap m_changeListeners = new HashMap();
  private QueuedEventProcessor m_queuedEventProcessor;
  
  public EventProcessor() {
    m_queuedEventProcessor = new QueuedEventProcessor(this);
    m_queuedEventProcessor.start();
  }
  
  public void shutDown() {
    m_queuedEventProcessor.stop();
  }
  
  /**
   * Reuses or creates the group for the path. Registering a listener again with another mode moves
   * it to the other set.
   */
  public synchronized void addConfigurationChangedListener(ConfigurationChangedListener listener, ConfigurationPath pathObj, int mode) {
    ListenersForPath listenersForPath = (ListenersForPath) m_changeListeners.get(pathObj);
    if (listenersForPath == null) {
      listenersForPath = new ListenersForPath(pathObj);
      m_changeListeners.put(pathObj, listenersForPath);
    }
    listenersForPath.addListener(listener, mode);
  }

  /**
   * Drops the path once it has no listeners, so event processing no longer visits it.
   */
  public synchronized void removeConfigurationChangedListener(ConfigurationChangedListener listener, ConfigurationPath pathObj) {
    ListenersForPath listenersForPath = (ListenersForPath) m_changeListeners.get(pathObj);
    if (listenersForPath == null) {
      return;
    }
    listenersForPath.removeListener(listener);
    if (listenersForPath.getListenerCount() == 0) {
      m_changeListeners.remove(pathObj);
    }
  }
  
  public void processEvents(ChangeEvent[] events) {
    // queue for the asynchronous listeners (mode 2), then notify the synchronous ones (mode 1)
    m_queuedEventProcessor.enqeueEvents(events);
    processEventListeners(events, 1);
  }
  
  
  /**
   * Takes a snapshot of the path entries under the lock, so registrations made during delivery do
   * not disturb the loop. For each path that has listeners of the given mode, the matching events
   * are collected into one PathEventProcessor and sent as a single notification.
   */
  protected void processEventListeners(ChangeEvent[] events, int mode) {
    Map.Entry[] regPaths = null;
    synchronized (this) {
      regPaths = (Map.Entry[]) m_changeListeners.entrySet().toArray(new Map.Entry[0]);
    }
    for (int i = 0; i < regPaths.length; i++) {
      ConfigurationPath listenerPath = (ConfigurationPath)((Map.Entry)regPaths[i]).getKey();
      ListenersForPath listenersForPath = (ListenersForPath)((Map.Entry)regPaths[i]).getValue();
      PathEventProcessor pathEventProcessor = null;
      if (listenersForPath.getListenerCount(mode) == 0) {
        continue;
      }
      // else - there are listeners
      for (int ii = 0; ii < events.length; ii++) {
        ChangeEventImpl event = (ChangeEventImpl) events[ii];
        // Events with action 3 are never delivered.
        if (event.getAction() == 3) {
          continue;
        }
        boolean sendEvent = false;
        // The event matches if its path falls in the listener path's subtree. An action 2 event
        // also matches when the listener path lies under the event's path, for example an action 2
        // on a for a listener on a/b.
        if (listenerPath.isArgumentSubTree(event.getPathWrapper())) {
          sendEvent = true;
        } else if ((event.getAction() == 2) && (event.getPathWrapper().isArgumentSubTree(listenerPath))) {
          sendEvent = true;
        }
        if (sendEvent) {
          // The processor is created only on the first matching event, and it copies the listener
          // array at that moment.
          if (pathEventProcessor == null) {
            pathEventProcessor = listenersForPath.getPathEventProcessor(mode);
          }
          pathEventProcessor.addEvent(event);
        }
      }
      if (pathEventProcessor != null) {
        pathEventProcessor.sendEvents();
      }
    }
  }
}
