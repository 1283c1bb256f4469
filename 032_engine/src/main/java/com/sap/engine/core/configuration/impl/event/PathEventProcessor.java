package com.sap.engine.core.configuration.impl.event;

import com.sap.engine.core.configuration.impl.ChangeEventImpl;
import com.sap.engine.core.configuration.impl.Environment;
import com.sap.engine.core.configuration.impl.utilities.ConfigurationPath;
import com.sap.engine.frame.core.configuration.ChangeEvent;
import com.sap.engine.frame.core.configuration.ConfigurationChangedListener;

import java.util.Iterator;
import java.util.Vector;

/**
 * Folds all the events that touch one path into a single event with a list of detailed events.
 * Each instance may send only once.
 */
public class PathEventProcessor {

  private ConfigurationChangedListener[] m_listeners;
  private Vector m_sortedEvents;
  private ChangeEventImpl m_changeEvent;
  private int m_pathLength;
  private boolean m_valid = true;

  public PathEventProcessor(ConfigurationPath path, ConfigurationChangedListener[] listeners) {
    m_listeners = listeners;
    m_sortedEvents = new Vector();
    m_changeEvent = new ChangeEventImpl(-1, path);
    m_pathLength = path.length();
  }
  
  /**
   * returns the position in the vector where the obj is inserted
   */
  private int insertInVector(ChangeEvent obj) {
    // conduct binary search on the path length:
    // insert after the last element whose path is shorter than the one of obj
    int l = 0; // starting index
    int len = m_sortedEvents.size();
    // Search over [l, t); ends at the first element whose path is not shorter. Equal lengths keep
    // their arrival order, e.g. lengths [1,2,2] with a new 2 give index 3.
    int t = len; // ending index (when there is only one element to be in t)
    int pos = (l+t)/2; // current position
    int objLength = obj.getPath().length();
    while (l < t) {
      ChangeEvent el = (ChangeEvent)m_sortedEvents.elementAt(pos);
      int posLength = el.getPath().length();
      if (objLength > posLength) {
        l = pos+1;
        pos = (l+t)/2;
      } else {
        t = pos;
        pos = (l+t)/2;
      }
    }
    m_sortedEvents.insertElementAt(obj, l);
    return l;
  }

  /**
   * the events should be inserted in ordered collection
   */
  public void addEvent(ChangeEvent e) {
    insertInVector(e);
  }
  
  /**
   * used for preparing the event - calculate it depending of all detailed events
   */
  private void calculateEvent(ChangeEvent e) {
    int curAction = m_changeEvent.getAction();
    int pathlength = e.getPath().length();
    int action = e.getAction();
    // Action 2 at this path or above replaces earlier results, except after action 1, where the
    // mix becomes 0.
    if (action == 2 && pathlength <= m_pathLength) {
      // action 2 on this path or on one of its ancestors
      if (curAction != 1) {
        m_changeEvent.setAction(2);
      } else {
        m_changeEvent.setAction(0);
      }
      return;
    }
    if (pathlength == m_pathLength) {  // set the event depending on the action
      switch (curAction) {
        case -1:
          m_changeEvent.setAction(action);
          break;
        case 0:
          break;
        case 1:
          if (action == 2) {
            m_changeEvent.setAction(0);
          }
          break;
        case 2:
          if (action == 1) {
            m_changeEvent.setAction(0);
          }
          break;
      }
    } else if (pathlength > m_pathLength) {
      // a change below this path
      if (m_changeEvent.getAction() != 1) {
        m_changeEvent.setAction(0);
      }
    }
  }

  /**
   * Prepare the events for sending - change the action of the changeEvent
   */
  private void prepareForSend() {
    Iterator iterator = m_sortedEvents.iterator();
    while (iterator.hasNext()) {
      ChangeEvent e = (ChangeEvent) iterator.next();
      calculateEvent(e);
    }
  }
  
  /**
   * Sends at most one time; a second call throws because the state from the first pass has already
   * been applied.
   */
  public void sendEvents() {
    if (!m_valid) {
      throw new RuntimeException("Internal Config Manager Error, PathEventProcessor is not valid");
    }
    prepareForSend();
    if (m_changeEvent.getAction() == -1) { // no need to send it, no changes
      return;
    }
    m_changeEvent.setDetailedChangeEvents((ChangeEvent[])m_sortedEvents.toArray(new ChangeEvent[0]));
    for (int i = 0; i < m_listeners.length; i++) {
      try {
        m_listeners[i].configurationChanged(m_changeEvent);
      } catch (Exception e) {
        Environment.getInstance().getLogging().logThrowable("Exception in ConfigurationChangedListener", e);
      }
    }
    m_valid = false;
  }
}
