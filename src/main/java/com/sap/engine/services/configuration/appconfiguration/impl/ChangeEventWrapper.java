/*
 * Presents a core change event relative to one application's root path. The action passes through
 * unchanged, the path is cut to the part below the root, and detail events are wrapped the same
 * way. The path and the wrapped detail array are computed on first request and then cached.
 */
package com.sap.engine.services.configuration.appconfiguration.impl;

import com.sap.engine.frame.core.configuration.ChangeEvent;

public class ChangeEventWrapper implements ChangeEvent {
  ChangeEvent m_wrapped;
  ChangeEvent[] m_wrappedDetails;
  String m_path;
  String appRoot;

  public ChangeEventWrapper(ChangeEvent wrapped, String appRoot) {
    this.m_wrapped = wrapped;
    this.appRoot = appRoot;
  }

  public int getAction() {
    return m_wrapped.getAction();
  }

  private ChangeEvent[] getDetailedChangeEventsIntern() {
    if (m_wrappedDetails != null)
      return m_wrappedDetails;
    ChangeEvent[] details = m_wrapped.getDetailedChangeEvents();
    ChangeEvent[] wrappedDetails = new ChangeEventWrapper[details.length];
    for (int i = 0; i < details.length; i++)
      wrappedDetails[i] = new ChangeEventWrapper(details[i], appRoot);
    m_wrappedDetails = wrappedDetails;
    return wrappedDetails;
  }

  public ChangeEvent[] getDetailedChangeEvents() {
    return getDetailedChangeEventsIntern();
  }

  /**
   * With root .../apps/a/appcfg and event path .../apps/a/appcfg/x/y, the result is /x/y, keeping
   * the leading slash.
   */
  private String getPathInternal() {
    if (m_path != null)
      return m_path;
    // A path equal to the root counts as the root itself; paths outside the root are
    // hidden as <NOT_VISIBLE>.
    if (m_wrapped.getPath().equals(appRoot))
      m_path = "<ROOT>";
    else if (m_wrapped.getPath().startsWith(appRoot))
      m_path = m_wrapped.getPath().substring(appRoot.length());
    else
      m_path = "<NOT_VISIBLE>";
    return m_path;
  }

  public String getPath() {
    return getPathInternal();
  }

  /**
   * Action codes map as 1 created, 2 deleted and 0 modified; any other code prints as an undefined
   * action.
   */
  public String toString() {
    String actionStr = "undefined action occurred";
    if (m_wrapped.getAction() == 1)
      actionStr = "created";
    else if (m_wrapped.getAction() == 2)
      actionStr = "deleted";
    else if (m_wrapped.getAction() == 0)
      actionStr = "modified";
    return "Configuration " + getPath() + " was " + actionStr;
  }
}
